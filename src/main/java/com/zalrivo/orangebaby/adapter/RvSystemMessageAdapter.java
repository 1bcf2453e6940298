/*
 * Lists system messages with content, title and creation time. Tapping a row opens
 * MessageDetailActivity with the whole NewsView passed under "news".
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.content.Intent;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.main.NewsView;
import com.zalrivo.orangebaby.ui.activity.main.MessageDetailActivity;

import java.util.List;

public class RvSystemMessageAdapter extends BaseAdapter<NewsView> {

    public RvSystemMessageAdapter(Context context, List<NewsView> data) {
        super(context, R.layout.item_rv_system_message, data);
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, NewsView data) {
        holder.setText(R.id.tv_item_message, data.getContent());

        holder.setText(R.id.tv_msg_title, data.getTitle());
        holder.setText(R.id.tv_create_time, data.getCreateTime());

        // mContext here is the field inherited from BaseAdapter, since this class declares none.
        holder.getView(R.id.ll_to_message_detail).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MessageDetailActivity.class);
            // This putExtra overload needs NewsView to be Serializable or Parcelable; the detail
            // screen must read it back under the same "news" key.
            intent.putExtra("news", data);
            mContext.startActivity(intent);
        });
    }
}
