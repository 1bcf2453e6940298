/*
 * Shows category choices as selectable chips whose look follows each model's checked flag. A
 * nested listener interface lets callers supply a click(int) handler where the base adapter
 * expects onItemClick.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.coterie.CoterieCategoryModel;

import java.util.List;

public class RvPopTypeAdapter extends BaseAdapter<CoterieCategoryModel> {

    private Context mContext;

    public RvPopTypeAdapter(Context context, List<CoterieCategoryModel> data) {
        super(context, R.layout.item_rv_pop_type, data);
        this.mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CoterieCategoryModel data) {
        TextView tvTitle = holder.getView(R.id.tv_item_rv_pop_type);
        // Both branches set background and text color, so a recycled chip always shows its own
        // state.
        if (data.isChecked()) {
            tvTitle.setBackgroundResource(R.drawable.bg_pop_type_checked);
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tvTitle.setBackgroundResource(R.drawable.bg_pop_type_uncheck);
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ibaby_text_666));
        }
        // A null name leaves the view's existing text in place rather than clearing it.
        if (data.getName() != null)
            tvTitle.setText(data.getName());
    }

    /**
     * Item click listener in the click(int) form; onItemClick forwards to it.
     */
    public interface OnItemClickListener extends BaseAdapter.OnItemClickListener {
        void click(int position);

        @Override
        default void onItemClick(int position) {
            click(position);
        }
    }
}
