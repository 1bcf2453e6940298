/*
 * Binds coterie search results: icon, name, member count, description, and the creator's name and
 * avatar.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

public class SocialSearchAdapter extends BaseAdapter<CoterieInfoModel> {

    private Context mContext;
    /**
     * The row layout comes from the caller and must hold every id used in bindViewHolder,
     * including the creator views.
     */
    public SocialSearchAdapter(Context context, int layoutId, List<CoterieInfoModel> mDataList) {
        super(context, layoutId, mDataList);
        mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CoterieInfoModel data) {
        // The member count gets a leading space, so 25 reads " 25".
        holder.setImage(mContext, R.id.iv_item_rv_social_result, data.getIcon())
                .setText(R.id.tv_title_item_rv_social_result, data.getName())
                .setText(R.id.tv_count_item_rv_social_result," " + data.getMemberCount())
                .setText(R.id.tv_desc_item_rv_social_result, data.getDesc())
                .setText(R.id.tv_creator_name, data.getMasterName());

        ImageView creatorHeader = (ImageView) holder.getView(R.id.iv_creator_header);
        ImageUtils.loadHead(mContext, data.getMasterIcon(), creatorHeader, "男");
    }
}
