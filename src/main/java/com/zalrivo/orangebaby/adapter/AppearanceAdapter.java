/*
 * Renders a feed of sections on Android, one row per AppearanceSet, where the set's type is the
 * view type that onCreateViewHolder maps to a holder class and layout. onBindViewHolder hands the
 * set to that holder's bindingData. Most holders build a nested BaseAdapter over the set's items
 * and pick a layout manager from the style type. Every tap first calls stopPlayAudio on the shared
 * player and then routes through AppearanceRouter.start. The shared adapter state is context,
 * type, bannerBackground and player; sections with paging fetch new pages in changeItems and swap
 * the items in place.
 */
package com.zalrivo.orangebaby.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.components.share.ShareProvider;
import com.zalrivo.aframework.ui.AFActivity;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceStyle;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceTargetType;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceType;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.ApplyPurchaseCommentIn;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.coterie.ReportingTopicIn;
import com.zalrivo.orangebaby.model.coterie.SubscribeInfoModel;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.model.main.GetHomeSwitchOut;
import com.zalrivo.orangebaby.ui.activity.video.AliyunVideoPlayActivity;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.utils.Convert;
import com.zalrivo.orangebaby.utils.DensityUtils;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.JScreenUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.BannerLayout;
import com.zalrivo.orangebaby.widget.Player;
import com.zalrivo.orangebaby.widget.SubscribePaymentDialog;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the caller's list object and changes it in place in updateData, addVideo and
 * setHot, so the caller sees those changes too; positions in mList are the adapter positions.
 */
