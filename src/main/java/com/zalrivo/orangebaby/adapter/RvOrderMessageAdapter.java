/*
 * Lists order messages, showing only each NewsView's content text in the row.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.main.NewsView;

import java.util.List;

public class RvOrderMessageAdapter extends BaseAdapter<NewsView> {

    public RvOrderMessageAdapter(Context context, List<NewsView> data) {
        super(context, R.layout.item_rv_order_message, data);
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, NewsView data) {
        holder.setText(R.id.tv_item_message, data.getContent());
    }
}
