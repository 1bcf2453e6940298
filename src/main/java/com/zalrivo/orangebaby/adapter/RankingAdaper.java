/*
 * Shows a ranking screen as a RecyclerView whose rows are AppearanceSet objects, with each row's
 * type picking one of three holders. getItemViewType reads the type from the list,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the row's element
 * to that holder's bindingData. The sort and recommended holders each build a nested list adapter
 * over the set's AppearanceItem entries and send a tapped item's target type, target and title to
 * AppearanceRouter. The carousel holder fills a banner. All holders use the outer adapter's
 * mContext.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.adapter.base.MyBaseAdapter;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.widget.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class RankingAdaper<T> extends MyBaseAdapter {


    public RankingAdaper(Context context, List list) {
        super(context, list);
    }

    /**
     * Every element of mList must be an AppearanceSet or the cast throws ClassCastException; the
     * returned type is what onCreateViewHolder switches on.
     */
    @Override
    public int getItemViewType(int position) {
        return ((AppearanceSet) mList.get(position)).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        // Type 5 gives a sort row, 9 a recommended row and 1 a carousel row; any other type leaves
        // viewHolder null, so the list should hold only these three types.
        switch (viewType) {
            case 5:
                viewHolder = new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ranking_type, parent, false));
                break;
            case 9:
                viewHolder = new RecommendedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ranking_recommend, parent, false));
                break;
            case 1:
                viewHolder = new CarouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by view type, so each holder gets the element
        // at its current position.
        if (holder instanceof SortViewHolder) {
            ( (SortViewHolder) holder ).bindingData(mList.get(position));
        } else if (holder instanceof RecommendedViewHolder) {
            ( (RecommendedViewHolder) holder ).bindingData(mList.get(position));
        } else if (holder instanceof CarouseViewHolder) {
            ( (CarouseViewHolder) holder ).bindingData(mList.get(position));
        }
    }

    // 类型或标签
    class SortViewHolder<T> extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_headimg_mine)
        ImageView ivFriends;
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter mAdapter;

        /**
         * ButterKnife.bind has to run first, because rvRecyer stays null until it fills the
         * annotated fields.
         */
        public SortViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is turned off for the inner list, and the horizontal manager lays
            // its items out in a single row.
            rvRecyer.setNestedScrollingEnabled(false);
            rvRecyer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        /**
         * Each bind builds a new adapter over the set's items and replaces mAdapter, so a recycled
         * holder shows only the current row's items.
         */
        void bindingData(T data) {
            final AppearanceSet appearanceSet = ( (AppearanceSet) data );


            ivFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            //绑定Adapter
            mAdapter = new BaseAdapter<AppearanceItem>(mContext, R.layout.item_ranking_2, appearanceSet.getItems()) {
                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem appearanceItem) {
                    holder.setImage(mContext, R.id.image, appearanceItem.getImageUrl());
                    // A null title is shown as an empty string, which also clears text left from
                    // an earlier item.
                    holder.setText(R.id.title, appearanceItem.getTitle() == null ? "" : appearanceItem.getTitle());
                }
            };
            mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // The position indexes appearanceSet.getItems(), the same list handed to the
                    // nested adapter, so it picks out the tapped item.
                    AppearanceItem appearanceItem = appearanceSet.getItems().get(position);
                    AppearanceRouter.start(mContext, appearanceItem.getTargetType(), appearanceItem.getTarget(), appearanceItem.getTitle());
                }
            });
            rvRecyer.setAdapter(mAdapter);
        }
    }

    class RecommendedViewHolder<T> extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter mAdapter;

        public RecommendedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rvRecyer.setNestedScrollingEnabled(false);
            // A vertical manager stacks the recommended items in a column, with nested scrolling
            // off as in the sort holder.
            rvRecyer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        }

        /**
         * Follows the sort holder's flow: a new adapter over the set's items, labels taken from
         * the title with null shown as empty, and taps routed through AppearanceRouter.
         */
        void bindingData(T data) {
            final AppearanceSet appearanceSet = ( (AppearanceSet) data );

            //绑定Adapter
            mAdapter = new BaseAdapter<AppearanceItem>(mContext, R.layout.item_ranking_3, appearanceSet.getItems()) {
                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem appearanceItem) {
                    holder.setImage(mContext, R.id.image, appearanceItem.getImageUrl());
                    holder.setText(R.id.rank_1, appearanceItem.getTitle() == null ? "" : appearanceItem.getTitle());
                    holder.setText(R.id.rank_2, appearanceItem.getTitle() == null ? "" : appearanceItem.getTitle());
                    holder.setText(R.id.rank_3, appearanceItem.getTitle() == null ? "" : appearanceItem.getTitle());
                }
            };
            mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    AppearanceItem appearanceItem = appearanceSet.getItems().get(position);
                    AppearanceRouter.start(mContext, appearanceItem.getTargetType(), appearanceItem.getTarget(), appearanceItem.getTitle());
                }
            });
            rvRecyer.setAdapter(mAdapter);
        }
    }

    class CarouseViewHolder<T> extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_lesson)
        BannerLayout bannerLesson;

        public CarouseViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // FIT_XY stretches banner images to fill the banner view whatever their aspect ratio.
            bannerLesson.setScaleType(ImageView.ScaleType.FIT_XY);

        }

        void bindingData(T data) {
            ArrayList<String> urls = new ArrayList<>();
            bannerLesson.setViewUrls(urls);
            bannerLesson.setOnBannerItemClickListener(position -> {
            });
        }
    }
}
