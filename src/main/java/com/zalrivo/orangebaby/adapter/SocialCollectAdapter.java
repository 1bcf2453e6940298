/*
 * Binds saved coterie rows with icon, name, member count and description through the holder's
 * chained setters.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.coterie.CoterieBean;

import java.util.List;

public class SocialCollectAdapter extends BaseAdapter<CoterieBean> {
    private Context mContext;
    public SocialCollectAdapter(Context context, List<CoterieBean> mDataList) {
        super(context, R.layout.item_rv_social_search_result, mDataList);
        mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CoterieBean data) {
        // The member count is appended straight after the fixed "成员" label, so 25 members reads
        // "成员25".
        holder.setImage(mContext, R.id.iv_item_rv_social_result, data.getIcon())
                .setText(R.id.tv_title_item_rv_social_result, data.getName())
                .setText(R.id.tv_count_item_rv_social_result,"成员" + data.getMemberCount())
                .setText(R.id.tv_desc_item_rv_social_result, data.getDescription());
    }
}
