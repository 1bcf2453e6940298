/*
 * Shows the signed-in user's subscription feed: a horizontal strip of subscribed contributors and
 * coteries, and under it a paged vertical list of their posts, with a search box and a three-way
 * type filter. Signed out, it shows a login button and a two-column "guess you like" grid instead.
 * Searching, picking a type or picking a subscription resets pageIndex to 1 and calls loadData,
 * which builds its request from the shared fields pageIndex, filterSearch, filterToUserId and
 * filterType and refills friendItems, focusedItems and videoItems. Post rows are bound by
 * fileType, and paid content is checked through getPurchaseTopicStatus before it opens, otherwise
 * going to gotoPaymentActivity. One shared Player handles audio, and loadData, onPause and hiding
 * stop it.
 */
package com.zalrivo.orangebaby.ui.fragment.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvFileAdapter2;
import com.zalrivo.orangebaby.adapter.RvNineAdapter2;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.ApplyPurchaseCommentIn;
import com.zalrivo.orangebaby.model.coterie.ApplyPurchaseCommentOut;
import com.zalrivo.orangebaby.model.coterie.GetHomeDiscoverInterrestV1In;
import com.zalrivo.orangebaby.model.coterie.GetHomeDiscoverInterrestV1Out;
import com.zalrivo.orangebaby.model.coterie.SubscribeContributorModel;
import com.zalrivo.orangebaby.model.coterie.SubscribeInfoModel;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.GetHomeOut;
import com.zalrivo.orangebaby.model.natives.LocalFile;
import com.zalrivo.orangebaby.model.natives.RefreshEvent;
import com.zalrivo.orangebaby.model.other.SearchFilterModel;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.TopicInfoActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.UnionPayActivity;
import com.zalrivo.orangebaby.ui.activity.video.AliyunVideoPlayActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.ui.fragment.IStateChangeAble;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.JScreenUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.AllSubscribePopupWindow;
import com.zalrivo.orangebaby.widget.InterrestVideoItemView;
import com.zalrivo.orangebaby.widget.Player;
import com.zalrivo.orangebaby.widget.SubscribePaymentDialog;
import com.zalrivo.orangebaby.widget.previewlibrary.PhotoActivity;
import com.zalrivo.orangebaby.widget.previewlibrary.ThumbViewInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

/**
 * 发现的关注
 */