public class AppearanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the two values compared against type: onCreateViewHolder tests TYPE_VIDEO to pick
     * the banner layout, and CarouseViewHolder tests the literal 1, which equals TYPE_COTERIE.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_COTERIE = 1;
    private List<AppearanceSet> mList;
    /**
     * Screen mode, fixed in the constructor; it decides the banner layout and whether the banner
     * background strip is painted or the banner is resized instead.
     */
    private int type;

    /**
     * Base for every section holder except MenuViewHolder. It owns the title row, which is a title
     * text plus a change link made of an icon and a text, and it owns the changeItems hook that
     * handleGroupTitleView wires to that link when the set's extra target type is 99.
     */
    abstract class BaseVideoHolder extends RecyclerView.ViewHolder {
        // The adapter, for the helper classes beside this file (AppearanceAdapter_*).
        final AppearanceAdapter adapter = AppearanceAdapter.this;
        @BindView(R.id.ll_recommend_title)
        LinearLayout mTitleLl;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.ll_change)
        LinearLayout mChangeLl;
        @BindView(R.id.iv_change)
        ImageView mChangeIv;
        @BindView(R.id.tv_change)
        TextView mChangeTv;

        public BaseVideoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Subclasses call this first, so the title row is reset from the set before they change
         * it; several of them hide mTitleLl again straight afterwards.
         */
        void bindingData(AppearanceSet appearanceSet) {
            handleGroupTitleView(appearanceSet, this);
        }

        /**
         * Reloads this section's items when the change link is tapped; holders without paging
         * implement it as an empty method, so the tap only stops audio.
         */
        abstract void changeItems(AppearanceSet appearanceSet);
    }

    /**
     * Banner section: the item image URLs feed BannerLayout, and a tap on banner index i routes to
     * item i.
     */
    class CarouseViewHolder extends BaseVideoHolder {

        @BindView(R.id.banner_lesson)
        BannerLayout bannerLesson;

        public CarouseViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerLesson.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            // In coterie mode (type 1) the separate background view behind the banner is painted
            // from bannerBackground; in video mode the banner height is set from the style
            // instead.
            if (type == 1) {
                View v_banner_bg = itemView.findViewById(R.id.v_banner_bg);
                // An empty value or one starting with http is skipped, so only color text reaches
                // Color.parseColor, which throws IllegalArgumentException on anything it cannot
                // parse.
                if (!TextUtils.isEmpty(bannerBackground) && !bannerBackground.startsWith("http")) {
                    if (!bannerBackground.contains(",")) {
                        int radius = DensityUtils.dip2px(context, 300);
                        // setCornerRadii takes x,y pairs for the top-left, top-right, bottom-right
                        // and bottom-left corners, so the top corners stay square and the two
                        // bottom corners get a 300dp radius.
                        float[] radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                        GradientDrawable shape = new GradientDrawable();
                        shape.setColor(Color.parseColor(bannerBackground));
                        shape.setCornerRadii(radii);
                        // setBackground exists only from API 16; the older call sets the same
                        // drawable on earlier devices.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            v_banner_bg.setBackgroundDrawable(shape);
                        } else {
                            v_banner_bg.setBackground(shape);
                        }
                    } else {
                        // A comma list becomes a left-to-right gradient with one stop per entry,
                        // e.g. "#FF8800,#FFCC00" gives two stops. Entries are not trimmed, so a
                        // space after a comma makes parseColor throw.
                        String[] split = bannerBackground.split(",");
                        int[] colors = new int[split.length];
                        for (int i = 0; i < split.length; i++) {
                            colors[i] = Color.parseColor(split[i]);
                        }

                        int radius = DensityUtils.dip2px(context, 300);
                        float[] radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                        shape.setCornerRadii(radii);

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            v_banner_bg.setBackgroundDrawable(shape);
                        } else {
                            v_banner_bg.setBackground(shape);
                        }
                    }
                }
            } else {
                // The cast requires the banner's parent to be a LinearLayout. Style type 52 gets a
                // 188dp banner; any other style, including a null style or type, gets 147dp.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLesson.getLayoutParams();
                if (appearanceSet.getStyle() != null && appearanceSet.getStyle().getType() != null && appearanceSet.getStyle().getType() == 52) {
                    layoutParams.height = DensityUtils.dip2px(context, 188);
                } else {
                    layoutParams.height = DensityUtils.dip2px(context, 147);
                }
                bannerLesson.setLayoutParams(layoutParams);
            }

            // URLs are collected in item order, so the banner index passed to the click listener
            // maps straight back to getItems().get(index).
            List<String> list = new ArrayList<>();
            for (AppearanceItem item : appearanceSet.getItems()) {
                list.add(item.getImageUrl());
            }
            // With no items the method returns before setViewUrls and before the click listener is
            // set, so the banner keeps what it showed before.
            if (list.size() == 0) {
                return;
            }
            bannerLesson.setViewUrls(list);
            bannerLesson.setOnBannerItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            // A banner with a single image does not auto-scroll.
            if (appearanceSet.getItems().size() < 2) {
                bannerLesson.setAutoPlay(false);
            }
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Inflates the menu layout and binds nothing; it does not extend BaseVideoHolder, so it has no
     * title row and no change link.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void bindingData(AppearanceSet appearanceSet) {
        }
    }

    /**
     * Shortcut section: style 62 lays items out in a 3-column grid of square-ish tiles, any other
     * style as a horizontal strip of cards.
     */
    class LessonFunctionViewHolder extends BaseVideoHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        public LessonFunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            // With nested scrolling off, the outer feed handles scroll gestures for this inner
            // list.
            this.rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            // The inner list's params are edited in whichever branch is taken and applied once
            // after the adapter is chosen; the cast needs a LinearLayout parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvRecyer.getLayoutParams();

            BaseAdapter<AppearanceItem> mAdapter;
            // Index 0 of the returned size array is used as the screen width.
            int screenWidth = ScreenUtils.getScreenSize(context, true)[0];
            if (appearanceSet.getStyle() != null && appearanceSet.getStyle().getType() != null && appearanceSet.getStyle().getType() == 62) {
                layoutParams.leftMargin = DensityUtils.dip2px(context, 16);
                layoutParams.rightMargin = DensityUtils.dip2px(context, 8);

                rvRecyer.setLayoutManager(new GridLayoutManager(context, 3));
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_home_function_grid, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = DensityUtils.dip2px(context, 8);
                        layoutParams.topMargin = DensityUtils.dip2px(context, 4);
                        layoutParams.bottomMargin = DensityUtils.dip2px(context, 4);
                        // Tile height follows a third of the screen width minus 16dp: on a
                        // 1080px-wide screen at density 3 this gives 360 - 48 = 312px.
                        layoutParams.height = screenWidth / 3 - DensityUtils.dip2px(context, 16);
                        holder.itemView.setLayoutParams(layoutParams);
                        holder.setImage(context, R.id.image, item.getImageUrl());
                        holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                    }
                };
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                rvRecyer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_home_function, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        // Only position 0 gets 13dp of left padding, so the strip starts inset;
                        // every item has 13dp on its right and 8dp above and below.
                        holder.itemView.setPadding(holder.getAdapterPosition() == 0 ? DensityUtils.dip2px(context, 13) : 0, DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 13), DensityUtils.dip2px(context, 8));
                        holder.setImage(context, R.id.image, item.getImageUrl());
                        holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                        CardView cvShortCutCard = holder.getView(R.id.cv_short_cut_card);
                        // Fresh params replace the layout's own: cards are 120x70dp by default and
                        // 150x120dp when the style type is 63.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 120), DensityUtils.dip2px(context, 70));
                        if (appearanceSet.getStyle() != null && appearanceSet.getStyle().getType() != null && appearanceSet.getStyle().getType() == 63) {
                            layoutParams.width = DensityUtils.dip2px(context, 150);
                            layoutParams.height = DensityUtils.dip2px(context, 120);
                        }
                        cvShortCutCard.setLayoutParams(layoutParams);
                    }
                };
            }
            rvRecyer.setLayoutParams(layoutParams);


            // index is a position in the same items list the inner adapter shows, so it matches
            // appearanceSet.getItems() as long as that list is not swapped.
            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Tag section: one chip per item title, with null titles kept as empty chips so chip positions
     * still match item positions.
     */
    class TagsViewHolder extends BaseVideoHolder {

        @BindView(R.id.tfl_tags)
        TagFlowLayout mTagsTfl;

        public TagsViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            List<String> tags = new ArrayList<>();
            for (int i = 0; i < appearanceSet.getItems().size(); i++) {
                AppearanceItem item = appearanceSet.getItems().get(i);
                tags.add(item.getTitle() == null ? "" : item.getTitle());
            }
            // The cast requires context to be an Activity.
            RvRecordAdapter tagsAdapter = new RvRecordAdapter((Activity) context, tags);
            mTagsTfl.setAdapter(tagsAdapter);

            mTagsTfl.setOnTagClickListener((view, position, parent) -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(position);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
                // Returning true marks the tag tap as consumed.
                return true;
            });
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Admin and user recommendations: style type 1 shows horizontal cards under the title row; any
     * other style type shows a vertical list with the title row hidden.
     */
    class RecommendCoterieAdminViewHolder extends BaseVideoHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter<AppearanceItem> mAdapter;
        /**
         * Page asked for by changeItems; the constructor overwrites the initial 2 with 1.
         */
        private int currentPage = 2;//正在使用的页码

        public RecommendCoterieAdminViewHolder(@NonNull View itemView) {
            super(itemView);
            currentPage = 1;
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            // getStyle().getType() is unboxed here and below, so this holder needs a non-null
            // style and a non-null style type.
            if (appearanceSet.getStyle().getType() != 1) {
                mTitleLl.setVisibility(View.GONE);
            }
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, appearanceSet.getStyle().getType() == 1 ? OrientationHelper.HORIZONTAL : RecyclerView.VERTICAL, false));
            if (appearanceSet.getStyle().getType() == 1) {
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_home_coterie_admin_recom_item, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        ImageUtils.loadHead(context, item.getImageUrl(), holder.getView(R.id.iv_mine_head_photo), "");
                        holder.setText(R.id.tv_mine_name, item.getTitle() != null ? item.getTitle() : "");
                        holder.setText(R.id.tv_sudio_title, item.getTitle2() != null ? item.getTitle2() : "");
                        holder.setText(R.id.tv_fans_count, item.getTitle3() != null ? item.getTitle3() : "");
                        TextView tvRegisterTime = holder.getView(R.id.tv_register_time);
                        tvRegisterTime.setText(item.getTitle5() != null ? item.getTitle5() : "");
                        ConstraintLayout clRootView = holder.getView(R.id.cl_item_adapter_mine_opened_root_view);
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DensityUtils.dip2px(context, 180), RecyclerView.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = DensityUtils.dip2px(context, 15);
                        layoutParams.bottomMargin = DensityUtils.dip2px(context, 15);
                        clRootView.setLayoutParams(layoutParams);
                        ImageView ivcustomVtag = holder.getView(R.id.iv_fensi_tag);
                        ivcustomVtag.setVisibility(View.VISIBLE);
                        ImageView vipTag = holder.getView(R.id.iv_vip_tag);
                        // isV falls back to 0 when the tag info or its flag is null. A nonzero
                        // value shows the orange badge in iv_fensi_tag and hides iv_vip_tag; zero
                        // does the reverse.
                        int isV = item.getCustomVTagInfo() != null && item.getCustomVTagInfo().getIsV() != null ? item.getCustomVTagInfo().getIsV() : 0;
                        if(isV != 0){
                            ivcustomVtag.setVisibility(View.VISIBLE);
                            ivcustomVtag.setImageResource(R.mipmap.icon_vip_orange);
                            vipTag.setVisibility(View.GONE);
                        }else{
                            ivcustomVtag.setVisibility(View.GONE);
                            vipTag.setVisibility(View.VISIBLE);
                            vipTag.setImageResource(R.mipmap.vip_orange);
                        }
                        TextView tvFollower = holder.getView(R.id.tv_fans_count);
                        // Login is read on every bind rather than taken from the adapter's isLogin
                        // field. When logged in, the fan count is hidden and the follow controls
                        // show the item's state; when logged out, the reverse.
                        if(UserStorageUtils.getInstance(context).isLogin()) {
                            tvFollower.setVisibility(View.GONE);
                            holder.getView(R.id.ll_bottom_operator).setVisibility(View.VISIBLE);
                            refreshFollowStatus(holder, item.getIsFollowed());
                        }else{
                            tvFollower.setVisibility(View.VISIBLE);
                            holder.getView(R.id.ll_bottom_operator).setVisibility(View.GONE);
                        }
                    }
                };
            } else {
                // Same fields as the card branch, but with the item_discovery_friend layout, whose
                // follow row is ll_find_follow_bottom instead of ll_bottom_operator.
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_discovery_friend, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setText(R.id.tv_mine_name, item.getTitle() != null ? item.getTitle() : "");
                        holder.setText(R.id.tv_sudio_title, item.getTitle2() != null ? item.getTitle2() : "");
                        holder.setText(R.id.tv_fans_count, item.getTitle3() != null ? item.getTitle3() : "");
                        TextView tvRegisterTime = holder.getView(R.id.tv_register_time);
                        tvRegisterTime.setText(item.getTitle5() != null ? item.getTitle5() : "");
                        ConstraintLayout clRootView = holder.getView(R.id.cl_item_adapter_mine_opened_root_view);
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DensityUtils.dip2px(context, 180), RecyclerView.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = DensityUtils.dip2px(context, 15);
                        layoutParams.bottomMargin = DensityUtils.dip2px(context, 15);
                        clRootView.setLayoutParams(layoutParams);
                        ImageView ivcustomVtag = holder.getView(R.id.iv_fensi_tag);
                        ivcustomVtag.setVisibility(View.VISIBLE);
                        ImageView vipTag = holder.getView(R.id.iv_vip_tag);
                        int isV = item.getCustomVTagInfo() != null && item.getCustomVTagInfo().getIsV() != null ? item.getCustomVTagInfo().getIsV() : 0;
                        if(isV != 0){
                            ivcustomVtag.setVisibility(View.VISIBLE);
                            ivcustomVtag.setImageResource(R.mipmap.icon_vip_orange);
                            vipTag.setVisibility(View.GONE);
                        }else{
                            ivcustomVtag.setVisibility(View.GONE);
                            vipTag.setVisibility(View.VISIBLE);
                            vipTag.setImageResource(R.mipmap.vip_orange);
                        }
                        ImageUtils.loadHead(context, item.getImageUrl(), holder.getView(R.id.iv_mine_head_photo), "");
                        TextView tvFollower = holder.getView(R.id.tv_fans_count);
                        if(UserStorageUtils.getInstance(context).isLogin()) {
                            tvFollower.setVisibility(View.GONE);
                            holder.getView(R.id.ll_find_follow_bottom).setVisibility(View.VISIBLE);
                            refreshFollowStatus(holder, item.getIsFollowed());
                        }else{
                            tvFollower.setVisibility(View.VISIBLE);
                            holder.getView(R.id.ll_find_follow_bottom).setVisibility(View.GONE);
                        }
                    }
                };
            }


            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        /**
         * Sets the follow button from isFollowed: null and 0 both count as not followed and get
         * the add icon, the active text color and the enabled background; any other value gets the
         * followed icon, grey text and the disabled background.
         */
        final void refreshFollowStatus(BaseHolder holder, Integer isFollowed) {
            TextView tvFollow = holder.getView(R.id.tv_follow_fiend);
            ImageView ivFollow = holder.getView(R.id.iv_follow_friend_icon);
            LinearLayout llFollowFiend = holder.getView(R.id.ll_follow_fiend);
            if (isFollowed == null || isFollowed == 0) {
                ivFollow.setImageResource(R.mipmap.icon_add_focus);
                tvFollow.setText("关注");
                tvFollow.setTextColor(Color.parseColor("#F5AE38"));
                llFollowFiend.setBackgroundResource(R.drawable.bg_interresst_btn_add);
            } else {
                ivFollow.setImageResource(R.mipmap.icon_has_interrest);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(Color.parseColor("#CCCCCC"));
                llFollowFiend.setBackgroundResource(R.drawable.bg_interresst_btn_unabled);
            }
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {
            // Asks for page currentPage of this set by type and id, with no page size given.
            BaseParams baseParams = new BaseParams();
            baseParams.setType(appearanceSet.getType());
            baseParams.setId(appearanceSet.getId());
            baseParams.setPageIndex(currentPage);
            HttpManager.init(context).getHomeCoterieAdminSwitchAction(baseParams, new BaseObserver<GetHomeSwitchOut>() {
                @Override
                protected void onHandleSuccess(GetHomeSwitchOut getHomeSwitchOut) {
                    // A null response or a response without a set leaves the items and currentPage
                    // unchanged.
                    if (getHomeSwitchOut == null || getHomeSwitchOut.getAppearanceSet() == null) {
                        return;
                    }
                    // The set's items are replaced before the adapter is updated, so the click
                    // listener, which reads appearanceSet.getItems(), sees the same list the rows
                    // show.
                    appearanceSet.setItems(getHomeSwitchOut.getAppearanceSet().getItems());
                    mAdapter.setItems(appearanceSet.getItems());
                    // A page under 10 items counts as the last and wraps to 1: after a full page 1
                    // the next tap asks for page 2, and if that brings 4 items the tap after asks
                    // for page 1 again.
                    if (appearanceSet.getItems().size() < 10) {
                        currentPage = 1;
                    } else {
                        currentPage += 1;
                    }
                }
            });
        }
    }

    /**
     * Coterie recommendations in four layouts, chosen by the style type and by the set type.
     */
    class RecommendCoterieViewHolder extends BaseVideoHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter<AppearanceItem> mAdapter;
        private int currentPage = 2;//正在使用的页码

        public RecommendCoterieViewHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setNestedScrollingEnabled(false);
            // The change link is hidden here, but handleGroupTitleView runs on every bind and
            // shows it again when the set has an extra link.
            mChangeLl.setVisibility(View.GONE);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            // A null style type becomes 0 and falls through to the last branch; a null style
            // itself is not handled.
            int type = (appearanceSet.getStyle().getType() == null ? 0 : appearanceSet.getStyle().getType());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dip2px(context, 13);
            layoutParams.bottomMargin = DensityUtils.dip2px(context, 8);
            layoutParams.rightMargin = 0;
            // A COTERIE_LIST set takes the vertical layout whatever its style, which is the path
            // TabLayoutHolder's COTERIE_LIST tab goes through.
            if (type == AppearanceStyle.APPEARANCE_TYPE_41 || appearanceSet.getType() == AppearanceType.COTERIE_LIST) {
                rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_recommend_coterie_vertical, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setImage(context, R.id.image, item.getImageUrl());
                        holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.title1, item.getTitle2() == null ? "" : item.getTitle2());
                        ImageUtils.loadHead(context, item.getImageUrl1(), holder.itemView.findViewById(R.id.iv_head), "男");
                        holder.setText(R.id.title3, item.getTitle3() == null ? "" : item.getTitle3());
                        holder.setText(R.id.title4, item.getTitle5() == null ? "" : item.getTitle5());
                    }
                };
            } else if (type == AppearanceStyle.APPEARANCE_TYPE_42) {
                rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_recommend_coterie_horizontal, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setImage(context, R.id.image, item.getImageUrl());
                        holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.title1, item.getTitle1() == null ? "" : item.getTitle1());
                        ImageUtils.loadHead(context, item.getImageUrl1(), holder.itemView.findViewById(R.id.iv_head), "男");
                        holder.setText(R.id.title3, item.getTitle3() == null ? "" : item.getTitle3());
                        holder.setText(R.id.title4, item.getTitle5() == null ? "" : item.getTitle5());
                    }
                };
            } else if (type == AppearanceStyle.AUTO_CLOUMN || type == AppearanceStyle.ONE_CLOUMN || type == AppearanceStyle.TWO_CLOUMN) {
                // Two columns; the span lookup below makes each item fill one or both of them.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // Span is 2 / colspan: colspan 1 fills both columns as a full-width row,
                        // and colspan 2 fills one column at half width. Colspan 0 throws
                        // ArithmeticException, so items here need colspan 1 or 2.
                        int span = layoutManager.getSpanCount() / appearanceSet.getItems().get(i).getColspan();
                        return span;
                    }
                });//多列
                rvRecyer.setLayoutManager(layoutManager);
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_recommend_coterie_type_auto, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 228));
                        // Images are 228dp tall for full-width items and 110dp for half-width
                        // ones.
                        if (item.getColspan() == 1) {
                            imageLayoutParams.height = DensityUtils.dip2px(context, 228);
                        } else {
                            imageLayoutParams.height = DensityUtils.dip2px(context, 110);

                        }
                        holder.getView(R.id.image).setLayoutParams(imageLayoutParams);
                        // This writes the params object captured from bindingData, which belongs
                        // to the inner RecyclerView rather than to the item view.
                        layoutParams.rightMargin = DensityUtils.dip2px(context, 13);
                        holder.setImage(context, R.id.image, item.getImageUrl());
                        holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.title1, item.getTitle1() == null ? "" : item.getTitle1());
                        ImageUtils.loadHead(context, item.getImageUrl1(), holder.itemView.findViewById(R.id.iv_head), "男");
                        holder.setText(R.id.title3, item.getTitle3() == null ? "" : item.getTitle3());
                        holder.setText(R.id.title4, item.getTitle5() == null ? "" : item.getTitle5());

                    }
                };

            } else {
                rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_home_coterie_recom_item, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setImage(context, R.id.iv_coterie_poster, item.getImageUrl());
                        holder.setText(R.id.tv_coterie_title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.tv_coterie_description, item.getTitle2() == null ? "" : item.getTitle2());//使用三级标题这个数据
                    }
                };
            }
            rvRecyer.setLayoutParams(layoutParams);
            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {
            // Asks for 10 items per page but judges the last page against splitPageSize: with
            // splitPageSize 10, a reply of 10 items moves to the next page and a reply of 7 resets
            // to page 1.
            BaseParams baseParams = new BaseParams();
            baseParams.setType(appearanceSet.getType());
            baseParams.setId(appearanceSet.getId());
            baseParams.setPageIndex(currentPage);
            baseParams.setPageSize(10);
            HttpManager.init(context).getHomeCoterieSwitchAction(baseParams, new BaseObserver<GetHomeSwitchOut>() {
                @Override
                protected void onHandleSuccess(GetHomeSwitchOut getHomeSwitchOut) {
                    if (getHomeSwitchOut == null || getHomeSwitchOut.getAppearanceSet() == null) {
                        return;
                    }
                    appearanceSet.setItems(getHomeSwitchOut.getAppearanceSet().getItems());
                    mAdapter.setItems(appearanceSet.getItems());
                    // A null response leaves paging as it was.
                    if (appearanceSet.getItems().size() < appearanceSet.getSplitPageSize()) {
                        currentPage = 1;
                    } else {
                        currentPage += 1;
                    }
                }
            });
        }
    }

    /**
     * Horizontal row of user heads under a title row that is always shown with the set's title,
     * even when that title is empty.
     */
    class RecommendCoterieMasterHolder extends BaseVideoHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter<AppearanceItem> mAdapter;

        public RecommendCoterieMasterHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            mTitleLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(appearanceSet.getTitle());
            mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_find_follow_1, appearanceSet.getItems()) {
                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                    ImageUtils.loadHead(context, item.getImageUrl(), holder.getView(R.id.iv_head), "");
                    holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = JScreenUtils.dip2px(context, 15);
                    layoutParams.rightMargin = JScreenUtils.dip2px(context, 15);
                    // The last item gets a 65dp right margin instead of 15dp. indexOf relies on
                    // equals, so when items repeat, the first matching position decides.
                    if (appearanceSet.getItems().indexOf(item) == appearanceSet.getItems().size()-1){
                        layoutParams.rightMargin = JScreenUtils.dip2px(context, 65);
                    }
                    holder.itemView.setLayoutParams(layoutParams);
                }
            };
            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Two-column coterie grid; the horizontal manager from the constructor is replaced on every
     * bind by a GridLayoutManager.
     */
    class CoterieListViewHolder extends BaseVideoHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        public CoterieListViewHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            mTitleLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(appearanceSet.getTitle());
            BaseAdapter<AppearanceItem> mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_recommend_coterie_vertical, appearanceSet.getItems()) {
                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                    holder.setImage(context, R.id.image, item.getImageUrl());
                    holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                    holder.setText(R.id.title1, item.getTitle2() == null ? "" : item.getTitle2());
                    ImageUtils.loadHead(context, item.getImageUrl1(), holder.itemView.findViewById(R.id.iv_head), "男");
                    holder.setText(R.id.title3, item.getTitle3() == null ? "" : item.getTitle3());
                    holder.setText(R.id.title4, item.getTitle5() == null ? "" : item.getTitle5());

                    // Items get 5dp of padding above and below and 3dp on the right, and none on
                    // the left.
                    holder.itemView.setPadding(0, DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 3), DensityUtils.dip2px(context, 5));

                    ImageView image = holder.getView(R.id.image);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Image height follows colspan: 228dp for full-width items and 110dp for
                    // half-width ones.
                    if (item.getColspan() == 1) {
                        layoutParams.height = DensityUtils.dip2px(context, 228);
                    } else {
                        layoutParams.height = DensityUtils.dip2px(context, 110);

                    }
                    image.setLayoutParams(layoutParams);
                }
            };
            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Same rule as the recommend grid: span = 2 / colspan, so colspan must be 1 or
                    // 2.
                    int span = layoutManager.getSpanCount() / appearanceSet.getItems().get(i).getColspan();
                    return span;
                }
            });//多列
            rvRecyer.setLayoutManager(layoutManager);
            rvRecyer.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Hot coterie strip: a horizontal list whose pages come from the same switch endpoint as the
     * recommend holder.
     */
    class HotCoterieViewHolder extends BaseVideoHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter<AppearanceItem> mAdapter;
        private int currentPage = 2;//正在使用的页码

        public HotCoterieViewHolder(@NonNull View itemView) {
            super(itemView);
            // Starts paging at 1, overriding the field's initial 2.
            currentPage = 1;
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_home_coterie_hot_item, appearanceSet.getItems()) {
                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                    holder.setImage(context, R.id.iv_coterie_poster, item.getImageUrl());
                    holder.setText(R.id.tv_coterie_title, item.getTitle() == null ? "" : item.getTitle());
                    holder.setText(R.id.tv_coterie_description, item.getTitle1() == null ? "" : item.getTitle1());
                }
            };
            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {
            BaseParams baseParams = new BaseParams();
            baseParams.setType(appearanceSet.getType());
            baseParams.setId(appearanceSet.getId());
            baseParams.setPageIndex(currentPage);
            baseParams.setPageSize(10);
            HttpManager.init(context).getHomeCoterieSwitchAction(baseParams, new BaseObserver<GetHomeSwitchOut>() {
                @Override
                protected void onHandleSuccess(GetHomeSwitchOut getHomeSwitchOut) {
                    if (getHomeSwitchOut == null || getHomeSwitchOut.getAppearanceSet() == null) {
                        return;
                    }
                    appearanceSet.setItems(getHomeSwitchOut.getAppearanceSet().getItems());
                    mAdapter.setItems(appearanceSet.getItems());
                    // Fewer items than splitPageSize wraps paging back to page 1; otherwise the
                    // next tap asks for the following page.
                    if (appearanceSet.getItems().size() < appearanceSet.getSplitPageSize()) {
                        currentPage = 1;
                    } else {
                        currentPage += 1;
                    }
                }
            });
        }
    }

    /**
     * The view type is the set's own type code, which onCreateViewHolder switches on; sets with
     * the same type share recycled holders.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    /**
     * Topic section: style 702 shows cards that know about prices, any other style a plain
     * vertical comment list indented 16dp.
     */
    class HotCommentViewHolder extends BaseVideoHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        public HotCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setNestedScrollingEnabled(false);
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            BaseAdapter<AppearanceItem> mAdapter;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (appearanceSet.getStyle() != null && appearanceSet.getStyle().getType() != null && appearanceSet.getStyle().getType() == 702) {
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_rv_lesson_hot_comment_702, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setImage(context, R.id.image, item.getImageUrl());
                        // A style color, when present, tints title2 through Color.parseColor, so
                        // it must be text that method accepts.
                        if (appearanceSet.getStyle().getColor() != null) {
                            holder.setTextColor(R.id.title2, Color.parseColor(appearanceSet.getStyle().getColor()));
                        }
                        holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.title2, item.getTitle2() == null ? "" : item.getTitle2());
                        holder.setText(R.id.title3, item.getTitle3() == null ? "" : item.getTitle3());

                        // title4 holds the play time; an empty value hides the view rather than
                        // leaving an empty gap.
                        TextView tvPlayTime = holder.getView(R.id.tv_time_play);//如果播放时间不存在，就不显示时间
                        if (StringUtil.isEmpty(item.getTitle4())) {
                            tvPlayTime.setVisibility(View.GONE);
                        } else {
                            tvPlayTime.setVisibility(View.VISIBLE);
                            tvPlayTime.setText(item.getTitle4());
                        }

                        TextView tvPrice = holder.getView(R.id.tv_price);
                        // The price shows only when payAmount converts to a value above zero:
                        // "9.90" shows as "¥ 9.90", while "0" or a null conversion hides the view.
                        BigDecimal bigDecimal = StringUtil.convertStringToBigDecimal(item.getPayAmount());
                        boolean isNeedPayShow = (bigDecimal != null && bigDecimal.compareTo(BigDecimal.ZERO) > 0);
                        if (!isNeedPayShow) {
                            tvPrice.setVisibility(View.GONE);
                        } else {
                            tvPrice.setVisibility(View.VISIBLE);
                            tvPrice.setText(String.format("¥ %s", item.getPayAmount()));
                        }
                    }
                };
                mAdapter.setOnItemClickListener(index -> {
                    stopPlayAudio();
                    AppearanceItem item = appearanceSet.getItems().get(index);
                    BigDecimal bigDecimal = StringUtil.convertStringToBigDecimal(item.getPayAmount());
                    // The same test decides the tap: free items route directly, and priced items
                    // go through the purchase status request first.
                    boolean isNeedPayShow = (bigDecimal != null && bigDecimal.compareTo(BigDecimal.ZERO) > 0);
                    if (!isNeedPayShow) {
                        AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
                        return;
                    }


                    // 购买支付评论支付逻辑判断
                    BaseParams baseParams = new BaseParams();
                    baseParams.setId(item.getTarget());
                    // An item already bought opens; otherwise the payment dialog shows.
                    HttpManager.init(context).getPurchaseTopicStatus(baseParams, new AppearanceAdapter_HotCommentViewHolder_2(HotCommentViewHolder.this, item));
                });
                rvRecyer.setAdapter(mAdapter);
                // The 702 list has no left margin; the plain list below is indented 16dp.
                layoutParams.leftMargin = 0;
            } else {
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_rv_lesson_hot_comment, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setText(R.id.tv_name_item_rv_comment, item.getTitle1() == null ? "" : item.getTitle1());
                        holder.setText(R.id.tv_name1_item_rv_comment, item.getTitle3() == null ? "" : item.getTitle3());
                        holder.setText(R.id.tv_content_item_rv_comment, item.getTitle() == null ? "" : item.getTitle());
                        holder.setImage(context, R.id.iv_head_item_rv_comment, item.getImageUrl());
                    }
                };
                layoutParams.leftMargin = DensityUtils.dip2px(context, 16);
                mAdapter.setOnItemClickListener(index -> {
                    stopPlayAudio();
                    AppearanceItem item = appearanceSet.getItems().get(index);
                    AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
                });
                rvRecyer.setAdapter(mAdapter);
            }
            rvRecyer.setLayoutParams(layoutParams);
        }

        /**
         * Builds the payment dialog from the item: title4 is the file type, read with
         * Integer.parseInt so non-numeric text throws NumberFormatException; title5 is the file
         * list, and payAmount is the price.
         */
        final void gotoPaymentActivity(AppearanceItem item, SeekBar sbVoice, ImageView ivVoicePlay) {
            SubscribeInfoModel model = new SubscribeInfoModel();
            model.setFileType(Integer.parseInt(item.getTitle4()));
            model.setFiles(item.getTitle5());
            model.setPayAmount(StringUtil.convertStringToBigDecimal(item.getPayAmount()));
            SubscribePaymentDialog dialog = new SubscribePaymentDialog(context, model);
            dialog.setOnButtonClickListener((dialog1, which) -> {
                // Button 0 dismisses the dialog and previews the file: file type 3 plays the audio
                // with a 30-second limit, file type 2 opens the video player with the same limit,
                // and other types or empty files just close. Any other button applies to buy the
                // comment whose id is item.getTarget().
                if (which == 0) {
                    dialog.dismiss();
                    if (model.getFileType() == 3 && !StringUtil.isEmpty(model.getFiles())) {
                        CoterieCommentModel itemAudio = new CoterieCommentModel();
                        itemAudio.setFiles(item.getTitle5());
                        playAudio(30, itemAudio, sbVoice, ivVoicePlay);
                    } else if (model.getFileType() == 2 && !StringUtil.isEmpty(model.getFiles())) {
                        Intent intent = new Intent(context, AliyunVideoPlayActivity.class);
                        intent.putExtra("videos", model.getFiles());
                        intent.putExtra("limitedSeconds", 30);
                        context.startActivity(intent);
                    }
                } else {
                    ApplyPurchaseCommentIn input = new ApplyPurchaseCommentIn();
                    input.setCommentId(item.getTarget());
                    // The order that comes back is paid in UnionPayActivity.
                    HttpManager.init(context).applyPurchaseComment(input, new AppearanceAdapter_HotCommentViewHolder_4(HotCommentViewHolder.this, dialog));
                }
            });
            dialog.show();
        }

        /**
         * Works on the adapter-wide player field, so only one clip plays at a time across all
         * sections, and stopPlayAudio in any tap handler stops it.
         */
        final void playAudio(int limitedSeconds, CoterieCommentModel item, SeekBar sb1, ImageView iv1) {
            if (player != null) {
                // Tapping the same file gives the current player the given limit and calls
                // pause() on it. A different file stops the old player and drops it before a new
                // one is built.
                if (item.getFiles().equals(player.videoUrl)) {
                    player.setLimitedSeconds(limitedSeconds);
                    player.pause();
                } else {
                    player.stop();
                    player = null;
                }
            }
            // Reached on the first play or after a different file dropped the old player. The new
            // player gets the limit, the pause icon, and the completion and seek listeners, and
            // then pause() is called on it, as on a repeat tap.
            if (player == null) {
                player = new Player(item, sb1, iv1, context);
                player.setLimitedSeconds(limitedSeconds);
                iv1.setImageResource(R.mipmap.voice_pause);
                // When a clip ends and the player is not paused, it rewinds to 0 and the icon goes
                // back to play; any exception here is logged instead of thrown.
                player.mediaPlayer.setOnCompletionListener(mp -> {
                    try {
                        if (!player.mediaPlayer.isPlaying()) {
                            if (!player.isPause()) {
                                player.mediaPlayer.seekTo(0);
                                iv1.setImageResource(R.mipmap.play_audio);
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }
                });
                sb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    private int progress;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Each seek callback first checks that the shared player still holds this
                        // item's file, so a bar left from an earlier clip cannot seek a newer one.
                        if (item.getFiles().equals(player.videoUrl)) {
                            // Maps the bar position to milliseconds: with max 100, progress 25 on
                            // a 200000ms clip gives 25 * 200000 / 100 = 50000ms. The seek itself
                            // happens only when the touch ends.
                            this.progress = progress * player.mediaPlayer.getDuration() / seekBar.getMax();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (item.getFiles().equals(player.videoUrl)) {
                            player.mediaPlayer.seekTo(progress);
                        }
                    }
                });
                player.pause();
            }
        }

        /**
         * Toggles the favorite state on the server: actionStatus 1 shows the success toast and any
         * other value the cancelled toast; an error shows the server's message when there is one.
         */
        final void showcang(CoterieCommentModel item) {
            BaseParams baseParams = new BaseParams();
            baseParams.setId(item.getId());
            HttpManager.init(context).updateCommentFavorite(baseParams, new BaseObserver<BaseResult>() {
                @Override
                protected void onHandleSuccess(BaseResult baseResult) {
                    if (baseResult.getActionStatus() == 1) {//收藏话题
                        ToastUtils.getInstance().showToast("收藏成功");
                    } else {
                        ToastUtils.getInstance().showToast("已取消");
                    }
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    if (msg != null) {
                        ToastUtils.getInstance().showToast(msg);
                    }
                }
            });
        }

        /**
         * Reports the topic with the given id; success shows a toast, and an error shows the
         * message when it is not null.
         */
        final void jubao(String id) {
            ReportingTopicIn input = new ReportingTopicIn();
            input.setTopicId(id);
            HttpManager.init(context).reportingTopic(input, new BaseObserver<Object>("") {
                @Override
                protected void onHandleSuccess(Object o) {
                    ToastUtils.getInstance().showToast("举报成功");
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    if (msg != null) {
                        ToastUtils.getInstance().showToast(msg);
                    }
                }
            });
        }

        /**
         * Closes the calling dialog first, then shares. A null share info or a context that is not
         * a FragmentActivity throws inside the try and is only logged.
         */
        final void share(CoterieCommentModel item, DialogInterface dialogInterface) {
            dialogInterface.cancel();
            try {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setRefId(item.getId());
                shareInfo.setUrl(item.getShareInfo().getUrl());
                shareInfo.setImageUrl(item.getShareInfo().getIcon());
                shareInfo.setTitle(item.getShareInfo().getTitle());
                shareInfo.setDesc(item.getShareInfo().getDesc());

                ShareProvider.share((FragmentActivity) context, shareInfo, (type, platformId, errorMsg) -> {
                    // Only callback type 0 shows the success toast; other results are silent.
                    if (type == 0) {
                        ToastUtils.getInstance().showToast("分享成功");
                    }
                });
            } catch (Exception e) {
                Logger.e(e, e.getMessage());
            }
        }


        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Video section whose layout follows the style: TWO_CLOUMN is a fixed 2-column grid, SLIDE a
     * horizontal strip, ONE_CLOUMN a vertical list, and any other style a grid driven by colspan.
     */
    class VideoViewHolder extends BaseVideoHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter<AppearanceItem> mAdapter;
        /**
         * Starts at 2, unlike the admin and hot holders, whose constructors reset it to 1.
         */
        private int currentPage = 2;//正在使用的页码

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dip2px(context, 13);
            layoutParams.bottomMargin = DensityUtils.dip2px(context, 8);
            // Any other style uses the colspan-driven grid.
            if (appearanceSet.getStyle().getType() == AppearanceStyle.TWO_CLOUMN) {
                layoutParams.rightMargin = DensityUtils.dip2px(context, 10);
                rvRecyer.setLayoutManager(new GridLayoutManager(context, 2));
            } else if (appearanceSet.getStyle().getType() == AppearanceStyle.SLIDE) {
                rvRecyer.setNestedScrollingEnabled(false);
                rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
                layoutParams.rightMargin = DensityUtils.dip2px(context, 0);
            } else if (appearanceSet.getStyle().getType() == AppearanceStyle.ONE_CLOUMN) {
                rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
                layoutParams.rightMargin = DensityUtils.dip2px(context, 10);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
                layoutParams.rightMargin = DensityUtils.dip2px(context, 10);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        int span = gridLayoutManager.getSpanCount() / appearanceSet.getItems().get(i).getColspan();
                        return span;
                    }
                });//多列
                rvRecyer.setLayoutManager(gridLayoutManager);
            }
            rvRecyer.setLayoutParams(layoutParams);
            // onCreateViewHolder is overridden to inflate the view type directly, and
            // getItemViewType returns a layout resource id, so each row can use its own layout.
            mAdapter = new BaseAdapter<AppearanceItem>(context, 0, appearanceSet.getItems()) {
                @Override
                @androidx.annotation.NonNull
                public BaseHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
                    view = LayoutInflater.from(context).inflate(viewType, parent, false);
                    return new BaseHolder(view);
                }

                @Override
                public int getItemViewType(int position) {
                    if (appearanceSet.getStyle().getType() == AppearanceStyle.TWO_CLOUMN) {
                        return R.layout.item_home_recommend_video;
                    } else if (appearanceSet.getStyle().getType() == AppearanceStyle.SLIDE) {
                        return R.layout.item_video_slide;
                    } else if (appearanceSet.getStyle().getType() == AppearanceStyle.ONE_CLOUMN || getItemData(position).getColspan() != 2) {
                        return R.layout.item_video;
                    } else {
                        return R.layout.item_home_recommend_video;
                    }
                }

                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                    // Half-width recommend cards get a 6dp right margin and a 10dp bottom margin
                    // on their container.
                    if (appearanceSet.getStyle().getType() == AppearanceStyle.TWO_CLOUMN || (appearanceSet.getStyle().getType() == AppearanceStyle.AUTO_CLOUMN && item.getColspan() == 2)) {
                        LinearLayout linearLayout = holder.itemView.findViewById(R.id.ll_recommend_video_container);
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = DensityUtils.dip2px(context, 6);
                        layoutParams.bottomMargin = DensityUtils.dip2px(context, 10);
                        linearLayout.setLayoutParams(layoutParams);
                    }
                    holder.setImage(context, R.id.image, item.getImageUrl());
                    // The layouts differ in which views they hold, so the optional views are
                    // null-checked before binding; title5 shows the item's title6.
                    if (holder.getView(R.id.iv_head) != null) {
                        ImageUtils.loadHead(context, item.getImageUrl1(), holder.getView(R.id.iv_head), "");
                    }
                    holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                    holder.setText(R.id.title1, item.getTitle1() == null ? "" : item.getTitle1());
                    holder.setText(R.id.title2, item.getTitle2() == null ? "" : item.getTitle2());
                    if (holder.getView(R.id.title3) != null) {
                        holder.setText(R.id.title3, item.getTitle3() == null ? "" : item.getTitle3());
                    }
                    if (holder.getView(R.id.title4) != null) {
                        holder.setText(R.id.title4, item.getTitle4() == null ? "" : item.getTitle4());
                    }
                    if (holder.getView(R.id.title5) != null) {
                        holder.setText(R.id.title5, item.getTitle6() == null ? "" : item.getTitle6());
                    }
                }
            };
            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {
            BaseParams baseParams = new BaseParams();
            baseParams.setType(appearanceSet.getType());
            baseParams.setId(appearanceSet.getId());
            baseParams.setPageIndex(currentPage);
            baseParams.setPageSize(10);
            HttpManager.init(context).getHomeVideoHotSwitchAction(baseParams, new BaseObserver<GetHomeSwitchOut>() {
                @Override
                protected void onHandleSuccess(GetHomeSwitchOut getHomeSwitchOut) {
                    if (getHomeSwitchOut == null || getHomeSwitchOut.getAppearanceSet() == null) {
                        return;
                    }
                    // Items are replaced in place and paging follows the same splitPageSize rule
                    // as the coterie holders, against the hot video endpoint.
                    appearanceSet.setItems(getHomeSwitchOut.getAppearanceSet().getItems());
                    mAdapter.setItems(appearanceSet.getItems());
                    if (appearanceSet.getItems().size() < appearanceSet.getSplitPageSize()) {
                        currentPage = 1;
                    } else {
                        currentPage += 1;
                    }
                }
            });
        }
    }

    /**
     * Title strip: style type 2101 or a null style type shows a list of title and subtitle rows;
     * any other style shows one line that cycles through the item titles.
     */
    class DiscoveryAssembleTitleHolder extends BaseVideoHolder {
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;
        @BindView(R.id.ll_assemble_title_new_container)
        LinearLayout newTitleContainerLl;
        @BindView(R.id.iv_assemble_icon)
        ImageView assembleIconIv;
        @BindView(R.id.ts_assemble_subtitle)
        TextSwitcher assembleTitleTs;

        private BaseAdapter<AppearanceItem> mAdapter;


        /**
         * Items being cycled and the index shown now; the handler advances the index, and the
         * switcher's click listener reads both when tapped.
         */
        private List<AppearanceItem> items;
        private RefreshNoticeHandler refreshNoticeHandler;


        private int currentPosition;

        /**
         * Holds the holder only through a WeakReference, so a queued message does not keep it
         * reachable.
         */
        class RefreshNoticeHandler extends Handler {
            WeakReference<DiscoveryAssembleTitleHolder> refs;

            public RefreshNoticeHandler(DiscoveryAssembleTitleHolder itemHolder) {
                refs = new WeakReference<>(itemHolder);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Clearing pending 1000 messages before posting the next one keeps a single tick
                // in the queue even if the message was sent twice.
                removeMessages(1000);
                DiscoveryAssembleTitleHolder itemHolder = refs.get();
                if (itemHolder != null) {
                    itemHolder.currentPosition++;
                    // Wraps to 0 after the last item: with 3 items the positions go 0, 1, 2, 0. An
                    // empty list still reaches get(0) and throws IndexOutOfBoundsException.
                    if (itemHolder.currentPosition >= itemHolder.items.size()) {
                        itemHolder.currentPosition = 0;
                    }
                    itemHolder.assembleTitleTs.setText(itemHolder.items.get(itemHolder.currentPosition).getTitle());
                }
                // The next tick is posted whether or not the holder is still referenced.
                sendEmptyMessageDelayed(1000, 5 * 1000);//这里每5秒发一条消息，切换一次
            }
        }


        public DiscoveryAssembleTitleHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            // All three areas start hidden so that a recycled holder shows only the one its new
            // style picks.
            mTitleLl.setVisibility(View.GONE);
            newTitleContainerLl.setVisibility(View.GONE);
            rvRecyer.setVisibility(View.GONE);
            // Stops the previous rotation, so a rebound holder never runs two handlers over
            // different sets.
            if (refreshNoticeHandler != null) {
                refreshNoticeHandler.removeCallbacksAndMessages(null);
            }
            if (appearanceSet.getStyle().getType() != null && appearanceSet.getStyle().getType() != 2101) {
                newTitleContainerLl.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context, appearanceSet.getIcon(), assembleIconIv);
                // removeAllViews empties the switcher, so getCurrentView returns null and the
                // factory is installed again, creating fresh text views for the new set.
                assembleTitleTs.removeAllViews();
                if (assembleTitleTs.getCurrentView() == null) {
                    assembleTitleTs.setFactory(() -> {
                        TextView itemView = new TextView(context);
                        itemView.setTextColor(Color.parseColor("#333333"));
                        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        itemView.setLines(1);
                        itemView.setEllipsize(TextUtils.TruncateAt.END);
                        return itemView;
                    });
                }
                assembleTitleTs.setOnClickListener(view -> {
                    stopPlayAudio();
                    AppearanceItem item = items.get(currentPosition);
                    AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
                });
                items = appearanceSet.getItems();
                refreshNoticeHandler = new RefreshNoticeHandler(this);
                // Starting at -1 makes the first message, sent at once, show item 0.
                currentPosition = -1;
                refreshNoticeHandler.sendEmptyMessage(1000);

            } else {
                rvRecyer.setVisibility(View.VISIBLE);
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.discovery_assemble_title, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setText(R.id.tv_assemble_title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.tv_assemble_subtitle, item.getTitle1() == null ? "" : item.getTitle1());
                    }
                };
                rvRecyer.setAdapter(mAdapter);
            }
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Assembly list: style types 31 and 32 use full and thin cards with the title row hidden, 33 a
     * horizontal strip under the title, and any other style the full card.
     */
    class DiscoveryAssembleListHolder extends BaseVideoHolder {

        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter<AppearanceItem> mAdapter;

        public DiscoveryAssembleListHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            int type = (appearanceSet.getStyle().getType() == null ? 0 : appearanceSet.getStyle().getType());
            if (type == AppearanceStyle.APPEARANCE_TYPE_31) {
                mTitleLl.setVisibility(View.GONE);
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_discovery_assemble, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setImage(context, R.id.iv_assemble_bg, item.getImageUrl());
                        holder.setText(R.id.tv_assemble_title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.tv_assemble_content, item.getTitle1() == null ? "" : item.getTitle1());
                        holder.setText(R.id.tv_assemble_subtitle, item.getTitle2() == null ? "" : item.getTitle2());
                    }
                };
            } else if (type == AppearanceStyle.APPEARANCE_TYPE_32) {
                mTitleLl.setVisibility(View.GONE);
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_discovery_assemble_thin, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setImage(context, R.id.iv_assemble_bg, item.getImageUrl());
                        holder.setText(R.id.tv_assemble_title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.tv_assemble_content, item.getTitle1() == null ? "" : item.getTitle1());
                    }
                };
            } else if (type == AppearanceStyle.APPEARANCE_TYPE_33) {
                mTitleLl.setVisibility(View.VISIBLE);
                mTitleTv.setText(appearanceSet.getTitle());
                // Only type 33 sets a layout manager here; the other branches keep the holder's
                // current one, which the constructor made vertical.
                rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_discovery_assemble_horizontal, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setImage(context, R.id.iv_assemble_bg, item.getImageUrl());
                        holder.setText(R.id.tv_assemble_title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.tv_assemble_content, item.getTitle1() == null ? "" : item.getTitle1());
                        // Position 0 gets 13dp of left padding so that the strip starts inset.
                        holder.itemView.setPadding(holder.getAdapterPosition() == 0 ? DensityUtils.dip2px(context, 13) : 0, DensityUtils.dip2px(context, 4), DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 8));
                    }
                };
            } else {
                mTitleLl.setVisibility(View.GONE);
                mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_discovery_assemble, appearanceSet.getItems()) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                        holder.setImage(context, R.id.iv_assemble_bg, item.getImageUrl());
                        holder.setText(R.id.tv_assemble_title, item.getTitle() == null ? "" : item.getTitle());
                        holder.setText(R.id.tv_assemble_content, item.getTitle1() == null ? "" : item.getTitle1());
                        holder.setText(R.id.tv_assemble_subtitle, item.getTitle2() == null ? "" : item.getTitle2());
                    }
                };
            }

            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Ranked coterie list under its own header; the shared title row is hidden, and the show-all
     * text opens a web page for this set's id.
     */
    class CoterieActivityAdapterHolder extends BaseVideoHolder {

        @BindView(R.id.tv_coterie_set_title)
        TextView mCoterieSetTitleTv;
        @BindView(R.id.tv_coterie_set_subtitle)
        TextView mCoterieSetSubtitleTv;
        @BindView(R.id.tv_show_all_coterie)
        TextView mShowAllCoterieTv;
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter<AppearanceItem> mAdapter;

        public CoterieActivityAdapterHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            mTitleLl.setVisibility(View.GONE);
            mCoterieSetTitleTv.setText(appearanceSet.getTitle());
            mCoterieSetSubtitleTv.setText(appearanceSet.getDescription());
            // The show-all tap needs context to be an AFActivity.
            mShowAllCoterieTv.setOnClickListener(v -> {
                stopPlayAudio();
                ((AFActivity) context).startWebActivity("/pages/coterie/list/activity.html?id=" + appearanceSet.getId());
            });
            mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_coterie_activity, appearanceSet.getItems()) {
                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                    ImageUtils.loadHead(context, item.getImageUrl(), (ImageView) holder.getView(R.id.iv_coterie_image), "男");
                    // Ranks are shown counting from 1: position 0 reads "1".
                    holder.setText(R.id.tv_coterie_index, (holder.getAdapterPosition() + 1) + "");
                    holder.setText(R.id.tv_coterie_name, item.getTitle() == null ? "" : item.getTitle());
                    holder.setText(R.id.tv_coterie_count, (item.getTitle1() == null ? "" : item.getTitle1()));
                    // This holder shows the activity badge; CoterieZhekouAdapterHolder uses the
                    // same layout and shows the discount badge instead.
                    holder.getView(R.id.iv_coterie_huoyue).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_coterie_zhekou).setVisibility(View.GONE);
                }
            };
            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Same ranked list as CoterieActivityAdapterHolder, except for the badge shown and the web
     * page the show-all text opens.
     */
    class CoterieZhekouAdapterHolder extends BaseVideoHolder {

        @BindView(R.id.tv_coterie_set_title)
        TextView mCoterieSetTitleTv;
        @BindView(R.id.tv_coterie_set_subtitle)
        TextView mCoterieSetSubtitleTv;
        @BindView(R.id.tv_show_all_coterie)
        TextView mShowAllCoterieTv;
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter<AppearanceItem> mAdapter;

        public CoterieZhekouAdapterHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            mTitleLl.setVisibility(View.GONE);
            mCoterieSetTitleTv.setText(appearanceSet.getTitle());
            mCoterieSetSubtitleTv.setText(appearanceSet.getDescription());
            mShowAllCoterieTv.setOnClickListener(v -> {
                stopPlayAudio();
                ((AFActivity) context).startWebActivity("/pages/coterie/list/discount.html?id=" + appearanceSet.getId());
            });
            mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_coterie_activity, appearanceSet.getItems()) {
                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                    ImageUtils.loadHead(context, item.getImageUrl(), (ImageView) holder.getView(R.id.iv_coterie_image), "男");
                    holder.setText(R.id.tv_coterie_index, (holder.getAdapterPosition() + 1) + "");
                    holder.setText(R.id.tv_coterie_name, item.getTitle() == null ? "" : item.getTitle());
                    holder.setText(R.id.tv_coterie_count, (item.getTitle1() == null ? "" : item.getTitle1()));
                    holder.getView(R.id.iv_coterie_huoyue).setVisibility(View.GONE);
                    holder.getView(R.id.iv_coterie_zhekou).setVisibility(View.VISIBLE);
                }
            };
            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Category section: the header keeps the title, the subtitle is cleared, and the items are
     * laid out as a 3-column grid.
     */
    class CoterieCategoryHolder extends BaseVideoHolder {

        @BindView(R.id.tv_coterie_set_title)
        TextView mCoterieSetTitleTv;
        @BindView(R.id.tv_coterie_set_subtitle)
        TextView mCoterieSetSubtitleTv;
        @BindView(R.id.tv_show_all_coterie)
        TextView mShowAllCoterieTv;
        @BindView(R.id.rv_recyer)
        RecyclerView rvRecyer;

        private BaseAdapter<AppearanceItem> mAdapter;

        public CoterieCategoryHolder(@NonNull View itemView) {
            super(itemView);
            rvRecyer.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            rvRecyer.setNestedScrollingEnabled(false);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            mTitleLl.setVisibility(View.GONE);
            mCoterieSetTitleTv.setText(appearanceSet.getTitle());
            mCoterieSetSubtitleTv.setText("");
            mShowAllCoterieTv.setText("查看全部");
            mShowAllCoterieTv.setOnClickListener(v -> {
                stopPlayAudio();
                ((AFActivity) context).startWebActivity("/pages/coterie/category/main.html?id=" + appearanceSet.getId());
            });
            // Cast requires a LinearLayout parent; the inner list gets 16dp left and 8dp right
            // margins.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvRecyer.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenSize(context, true)[0];
            layoutParams.leftMargin = DensityUtils.dip2px(context, 16);
            layoutParams.rightMargin = DensityUtils.dip2px(context, 8);
            rvRecyer.setLayoutManager(new GridLayoutManager(context, 3));
            mAdapter = new BaseAdapter<AppearanceItem>(context, R.layout.item_coterie_category, appearanceSet.getItems()) {
                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = DensityUtils.dip2px(context, 8);
                    layoutParams.topMargin = DensityUtils.dip2px(context, 4);
                    layoutParams.bottomMargin = DensityUtils.dip2px(context, 4);
                    // Every category tile has a fixed height of 60dp, whatever the screen width.
                    layoutParams.height = DensityUtils.dip2px(context, 60);
                    holder.itemView.setLayoutParams(layoutParams);
                    holder.setImage(context, R.id.image, item.getImageUrl());
                    holder.setText(R.id.title, item.getTitle() == null ? "" : item.getTitle());
                }
            };
            mAdapter.setOnItemClickListener(index -> {
                stopPlayAudio();
                AppearanceItem item = appearanceSet.getItems().get(index);
                AppearanceRouter.start(context, item.getTargetType(), item.getTarget(), item.getTitle());
            });
            rvRecyer.setAdapter(mAdapter);
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * Tabbed section: each sub-set of the bound set becomes a tab, and selecting a tab fills
     * mCoterieListRv with that sub-set's rows.
     */
    class TabLayoutHolder extends BaseVideoHolder {


        @BindView(R.id.tab_coterie_type)
        TabLayout mTabLayout;
        @BindView(R.id.rv_coterie_list)
        RecyclerView mCoterieListRv;
        @BindView(R.id.tv_extra_link)
        TextView mExtraLinkTv;
        @BindView(R.id.ll_extra_link)
        LinearLayout mExtraLinkLl;
        private TabLayout.BaseOnTabSelectedListener onTabSelectedListener;
        /**
         * The set from the latest bind; the listener, built once, reads sub-sets from here so that
         * recycled holders show current data.
         */
        private AppearanceSet boundSet;

        public TabLayoutHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void bindingData(AppearanceSet appearanceSet) {
            super.bindingData(appearanceSet);
            mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#E95D09"));//指示器颜色
            mTabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#E95D09"));//选择中字体颜色
            mTitleLl.setVisibility(View.GONE);
            mExtraLinkLl.setVisibility(View.GONE);


            mCoterieListRv.setNestedScrollingEnabled(false);

            boundSet = appearanceSet;
            // The listener is created only on the first bind. It reads sub-sets from the set
            // bound most recently.
            if (onTabSelectedListener == null) {
                onTabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int index = tab.getPosition();
                        // The tab position indexes getSubSets(), which lines up because tabs are
                        // added below in sub-set order.
                        AppearanceSet itemHolder = boundSet.getSubSets().get(index);
                        if (itemHolder.getType() == AppearanceType.HOT_COTERIE) {
                            mExtraLinkLl.setVisibility(View.GONE);
                            // A holder is built only to run its binding; its adapter alone is put
                            // on mCoterieListRv, which keeps its own layout manager, while the
                            // title row and change link act on the holder's own inflated view.
                            HotCoterieViewHolder holder = new HotCoterieViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, mCoterieListRv, false));
                            holder.bindingData(itemHolder);

                            mCoterieListRv.setAdapter(holder.mAdapter);
                        } else if (itemHolder.getType() == AppearanceType.COTERIE_ADMIN) {
                            // The extra link row shows only for COTERIE_ADMIN and RECOM_COTERIE
                            // tabs.
                            mExtraLinkLl.setVisibility(View.VISIBLE);
                            RecommendCoterieAdminViewHolder holder = new RecommendCoterieAdminViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, mCoterieListRv, false));
                            holder.bindingData(itemHolder);

                            mCoterieListRv.setAdapter(holder.mAdapter);
                        } else if (itemHolder.getType() == AppearanceType.RECOM_COTERIE) {
                            mExtraLinkLl.setVisibility(View.VISIBLE);
                            RecommendCoterieViewHolder holder = new RecommendCoterieViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, mCoterieListRv, false));
                            holder.bindingData(itemHolder);

                            mCoterieListRv.setAdapter(holder.mAdapter);
                        } else if (itemHolder.getType() == AppearanceType.COTERIE_LIST) {
                            mExtraLinkLl.setVisibility(View.GONE);
                            RecommendCoterieViewHolder holder = new RecommendCoterieViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, mCoterieListRv, false));
                            holder.bindingData(itemHolder);

                            mCoterieListRv.setAdapter(holder.mAdapter);
                        } else if (itemHolder.getType() == AppearanceType.USER_LIST) {
                            mExtraLinkLl.setVisibility(View.GONE);
                            RecommendCoterieMasterHolder holder = new RecommendCoterieMasterHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, mCoterieListRv, false));
                            holder.bindingData(itemHolder);

                            mCoterieListRv.setAdapter(holder.mAdapter);
                        } else {
                            // Any other sub-set type updates the group title row and lists its
                            // items in a two-column grid.
                            handleGroupTitleView(itemHolder, TabLayoutHolder.this);
                            new AppearanceAdapter_TabLayoutHolder_1(TabLayoutHolder.this, boundSet).onTabSelected(tab);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                };
            } else {
                // Removing the listener before adding it again keeps a single registration across
                // rebinds, so a selection is handled once.
                mTabLayout.removeOnTabSelectedListener(onTabSelectedListener);
            }

            // The listener is added before the tabs because adding the first tab to an empty
            // TabLayout selects it; that fires onTabSelected and loads the first sub-set during
            // the bind.
            mTabLayout.addOnTabSelectedListener(onTabSelectedListener);

            mTabLayout.removeAllTabs();
            for (int i = 0; i < appearanceSet.getSubSets().size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(appearanceSet.getSubSets().get(i).getTitle()));
            }
        }

        @Override
        void changeItems(AppearanceSet appearanceSet) {

        }
    }

    /**
     * A color, or a comma list of colors, for the coterie banner strip; it is set once in the
     * constructor.
     */
    private String bannerBackground;
    /**
     * The single audio player shared by every holder: playAudio replaces it, and stopPlayAudio
     * stops it before navigation.
     */
    private Player player;

    /**
     * Stores the given list itself, not a copy, and reads the login state once.
     */
    public AppearanceAdapter(List<AppearanceSet> list, Context context, int type, String bannerBackground) {
        this.context = context;
        mList = list;
        this.type = type;
        this.bannerBackground = bannerBackground;
        isLogin = UserStorageUtils.getInstance(context).isLogin();
    }

    /**
     * Used by every holder to inflate views, load images and route; some paths cast it to
     * Activity, FragmentActivity or AFActivity.
     */
    Context context;

    /**
     * Login state taken once at construction; the admin holders query UserStorageUtils again on
     * each bind.
     */
    boolean isLogin;

    /**
     * Copies only the items into the existing set, keeping its title, style and type. An index
     * outside mList throws IndexOutOfBoundsException, and the whole feed is redrawn.
     */
    public void updateData(int index, AppearanceSet data) {
        mList.get(index).setItems(data.getItems());
        notifyDataSetChanged();
    }


    /**
     * Clears and then refills, so passing this adapter's own list object leaves it empty;
     * Convert.generalList then runs on the new contents before the refresh.
     */
    public void updateData(List<AppearanceSet> list) {
        mList.clear();
        mList.addAll(list);
        Convert.generalList(mList);
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The parent's context is used only for inflating here; the holders use the adapter's
        // context field.
        Context context = parent.getContext();
        switch (viewType) {
            case AppearanceType.TYPE_TAB:
                holder = new TabLayoutHolder(LayoutInflater.from(context).inflate(R.layout.appearance_tab_layout, parent, false));
                break;
            case AppearanceType.BANNER:
                if (type == TYPE_VIDEO) {
                    holder = new CarouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false));
                } else {
                    holder = new CarouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coterie_banner, parent, false));
                }
                break;
            case AppearanceType.SHORTCUT:
                holder = new LessonFunctionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_shortcut, parent, false));
                break;
            case AppearanceType.MENU:
                holder = new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_menu, parent, false));
                break;
            case AppearanceType.HOT_VIDEO:
            case AppearanceType.RECOM_VIDEO:
                holder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, parent, false));
                break;
            case AppearanceType.HOT_COTERIE:
                holder = new HotCoterieViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, parent, false));
                break;
            case AppearanceType.COTERIE_TOPIC:
                holder = new HotCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, parent, false));
                break;
            case AppearanceType.TAGS:
                holder = new TagsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tag, parent, false));
                break;
            case AppearanceType.COTERIE_ADMIN:
                holder = new RecommendCoterieAdminViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, parent, false));
                break;
            case AppearanceType.RECOM_COTERIE:
                holder = new RecommendCoterieViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, parent, false));
                break;
            case AppearanceType.VIDEO_LIST:
                holder = new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, parent, false));
                break;
            case AppearanceType.COTERIE_LIST:
                holder = new CoterieListViewHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, parent, false));
                break;
            case AppearanceType.USER_LIST:
                holder = new RecommendCoterieMasterHolder(LayoutInflater.from(context).inflate(R.layout.appearance_group_container, parent, false));
                break;
            case AppearanceType.DISCOVER_ASSEMBLE_LIST:
                holder = new DiscoveryAssembleListHolder(LayoutInflater.from(context).inflate(R.layout.appearance_assemble_container, parent, false));
                break;
            case AppearanceType.DISCOVER_ASSEMBLE_TITLE:
                holder = new DiscoveryAssembleTitleHolder(LayoutInflater.from(context).inflate(R.layout.appearance_assemble_title_container, parent, false));
                break;
            case AppearanceType.COTERIE_DISCOUNT:
                holder = new CoterieZhekouAdapterHolder(LayoutInflater.from(context).inflate(R.layout.coterie_activity_group_container, parent, false));
                break;
            case AppearanceType.COTERIE_ACTIVITY:
                holder = new CoterieActivityAdapterHolder(LayoutInflater.from(context).inflate(R.layout.coterie_activity_group_container, parent, false));
                break;
            case AppearanceType.COTERIE_CATEGORY:
                holder = new CoterieCategoryHolder(LayoutInflater.from(context).inflate(R.layout.coterie_activity_group_container, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder class extends BaseVideoHolder or RecyclerView.ViewHolder directly and none
        // extends another, so exactly one instanceof test matches and the order of the tests does
        // not matter.
        if (holder instanceof LessonFunctionViewHolder) {
            ((LessonFunctionViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof TagsViewHolder) {
            ((TagsViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof CarouseViewHolder) {
            ((CarouseViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof MenuViewHolder) {
            ((MenuViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof RecommendCoterieAdminViewHolder) {
            ((RecommendCoterieAdminViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof RecommendCoterieViewHolder) {
            ((RecommendCoterieViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof CoterieListViewHolder) {
            ((CoterieListViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof HotCoterieViewHolder) {
            ((HotCoterieViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof HotCommentViewHolder) {
            ((HotCommentViewHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof DiscoveryAssembleTitleHolder) {
            ((DiscoveryAssembleTitleHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof DiscoveryAssembleListHolder) {
            ((DiscoveryAssembleListHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof CoterieActivityAdapterHolder) {
            ((CoterieActivityAdapterHolder) holder).bindingData(mList.get(position));
        } else if (holder instanceof CoterieZhekouAdapterHolder) {
            ((CoterieZhekouAdapterHolder) holder).bindingData(mList.get(position));
        }else if (holder instanceof CoterieCategoryHolder) {
            ((CoterieCategoryHolder) holder).bindingData(mList.get(position));
        }else if (holder instanceof RecommendCoterieMasterHolder) {
            ((RecommendCoterieMasterHolder) holder).bindingData(mList.get(position));
        }else if (holder instanceof TabLayoutHolder) {
            ((TabLayoutHolder) holder).bindingData(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Does nothing when there is no player or it is not playing; called before every route so
     * audio stops when the user leaves the section.
     */
    public void stopPlayAudio() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * An empty title hides the whole row, link included. Otherwise the link shows only when
     * extraLink has text: type 99 shows the icon and calls the holder's changeItems, while other
     * types hide the icon and route to extraTarget through AppearanceRouter.
     */
    private void handleGroupTitleView(final AppearanceSet appearanceSet, final BaseVideoHolder holder) {
        if (TextUtils.isEmpty(appearanceSet.getTitle())) {
            holder.mTitleLl.setVisibility(View.GONE);
        } else {
            holder.mTitleLl.setVisibility(View.VISIBLE);
            holder.mTitleTv.setText(appearanceSet.getTitle());

            if (TextUtils.isEmpty(appearanceSet.getExtraLink())) {
                holder.mChangeLl.setVisibility(View.GONE);
            } else {
                holder.mChangeLl.setVisibility(View.VISIBLE);
                holder.mChangeTv.setText(appearanceSet.getExtraLink());
                if (appearanceSet.getExtraTargetType() == 99) {
                    holder.mChangeIv.setVisibility(View.VISIBLE);
                    holder.mChangeLl.setOnClickListener(v -> {
                        stopPlayAudio();
                        holder.changeItems(appearanceSet);
                    });

                } else if (appearanceSet.getExtraTargetType() == AppearanceTargetType.FIXED_VIDEO_LIST) {
                    holder.mChangeIv.setVisibility(View.GONE);
                    holder.mChangeLl.setOnClickListener(v -> {
                        stopPlayAudio();
                        AppearanceRouter.start(context, appearanceSet.getExtraTargetType(), appearanceSet.getExtraTarget(), appearanceSet.getTitle());
                    });
                } else {
                    holder.mChangeIv.setVisibility(View.GONE);
                    holder.mChangeLl.setOnClickListener(v -> {
                        stopPlayAudio();
                        AppearanceRouter.start(context, appearanceSet.getExtraTargetType(), appearanceSet.getExtraTarget(), appearanceSet.getTitle());
                    });
                }
            }
        }
    }

    /**
     * Appends one set to the end of the feed and redraws the whole list; null is ignored.
     */
    public void addVideo(AppearanceSet data) {
        if (data == null) {
            return;
        }
        mList.add(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces every HOT_VIDEO set with data and keeps the old title when data has none; with two
     * HOT_VIDEO entries both positions then hold the same object. A null data is ignored, but the
     * list is redrawn even when nothing matched.
     */
    public void setHot(AppearanceSet data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            AppearanceSet item = mList.get(i);
            if (item.getType() == AppearanceType.HOT_VIDEO) {
                if (TextUtils.isEmpty(data.getTitle())) {
                    data.setTitle(item.getTitle());
                }
                mList.set(i, data);
            }
        }
        notifyDataSetChanged();
    }
}
