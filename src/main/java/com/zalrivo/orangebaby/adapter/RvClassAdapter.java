/*
 * Fills class item rows from AppearanceItem objects: one image loaded from the item's URL and six
 * text fields from its title getters, in a layout chosen by the caller.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.main.AppearanceItem;

import java.util.List;

public class RvClassAdapter extends BaseAdapter<AppearanceItem> {

    /**
     * Holds the context given to the constructor, which image loading needs.
     */
    private Context mContext;

    public RvClassAdapter(Context context, int layoutId, List<AppearanceItem> list) {
        super(context, layoutId, list);
        this.mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, AppearanceItem appearanceItem) {
        holder.setImage(mContext, R.id.image, appearanceItem.getImageUrl());
        // Each text field maps one getter to one view ID; a null value becomes an empty string, so
        // a recycled row does not keep an earlier item's text.
        holder.setText(R.id.title, appearanceItem.getTitle() == null ? "" : appearanceItem.getTitle());
        holder.setText(R.id.title1, appearanceItem.getTitle1() == null ? "" : appearanceItem.getTitle1());
        holder.setText(R.id.title2, appearanceItem.getTitle2() == null ? "" : appearanceItem.getTitle2());
        holder.setText(R.id.title3, appearanceItem.getTitle3() == null ? "" : appearanceItem.getTitle3());
        holder.setText(R.id.title4, appearanceItem.getTitle4() == null ? "" : appearanceItem.getTitle4());
        holder.setText(R.id.title5, appearanceItem.getTitle5() == null ? "" : appearanceItem.getTitle5());
    }
}
