/*
 * Binds each recommended admin row with a header image, a name and a description. Its follow
 * button sends a favorites update for the row's target, and
 * AppearanceAdapter_RecommendCoterieAdminViewHolder_1_1 handles the reply. The outer holder's
 * refreshFollowStatus draws the button twice: from the item's status on bind, and later from the
 * server's reply.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

class AppearanceAdapter_RecommendCoterieAdminViewHolder_1 extends BaseAdapter<AppearanceItem> {
    final AppearanceAdapter.RecommendCoterieAdminViewHolder recommendHolder;
    AppearanceAdapter_RecommendCoterieAdminViewHolder_1(AppearanceAdapter.RecommendCoterieAdminViewHolder recommendHolder, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.recommendHolder = recommendHolder;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
        ImageUtils.loadHead(recommendHolder.adapter.context, item.getImageUrl(), (ImageView) holder.getView(R.id.iv_admin_header), "");
        // Null titles are shown as empty text rather than passed on to setText.
        holder.setText(R.id.tv_admin_name, item.getTitle() == null?"":item.getTitle());
        holder.setText(R.id.tv_admin_description, item.getTitle1() == null?"":item.getTitle1());
        // The listener is set on every bind and replaces the previous one, so a recycled row sends
        // the target of the item it now shows; the holder is passed along so the reply redraws
        // this row.
        holder.getView(R.id.ll_follow_fiend).setOnClickListener(v -> {
            BaseParams params = new BaseParams();
            params.setId(item.getTarget());
            HttpManager.init(recommendHolder.adapter.context).updateUserFavoritesAction(params,
                    new AppearanceAdapter_RecommendCoterieAdminViewHolder_1_1(this, holder));
        });
        recommendHolder.refreshFollowStatus(holder, item.getStatus());
    }
}
