/*
 * Binds each row of the second recommended admin list with a head image, a name, a description, a
 * counts line built from two optional values and a follow button. The button sends a favorites
 * update for the row's target, and AppearanceAdapter_RecommendCoterieAdminViewHolder_2_1 handles
 * the reply. The outer holder's refreshFollowStatus sets the button from the item status on bind
 * and from the server's action status on reply.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

class AppearanceAdapter_RecommendCoterieAdminViewHolder_2 extends BaseAdapter<AppearanceItem> {
    final AppearanceAdapter.RecommendCoterieAdminViewHolder viewHolder;

    AppearanceAdapter_RecommendCoterieAdminViewHolder_2(AppearanceAdapter.RecommendCoterieAdminViewHolder viewHolder, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.viewHolder = viewHolder;
    }

    @Override
    protected void bindViewHolder(BaseHolder baseHolder, AppearanceItem item) {
        ImageUtils.loadHead(viewHolder.adapter.context, item.getImageUrl(), (ImageView) baseHolder.itemView.findViewById(R.id.iv_head), "");
        baseHolder.setText(R.id.tv_name, item.getTitle() == null ? "" : item.getTitle());
        baseHolder.setText(R.id.tv_desc, item.getTitle1() == null ? "" : item.getTitle1());
        // Each optional value is added only when it is non-empty: title2 after the 作品 label, then
        // ten spaces, and title3 after the 粉丝 label. For example, title2 "12" and title3 "30" give
        // "作品：12          粉丝：30". Only title3 "30" gives "粉丝：30", and neither value gives an empty
        // line.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getTitle2())) {
            stringBuilder.append("作品：");
            stringBuilder.append(item.getTitle2());
            stringBuilder.append("          ");
        }
        if (!TextUtils.isEmpty(item.getTitle3())) {
            stringBuilder.append("粉丝：");
            stringBuilder.append(item.getTitle3());
        }
        baseHolder.setText(R.id.tv_counts, stringBuilder.toString());
        // The listener is set on each bind, so a recycled row posts the target of the item it
        // currently shows.
        baseHolder.getView(R.id.ll_follow_fiend).setOnClickListener(v -> {
                BaseParams baseParams = new BaseParams();
                baseParams.setId(item.getTarget());
                HttpManager.init(viewHolder.adapter.context).updateUserFavoritesAction(baseParams, new AppearanceAdapter_RecommendCoterieAdminViewHolder_2_1(this, baseHolder));
            });
        viewHolder.refreshFollowStatus(baseHolder, item.getStatus());
    }
}
