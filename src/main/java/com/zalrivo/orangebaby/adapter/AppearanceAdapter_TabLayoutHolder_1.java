/*
 * Fills a tab group's content each time a tab is selected. The sub set at the tab's position
 * supplies an optional extra link row and the items of a two-column grid. One items list feeds the
 * grid adapter, the item click handler and the span lookup, so positions agree across all three.
 * Both navigations here stop the outer adapter's audio first.
 */
package com.zalrivo.orangebaby.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

class AppearanceAdapter_TabLayoutHolder_1 implements TabLayout.BaseOnTabSelectedListener {
    final AppearanceAdapter.TabLayoutHolder holder;
    final AppearanceSet appearanceSet;

    AppearanceAdapter_TabLayoutHolder_1(AppearanceAdapter.TabLayoutHolder holder, AppearanceSet appearanceSet) {
        this.holder = holder;
        this.appearanceSet = appearanceSet;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions are used directly as sub set indexes, so the tabs must be built in sub set
        // order.
        AppearanceSet subSet = appearanceSet.getSubSets().get(tab.getPosition());
        List items = subSet.getItems();
        // A null or empty link text hides the link row. Otherwise the row shows the text and opens
        // the link's target, titled with the sub set title.
        if (TextUtils.isEmpty(subSet.getExtraLink())) {
            holder.mExtraLinkLl.setVisibility(View.GONE);
        } else {
            holder.mExtraLinkLl.setVisibility(View.VISIBLE);
            holder.mExtraLinkTv.setText(subSet.getExtraLink());
            holder.mExtraLinkLl.setOnClickListener(view -> {
                holder.adapter.stopPlayAudio();
                AppearanceRouter.start(holder.adapter.context, subSet.getExtraTargetType(), subSet.getExtraTarget(), subSet.getTitle());
            });
        }
        // A new adapter and layout manager are built on every selection, which replaces the
        // previous tab's list outright.
        BaseAdapter baseAdapter = new AppearanceAdapter_TabLayoutHolder_1_1(this, holder.adapter.context, R.layout.item_recommend_coterie_vertical, items, subSet);
        baseAdapter.setOnItemClickListener(position -> {
            holder.adapter.stopPlayAudio();
            AppearanceItem item = (AppearanceItem) items.get(position);
            AppearanceRouter.start(holder.adapter.context, item.getTargetType(), item.getTarget(), item.getTitle());
        });
        // Two spans, vertical, not reversed. Cell widths come from the colspan
        // lookup.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.adapter.context, 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new AppearanceAdapter_TabLayoutHolder_1_2(this, gridLayoutManager, items));
        holder.mCoterieListRv.setLayoutManager(gridLayoutManager);
        holder.mCoterieListRv.setAdapter(baseAdapter);
    }

    /**
     * Nothing to do here, because the next selection rebuilds the list.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
