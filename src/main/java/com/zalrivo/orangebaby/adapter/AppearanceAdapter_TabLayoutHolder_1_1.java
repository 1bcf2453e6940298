/*
 * Binds one grid cell of a tab's sub set: a cover image, two titles, an avatar and two more text
 * lines chosen by the sub set's style. Each bind then sets fixed padding and a cover height chosen
 * by the item's column span. The context comes through the tab listener's holder and adapter. The
 * colspan values read here are the same ones AppearanceAdapter_TabLayoutHolder_1_2 uses to size
 * the cell.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceStyle;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.utils.DensityUtils;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

class AppearanceAdapter_TabLayoutHolder_1_1 extends BaseAdapter<AppearanceItem> {
    final AppearanceAdapter_TabLayoutHolder_1 listener;
    final AppearanceSet subSet;

    AppearanceAdapter_TabLayoutHolder_1_1(AppearanceAdapter_TabLayoutHolder_1 listener, Context context, int layoutId, List list, AppearanceSet appearanceSet) {
        super(context, layoutId, list);
        this.listener = listener;
        this.subSet = appearanceSet;
    }

    @Override
    protected void bindViewHolder(BaseHolder baseHolder, AppearanceItem item) {
        baseHolder.setImage(listener.holder.adapter.context, R.id.image, item.getImageUrl());
        baseHolder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
        baseHolder.setText(R.id.title1, item.getTitle1() == null ? "" : item.getTitle1());
        ImageUtils.loadHead(listener.holder.adapter.context, item.getImageUrl1(), (ImageView) baseHolder.itemView.findViewById(R.id.iv_head), "男");
        // With the AUTO_CLOUMN style the lower two lines show title2 and title3. Any other style
        // shows title3 and title5 and leaves title2 unused.
        if (subSet.getStyle().getType().intValue() == AppearanceStyle.AUTO_CLOUMN) {
            baseHolder.setText(R.id.title3, item.getTitle2() == null ? "" : item.getTitle2());
            baseHolder.setText(R.id.title4, item.getTitle3() == null ? "" : item.getTitle3());
        } else {
            baseHolder.setText(R.id.title3, item.getTitle3() == null ? "" : item.getTitle3());
            baseHolder.setText(R.id.title4, item.getTitle5() == null ? "" : item.getTitle5());
        }
        // Padding is left 0, top 5dp, right 3dp and bottom 5dp, converted to pixels for the screen
        // density. It is set on every bind, so recycled cells look the same.
        baseHolder.itemView.setPadding(0, DensityUtils.dip2px(listener.holder.adapter.context, 5.0f), DensityUtils.dip2px(listener.holder.adapter.context, 3.0f), DensityUtils.dip2px(listener.holder.adapter.context, 5.0f));
        ImageView imageView = (ImageView) baseHolder.getView(R.id.image);
        // Only the height is replaced below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Colspan 1 makes the cell fill both grid spans and gives it a 228dp cover. Colspan 2, or
        // any other value, gives a 110dp cover.
        if (item.getColspan() == 1) {
            params.height = DensityUtils.dip2px(listener.holder.adapter.context, 228.0f);
        } else {
            params.height = DensityUtils.dip2px(listener.holder.adapter.context, 110.0f);
        }
        // The params are built anew on each bind, so a previous item's height never carries over;
        // their type expects the image's parent to be a RelativeLayout.
        imageView.setLayoutParams(params);
    }
}
