/*
 * Builds the feed shown by InterrestVideoPageFragment as a list of appearance sets, one row per
 * set. The row layout is chosen from the set's type and, for type 6, from its style. Each row
 * holder is an inner class that owns a nested adapter or a banner and forwards item taps to the
 * fragment's startScreen. The change controls of the hot, mom and lesson rows call the Refresh
 * callback with the row position and the set type. The set list is shared with the caller and
 * rewritten in place by the two updateData methods, each of which redraws every row.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceStyle;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.ui.fragment.discover.InterrestVideoPageFragment;
import com.zalrivo.orangebaby.widget.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeCoterieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied: updateData(List) clears and refills this same list, so the
     * caller's list changes with it.
     */
    private List<AppearanceSet> AppearanceSets;
    private InterrestVideoPageFragment homeFragment;
    /**
     * Must be set before any change control is tapped, because the row click handlers call it with
     * no null check.
     */
    private Refresh refresh;

    public void setRefresh(Refresh refresh) {
        this.refresh = refresh;
    }

    public HomeCoterieAdapter(List<AppearanceSet> AppearanceSets, InterrestVideoPageFragment homeFragment) {
        this.homeFragment = homeFragment;
        this.AppearanceSets = AppearanceSets;
    }

    /**
     * Keeps the set at index, with its title, type and style, and only swaps its items for those
     * of appearanceItems. An index outside the list throws from get. The whole list is redrawn,
     * not just that row.
     */
    public void updateData(int index, AppearanceSet appearanceItems) {
        AppearanceSets.get(index).setItems(appearanceItems.getItems());
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Sets other than type 6 map straight to their own type, so a set's type must equal one of
        // the VIEW_ constants for onCreateViewHolder to build a holder. Example: a type 2 set
        // gives 2 and gets a RecommendViewHolder.
        if (AppearanceSets.get(position).getType() != VIEW_HOT_CIRCLE) {
            return AppearanceSets.get(position).getType();
        } else {
            // Type 6 sets split by style. APPEARANCE_TYPE_31 keeps the hot-circle row. Any other
            // style gives 10, so that set is drawn as a two-column lesson grid whose change
            // control calls changeRecomCoterie.
            if (AppearanceSets.get(position).getStyle().getType() == AppearanceStyle.APPEARANCE_TYPE_31) {
                return VIEW_HOT_CIRCLE;
            } else {
                return VIEW_LESSON;
            }
        }
    }

    /**
     * These values serve as both set types and view types. VIEW_LESSON is also returned for type 6
     * sets with other styles.
     */
    public static final int VIEW_CAROUSE = 1;

    public static final int VIEW_RECOMMEND = 2;

    public static final int VIEW_HOT_CIRCLE = 6;

    public static final int VIEW_LESSON = 10;

    public static final int VIEW_MOM = 9;

    public static final int VIEW_THEME = 7;

    /**
     * Empties the shared list, then adds the items of newItems in their order.
     */
    public void updateData(List<AppearanceSet> newItems) {
        AppearanceSets.clear();
        AppearanceSets.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder view = null;
        // Each view type has its own layout. Every holder's constructor sets up its nested list
        // once, so binding only has to push data.
        switch (viewType) {
            case VIEW_CAROUSE:
                view = new CarouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false));
                break;
            case VIEW_RECOMMEND:
                view = new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recomment, parent, false));
                break;
            case VIEW_HOT_CIRCLE:
                view = new HotCircleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_circle, parent, false));
                break;
            case VIEW_LESSON:
                view = new LessonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lesson, parent, false));
                break;
            case VIEW_MOM:
                view = new MomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mom, parent, false));
                break;
            case VIEW_THEME:
                view = new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
                break;
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by view type. The hot-circle, mom and lesson
        // holders also receive the position that their change controls report.
        if (holder instanceof HomeCoterieAdapter.CarouseViewHolder) {
            ((HomeCoterieAdapter.CarouseViewHolder) holder).bindingData(AppearanceSets.get(position));
        } else if (holder instanceof HomeCoterieAdapter.RecommendViewHolder) {
            ((HomeCoterieAdapter.RecommendViewHolder) holder).bindingData(AppearanceSets.get(position));
        } else if (holder instanceof HomeCoterieAdapter.HotCircleViewHolder) {
            ((HomeCoterieAdapter.HotCircleViewHolder) holder).bindingData(AppearanceSets.get(position), position);
        } else if (holder instanceof HomeCoterieAdapter.ThemeViewHolder) {
            ((HomeCoterieAdapter.ThemeViewHolder) holder).bindingData(AppearanceSets.get(position));
        } else if (holder instanceof HomeCoterieAdapter.MomViewHolder) {
            ((HomeCoterieAdapter.MomViewHolder) holder).bindingData(AppearanceSets.get(position), position);
        } else if (holder instanceof HomeCoterieAdapter.LessonViewHolder) {
            ((HomeCoterieAdapter.LessonViewHolder) holder).bindingData(AppearanceSets.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return AppearanceSets.size();
    }

    /**
     * Carousel row: a banner showing each item's image, stretched to the view bounds with FIT_XY.
     */
    class CarouseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_lesson)
        BannerLayout bannerLesson;

        public CarouseViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bannerLesson.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        /**
         * URLs are collected in item order, so banner index i matches items.get(i) in the click
         * handler, which reads the set's list at tap time. Example: three items give three URLs,
         * and a tap on the second opens items.get(1).
         */
        void bindingData(AppearanceSet appearanceItems) {
            List<String> imageUrls = new ArrayList<>();
            for (AppearanceItem appearanceItem : appearanceItems.getItems()) {
                imageUrls.add(appearanceItem.getImageUrl());
            }
            bannerLesson.setViewUrls(imageUrls);
            bannerLesson.setOnBannerItemClickListener((index) ->
                    homeFragment.startScreen(appearanceItems.getItems().get(index))
            );
        }
    }

    /**
     * Recommend row: a title plus a horizontal list driven by one RecommendAdapter, created here
     * and refilled on each bind.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        RecommendAdapter adapter;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRecyer.setLayoutManager(layoutManager);
            // The adapter starts empty and bindingData fills it, so the holder can be reused for
            // another set without building a new adapter.
            adapter = new RecommendAdapter(new ArrayList<>());
            rvRecyer.setAdapter(adapter);
            adapter.setOnClickListener(item ->
                    homeFragment.startScreen(item)
            );
        }

        void bindingData(AppearanceSet appearanceItems) {
            tvTitle.setText(appearanceItems.getTitle());
            adapter.updateData(appearanceItems.getItems());
        }
    }

    /**
     * Hot-circle row: a title, a horizontal HotCircleAdapter list and a change text that calls
     * Refresh.changeHotCoterie.
     */
    class HotCircleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_change)
        TextView tvChange;
        HotCircleAdapter adapter;

        public HotCircleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRecyer.setLayoutManager(layoutManager);
            adapter = new HotCircleAdapter(new ArrayList<>());
            rvRecyer.setAdapter(adapter);
            adapter.setOnClickListener(item ->
                    homeFragment.startScreen(item)
            );
        }

        void bindingData(AppearanceSet appearanceItems, int position) {
            tvTitle.setText(appearanceItems.getTitle());
            adapter.updateData(appearanceItems.getItems());
            // The listener captures the position and set type from this bind. Both updateData
            // methods redraw every row, so the captured position is renewed after each data
            // change.
            tvChange.setOnClickListener(view -> {
                refresh.changeHotCoterie(position, appearanceItems.getType());
            });
        }
    }

    /**
     * Theme row: a title over a vertical ThemeAdapter list, with no change control.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        ThemeAdapter adapter;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvRecyer.setLayoutManager(layoutManager);
            adapter = new ThemeAdapter(new ArrayList<>());
            rvRecyer.setAdapter(adapter);
            adapter.setOnClickListener(item ->
                    homeFragment.startScreen(item)
            );
        }

        void bindingData(AppearanceSet appearanceItems) {
            tvTitle.setText(appearanceItems.getTitle());
            adapter.updateData(appearanceItems.getItems());
        }
    }

    /**
     * Mom row: a horizontal MomAdapter list whose change area calls Refresh.changeMaster.
     */
    class MomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_change)
        View llChange;
        MomAdapter adapter;

        public MomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRecyer.setLayoutManager(layoutManager);
            adapter = new MomAdapter(new ArrayList<>());
            rvRecyer.setAdapter(adapter);
            // Anonymous form of the same listener that the other rows pass as a lambda.
            adapter.setOnClickListener(new OnItemClickListener() {
                @Override
                public void itemListener(AppearanceItem item) {
                    homeFragment.startScreen(item);
                }
            });
        }

        void bindingData(AppearanceSet appearanceItems, int position) {
            llChange.setOnClickListener(view -> {
                refresh.changeMaster(position, appearanceItems.getType());
            });
            adapter.updateData(appearanceItems.getItems());
            tvTitle.setText(appearanceItems.getTitle());
        }
    }

    /**
     * Lesson row: items laid out two per line by a vertical GridLayoutManager, with a change area
     * that calls Refresh.changeRecomCoterie.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_change)
        View llChange;
        LessonAdapter adapter;

        public LessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rvRecyer.setLayoutManager(layoutManager);
            adapter = new LessonAdapter(new ArrayList<>());
            adapter.setOnClickListener(item ->
                    homeFragment.startScreen(item)
            );
            rvRecyer.setAdapter(adapter);
        }

        void bindingData(AppearanceSet appearanceItems, int position) {
            // For a type 6 set shown here, the type passed is 6, not 10, because getType is read
            // from the set itself rather than from the view type.
            llChange.setOnClickListener(view -> {
                refresh.changeRecomCoterie(position, appearanceItems.getType());
            });
            adapter.updateData(appearanceItems.getItems());
            tvTitle.setText(appearanceItems.getTitle());
        }

    }

    /**
     * Callbacks for the change controls. position is the row's index in the set list, the same
     * index that updateData(int, AppearanceSet) accepts, and type is that set's getType value.
     */
    public interface Refresh {
        //刷新热门俱乐部
        void changeHotCoterie(int position, int type);

        //推荐家长和大师/博士
        void changeMaster(int position, int type);

        //刷新推荐俱乐部
        void changeRecomCoterie(int position, int type);
    }

    /**
     * Single-method listener shared by the nested adapters to hand a tapped item back to this
     * adapter, which opens it through startScreen.
     */
    public interface OnItemClickListener {
        void itemListener(AppearanceItem appearanceItem);
    }
}
