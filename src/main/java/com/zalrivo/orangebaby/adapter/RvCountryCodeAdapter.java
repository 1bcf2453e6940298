/*
 * Shows dialling zones grouped by first letter: each outer row is an SmsZoneModel with a letter
 * header and an inner vertical list of its KeyValueFCode zones. A tap in any inner list is passed
 * on as the tapped zone to the OnZoneItemClickListener set on the outer adapter.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.main.KeyValueFCode;
import com.zalrivo.orangebaby.model.main.SmsZoneModel;

import java.util.List;

public class RvCountryCodeAdapter extends BaseAdapter<SmsZoneModel> {

    /**
     * Optional; taps are dropped while it is null.
     */
    private OnZoneItemClickListener onZoneItemClickListener;

    public RvCountryCodeAdapter(Context context, List<SmsZoneModel> list) {
        super(context, R.layout.layout_country_code_item, list);
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, SmsZoneModel smsZoneModel) {
        // The header letter comes from the first zone's fCode; for example "a" is shown as "A".
        // An empty zone list shows no letter.
        holder.setText(R.id.tv_first_char, smsZoneModel.getZoneList().isEmpty() ? "" : smsZoneModel.getZoneList().get(0).getfCode().toUpperCase());
        RecyclerView recyclerView = holder.getView(R.id.rv_country_code);
        // A new layout manager and inner adapter are made on every bind, so a recycled row always
        // shows the current group's zones.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        BaseAdapter<KeyValueFCode> subAdapter = new BaseAdapter<KeyValueFCode>(mContext, R.layout.layout_country_code_list_item, smsZoneModel.getZoneList()) {
            @Override
            protected void bindViewHolder(BaseHolder holder, KeyValueFCode zone) {
                // The zone's value fills the country name and its key fills the code.
                holder.setText(R.id.tv_country_name, zone.getValue());
                holder.setText(R.id.tv_country_code, zone.getKey());
            }
        };
        recyclerView.setAdapter(subAdapter);
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets the zone.
        subAdapter.setOnItemClickListener(position -> {
            if (null != onZoneItemClickListener) {
                onZoneItemClickListener.onZoneItemClick(smsZoneModel.getZoneList().get(position));
            }
        });
    }
    /**
     * Replaces any earlier listener; passing null stops taps from being passed on.
     */
    public void setOnZoneItemClickListener(OnZoneItemClickListener onZoneItemClickListener) {
        this.onZoneItemClickListener = onZoneItemClickListener;
    }

    public interface OnZoneItemClickListener {
        void onZoneItemClick(KeyValueFCode zone);
    }
}
