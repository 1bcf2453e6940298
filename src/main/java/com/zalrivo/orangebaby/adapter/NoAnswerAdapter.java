/*
 * Fills one topic row from a GetCoterieTopic: the author's head image, name, time, content, view
 * and reply counts, and a role badge. Every value comes from the nested CoterieTopicView. When
 * that view is null, none of the row's views are touched, so they keep whatever they last showed.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.coterie.CoterieTopicView;
import com.zalrivo.orangebaby.model.coterie.GetCoterieTopic;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

/**
 * 圈子话题列表适配器
 **/
public class NoAnswerAdapter extends BaseAdapter<GetCoterieTopic> {
    /**
     * Kept here for the image-loading calls.
     */
    private Context mContext;

    public NoAnswerAdapter(Context context, int layoutId, List<GetCoterieTopic> datas) {
        super(context,layoutId,datas);
        this.mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, GetCoterieTopic data) {

        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head_item_rv_no_answer);
        CoterieTopicView topic = data.getCoterieTopicView();

        if (topic != null) {
            if (topic.getAuthorIcon() != null) {
                // The author's sex is passed along with the icon; without an icon, a fixed default
                // head image is shown instead.
                ImageUtils.loadHead(mContext,topic.getAuthorIcon(),ivHead,topic.getAuthorSex());
            }else {
                ImageUtils.loadImage(mContext,R.mipmap.head_man,ivHead);
            }
            // Null name, content or counts clear the text, so a reused holder does not show the
            // previous row's value there.
            if (topic.getAuthorName() != null) {
                holder.setText(R.id.tv_name_item_rv_no_answer,topic.getAuthorName());
            } else {
                holder.setText(R.id.tv_name_item_rv_no_answer,"");
            }

            // Unlike the other texts, the creation time is set as returned, with no empty-text
            // fallback.
            holder.setText(R.id.tv_time_item_rv_no_answer,topic.getCreateTime());

            if (topic.getContent() != null) {
                holder.setText(R.id.tv_content_item_rv_no_answer,topic.getContent());
            } else {
                holder.setText(R.id.tv_content_item_rv_no_answer,"");
            }
            if (topic.getLookCount() != null) {
                // The counts are boxed numbers, turned into text with String.valueOf: a count of 0
                // shows "0", while a null count shows an empty text.
                holder.setText(R.id.tv_like_item_rv_publish,String.valueOf(topic.getLookCount()));
            } else {
                holder.setText(R.id.tv_like_item_rv_publish,"");
            }
            if (topic.getReplyCount() != null) {
                holder.setText(R.id.tv_comment_item_rv_publish,String.valueOf(topic.getReplyCount()));
            } else {
                holder.setText(R.id.tv_comment_item_rv_publish,"");
            }
            TextView tvRole = (TextView) holder.getView(R.id.tv_role_item_rv_no_answer);
            // Droit values 1, 2 and 3 show the labels for circle member, administrator and circle
            // owner; any other value, or null, hides the badge with GONE, so it takes up no space.
            if (topic.getDroit() != null) {
                switch (topic.getDroit()) {
                    case 1:
                        tvRole.setText("圈友");
                        tvRole.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvRole.setText("管理员");
                        tvRole.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tvRole.setText("圈主");
                        tvRole.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvRole.setVisibility(View.GONE);
                        break;
                }
            } else {
                tvRole.setVisibility(View.GONE);
            }


        }
    }
}
