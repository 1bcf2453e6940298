/*
 * Binds single-choice rows: the item text, plus a check mark and a highlight color when the item
 * is selected.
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
import com.zalrivo.orangebaby.model.SingleChoiceItem;

import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter<SingleChoiceItem> {
    public SingleChoiceAdapter(Context context, List<SingleChoiceItem> mDataList) {
        super(context, R.layout.item_single_choice, mDataList);
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, SingleChoiceItem data) {
        // Selection drives both the check mark and the name color. The mark uses INVISIBLE rather
        // than GONE, so the layout keeps the mark's space whether or not the item is selected.
        holder.setText(R.id.tv_single_choice_name, data.getText());
        ((ImageView)holder.getView(R.id.iv_single_choice_selected)).setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
        ((TextView)holder.getView(R.id.tv_single_choice_name)).setTextColor(Color.parseColor(data.isSelected() ? "#F5AB38" : "#333333"));
     }
}
