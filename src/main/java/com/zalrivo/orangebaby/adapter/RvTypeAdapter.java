/*
 * Renders category rows whose look depends only on each model's checked flag, and declares a
 * listener for callers that want to handle clicks as click(int).
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.coterie.CoterieCategoryModel;

import java.util.List;

public class RvTypeAdapter extends BaseAdapter<CoterieCategoryModel> {
    public RvTypeAdapter(Context context, List<CoterieCategoryModel> mDataList) {
        super(context, R.layout.item_rv_social_type_select, mDataList);
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CoterieCategoryModel data) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_item_rv_social_type);
        TextView name = (TextView) holder.getView(R.id.tv_item_rv_social_type);
        // Both branches set the icon visibility and the name background, so a recycled row never
        // keeps the checked look of the item it showed before.
        if (data.isChecked()) {
            icon.setVisibility(View.VISIBLE);
            name.setBackgroundResource(R.drawable.bg_layer_type_check);
        } else {
            icon.setVisibility(View.GONE);
            name.setBackgroundColor(Color.parseColor("#FBFBFB"));
        }
        name.setText(data.getName());
    }

    /**
     * Item click listener in the click(int) form; onItemClick forwards to it.
     */
    public interface OnItemClickListener extends BaseAdapter.OnItemClickListener {
        /**
         * Receives the position passed to onItemClick unchanged.
         */
        void click(int position);

        @Override
        default void onItemClick(int position) {
            click(position);
        }
    }
}