@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class InterestFragment extends BaseFragment implements IStateChangeAble {

    private static final String TAG = "InterrestFragment";

    // Set to the host activity in onCreateView; adapters, HTTP calls and activity starts use it,
    // and the photo preview casts it to Activity.
    Context mContext;
    // Horizontal strip bound to friendItems through interresstFriendAdaper; the all-subscriptions
    // popup scrolls it to center a chosen item.
    RecyclerView mFriendListRv;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView mVideoListNsv;
    private RecyclerView mVideoListRv;

    private LinearLayout mWithoutLoginContainerLl;
    private FrameLayout mFriendContainerFl;
    private Button mFindLoginBtn;
    private RecyclerView mGuessYouLikeRv;
    // Backing list of the signed-out grid; loadGuessYouLike clears and refills this same instance
    // so the adapter built on it keeps seeing the data.
    private List<AppearanceItem> mGuessYouLikeList;
    private BaseAdapter<AppearanceItem> mGuessYouLikeAdapter;
    LinearLayoutManager mVideoListLayoutManager;

    EditText mSearchTextEt;
    private TextView mSearchTypeFilterTv;
    // Shared audio player for every audio row; playAudio creates it and replaces it when a
    // different file is played, and pausePlay and stopPlay act on it only when it is non-null.
    Player player;

    // Position of the inline video last started, -1 for none. The play icon stores the adapter
    // position here and autoPlayVideo stores a layout child index; onResume, onPause and onDestroy
    // look it up with getChildAt.
    int currentPlayPosition;
    AllSubscribePopupWindow mAllSubscribePw;
    // 1-based page requested by loadData. loadMore increments it before the request, and a failed
    // request that carries a message steps it back by one.
    int pageIndex = 1;

    // refId of the subscription the post list is narrowed to; null or empty means no narrowing.
    // While set, a page-1 load keeps the strip unless the strip is empty or shows recommendations.
    String filterToUserId;
    // Post type sent to the server: null for every type, 1 or 2 from the filter labels, or the
    // type of a tapped subscription.
    Integer filterType;
    // Copy of the contributor list from the last page-1 response that rebuilt the strip. It stays
    // empty when the strip holds recommendations, and that emptiness lets loadData rebuild the
    // strip even while narrowed.
    List<SubscribeContributorModel> focusedItems = new ArrayList<>();
    // What the strip shows: the contributor list, or the recommendation list when there are no
    // contributors. currentSubscribeFocusPosition indexes into this list.
    List<SubscribeContributorModel> friendItems = new ArrayList<>();
    // Posts shown in the vertical list; a page-1 response replaces them and later pages are
    // appended.
    private List<SubscribeInfoModel> videoItems = new ArrayList<>();
    private List<SearchFilterModel> filterList = new ArrayList<>();
    BaseAdapter<SubscribeContributorModel> interresstFriendAdaper;
    BaseAdapter<SubscribeInfoModel> interestSubscribeAdapter;
    private PopupWindow mFilterTypePw;
    // Set by setCurrentFragment; autoPlayVideo returns at once while it is false, so hidden tabs
    // never start video.
    private boolean isCurrentFragment;
    // Root view kept across onCreateView calls, so views and listeners are built only on the first
    // call and later calls only detach and return it.
    private View inflate;
    // Receives message 1000 500 ms after scrolling stops and after a page-1 load that has posts.
    private ScrollHandler scrollHandler;
    // Shown in place of the post list when a page-1 response has no posts.
    View emptyView;
    // When true, each scroll change schedules message 1000; no shown code sets it to false.
    private boolean touchMode = true;

    // Creates the fragment with an empty argument bundle.
    public static InterestFragment newInstance() {
        InterestFragment fragment = new InterestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // Builds the view tree and its listeners on the first call only; a later call detaches the
    // kept root from its old parent and returns it. The post and strip adapters are attached later
    // in onActivityCreated.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Guarded because onCreateView can run again for the same instance, and EventBus throws if
        // one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_home_discover_interest, container, false);
            LinearLayout topContainer = inflate.findViewById(R.id.ll_top_container);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topContainer.getLayoutParams();
            // The container grows by this height and is padded down by the same amount, so its
            // content keeps its own height below that band; with a layout height of 48 px and 24
            // px here, the container is 72 px tall with 24 px of top padding.
            int height = ScreenUtils.getStatusBarHeight(getActivity(), 1);
            topContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + layoutParams.height));
            topContainer.setPadding(0, height, 0, 0);
            mFriendListRv = inflate.findViewById(R.id.rv_friend_list);
            mVideoListRv = inflate.findViewById(R.id.rv_video_list);
            emptyView = inflate.findViewById(R.id.ll_empty_view);
            mVideoListNsv = inflate.findViewById(R.id.nsv_video_list);
            mSearchTextEt = inflate.findViewById(R.id.et_interest_search);
            // Only the IME search action reloads, yet the listener returns true for every action,
            // consuming each one. The type label is mapped to filterType; a label matching none of
            // the three leaves filterType unchanged. mSearchTypeFilterTv is assigned a few lines
            // below, which is in time because the lambda reads the field only when an action
            // arrives.
            mSearchTextEt.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    currentSubscribeFocusPosition = -1;
                    // Clearing the focus index alone does not repaint rows; the full notify
                    // removes the highlight from the previously focused subscription.
                    interresstFriendAdaper.notifyDataSetChanged();
                    if ("全部".equals(mSearchTypeFilterTv.getText().toString())) {
                        filterType = null;
                    } else if ("橙视".equals(mSearchTypeFilterTv.getText().toString())) {
                        filterType = 1;
                    } else if ("橙圈".equals(mSearchTypeFilterTv.getText().toString())) {
                        filterType = 2;
                    }
                    // A search always spans every subscription, so any narrowing picked from the
                    // strip is dropped here.
                    filterToUserId = null;
                    loadData(true);
                }
                return true;
            });
            mSearchTypeFilterTv = inflate.findViewById(R.id.tv_search_filter);
            // The search icon repeats the IME search: same label mapping, cleared narrowing and
            // focus, then a page-1 reload with the loading dialog.
            inflate.findViewById(R.id.img_search).setOnClickListener(v -> {
                pageIndex = 1;
                if ("全部".equals(mSearchTypeFilterTv.getText().toString())) {
                    filterType = null;
                } else if ("橙视".equals(mSearchTypeFilterTv.getText().toString())) {
                    filterType = 1;
                } else if ("橙圈".equals(mSearchTypeFilterTv.getText().toString())) {
                    filterType = 2;
                }
                filterToUserId = null;
                currentSubscribeFocusPosition = -1;
                interresstFriendAdaper.notifyDataSetChanged();
                loadData(true);
            });
            // The type popup is created on the first tap and kept; each later tap toggles it. Each
            // of its three entries dismisses it, sets filterType and the label, clears the
            // narrowing and reloads page 1.
            inflate.findViewById(R.id.ll_search_filter_container).setOnClickListener(v -> {
                if (mFilterTypePw == null) {
                    @SuppressLint("InflateParams") View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.search_interest_type_pop_layout, null);
                    contentView.findViewById(R.id.tv_type_all).setOnClickListener(all -> {
                        mFilterTypePw.dismiss();
                        pageIndex = 1;
                        filterType = null;
                        filterToUserId = null;
                        mSearchTypeFilterTv.setText("全部");
                        loadData(true);
                    });
                    contentView.findViewById(R.id.tv_type_video).setOnClickListener(all -> {
                        mFilterTypePw.dismiss();
                        pageIndex = 1;
                        filterType = 1;
                        filterToUserId = null;
                        mSearchTypeFilterTv.setText("橙视");
                        loadData(true);
                    });
                    contentView.findViewById(R.id.tv_type_coterie).setOnClickListener(all -> {
                        mFilterTypePw.dismiss();
                        pageIndex = 1;
                        filterType = 2;
                        filterToUserId = null;
                        mSearchTypeFilterTv.setText("橙圈");
                        loadData(true);
                    });
                    // Built focusable so it takes focus while shown; the empty ColorDrawable gives
                    // it a transparent background.
                    mFilterTypePw = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    mFilterTypePw.setBackgroundDrawable(new ColorDrawable());
                    mFilterTypePw.setContentView(contentView);
                }
                if (!mFilterTypePw.isShowing()) {
                    mFilterTypePw.showAsDropDown(v);
                } else {
                    mFilterTypePw.dismiss();
                }
            });
            // Nested scrolling is off on both lists so the surrounding NestedScrollView alone
            // scrolls the page and reports the scroll changes used below.
            mVideoListRv.setNestedScrollingEnabled(false);
            mVideoListLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mVideoListRv.setLayoutManager(mVideoListLayoutManager);

            mFriendContainerFl = inflate.findViewById(R.id.fl_friend_container);
            mFriendListRv.setNestedScrollingEnabled(false);
            mFriendListRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            refreshLayout = inflate.findViewById(R.id.refreshLayout);
            // Pull-down calls refresh, which clears every filter; pull-up calls loadMore for the
            // next page under the current filters.
            refreshLayout.setOnRefreshListener(refreshLayout -> refresh());
            refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
            pageIndex = 1;
            scrollHandler = new ScrollHandler(this);
            // Each scroll change cancels the pending message 1000 and posts a new one 500 ms
            // later, so it is delivered only after 500 ms without scrolling.
            mVideoListNsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                scrollHandler.removeMessages(1000);
                if (touchMode) {
                    scrollHandler.sendEmptyMessageDelayed(1000, 500);
                }
            });
            // A new all-subscriptions popup is built on every tap; the top container's bottom edge
            // in screen coordinates is passed to it and it drops down from that container. Its
            // callbacks keep the strip and the post filter in step with edits made inside it.
            inflate.findViewById(R.id.tv_friends).setOnClickListener(v -> {
                Rect outRect = new Rect();
                topContainer.getGlobalVisibleRect(outRect);
                mAllSubscribePw = new AllSubscribePopupWindow(getActivity(), new AllSubscribePopupWindow.OnSubscribeDataChangeListener() {
                    @Override
                    public void onRemove(SubscribeContributorModel data) {
                        int i = friendItems.indexOf(data);
                        if (!TextUtils.isEmpty(filterToUserId) && filterToUserId.equals(data.getRefId())) {
                            filterToUserId = null;
                            currentSubscribeFocusPosition = -1;
                            friendItems.remove(data);
                            if (i >= 0) {
                                interresstFriendAdaper.notifyItemRemoved(i);
                            }
                            loadData(true);
                        } else {
                            friendItems.remove(data);
                            if (i >= 0) {
                                interresstFriendAdaper.notifyItemRemoved(i);
                            }
                            if (friendItems.size() == 0) {
                                loadData(true);
                            }
                        }
                    }

                    @Override
                    public void onAdd(SubscribeContributorModel data) {
                        // Emptying focusedItems makes the next page-1 load rebuild the strip even
                        // while narrowed, so the added subscription appears.
                        focusedItems.clear();
                        loadData(false);
                    }

                    @Override
                    public void onClick(SubscribeContributorModel data) {
                        // Acts only when the tapped model is in the strip, matched with contains
                        // and indexOf, which use the model's equals.
                        if (friendItems.contains(data)) {
                            mAllSubscribePw.dismiss();
                            data.setNewRemind(0);
                            currentSubscribeFocusPosition = friendItems.indexOf(data);
                            interresstFriendAdaper.notifyDataSetChanged();
                            mFriendListRv.scrollToPosition(currentSubscribeFocusPosition);
                            // scrollToPosition only brings the item on screen; after 250 ms for
                            // layout, the item's on-screen center is compared with half the screen
                            // width and the strip scrolls by the difference. With a 1080 px wide
                            // screen, half is 540, and an item centered at 800 scrolls the strip
                            // by 260 px.
                            int half = ScreenUtils.getScreenSize(mContext, true)[0] / 2;
                            new Handler().postDelayed(() -> {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) mFriendListRv.getLayoutManager();
                                if (layoutManager != null) {
                                    View view = layoutManager.findViewByPosition(currentSubscribeFocusPosition);
                                    if (view != null) {
                                        Rect outRect1 = new Rect();
                                        view.getGlobalVisibleRect(outRect1);
                                        int center = (outRect1.left + outRect1.right) / 2;
                                        if (center != half) {
                                            mFriendListRv.smoothScrollBy(center - half, 0);
                                        }
                                    }
                                }
                            }, 250);
                            // Narrows the list to the chosen subscription and its type; the search
                            // box is cleared first because loadData reads it.
                            filterType = data.getType();
                            filterToUserId = data.getRefId();
                            pageIndex = 1;
                            mSearchTextEt.setText("");
                            loadData(true);
                        }
                    }

                    // Both indexes are ignored; any reorder just reloads the current page without
                    // the loading dialog.
                    @Override
                    public void onSort(int viewHolder, int target) {
                        loadData(false);
                    }
                }, outRect.bottom);
                mAllSubscribePw.showAsDropDown(topContainer);
            });
            mFindLoginBtn = inflate.findViewById(R.id.btn_find_login);

            mWithoutLoginContainerLl = inflate.findViewById(R.id.ll_find_without_login);
            mGuessYouLikeRv = inflate.findViewById(R.id.rv_find_guess_you_like);
            mGuessYouLikeRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mGuessYouLikeList = new ArrayList<>();
            // Null titles are bound as empty strings so recycled cells never keep text from an
            // earlier item.
            mGuessYouLikeAdapter = new BaseAdapter<AppearanceItem>(getActivity(), R.layout.item_find_guess_you_like, mGuessYouLikeList) {
                @Override
                protected void bindViewHolder(BaseHolder holder, AppearanceItem model) {
                    holder.setImage(getActivity(), R.id.image, model.getImageUrl());
                    holder.setText(R.id.title, model.getTitle() == null ? "" : model.getTitle());
                    holder.setText(R.id.title2, model.getTitle2() == null ? "" : model.getTitle2());
                    holder.setText(R.id.info, model.getTitle1() == null ? "" : model.getTitle1());
                }
            };
            mGuessYouLikeRv.setAdapter(mGuessYouLikeAdapter);
            // The login screen is started for a result under LoginActivity.REQUEST_CODE.
            mFindLoginBtn.setOnClickListener(view -> {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), LoginActivity.REQUEST_CODE);
            });
            // A tapped cell is routed by its target type, target and title through
            // AppearanceRouter.
            mGuessYouLikeAdapter.setOnItemClickListener(position -> {
                AppearanceItem model = mGuessYouLikeList.get(position);
                AppearanceRouter.start(getActivity(), model.getTargetType(), model.getTarget(), model.getTitle());
            });
        } else {
            // A View can have only one parent, and adding the kept root to the new container while
            // it is still attached to the old one would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        // Keeps the screen on while this fragment exists; onDestroy clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Reset on every view creation, so no inline video is treated as playing after the view is
        // rebuilt.
        currentPlayPosition = -1;
        return inflate;
    }

    // Requests page 1 of the signed-out recommendations and shows only the items of the first
    // appearance set. A null response or one with no sets returns early and leaves the current
    // grid as it was; an error shows its message when one is given.
    private void loadGuessYouLike() {
        BaseParams baseParams = new BaseParams();
        baseParams.setPageIndex(1);
        HttpManager.init(getContext()).getHomeDiscoverGuessYouLike(baseParams, new BaseObserver<GetHomeOut>(getContext(), true) {
            @Override
            protected void onHandleSuccess(GetHomeOut appearance) {
                if (appearance == null || appearance.getAppearanceSets() == null || appearance.getAppearanceSets().size() == 0) {
                    return;
                }
                mGuessYouLikeList.clear();
                mGuessYouLikeList.addAll(appearance.getAppearanceSets().get(0).getItems());
                mGuessYouLikeAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    // Builds both list adapters over the shared lists and attaches them. onCreateView has already
    // run, so the views they are set on exist.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        interresstFriendAdaper = new BaseAdapter<SubscribeContributorModel>(mContext, R.layout.item_subscribe_recommend_list, friendItems) {
            @Override
            protected void bindViewHolder(BaseHolder holder, SubscribeContributorModel item) {
                ImageView headImageView = holder.getView(R.id.iv_head);
                ImageUtils.loadHead(mContext, item.getIcon(), headImageView, "");
                holder.setText(R.id.title, item.getNickname() == null ? "" : item.getNickname());
                // The dot shows only when newRemind is exactly 1; null counts as no reminder.
                holder.getView(R.id.v_dot).setVisibility(item.getNewRemind() != null && item.getNewRemind() == 1 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.v_subscribe_type).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_subscribe_type).setVisibility(View.VISIBLE);
                // The add control shows unless myLikeStatus is 1, with null counted as not liked.
                holder.getView(R.id.fl_add_item).setVisibility(item.getMyLikeStatus() == null || item.getMyLikeStatus() != 1 ? View.VISIBLE : View.GONE);
                // Signed out, the tap only toasts and opens login. Signed in, type 1 calls
                // updateUserFavoritesAction and any other type calls exitCoterie, both with the
                // item's refId, and either success reloads the list with the loading dialog.
                holder.getView(R.id.fl_add_item).setOnClickListener(view -> {
                    if (!UserStorageUtils.getInstance(mContext).isLogin()) {
                        ToastUtils.getInstance().showToast("请先登录");
                        Intent i = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(i);
                        return;
                    }
                    BaseParams baseParams = new BaseParams();
                    baseParams.setId(item.getRefId());
                    if (item.getType() != null && item.getType() == 1) {
                        HttpManager.init(mContext).updateUserFavoritesAction(baseParams, new BaseObserver<BaseResult>(mContext, true) {
                            @Override
                            protected void onHandleSuccess(BaseResult data) {
                                loadData(true);
                            }

                            @Override
                            protected void onHandleError(String message) {
                                super.onHandleError(message);
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.getInstance().showToast(message);
                                }
                            }
                        });
                    } else {
                        HttpManager.init(mContext).exitCoterie(baseParams, new BaseObserver<Object>(mContext, true) {
                            @Override
                            protected void onHandleSuccess(Object data) {
                                loadData(true);
                            }

                            @Override
                            protected void onHandleError(String message) {
                                super.onHandleError(message);
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.getInstance().showToast(message);
                                }
                            }
                        });
                    }
                });
                // Type 1 gets the contributor badge; every other type, null included, gets the
                // coterie badge.
                holder.setImageResource(R.id.iv_subscribe_type, item.getType() != null && item.getType() == 1 ? R.mipmap.icon_subscribe_type_constributor : R.mipmap.icon_subscribe_type_coterie);
                // Fresh layout params on every bind reset the margin, so a recycled holder never
                // keeps the extra margin it had as the last item.
                RecyclerView.LayoutParams ll = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ll.rightMargin = 0;
                // The last strip item gets a 65 dp right margin; indexOf finds the item by equals.
                if (friendItems.indexOf(item) == friendItems.size() - 1) {
                    ll.rightMargin = JScreenUtils.dip2px(mContext, 65);
                }
                holder.itemView.setLayoutParams(ll);
                // The highlight follows currentSubscribeFocusPosition, so changing that index
                // needs a notify to repaint.
                if (currentSubscribeFocusPosition == holder.getAdapterPosition()) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#fff1df"));
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        };
        // Positions past the end of friendItems are ignored after the focus index is stored.
        // Otherwise the tapped subscription's reminder is cleared, the list is narrowed to its
        // refId and type, the search box is emptied and page 1 reloads.
        interresstFriendAdaper.setOnItemClickListener(position -> {
            currentSubscribeFocusPosition = position;
            if (position > friendItems.size() - 1) {
                return;
            }
            SubscribeContributorModel model = friendItems.get(position);
            model.setNewRemind(0);
            filterType = model.getType();
            filterToUserId = model.getRefId();
            pageIndex = 1;
            mSearchTextEt.setText("");
            interresstFriendAdaper.notifyDataSetChanged();
            loadData(true);
        });
        mFriendListRv.setAdapter(interresstFriendAdaper);

        // Binds each post row by fileType: 9 gets an inline video view, and all other types get a
        // text card with an optional attachment.
        interestSubscribeAdapter = new BaseAdapter<SubscribeInfoModel>(mContext, R.layout.item_interrest_video_list, videoItems) {
            @Override
            protected void bindViewHolder(BaseHolder holder, SubscribeInfoModel item) {
                View layoutCoterieComment = holder.getView(R.id.layout_coterie_comment);
                LinearLayout containerLl = holder.getView(R.id.ll_video_item_container);
                // A post is paid only when payAmount is above zero; null or zero is free.
                // compareTo ignores scale, so 0.00 is free while 0.01 is paid.
                boolean needPurchase = item.getPayAmount() != null && item.getPayAmount().compareTo(BigDecimal.ZERO) > 0;
                // Rows are recycled, so the embedded video container and the comment card are
                // emptied and hidden first and only the branch for this fileType shows its part.
                containerLl.removeAllViews();

                containerLl.setVisibility(View.GONE);
                layoutCoterieComment.setVisibility(View.GONE);
                if (item.getFileType() == 9) {
                    containerLl.setVisibility(View.VISIBLE);
                    // Pauses the inline video at currentPlayPosition, if that row is laid out,
                    // before opening the video details by id.
                    holder.itemView.setOnClickListener(view -> {
                        if (mVideoListLayoutManager.findViewByPosition(currentPlayPosition) != null) {
                            LinearLayout containerLl1 = Objects.requireNonNull(mVideoListLayoutManager.findViewByPosition(currentPlayPosition)).findViewById(R.id.ll_video_item_container);
                            if (containerLl1.getChildCount() > 0 && containerLl1.getChildAt(0) instanceof InterrestVideoItemView) {
                                InterrestVideoItemView child = (InterrestVideoItemView) containerLl1.getChildAt(0);
                                if (child != null) {
                                    child.pauseVideo();
                                }
                            }
                        }
                        Intent i = new Intent(mContext, VideoInfoActivity.class);
                        i.putExtra("id", item.getId());
                        startActivity(i);
                    });
                    // A new inline video view is created on every bind and replaces whatever the
                    // recycled container held.
                    InterrestVideoItemView itemView = new InterrestVideoItemView(mContext);
                    // Stops the inline video at currentPlayPosition when it is laid out, stores
                    // this row's adapter position and starts this row.
                    itemView.findViewById(R.id.iv_play_icon).setOnClickListener(v -> {
                        if (currentPlayPosition >= 0) {
                            if (mVideoListLayoutManager.findViewByPosition(currentPlayPosition) != null) {
                                LinearLayout containerLl1 = mVideoListLayoutManager.findViewByPosition(currentPlayPosition).findViewById(R.id.ll_video_item_container);
                                if (containerLl1.getChildCount() > 0 && containerLl1.getChildAt(0) instanceof InterrestVideoItemView) {
                                    InterrestVideoItemView child = (InterrestVideoItemView) containerLl1.getChildAt(0);
                                    if (child != null) {
                                        child.stopPlayVideo();
                                    }
                                }
                            }
                        }
                        currentPlayPosition = holder.getAdapterPosition();
                        itemView.playVideo();
                    });
                    // Pauses this video once it has left the screen: its visible rect ends at or
                    // above the top, or starts at or below the screen height. With a 2000 px
                    // screen, a rect whose top is 2010 pauses it.
                    ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
                        Rect outRect = new Rect();
                        itemView.getGlobalVisibleRect(outRect);
                        int[] size = ScreenUtils.getScreenSize(mContext, true);
                        if (outRect.bottom <= 0 || outRect.top >= size[1]) {
                            itemView.pauseVideo();
                        }
                    };
                    // The scroll listener lives on the window's ViewTreeObserver, so it is added
                    // on attach and removed on detach; a detached view would otherwise keep
                    // receiving callbacks.
                    itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            v.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            v.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                        }
                    });
                    containerLl.removeAllViews();
                    containerLl.addView(itemView);
                    // The view gets the adapter and the item after it is placed in the container.
                    itemView.setVideoInfo(interestSubscribeAdapter, item);
                } else {
                    // Clears any row click left over from a recycled video row; taps on text posts
                    // go through the content and user areas to tryGotoTopicDetail.
                    holder.itemView.setOnClickListener(null);
                    holder.getView(R.id.fl_content_container).setOnClickListener(v -> tryGotoTopicDetail(item));
                    holder.getView(R.id.rl_user_container).setOnClickListener(v -> tryGotoTopicDetail(item));
                    // Locked display applies only to text posts, fileType 0, that are paid and
                    // have payFlag 0. With payAmount 2.00, fileType 0 and payFlag 0 it is locked;
                    // payFlag 1 or an attachment type shows the text as free.
                    boolean isPurchase = item.getFileType() == 0 && needPurchase && item.getPayFlag() == 0;
                    ImageView lockedImageView = holder.getView(R.id.iv_content_locked_icon);
                    TextView contentTv = holder.getView(R.id.tv_content_item_rv_publish);
                    View expandWhiteSpaceView = holder.getView(R.id.v_expand_white_space);
                    LinearLayout expandContentLl = holder.getView(R.id.ll_expand_content);
                    TextView expandContentTextTv = holder.getView(R.id.tv_expand_comment_tip);
                    ImageView expandContentArrowIv = holder.getView(R.id.iv_expand_comment_icon);
                    if (isPurchase) {
                        lockedImageView.setVisibility(View.GONE);
                        contentTv.setMaxLines(3);
                        // Line counts exist only after layout, so resetTopicContent runs 50 ms
                        // later to choose the expand or locked display; locked posts start at 3
                        // lines, free ones at 4.
                        contentTv.postDelayed(() -> resetTopicContent(item, contentTv, expandContentLl, expandWhiteSpaceView, expandContentTextTv, expandContentArrowIv, lockedImageView), 50);
                    } else {
                        contentTv.setText(item.getContent());
                        contentTv.setTextColor(Color.parseColor("#666666"));
                        lockedImageView.setVisibility(View.GONE);
                        contentTv.setMaxLines(4);
                        contentTv.postDelayed(() -> resetTopicContent(item, contentTv, expandContentLl, expandWhiteSpaceView, expandContentTextTv, expandContentArrowIv, lockedImageView), 50);
                    }
                    // Both stay hidden until the delayed resetTopicContent decides whether the
                    // text overflows.
                    expandWhiteSpaceView.setVisibility(View.GONE);
                    expandContentLl.setVisibility(View.GONE);
                    // Toggles the text between 4 lines and no limit and flips the label and arrow.
                    // For paid posts the purchase status is fetched first: actionStatus 1 toggles,
                    // anything else opens the payment dialog.
                    expandContentLl.setOnClickListener(view -> {
                        if (needPurchase) {
                            BaseParams baseParams = new BaseParams();
                            baseParams.setId(item.getId());
                            HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                                @Override
                                protected void onHandleSuccess(BaseResult data) {
                                    if (data.getActionStatus() == 1) {
                                        contentTv.setMaxLines(contentTv.getMaxLines() == 4 ? Integer.MAX_VALUE : 4);
                                        if (contentTv.getMaxLines() == 4) {
                                            expandContentTextTv.setText("展开阅读全文");
                                            expandContentArrowIv.setRotation(0);
                                        } else {
                                            expandContentTextTv.setText("收起内容");
                                            expandContentArrowIv.setRotation(180);
                                        }
                                    } else {
                                        gotoPaymentActivity(item, null, null);
                                    }
                                }

                                @Override
                                protected void onHandleError(String message) {
                                    super.onHandleError(message);
                                    ToastUtils.getInstance().showToast(message);
                                }
                            });
                        } else {
                            contentTv.setMaxLines(contentTv.getMaxLines() == 4 ? Integer.MAX_VALUE : 4);
                            if (contentTv.getMaxLines() == 4) {
                                expandContentTextTv.setText("展开阅读全文");
                                expandContentArrowIv.setRotation(0);
                            } else {
                                expandContentTextTv.setText("收起内容");
                                expandContentArrowIv.setRotation(180);
                            }
                        }
                    });
                    layoutCoterieComment.setVisibility(View.VISIBLE);

                    ImageView imageView = holder.getView(R.id.iv_user_head);
                    ImageUtils.loadHead(getActivity(), item.getIcon(), imageView, "男");
                    holder.setText(R.id.tv_user_name, item.getName());
                    holder.setText(R.id.tv_comment_public_time, item.getCreateTime());
                    // Empty content hides the text view; non-empty content is set again here, and
                    // for locked posts the delayed resetTopicContent may replace it.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        holder.getView(R.id.tv_content_item_rv_publish).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_content_item_rv_publish, item.getContent());
                    } else {
                        holder.getView(R.id.tv_content_item_rv_publish).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_coterie_name, "  " + item.getCoterieName());
                    // Opens the coterie screen using the post's refId.
                    holder.getView(R.id.tv_coterie_name).setOnClickListener(view -> gotoCoterieDetail(item));
                    holder.setText(R.id.tv_comment_count, "  " + item.getReplyCount());
                    holder.setText(R.id.tv_like_count, item.getLikeCount() + "");
                    ImageView imageIcon = holder.getView(R.id.iv_like_flag);
                    // likeFlag 1 shows the liked icon; any other value shows the unliked one.
                    if (item.getLikeFlag() == 1) {
                        imageIcon.setImageResource(R.mipmap.explore_icon_like);
                    } else {
                        imageIcon.setImageResource(R.mipmap.explore_icon_unlike);
                    }
                    RecyclerView fileList = holder.getView(R.id.rv_file_list);
                    LCardView lCardView = holder.getView(R.id.card_coterie_video);
                    LinearLayout audioLl = holder.getView(R.id.ll_audio_item_rv_publish);
                    // All three attachment views are hidden first; fileType then shows one of
                    // them: 1 an image grid, 2 a video card, 3 an audio bar, 4 a file entry, and
                    // any other value none.
                    audioLl.setVisibility(View.GONE);
                    fileList.setVisibility(View.GONE);
                    lCardView.setVisibility(View.GONE);
                    if (item.getFileType() == 1) {
                        fileList.setVisibility(View.VISIBLE);
                        fileList.setLayoutManager(new GridLayoutManager(mContext, 3));
                        List<String> imgList = new ArrayList<>();
                        // files holds comma-separated image URLs, so "a,b,c" gives three grid
                        // cells.
                        imgList.addAll(Arrays.asList(item.getFiles().split(",")));

                        fileList.setNestedScrollingEnabled(false);
                        fileList.setFocusableInTouchMode(false);
                        RvNineAdapter2 adapter = new RvNineAdapter2(mContext, imgList);
                        fileList.setAdapter(adapter);
                        // Preview entries are built in the same order as the grid, so a grid
                        // position indexes the matching preview.
                        ArrayList<ThumbViewInfo> thumbViewInfos = new ArrayList<>();
                        if (thumbViewInfos.size() > 0) {
                            thumbViewInfos.clear();
                        }
                        for (int i = 0; i < imgList.size(); i++) {
                            ThumbViewInfo thumbViewInfo = new ThumbViewInfo(imgList.get(i));
                            thumbViewInfos.add(thumbViewInfo);
                        }
                        // A tap asks for the purchase status on every post, paid or free:
                        // actionStatus 1 opens the photo preview at that index, anything else
                        // opens the payment dialog. Any exception thrown while starting the
                        // request is logged and dropped.
                        adapter.setOnItemClickListener(position -> {
                            try {
                                // The preview opens only for URLs that start with "http". Null or
                                // any other URL is ignored before the purchase check.
                                if (thumbViewInfos.get(position).getUrl() == null || !thumbViewInfos.get(position).getUrl().startsWith("http"))
                                    return;
                                BaseParams baseParams = new BaseParams();
                                baseParams.setId(item.getId());
                                HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                                    @Override
                                    protected void onHandleSuccess(BaseResult data) {
                                        if (data.getActionStatus() == 1) {
                                            PhotoActivity.startActivity((Activity) InterestFragment.this.mContext, thumbViewInfos, position, false);
                                        } else {
                                            gotoPaymentActivity(item, null, null);
                                        }
                                    }

                                    @Override
                                    protected void onHandleError(String message) {
                                        super.onHandleError(message);
                                        ToastUtils.getInstance().showToast(message);
                                    }
                                });
                            } catch (Exception ex) {
                                Logger.e(ex, ex.getMessage());
                            }
                        });
                    } else if (item.getFileType() == 2) {
                        // The video card shows cover, name and description; the duration label is
                        // hidden when the duration is empty.
                        lCardView.setVisibility(View.VISIBLE);
                        holder.setImage(mContext, R.id.iv_coterie_video_cover, item.getAttachCover());
                        holder.setText(R.id.tv_video_title, item.getAttachName());
                        holder.setText(R.id.tv_video_desc, item.getDesc());
                        if (!TextUtils.isEmpty(item.getVideoDuration())) {
                            holder.getView(R.id.tv_video_duration).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_video_duration, item.getVideoDuration());
                        } else {
                            holder.getView(R.id.tv_video_duration).setVisibility(View.GONE);
                        }
                        // Stops the shared audio first. Free posts open the player at once; paid
                        // posts open it only after the purchase check returns actionStatus 1,
                        // otherwise the payment dialog opens.
                        holder.getView(R.id.iv_play_icon).setOnClickListener(view -> {
                            stopPlay();
                            if (needPurchase) {
                                BaseParams baseParams = new BaseParams();
                                baseParams.setId(item.getId());
                                HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                                    @Override
                                    protected void onHandleSuccess(BaseResult data) {
                                        if (data.getActionStatus() == 1) {
                                            playVideo(item, 0);
                                        } else {
                                            gotoPaymentActivity(item, null, null);
                                        }
                                    }

                                    @Override
                                    protected void onHandleError(String message) {
                                        super.onHandleError(message);
                                        ToastUtils.getInstance().showToast(message);
                                    }
                                });
                            } else {
                                playVideo(item, 0);
                            }
                        });
                    } else if (item.getFileType() == 3) {
                        audioLl.setVisibility(View.VISIBLE);
                        LinearLayout playLayout = holder.getView(R.id.ll_play_audio);
                        SeekBar seekBar = holder.getView(R.id.seekBar_topic_detail);
                        // The bar only shows progress; dragging is disabled.
                        seekBar.setEnabled(false);
                        ImageView iconImageView = holder.getView(R.id.iv_play_audio_item_rv_publish);
                        // If the shared player is playing, the tap pauses it, whichever row
                        // started it. Otherwise free audio plays at once, and paid audio plays
                        // only after the purchase check, else the payment dialog gets this row's
                        // bar and icon so a preview can play here.
                        playLayout.setOnClickListener(view -> {
                            if (player != null && player.isPlaying()) {
                                player.pause();
                            } else {
                                if (needPurchase) {
                                    BaseParams baseParams = new BaseParams();
                                    baseParams.setId(item.getId());
                                    HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                                        @Override
                                        protected void onHandleSuccess(BaseResult data) {
                                            if (data.getActionStatus() == 1) {
                                                playAudio(item, seekBar, iconImageView, 0);
                                            } else {
                                                gotoPaymentActivity(item, seekBar, iconImageView);
                                            }
                                        }

                                        @Override
                                        protected void onHandleError(String message) {
                                            super.onHandleError(message);
                                            ToastUtils.getInstance().showToast(message);
                                        }
                                    });
                                } else {
                                    playAudio(item, seekBar, iconImageView, 0);
                                }
                            }
                        });
                    } else if (item.getFileType() == 4) {
                        // The single attachment is shown as one LocalFile whose path is the raw
                        // files string and whose name is the attachment name.
                        fileList.setVisibility(View.VISIBLE);
                        fileList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        fileList.setNestedScrollingEnabled(false);
                        fileList.setFocusableInTouchMode(false);
                        List<LocalFile> fileList1 = new ArrayList<>();
                        RvFileAdapter2 adapter = new RvFileAdapter2(mContext, fileList1, true);
                        fileList.setAdapter(adapter);
                        LocalFile localFile = new LocalFile();
                        localFile.setPath(item.getFiles());
                        localFile.setAttachName(item.getAttachName());
                        localFile.setName(item.getAttachName());
                        fileList1.add(localFile);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        mVideoListRv.setAdapter(interestSubscribeAdapter);
    }

    // Stops the shared audio, stores the trimmed search text in filterSearch, then requests a page
    // of 10 posts for the current page and filters. isShowLoading decides whether the loading
    // dialog is shown.
    final void loadData(boolean isShowLoading) {
        stopPlay();
        filterSearch = mSearchTextEt.getText().toString().trim();
        GetHomeDiscoverInterrestV1In param = new GetHomeDiscoverInterrestV1In();
        param.setPageIndex(pageIndex);
        param.setPageSize(10);
        param.setSearch(filterSearch);
        param.setToUserId(filterToUserId);
        param.setType(filterType);
        HttpManager.init(getContext()).getHomeDiscoverInterrestNew(param, new BaseObserver<GetHomeDiscoverInterrestV1Out>(getContext(), isShowLoading) {
            @Override
            protected void onHandleSuccess(GetHomeDiscoverInterrestV1Out data) {
                // Both are finished on success and on error, since either a pull-down or a pull-up
                // may have started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 replaces the post list and may rebuild the strip; later pages only append
                // posts.
                if (pageIndex == 1) {
                    // The strip is rebuilt when the list is not narrowed, when it holds
                    // recommendations (focusedItems empty) or when it is empty. While narrowed
                    // with contributors in the strip, only the posts change, so the highlighted
                    // subscription stays put.
                    if (TextUtils.isEmpty(filterToUserId) || (focusedItems.size() == 0 || friendItems.size() == 0)) {
                        //筛选时 不刷新第一页推荐数据
                        friendItems.clear();
                        focusedItems.clear();
                        if (data.getContributorList() != null && data.getContributorList().size() != 0) {
                            focusedItems.addAll(data.getContributorList());
                            friendItems.addAll(data.getContributorList());
                        } else {
                            // Only the strip gets recommendations; focusedItems stays empty, which
                            // marks this mode for the check above.
                            friendItems.addAll(data.getRecommendList());
                        }
                        interresstFriendAdaper.notifyDataSetChanged();
                    }
                    videoItems.clear();
                    videoItems.addAll(data.getSubscribeInfoList());
                    interestSubscribeAdapter.notifyDataSetChanged();
                    // Search filters from each page-1 response are appended to filterList.
                    filterList.addAll(data.getSearchFilter());
                    // Posts on page 1 schedule message 1000 after 500 ms.
                    if (videoItems.size() > 0) {
                        scrollHandler.sendEmptyMessageDelayed(1000, 500);
                    }

                    int friendSize = friendItems.size();
                    int videoSize = videoItems.size();
                    // With no posts the empty view replaces the list, and the strip's container is
                    // hidden when the strip is empty.
                    emptyView.setVisibility(videoSize == 0 ? View.VISIBLE : View.GONE);
                    mVideoListRv.setVisibility(videoSize == 0 ? View.GONE : View.VISIBLE);
                    mFriendContainerFl.setVisibility(friendSize == 0 ? View.GONE : View.VISIBLE);
                } else {
                    videoItems.addAll(data.getSubscribeInfoList());
                }
                // Repaints the list for both branches, including appended pages.
                interestSubscribeAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                    // Only an error with a message steps the page back, so the next pull-up asks
                    // for the same page again; page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    // Clears every filter, the narrowing, the focus, the type label and the search text, then
    // reloads page 1 without the loading dialog.
    private void refresh() {
        pageIndex = 1;
        filterToUserId = null;
        currentSubscribeFocusPosition = -1;
        filterType = null;
        mSearchTypeFilterTv.setText("全部");
        mSearchTextEt.setText("");
        loadData(false);
    }

    // Asks for the next page with the current filters; a failure with a message rolls pageIndex
    // back.
    private void loadMore() {
        pageIndex++;
        loadData(false);
    }

    @Override
    protected void initView() {
    }

    // Delegates to onStateChange, which picks the signed-in feed or the signed-out grid.
    @Override
    protected void initData() {
        onStateChange();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
    }

    // Resumes the inline video found through getChildAt at currentPlayPosition, provided posts
    // exist and a child is laid out there.
    @Override
    public void onResume() {
        super.onResume();
        if (currentPlayPosition >= 0 && videoItems.size() > 0 && mVideoListLayoutManager.getChildAt(currentPlayPosition) != null) {
            LinearLayout containerLl = mVideoListLayoutManager.getChildAt(currentPlayPosition).findViewById(R.id.ll_video_item_container);
            if (containerLl != null) {
                InterrestVideoItemView child = (InterrestVideoItemView) containerLl.getChildAt(0);
                if (child != null) {
                    child.resumeVideo();
                }
            }
        }
    }

    // Stops the shared audio and pauses the inline video looked up the same way as in onResume.
    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
        if (currentPlayPosition >= 0 && videoItems.size() > 0 && mVideoListLayoutManager.getChildAt(currentPlayPosition) != null) {
            LinearLayout containerLl = mVideoListLayoutManager.getChildAt(currentPlayPosition).findViewById(R.id.ll_video_item_container);
            if (containerLl != null) {
                InterrestVideoItemView child = (InterrestVideoItemView) containerLl.getChildAt(0);
                if (child != null) {
                    child.pauseVideo();
                }
            }
        }
    }

    // Hidden or shown through a fragment transaction, the new state goes to setCurrentFragment;
    // hiding also stops the shared audio.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setCurrentFragment(!hidden);
        if (hidden) {
            stopPlay();
        }
    }

    // Clears the keep-screen-on flag set in onCreateView, pauses the inline video found by its
    // video_item id, and unregisters from EventBus.
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (currentPlayPosition >= 0 && videoItems.size() > 0 && mVideoListLayoutManager.getChildAt(currentPlayPosition) != null) {
            InterrestVideoItemView child = mVideoListLayoutManager.getChildAt(currentPlayPosition).findViewById(R.id.video_item);
            if (child != null) {
                child.pauseVideo();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    // Becoming current with both lists empty runs onStateChange to load; with data it tries
    // autoplay. Leaving calls onPause directly, stopping audio and pausing the inline video.
    public void setCurrentFragment(boolean isCurrentFragment) {
        this.isCurrentFragment = isCurrentFragment;
        if (isCurrentFragment) {
            if (friendItems.size() == 0 && videoItems.size() == 0) {
                onStateChange();
            } else {
                autoPlayVideo();
            }
        } else {
            onPause();
        }
    }

    // Stops the current video if it is only partly visible, then plays the first fully visible one.
    private void autoPlayVideo() {
        if (!isCurrentFragment) return;
        if (currentPlayPosition >= 0 && mVideoListLayoutManager.getChildAt(currentPlayPosition) != null) {
            InterrestVideoItemView videoItemView = mVideoListLayoutManager.getChildAt(currentPlayPosition).findViewById(R.id.video_item);
            if (videoItemView != null && videoItemView.isPlaying()) {
                Rect outRect = new Rect();
                videoItemView.getGlobalVisibleRect(outRect);
                // Partly visible means the rect starts on screen but its visible height differs
                // from the full height: a 600 px view with a visible rect from 1500 to 1800 is 300
                // px tall, so it stops.
                if (outRect.top >= 0 && outRect.bottom - outRect.top != videoItemView.getHeight()) {
                    videoItemView.stopPlayVideo();
                }
            }
        }
        // Walks the laid-out children in order, so the first fully visible video wins; if it is
        // the one already playing, nothing changes.
        for (int i = 0; i < mVideoListLayoutManager.getChildCount(); i++) {
            if (mVideoListLayoutManager.getChildAt(i) == null) continue;
            InterrestVideoItemView view = mVideoListLayoutManager.getChildAt(i).findViewById(R.id.video_item);
            if (view == null) continue;
            Rect outRect = new Rect();
            view.getGlobalVisibleRect(outRect);
            if (outRect.top >= 0 && outRect.bottom - outRect.top == view.getHeight()) {
                if (currentPlayPosition == i && view.isPlaying()) {
                    return;
                }
                currentPlayPosition = i;
                view.playVideo();
                return;
            }
        }
    }


    // autoRefresh runs the pull-down refresh, which calls refresh through the listener set in
    // onCreateView.
    @Override
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    // Runs 50 ms after binding, once the text has lines. It recomputes the same paid and locked
    // test as the adapter and chooses the locked or the free expand display.
    final void resetTopicContent(SubscribeInfoModel item, TextView lineTextView, LinearLayout expandContentLl, View expandWhiteSpaceView, TextView expandContentTextTv, ImageView expandContentArrowIv, ImageView lockedImageView) {
        boolean needPurchase = item.getPayAmount() != null && item.getPayAmount().compareTo(BigDecimal.ZERO) > 0;
        boolean isPurchase = item.getFileType() == 0 && needPurchase && item.getPayFlag() == 0;
        if (isPurchase) {
            initContent(item, lineTextView, expandContentLl, expandWhiteSpaceView, expandContentTextTv, expandContentArrowIv, lockedImageView);
        } else {
            initFreeContent(lineTextView, expandContentLl, expandWhiteSpaceView, expandContentTextTv, expandContentArrowIv);
        }
    }

    // The expand control and spacer show only when the text reports more than 4 lines, with the
    // label reset to its collapsed wording and the arrow to 0 degrees.
    private void initFreeContent(TextView lineTextView, LinearLayout expandContentLl, View expandWhiteSpaceView, TextView expandContentTextTv, ImageView expandContentArrowIv) {

        lineTextView.setMaxLines(4);
        if (lineTextView.getLineCount() > 4) {
            expandContentLl.setVisibility(View.VISIBLE);
            expandWhiteSpaceView.setVisibility(View.VISIBLE);
            expandContentTextTv.setText("展开阅读全文");
            expandContentArrowIv.setRotation(0);
        } else {
            expandWhiteSpaceView.setVisibility(View.GONE);
            expandContentLl.setVisibility(View.GONE);
        }
    }

    // Text over 3 lines keeps a 3-line excerpt in grey and shows the pay-for-more control. Shorter
    // text is replaced by the locked prompt in the accent color with the lock icon, so nothing of
    // a short paid post shows.
    private void initContent(SubscribeInfoModel item, TextView lineTextView, LinearLayout expandContentLl, View expandWhiteSpaceView, TextView expandContentTextTv, ImageView expandContentArrowIv, ImageView lockedImageView) {
        lineTextView.setMaxLines(3);
        if (lineTextView.getLineCount() > 3) {
            lineTextView.setText(item.getContent());
            lineTextView.setTextColor(Color.parseColor("#666666"));
            expandWhiteSpaceView.setVisibility(View.VISIBLE);
            expandContentLl.setVisibility(View.VISIBLE);
            expandContentTextTv.setText("付费查看更多");
            expandContentArrowIv.setRotation(0);
        } else {
            lineTextView.setText("付费查看完整内容");
            lineTextView.setTextColor(Color.parseColor("#FC9905"));
            lockedImageView.setVisibility(View.VISIBLE);
            expandWhiteSpaceView.setVisibility(View.GONE);
            expandContentLl.setVisibility(View.GONE);
        }
    }

    // Shows the payment dialog for a post. Button 0 closes it and plays a 30-second preview: audio
    // only when files is non-empty and a seek bar was given, video when files is non-empty. Any
    // other button creates an order with the post id and opens UnionPayActivity with the returned
    // orderId; the dialog closes only after the order succeeds.
    final void gotoPaymentActivity(SubscribeInfoModel item, SeekBar seekBar, ImageView iconImageView) {
        SubscribePaymentDialog dialog = new SubscribePaymentDialog(mContext, item);
        dialog.setOnButtonClickListener(((dialog1, which) -> {
            if (which == 0) {
                dialog.dismiss();
                if (item.getFileType() == 3 && !StringUtil.isEmpty(item.getFiles()) && seekBar != null) {
                    playAudio(item, seekBar, iconImageView, 30);
                } else if (item.getFileType() == 2 && !StringUtil.isEmpty(item.getFiles())) {
                    playVideo(item, 30);
                }
            } else {
                ApplyPurchaseCommentIn param = new ApplyPurchaseCommentIn();
                param.setCommentId(item.getId());
                HttpManager.init(mContext).applyPurchaseComment(param, new BaseObserver<ApplyPurchaseCommentOut>() {
                    @Override
                    protected void onHandleSuccess(ApplyPurchaseCommentOut data) {
                        Intent i = new Intent(InterestFragment.this.mContext, UnionPayActivity.class);
                        i.putExtra("orderId", data.getOrderId());
                        InterestFragment.this.mContext.startActivity(i);
                        dialog.dismiss();
                    }

                    @Override
                    protected void onHandleError(String message) {
                        super.onHandleError(message);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.getInstance().showToast(message);
                        }
                    }
                });
            }
        }));
        dialog.show();
    }

    // Calling this again with the same file as the current player gives it the limit and toggles
    // it through pause(). A different file stops the current player and drops it. The limit is 30
    // on the preview path and 0 elsewhere.
    final void playAudio(SubscribeInfoModel data, SeekBar mShowArrowToTopicSeekBar, ImageView playAudioImageView, int limit) {
        if (player != null) {
            if (data.getFiles().equals(player.videoUrl)) {
                player.setLimitedSeconds(limit);
                player.pause();
            } else {
                player.stop();
                player = null;
            }
        }
        if (player == null) {
            // A new player starts with the pause glyph, meaning it is about to play.
            player = new Player(data, mShowArrowToTopicSeekBar, playAudioImageView, mContext);
            player.setLimitedSeconds(limit);
            playAudioImageView.setImageResource(R.mipmap.voice_pause);
            // The listener reads the field player when it fires, so a replaced player may be the
            // one inspected. A finish that is neither playing nor paused rewinds to 0 and shows
            // the play glyph again.
            player.mediaPlayer.setOnCompletionListener(mp -> {
                try {
                    if (!player.mediaPlayer.isPlaying() && !player.isPause()) {
                        player.mediaPlayer.seekTo(0);
                        playAudioImageView.setImageResource(R.mipmap.play_audio);
                    }
                } catch (Exception ex) {
                    Logger.e(ex, ex.getMessage());
                }
            });
            // Each bar gets its own listener. Progress is scaled to milliseconds only while this
            // row's file is the current one: with max 100, a 180000 ms track and progress 25, the
            // target is 45000 ms, applied when tracking stops.
            mShowArrowToTopicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                private int progress;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (data.getFiles().equals(player.videoUrl)) {
                        this.progress = progress * player.mediaPlayer.getDuration()
                                / seekBar.getMax();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (data.getFiles().equals(player.videoUrl)) {
                        player.mediaPlayer.seekTo(progress);
                    }
                }
            });
            // The new player is driven through pause(), the same call the same-file branch uses.
            player.pause();
        }
    }

    // Opens the full-screen player with the raw files string and a seconds limit: 0 from the
    // normal paths and 30 from the payment preview.
    final void playVideo(SubscribeInfoModel item, int limitedSecond) {
        Intent i = new Intent(mContext, AliyunVideoPlayActivity.class);
        i.putExtra("videos", item.getFiles());
        i.putExtra("limitedSeconds", limitedSecond);
        mContext.startActivity(i);
    }

    // Does nothing when no player exists.
    public void pausePlay() {
        if (player != null) {
            player.pause();
        }
    }

    // Stops the player but keeps the reference, so playAudio can still compare its file.
    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    // Free posts open directly. Paid posts are checked first: actionStatus 1 opens the topic,
    // otherwise the payment dialog opens, except for audio posts (fileType 3), where nothing
    // happens.
    final void tryGotoTopicDetail(SubscribeInfoModel data) {
        boolean needPurchase = data.getPayAmount() != null && data.getPayAmount().compareTo(BigDecimal.ZERO) > 0;
        if (!needPurchase) {
            gotoTopicDetail(data);
        } else {
            BaseParams baseParams = new BaseParams();
            baseParams.setId(data.getId());
            HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                @Override
                protected void onHandleSuccess(BaseResult data1) {
                    if (data1.getActionStatus() == 1) {
                        gotoTopicDetail(data);
                    } else {
                        if (data.getFileType() != 3) {
                            gotoPaymentActivity(data, null, null);
                        }
                    }
                }

                @Override
                protected void onHandleError(String message) {
                    super.onHandleError(message);
                    ToastUtils.getInstance().showToast(message);
                }
            });
        }
    }

    // Opens the topic screen by the post's id.
    private void gotoTopicDetail(SubscribeInfoModel data) {
        Intent i = new Intent(mContext, TopicInfoActivity.class);
        i.putExtra("id", data.getId());
        mContext.startActivity(i);
    }

    // Opens the coterie by refId rather than the post id.
    final void gotoCoterieDetail(SubscribeInfoModel data) {
        Intent i = new Intent(mContext, CoterieMainActivity.class);
        i.putExtra("id", data.getRefId());
        mContext.startActivity(i);
    }

    // Signed in, the feed loads from page 1; signed out, the login prompt and "guess you like" show.
    @Override
    public void onStateChange() {
        boolean isLogin = UserStorageUtils.getInstance(getActivity()).isLogin();
        mWithoutLoginContainerLl.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            pageIndex = 1;
            loadData(true);
        } else {
            loadGuessYouLike();
        }
    }

    // Trimmed search text sent with the last request, set at the start of every loadData.
    private String filterSearch;

    // Static with a weak reference, so delayed message 1000 does not hold the fragment in memory.
    static class ScrollHandler extends Handler {

        WeakReference<InterestFragment> refs;

        ScrollHandler(InterestFragment fragment) {
            refs = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InterestFragment fragment = refs.get();
        }
    }

    // Index in friendItems drawn with the highlight; -1 for none. Reset by searches, refresh and
    // removal of the narrowed subscription.
    int currentSubscribeFocusPosition = -1;

    // Subscribed to Object, so every event posted on the default bus reaches this method on the
    // main thread; only a RefreshEvent whose isRefresh is true reloads the current page and
    // filters without the dialog.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(Object o) {
        if (o instanceof RefreshEvent) {
            if (((RefreshEvent) o).isRefresh()) {
                loadData(false);
            }
        }
    }
}
