/*
 * Lists question messages with sender nickname, date, optional title and content, and an avatar. A
 * missing head image falls back to the bundled male head picture.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.main.NewsView;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

public class RvQuestionMessageAdapter extends BaseAdapter<NewsView> {

    private Context context;

    public RvQuestionMessageAdapter(Context context, List<NewsView> data) {
        super(context, R.layout.item_rv_question_message, data);
        this.context = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, NewsView data) {
        holder.setText(R.id.tv_question_message_name, data.getNickname());
        holder.setText(R.id.tv_question_message_date, data.getCreateTime());
        // Null title or content skip their setText call, leaving what the view already holds.
        if (data.getTitle() != null)
            holder.setText(R.id.tv_question_message_title, data.getTitle());

        if (data.getContent() != null)
            holder.setText(R.id.tv_question_message_content, data.getContent());

        ImageView ivHead = holder.getView(R.id.iv_question_message_head_portrait);
        // Only null triggers the default; an empty string still goes to loadHead, unlike the
        // member avatar adapter, which also checks for empty.
        if (data.getHeadimg() != null) {
            //用户自定义头像
            ImageUtils.loadHead(context, data.getHeadimg(), ivHead, data.getSex());
        } else {
            ImageUtils.loadImage(context, R.mipmap.head_man, ivHead);
        }
    }
}
