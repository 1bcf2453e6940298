/*
 * Lists collected topics, filling each row with the topic content, author nickname, coterie name
 * and creation time.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.coterie.TopicCollectView;

import java.util.List;

public class RvTopicAdapter extends BaseAdapter<TopicCollectView> {

    public RvTopicAdapter(Context context, List<TopicCollectView> data) {
        super(context, R.layout.item_rv_collect_other, data);
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, TopicCollectView data) {
        holder.setText(R.id.tv_title_item_rv_collect_other, data.getContent());
        holder.setText(R.id.tv_author_item_rv_collect_other, data.getNickname());
        holder.setText(R.id.tv_name_item_rv_collect_other, data.getCoterieName());
        holder.setText(R.id.tv_time_item_rv_collect_other, data.getCreateTime());
    }
}
