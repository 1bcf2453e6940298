/*
 * Binds charge options, one button view each, showing by its background image whether the option
 * is checked and labelling it with the option's name.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.coterie.CoterieChargeBean;

import java.util.List;

public class RvChargeAdapter extends BaseAdapter<CoterieChargeBean> {
    public RvChargeAdapter(Context context, int layoutId, List<CoterieChargeBean> list) {
        super(context, layoutId, list);
    }


    @Override
    protected void bindViewHolder(BaseHolder holder, CoterieChargeBean elem) {
        TextView button = holder.getView(R.id.btn_item_rv_charge);
        // Checked options get the selected image and all others the unselect image; this is set on
        // every bind, so recycled buttons stay correct.
        button.setBackgroundResource(elem.isChecked() ? R.mipmap.selected : R.mipmap.unselect);
        // A null name leaves whatever text the button already shows.
        if (null != elem.getName()) {
            button.setText(elem.getName());
        }
    }
}
