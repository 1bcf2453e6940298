/*
 * Lists one upper-cased letter per zone group, taken the same way as the group headers in
 * RvCountryCodeAdapter.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.main.SmsZoneModel;

import java.util.List;

public class RvCountryFirstCharAdapter extends BaseAdapter<SmsZoneModel> {
    /**
     * The item layout is fixed here, so callers pass only the context and the groups.
     */
    public RvCountryFirstCharAdapter(Context context, List<SmsZoneModel> list) {
        super(context, R.layout.layout_country_first_char_item, list);
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, SmsZoneModel smsZoneModel) {
        // Uses the first zone's fCode, upper-cased; an empty zone list shows no letter.
        holder.setText(R.id.tv_country_first_char, smsZoneModel.getZoneList().isEmpty() ? "" : smsZoneModel.getZoneList().get(0).getfCode().toUpperCase());
    }
}
