/*
 * Shows the user's subscriptions in a popup, with "all", "video" and "coterie" tabs and a grid of
 * recommendations under the all tab. Each call to showAsDropDown resets paging to the first page
 * and makes one request; its response refills the four lists in place, and the adapters read those
 * lists by reference. A tab click stores the tab index in type and moves the matching adapter onto
 * the shared grid, without a network call. Only the all tab supports edit mode, drag reordering
 * and delete. The host is told of clicks, reordering, removals and additions through
 * OnSubscribeDataChangeListener.
 */
package com.zalrivo.orangebaby.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.contributor.GetHomeContributorListOut;
import com.zalrivo.orangebaby.model.contributor.UpdateSubScribeOrderIn;
import com.zalrivo.orangebaby.model.coterie.SubscribeContributorModel;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The window spans the full screen width and shows one shared grid, whose adapter changes with the
 * selected tab, above a separate recommendation grid.
 */
public class AllSubscribePopupWindow extends PopupWindow {

    private Context mContext;
    private View mContainerView;
    private LinearLayout mEmptyView;
    private LinearLayout mTabAllLl;
    private TextView mTabAllTv;
    private View mTabAllView;
    private LinearLayout mTabVideoLl;
    private TextView mTabVideoTv;
    private View mTabVideoView;
    private LinearLayout mTabCoterieLl;
    private TextView mTabCoterieTv;
    private View mTabCoterieView;
    private RecyclerView mItemListRv;
    private LinearLayout mRecommendContainerLl;
    private RecyclerView mRecommendListRv;
    private TextView mChangeRecommendTv;
    private ItemAdapter allAdapter;
    private ItemAdapter recommendAdapter;
    private ItemAdapter videoAdapter;
    private ItemAdapter coterieAdapter;
    private FrameLayout mEditModeFl;
    private TextView mFinishEditModeTv;
    /**
     * These four lists are created once and never reassigned; loadData clears and refills them, so
     * each adapter built over one of them sees the new data after a notify call.
     */
    private List<SubscribeContributorModel> allList = new ArrayList<>();
    private List<SubscribeContributorModel> recommendList = new ArrayList<>();
    private List<SubscribeContributorModel> videoList = new ArrayList<>();
    private List<SubscribeContributorModel> coterieList = new ArrayList<>();
    /**
     * Stays null until a tab is clicked, and null is treated like 0 (the all tab) everywhere. It
     * is also sent as the type filter of each list request, so it shapes the next response.
     */
    private Integer type;
    /**
     * 页码
     */
    private int pageIndex = 1;
    /**
     * Set by a long press on the all tab and cleared by the finish button; while true, cells show
     * delete buttons, hide the new-remind dot and ignore clicks.
     */
    private boolean modifyMode;
    /**
     * Attached only to mItemListRv, and drag is only possible while type is null or 0, so the
     * grid's adapter during a drag is allAdapter and its positions index allList.
     */
    private ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        /**
         * 开始拖动的位置
         */
        private int fromPosition;
        /**
         * 拖动之后的位置
         */
        private int toPosition;

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Both grids here use GridLayoutManager, so drags here can go in all four directions
            // and no swipe direction is given; the second branch applies to other layout managers
            // only.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                //设置上下左右拖动的方向
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            //设置上下拖动的方向
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // These locals hide the callback's fields of the same name, so the drag's start
            // position recorded in onSelectedChanged is not overwritten by each step.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // A negative position means the holder has no adapter position at the moment; the move
            // is skipped but still reported as handled.
            if (fromPosition < 0) {
                return true;
            }
            // Adjacent swaps move the item one slot at a time. From 1 to 4 the swaps are (1,2),
            // (2,3), (3,4): the item lands at 4 and the old items at 2 to 4 move up one place.
            // That matches what notifyItemMoved animates. The list swapped is the adapter's own
            // list, which for this grid is allList itself.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(((ItemAdapter) Objects.requireNonNull(recyclerView.getAdapter())).getDataList(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(((ItemAdapter) Objects.requireNonNull(recyclerView.getAdapter())).getDataList(), i, i - 1);
                }
            }
            // Notified after the list has changed, so the animation matches the data on the next
            // bind.
            Objects.requireNonNull(recyclerView.getAdapter()).notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Only non-idle states touch viewHolder, because it can be null on the idle call. The
            // start position is stored once here, when the drag begins.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                fromPosition = viewHolder.getAdapterPosition();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            //仅全部标签支持滑动
            return type == null || type == 0;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            //仅全部标签支持拖动排序
            return type == null || type == 0;
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Runs when the drag ends; the grey highlight set at selection is removed here.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            // The holder's final position, compared with the recorded start to decide whether the
            // server needs an update.
            toPosition = viewHolder.getAdapterPosition();
            if (toPosition < 0) {
                return;
            }
            // A drag dropped back where it started sends no request.
            if (toPosition != fromPosition) {
                UpdateSubScribeOrderIn in = new UpdateSubScribeOrderIn();
                //交换前后的位置，需要传给后台移动了几位
                int changedLocation = fromPosition - toPosition;

                in.setSort(Math.abs(changedLocation));
                // Read at the new position, because onMove has already reordered allList, so this
                // is the dragged item.
                in.setId(allList.get(viewHolder.getAdapterPosition()).getRefId());
                in.setSortType(fromPosition <= toPosition ? 1 : 0);
                in.setType(allList.get(viewHolder.getAdapterPosition()).getType());
                HttpManager.init(mContext)
                        .updateSubScribeOrder(in, new BaseObserver<BaseResult>() {
                            @Override
                            protected void onHandleSuccess(BaseResult baseResult) {
                                // The listener is told only after the server accepts; on an error
                                // the local order stays as dragged and only a toast is shown.
                                if (onSubscribeDataChangeListener != null) {
                                    onSubscribeDataChangeListener.onSort(fromPosition, toPosition);
                                }
                            }

                            @Override
                            protected void onHandleError(String errorMessage) {
                                super.onHandleError(errorMessage);
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    ToastUtils.getInstance().showToast(errorMessage);
                                }
                            }
                        });
            }
        }
    });
    /**
     * Checked for null on sort and click, but the add and remove success handlers call
     * Objects.requireNonNull on it, which throws when it is null.
     */
    OnSubscribeDataChangeListener onSubscribeDataChangeListener;

    /**
     * @param marginTop 订阅列表距离顶部留出的位置
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public AllSubscribePopupWindow(Activity context, OnSubscribeDataChangeListener listener, int marginTop) {
        super(context);

        this.onSubscribeDataChangeListener = listener;

        this.mContext = context;

        mContainerView = LayoutInflater.from(context).inflate(R.layout.all_subscribe_pop_layout, null, false);

        setContentView(mContainerView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the second entry of the array returned by ScreenUtils.getScreenSize minus
        // marginTop; with 1920 and a marginTop of 200 the window is 1720 pixels tall.
        setHeight(ScreenUtils.getScreenSize(context, true)[1] - marginTop);

        // Focusable, so the popup takes key events and touches, including back to dismiss.
        setFocusable(true);

        // ARGB colour with alpha 0x99, a partly transparent black backdrop behind the content.
        setBackgroundDrawable(new ColorDrawable(0x99000000));

        // A finger lifted below the bottom of pop_layout dismisses the window. Returning true
        // consumes every touch on the container so none pass through.
        mContainerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int y = (int) (event.getY());
                if (y > mContainerView.findViewById(R.id.pop_layout).getBottom()) {
                    dismiss();
                }
            }
            return true;
        });


        mEmptyView = mContainerView.findViewById(R.id.ll_empty_view);
        mTabAllLl = mContainerView.findViewById(R.id.ll_all_tab);
        mTabAllTv = mContainerView.findViewById(R.id.tv_all_tab);
        mTabAllView = mContainerView.findViewById(R.id.v_all_tab);

        mTabVideoLl = mContainerView.findViewById(R.id.ll_video_tab);
        mTabVideoTv = mContainerView.findViewById(R.id.tv_video_tab);
        mTabVideoView = mContainerView.findViewById(R.id.v_video_tab);

        mTabCoterieLl = mContainerView.findViewById(R.id.ll_coterie_tab);
        mTabCoterieTv = mContainerView.findViewById(R.id.tv_coterie_tab);
        mTabCoterieView = mContainerView.findViewById(R.id.v_coterie_tab);

        mItemListRv = mContainerView.findViewById(R.id.rv_item_list);

        mRecommendContainerLl = mContainerView.findViewById(R.id.ll_recommend_container);
        mRecommendListRv = mContainerView.findViewById(R.id.rv_recommend_item_list);
        mChangeRecommendTv = mContainerView.findViewById(R.id.tv_change_recommend);

        // Tab indices 0, 1 and 2 are the same values stored in type and sent as the list filter.
        mTabAllLl.setOnClickListener(v -> {
            refreshTabAndData(0);
        });
        mTabVideoLl.setOnClickListener(v -> {
            refreshTabAndData(1);
        });
        mTabCoterieLl.setOnClickListener(v -> {
            refreshTabAndData(2);
        });
        // Both grids lay cells out five per row.
        mItemListRv.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRecommendListRv.setLayoutManager(new GridLayoutManager(mContext, 5));
        allAdapter = new ItemAdapter(mContext, allList);
        allAdapter.setShowTypeIcon(true);
        // Built with isRecommend true, so its cells show the add button and never the delete
        // button.
        recommendAdapter = new ItemAdapter(mContext, recommendList,true);
        recommendAdapter.setShowTypeIcon(true);

        videoAdapter = new ItemAdapter(mContext, videoList);
        videoAdapter.setShowTypeIcon(false);

        coterieAdapter = new ItemAdapter(mContext, coterieList);
        coterieAdapter.setShowTypeIcon(false);

        mItemListRv.setAdapter(allAdapter);
        mRecommendListRv.setAdapter(recommendAdapter);
        // Only the main grid gets drag support; the recommendation grid cannot be reordered.
        helper.attachToRecyclerView(mItemListRv);

        mFinishEditModeTv = mContainerView.findViewById(R.id.tv_finish_edit_mode);
        mEditModeFl = mContainerView.findViewById(R.id.fl_edit_mode);
        // The edit bar stays hidden until a long press enters edit mode.
        mEditModeFl.setVisibility(View.GONE);
        // Only allAdapter is rebound, since edit mode can only be entered on the all tab;
        // rebinding hides the delete buttons and restores the dots.
        mFinishEditModeTv.setOnClickListener(v -> {
            mEditModeFl.setVisibility(View.GONE);
            modifyMode = false;
            allAdapter.notifyDataSetChanged();
        });

        // Asks for the next page; the response replaces every list rather than appending.
        // pageIndex only goes back to 1 in showAsDropDown.
        mChangeRecommendTv.setOnClickListener(v -> {
            pageIndex++;
            loadData();
        });
    }

    /**
     * Each show starts from the first page and reloads; the selected tab in type is kept between
     * shows.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        this.pageIndex = 1;
        loadData();
    }

    /**
     * Requests ten entries of page pageIndex, filtered by the current type; the response covers
     * all three tabs and the recommendations at once.
     */
    final void loadData() {
        BaseParams params = new BaseParams();
        params.setType(type);
        params.setPageSize(10);
        params.setPageIndex(pageIndex);
        HttpManager.init(mContext)
                .getHomeContributorList(params, new BaseObserver<GetHomeContributorListOut>(mContext, true) {
                    @Override
                    protected void onHandleSuccess(GetHomeContributorListOut getHomeContributorListOut) {
                        // Clearing and refilling keeps the list objects the adapters hold; a
                        // section missing from the response leaves its list empty.
                        allList.clear();
                        recommendList.clear();
                        videoList.clear();
                        coterieList.clear();
                        if (getHomeContributorListOut.getAll() != null) {
                            allList.addAll(getHomeContributorListOut.getAll().getMyFocus());
                            recommendList.addAll(getHomeContributorListOut.getAll().getRecommend());
                        }
                        if (getHomeContributorListOut.getVideo() != null) {
                            videoList.addAll(getHomeContributorListOut.getVideo().getMyFocus());
                        }
                        if (getHomeContributorListOut.getCoterie() != null) {
                            coterieList.addAll(getHomeContributorListOut.getCoterie().getMyFocus());
                        }
                        // Recommendations are always refreshed. Of the other adapters only the
                        // current tab's is notified; the rest rebind when setAdapter puts them on
                        // the grid.
                        recommendAdapter.notifyDataSetChanged();
                        if (type == null || type == 0) {
                            allAdapter.notifyDataSetChanged();
                            // The empty view always matches the list of the tab being shown.
                            if (allList.size() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);

                            }
                        } else if (type == 1) {
                            videoAdapter.notifyDataSetChanged();
                            if (videoList.size() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                            }
                        } else if (type == 2) {
                            coterieAdapter.notifyDataSetChanged();
                            if (coterieList.size() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMessage) {
                        super.onHandleError(errorMessage);
                        if (errorMessage != null) {
                            ToastUtils.getInstance().showToast(errorMessage);
                        }
                    }
                });
    }


    /**
     * Switches the display using data already loaded; it sends no request. Because it sets type,
     * it also decides the filter of the next loadData call and whether drag and edit mode are
     * allowed.
     */
    private void refreshTabAndData(int mIndex) {
        type = mIndex;
        mTabAllTv.setTextColor(Color.parseColor(mIndex == 0 ? "#F5AB38" : "#333333"));
        mTabAllView.setVisibility(mIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        mTabVideoTv.setTextColor(Color.parseColor(mIndex == 1 ? "#F5AB38" : "#333333"));
        mTabVideoView.setVisibility(mIndex == 1 ? View.VISIBLE : View.INVISIBLE);
        mTabCoterieTv.setTextColor(Color.parseColor(mIndex == 2 ? "#F5AB38" : "#333333"));
        mTabCoterieView.setVisibility(mIndex == 2 ? View.VISIBLE : View.INVISIBLE);
        // The recommendation block appears only under the all tab.
        mRecommendContainerLl.setVisibility(mIndex == 0 ? View.VISIBLE : View.GONE);

        //这里是总情况 默认值为0
        if (mIndex == 0) {
            // setAdapter rebinds the grid from the adapter's current list, which brings the tab up
            // to date with the last response.
            mItemListRv.setAdapter(allAdapter);
            if (allList.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
            //视频
        } else if (mIndex == 1) {
            mItemListRv.setAdapter(videoAdapter);
            if (videoList.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
            //圈子
        } else if (mIndex == 2) {
            if (coterieList.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
            mItemListRv.setAdapter(coterieAdapter);
        }

    }

    /**
     * Binds the grid cells for all four lists, reading the popup's modifyMode, type, helper and
     * listener directly, so state changes made there show on the next bind.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        Context mContext;
        List<SubscribeContributorModel> dataList;
        /**
         * True for the all and recommendation adapters, whose lists mix both kinds of entry, so
         * each cell shows its kind.
         */
        private boolean showTypeIcon;
        private boolean isRecommend;

        ItemAdapter(Context mContext, List<SubscribeContributorModel> dataList) {
            this.mContext = mContext;
            this.dataList = dataList;
        }

        ItemAdapter(Context mContext, List<SubscribeContributorModel> dataList,boolean isRecommend) {
            this.mContext = mContext;
            this.dataList = dataList;
            this.isRecommend=isRecommend;
        }

        public void setShowTypeIcon(boolean showTypeIcon) {
            this.showTypeIcon = showTypeIcon;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_list, viewGroup, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int i) {
            // Reads by the holder's current position rather than the index passed in.
            SubscribeContributorModel model = dataList.get(holder.getAdapterPosition());
            ImageUtils.loadHead(mContext, model.getIcon(), holder.headerIv, "");
            holder.nameTv.setText(model.getNickname() == null ? "" : model.getNickname());
            // The new-remind dot shows only when newRemind is 1 and edit mode is off.
            holder.dotView.setVisibility((!modifyMode && model.getNewRemind() == 1) ? View.VISIBLE : View.GONE);
            holder.delItemFl.setVisibility((!isRecommend && modifyMode) ? View.VISIBLE : View.GONE);
            // Holders are recycled, so the delete button's enabled state is reset on each bind.
            holder.delItemFl.setEnabled(true);
            holder.itemView.setOnClickListener(v -> {
                // In edit mode taps do nothing, leaving long press and delete as the only actions.
                if (onSubscribeDataChangeListener != null && !modifyMode) {
                    onSubscribeDataChangeListener.onClick(model);
                }
            });
            holder.subscribeTypeIconIv.setVisibility(showTypeIcon ? View.VISIBLE : View.GONE);
            holder.subscribeTypeBg.setVisibility(showTypeIcon ? View.VISIBLE : View.GONE);
            // Type 1 gets the contributor icon; any other type gets the coterie icon.
            holder.subscribeTypeIconIv.setImageResource(
                    model.getType() == 1 ? R.mipmap.icon_subscribe_type_constributor : R.mipmap.icon_subscribe_type_coterie);

            // On the all tab the first long press turns edit mode on and rebinds every cell to
            // show delete buttons; each long press then starts dragging this cell. On other tabs
            // it only logs. Returning true stops a click from following.
            holder.itemView.setOnLongClickListener(v -> {
                if (type == null || type == 0) {
                    if (!modifyMode) {
                        modifyMode = true;
                        mEditModeFl.setVisibility(View.VISIBLE);

                        notifyDataSetChanged();
                    }
                    helper.startDrag(holder);
                }
                Log.e("PW","========long click");
                return true;
            });
            holder.delItemFl.setOnClickListener(v -> {
                ConfirmDialog dialog = new ConfirmDialog(mContext, new ConfirmDialog.DialogCallback() {
                    @Override
                    public void callback(int callbackId) {
                        // Only callback id 1 sends the removal; any other id just closes the
                        // dialog.
                        if (callbackId == 1) {
                            // Disabled until the request succeeds, so repeat taps do not send it
                            // twice. It is enabled again if the request fails.
                            holder.delItemFl.setEnabled(false);
                            // Taken before the request so the listener gets the removed entry even
                            // after loadData has refilled the list.
                            SubscribeContributorModel contributorModel = dataList.get(holder.getAdapterPosition());
                            BaseParams params = new BaseParams();
                            params.setId(model.getRefId());
                            // Type 1 entries go through updateUserFavoritesAction; all others
                            // through exitCoterie. Both send the entry's refId.
                            if (model.getType() == 1) {
                                HttpManager.init(mContext)
                                        .updateUserFavoritesAction(params, new BaseObserver<BaseResult>(mContext, true) {
                                            @Override
                                            protected void onHandleSuccess(BaseResult baseResult) {
                                                // Reloads so every tab and the recommendations
                                                // reflect the removal.
                                                loadData();
                                                Objects.requireNonNull(onSubscribeDataChangeListener).onRemove(contributorModel);
                                                holder.delItemFl.setEnabled(true);
                                            }

                                            @Override
                                            protected void onHandleError(String errorMessage) {
                                                super.onHandleError(errorMessage);
                                                holder.delItemFl.setEnabled(true);
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    ToastUtils.getInstance().showToast(errorMessage);
                                                }
                                            }
                                        });
                            } else {
                                //退出圈子
                                HttpManager.init(mContext)
                                        .exitCoterie(params, new BaseObserver<Object>(mContext, true) {
                                            @Override
                                            protected void onHandleSuccess(Object o) {
                                                Objects.requireNonNull(onSubscribeDataChangeListener).onRemove(contributorModel);
                                                loadData();
                                                holder.delItemFl.setEnabled(true);
                                            }

                                            @Override
                                            protected void onHandleError(String errorMessage) {
                                                super.onHandleError(errorMessage);
                                                holder.delItemFl.setEnabled(true);
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    ToastUtils.getInstance().showToast(errorMessage);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
                dialog.setCancleBtnText("否");
                dialog.setSureBtnText("是");
                dialog.setTitle("提示");
                // Dialog text follows the entry type: type 1 asks about unfollowing the creator,
                // the others about leaving the coterie.
                dialog.setContent(model.getType() == 1 ? "是否取消关注创作者？" : "确认退出圈子？");
                dialog.show();
            });
            // Shown only in recommendation cells; it follows or joins the recommended entry.
            holder.addItemFl.setOnClickListener(v -> {
                // Without a login a toast is shown and the login screen opens; nothing is sent.
                if (!UserStorageUtils.getInstance(mContext).isLogin()) {
                    ToastUtils.getInstance().showToast("请先登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                // Disabled while the request runs; every exit path below enables it again.
                holder.addItemFl.setEnabled(false);
                SubscribeContributorModel model2 = dataList.get(holder.getAdapterPosition());
                // Already followed items stop here, and the button is enabled again.
                if (model2.getMyLikeStatus() != null && model2.getMyLikeStatus() == 1) {
                    holder.addItemFl.setEnabled(true);
                    return;
                }
                BaseParams params = new BaseParams();
                // Uses the refId of the entry bound to this cell; model2 is read again by position
                // only for the status check and the listener.
                params.setId(model.getRefId());

                if (model.getType() == 1) {
                    HttpManager.init(mContext)
                            .updateUserFavoritesAction(params, new BaseObserver<BaseResult>(mContext, true) {
                                @Override
                                protected void onHandleSuccess(BaseResult baseResult) {
                                    loadData();
                                    Objects.requireNonNull(onSubscribeDataChangeListener).onAdd(model2);
                                    // Rebinds the first cell now; the loadData above refreshes
                                    // every list once its response arrives.
                                    notifyItemChanged(0);
                                    holder.addItemFl.setEnabled(true);
                                }

                                @Override
                                protected void onHandleError(String errorMessage) {
                                    super.onHandleError(errorMessage);
                                    holder.addItemFl.setEnabled(true);
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        ToastUtils.getInstance().showToast(errorMessage);
                                    }
                                }
                            });
                } else {
                    //加入圈子
                    HttpManager.init(mContext)
                            .exitCoterie(params, new BaseObserver<Object>(mContext, true) {
                                @Override
                                protected void onHandleSuccess(Object o) {
                                    Objects.requireNonNull(onSubscribeDataChangeListener).onAdd(model2);
                                    loadData();
                                    holder.addItemFl.setEnabled(true);
                                }

                                @Override
                                protected void onHandleError(String errorMessage) {
                                    super.onHandleError(errorMessage);
                                    holder.addItemFl.setEnabled(true);
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        ToastUtils.getInstance().showToast(errorMessage);
                                    }
                                }
                            });
                }
            });
            // The add icon switches to the success image when myLikeStatus is 1.
            holder.addItemFl.setVisibility(isRecommend ? View.VISIBLE : View.GONE);
            holder.addItemFl.setEnabled(true);
            holder.addItemIv.setImageResource(
                    (model.getMyLikeStatus() != null && model.getMyLikeStatus() == 1) ? R.mipmap.icon_add_item_success : R.mipmap.icon_add_item);
        }

        @Override
        public int getItemCount() {
            // Counts the shared list directly, so a refill followed by a notify call changes the
            // item count.
            return dataList.size();
        }

        /**
         * Returns the list this adapter was built with, so the drag callback's swaps reorder that
         * backing list.
         */
        public List<SubscribeContributorModel> getDataList() {
            return dataList;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView headerIv;
            TextView nameTv;
            View dotView;
            FrameLayout delItemFl;
            FrameLayout addItemFl;
            ImageView addItemIv;

            ImageView subscribeTypeIconIv;
            View subscribeTypeBg;

            /**
             * Delete and add buttons start hidden; onBindViewHolder decides each one's visibility.
             */
            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                headerIv = itemView.findViewById(R.id.iv_head);
                nameTv = itemView.findViewById(R.id.title);
                dotView = itemView.findViewById(R.id.v_dot);
                delItemFl = itemView.findViewById(R.id.fl_del_item);
                delItemFl.setVisibility(View.GONE);
                addItemFl = itemView.findViewById(R.id.fl_add_item);
                addItemFl.setVisibility(View.GONE);
                addItemIv = itemView.findViewById(R.id.iv_add_item);
                subscribeTypeIconIv = itemView.findViewById(R.id.iv_subscribe_type);
                subscribeTypeBg = itemView.findViewById(R.id.v_subscribe_type);
            }
        }
    }

    /**
     * The host's callbacks for taps, completed reordering, removals and additions.
     */
    public interface OnSubscribeDataChangeListener {
        /**
         * 排序变化回调
         */
        void onSort(int fromPosition, int toPosition);

        /**
         * 删除了数据
         */
        void onRemove(SubscribeContributorModel rModel);

        /**
         * 新增了数据
         */
        void onAdd(SubscribeContributorModel rModel);

        /**
         * 点击了一个数据
         */
        void onClick(SubscribeContributorModel mModel);
    }

}
