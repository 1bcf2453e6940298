/*
 * Binds video search results: cover, title, summary, creator name and avatar, and like and comment
 * counts. Each field is reset when the model lacks it, so recycled rows show nothing from a
 * previous item.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.video.VideoInfoModel;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

public class SearchResultVideoInfoAdapter extends BaseAdapter<VideoInfoModel> {
    private Context mContext;
    /**
     * The caller supplies the row layout, which must contain every view id looked up in
     * bindViewHolder.
     */
    public SearchResultVideoInfoAdapter(Context context, int layoutId, List<VideoInfoModel> mDataList) {
        super(context, layoutId, mDataList);
        mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, VideoInfoModel data) {
        ImageView bgIcon = (ImageView) holder.getView(R.id.iv_item_rv_lesson_result);
        // Each field is set when non-null; a null field clears what the view showed for a
        // previous item, and a null cover also cancels that item's load.
        if (data.getIcon() != null){
            ImageUtils.loadImage(mContext, data.getIcon(), bgIcon);
        } else {
            Glide.with(mContext).clear(bgIcon);
        }

        if (data.getTitle() != null){
            holder.setText(R.id.tv_title_item_rv_lesson_result, data.getTitle());
        } else {
            holder.setText(R.id.tv_title_item_rv_lesson_result, "");
        }

        if (data.getDesc() != null){
            holder.setText(R.id.tv_summary_item_rv_lesson_result, data.getDesc());
        } else {
            holder.setText(R.id.tv_summary_item_rv_lesson_result, "");
        }

        if (data.getContributorName() != null){
            holder.setText(R.id.tv_creator_name, data.getContributorName());
        } else {
            holder.setText(R.id.tv_creator_name, "");
        }

        // The creator avatar URL goes to loadHead whether or not it is null.
        ImageView creatorHeader = (ImageView) holder.getView(R.id.iv_creator_header);
        ImageUtils.loadHead(mContext, data.getContributorIcon(), creatorHeader, "男");

        // Counts get a leading space, so a null count shows as " 0" and 12 shows as " 12".
        holder.setText(R.id.tv_video_like_count, data.getLikeCount() == null ? " 0" : " " + data.getLikeCount());

        holder.setText(R.id.tv_video_comment_count, data.getCommentCount() == null ? " 0" : " " + data.getCommentCount());
    }
}
