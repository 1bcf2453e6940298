/*
 * Fills a search result row from a VideoBean with its icon, title, description and a labelled
 * contributor line, and hides the tag view.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.video.VideoBean;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

public class VideoSearchAdapter extends BaseAdapter<VideoBean> {

    private Context mContext;

    public VideoSearchAdapter(Context context, int layoutId, List<VideoBean> dataList) {
        super(context, layoutId, dataList);
        this.mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, VideoBean item) {
        ImageView iv = holder.getView(R.id.iv_item_rv_lesson_result);
        // A null icon, title, description or contributor skips that view, so it keeps whatever its
        // last binding put there.
        if (item.getIcon()!=null){
            ImageUtils.loadImage(mContext,item.getIcon(),iv);
        }

        if (item.getTitle()!=null) holder.setText(R.id.tv_title_item_rv_lesson_result,item.getTitle());
        if (item.getDesc()!=null) holder.setText(R.id.tv_summary_item_rv_lesson_result,item.getDesc());

        if (item.getContributorName()!=null)
            holder.setText(R.id.tv_talker_item_rv_lesson_result,"发布人：" + item.getContributorName());
        TextView tvTag = holder.getView(R.id.tv_rv_lennon_search_is_free);
        // The tag is hidden for every search result, whatever the item holds.
        tvTag.setVisibility(View.GONE);
    }
}
