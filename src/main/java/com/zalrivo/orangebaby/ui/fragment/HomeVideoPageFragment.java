/*
 * Shows one channel's content as a vertical list with pull-to-refresh and load-more. newInstance
 * stores the channel id, type and background in the arguments. onCreateView builds the list and
 * refresh controls once and starts the first load, but paints the top bar from the background on
 * every call. Each request goes to one of four channel endpoints chosen by type, ten items per
 * page. fillView filters the returned sets by type code and by emptiness, splits them through
 * Convert.generalList, then either replaces the adapter on page 1 or appends to it. The page field
 * is shared by the listeners, the response callback and fillView to tell a fresh load from a later
 * page.
 */
package com.zalrivo.orangebaby.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.AppearanceAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.AppearanceChannel;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.model.main.GetHomeDataIn;
import com.zalrivo.orangebaby.model.main.GetHomeDataOut;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.Convert;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class HomeVideoPageFragment extends BaseFragment {

    private View inflate;
    private Context context;
    private int type;  // 0 主页 1 我的圈子 2 发现好友 3 固定栏目
    RecyclerView rvRecyer;
    List<AppearanceSet> appearanceSets;
    private View emptyView;
    LinearLayout mTopContainerLl;
    private SmartRefreshLayout refreshLayout;
    AppearanceAdapter adapter;
    // Index of the last page requested, starting at 1. Load-more increments it before requesting,
    // and a failed request steps it back so the same page is asked for next time.
    private int page = 1;

    // channelId, type and background go into the arguments; type is read back in onCreateView.
    public static HomeVideoPageFragment newInstance(AppearanceChannel id, int type, String background) {
        HomeVideoPageFragment fragment = new HomeVideoPageFragment();
        fragment.type = type;
        Bundle bundle = new Bundle();
        bundle.putString("channelId", id.getId());
        bundle.putInt("type", type);
        bundle.putString("background", background);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getChannelId() {
        // Throws if called before arguments are set; every instance made by newInstance has them.
        return getArguments().getString("channelId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // type is read again from the arguments because the field set in newInstance is lost when
        // the system recreates the fragment from saved state.
        type = getArguments().getInt("type");
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_child_lesson_video, container, false);
            rvRecyer = inflate.findViewById(R.id.rv_recyer);
            mTopContainerLl = inflate.findViewById(R.id.ll_top_container);
            emptyView = inflate.findViewById(R.id.empty_view);
            rvRecyer.setNestedScrollingEnabled(false);
            rvRecyer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            refreshLayout = inflate.findViewById(R.id.refreshLayout);
            refreshLayout.setEnableAutoLoadMore(true);
            // 顶部栏高度加上状态栏高度
            LinearLayout.LayoutParams frmLp = (LinearLayout.LayoutParams) mTopContainerLl.getLayoutParams();
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity(), 1);
            // As on the parent screen, the bar's declared height grows by the status-bar height,
            // e.g. 50 px + 24 px = 74 px. Unlike the parent, no top padding is added here.
            LinearLayout.LayoutParams linhomeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, frmLp.height + statusBarHeight);
            mTopContainerLl.setLayoutParams(linhomeLp);
            // Only type 0 pages show their own top bar. Other types hide it so it takes no space.
            mTopContainerLl.setVisibility(type == 0 ? View.VISIBLE : View.GONE);


            refreshLayout.setOnRefreshListener(refreshLayout -> {
                // A user pull clears the no-more-data flag set after an empty later page, which
                // turns load-more back on, and it always requests page 1 again.
                refreshLayout.setNoMoreData(false);
                refresh(true);
            });
            refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                // page is bumped before the request so the response callback and fillView see the
                // page being loaded. E.g. after page 1, the first load-more asks for page 2 with
                // 10 items.
                page++;
                GetHomeDataIn in = new GetHomeDataIn();
                in.setPageIndex(page);
                in.setPageSize(10);
                in.setChannelId(getChannelId());
                requestData(in);
            });
            // The initial load runs only when the view is first inflated. A reused view keeps its
            // adapter and list.
            refresh(false);
        } else {
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        // Runs on every onCreateView, including the reused-view path.
        refreshBackground();
        return inflate;
    }


    // Resets to page 1. It then requests from the server, or, when not started by the user and a
    // cached list exists, renders that list directly.
    private void refresh(boolean fromUser) {
        page = 1;
        if (fromUser || appearanceSets == null) {
            GetHomeDataIn in = new GetHomeDataIn();
            in.setPageIndex(page);
            in.setPageSize(10);
            in.setChannelId(getChannelId());
            requestData(in);
        } else {
            fillView(appearanceSets);
        }
    }

    private void requestData(GetHomeDataIn in) {
        BaseObserver<GetHomeDataOut> dataOutBaseObserver = new BaseObserver<GetHomeDataOut>() {
            @Override
            protected void onHandleSuccess(GetHomeDataOut user) {
                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);


                // An empty first page shows the empty view. An empty later page leaves the list as
                // it is and ends load-more until the next pull-to-refresh.
                if (user == null || user.getAppearanceSets().size() == 0) {
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        rvRecyer.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                    return;
                }

                fillView(user.getAppearanceSets());

            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // Undoes the load-more increment so a failed page is requested again. Page 1 never
                // goes below 1.
                if (page > 1)
                    page--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (msg != null)
                    ToastUtils.getInstance().showToast(msg);
            }
        };
        // Any other type sends no request and so never reaches the callback.
        if (type == 0) {
            //主页
            HttpManager.init(context).getHomeChannelDetail(in, dataOutBaseObserver);
        } else if (type == 1) {
            //我的圈子
            HttpManager.init(context).getCoterieChannelDetail(in, dataOutBaseObserver);
        } else if (type == 2) {
            //发现好友
            HttpManager.init(context).getDiscoveryFriendChannelDetail(in, dataOutBaseObserver);
        } else if (type == 3) {
            //固定栏目
            HttpManager.init(context).getFixedChannelDetail(in, dataOutBaseObserver);
        }
    }

    // Filters the list in place. Sets whose type is not in the accepted list are removed first,
    // then sets with null or no items. Both loops walk backwards so removing index i does not
    // shift the entries still to be checked, e.g. types [1, 4, 2], each with items, leave [1, 2].
    private void fillView(List<AppearanceSet> appearanceSets) {
        List<Integer> accpar = new ArrayList<>();//接收参数
        accpar.add(1);//图片
        accpar.add(2);//文本
        accpar.add(11);//文章
        accpar.add(14);//老师文章
        accpar.add(15);//老师文本
        accpar.add(5);//列表排行榜L
        accpar.add(8);//编辑推荐
        accpar.add(3);//图集正文
        accpar.add(9);//系列课程XL
        accpar.add(10);//推荐课程S
        accpar.add(7);//外链视频
        accpar.add(16);//课程介绍
        accpar.add(21);//老师栏目
        accpar.add(20);//最新课程
        accpar.add(23);//课件列表
        accpar.add(24);//课件集列表
        accpar.add(25);//我的课程
        for (int i = appearanceSets.size() - 1; i >= 0; i--) {
            if (!accpar.contains(appearanceSets.get(i).getType())) {
                appearanceSets.remove(i);
            }
        }
        //删除没有子项的
        for (int i = appearanceSets.size() - 1; i >= 0; i--) {
            if (appearanceSets.get(i).getItems() == null || appearanceSets.get(i).getItems().size() == 0) {
                appearanceSets.remove(i);
            }
        }

        //多项课程拆分视频
        Convert.generalList(appearanceSets);

        // Page 1, or any page arriving before an adapter exists, replaces the adapter and toggles
        // the empty view. Later pages append to the existing adapter.
        if (page == 1 || adapter == null) {
            adapter = new AppearanceAdapter(appearanceSets, context, type, getArguments().getString("background"));
            rvRecyer.setAdapter(adapter);
            // The empty view is chosen after filtering, so on page 1 a non-empty response whose
            // sets are all filtered out still shows the empty view.
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                rvRecyer.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                rvRecyer.setVisibility(View.VISIBLE);
            }
        } else {
            // On later pages, sets filtered down to nothing add nothing and do not end load-more,
            // so the next load-more asks for the following page.
            for (AppearanceSet appearanceSet : appearanceSets) {
                adapter.addVideo(appearanceSet);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any audio the list is playing when the page leaves the foreground. adapter is null
        // until the first fillView.
        if (adapter != null) adapter.stopPlayAudio();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {

    }

    // Paints the top bar from the background argument. A value starting with "http" is loaded into
    // the bar as an image with Glide. A comma-separated value becomes a left-to-right gradient
    // with one stop per color, e.g. two hex colors give two stops. A value starting with "#"
    // becomes a solid color, and an empty or null value uses the default color. Any other
    // non-empty value leaves the bar unchanged.
    private void refreshBackground() {
        String background = getArguments().getString("background");
        if (!TextUtils.isEmpty(background)) {
            if (background.startsWith("http")) {
                Glide.with(getActivity()).load(background).into(new CustomViewTarget<LinearLayout, Drawable>(mTopContainerLl) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // getCurrent() applies the drawable for the current state rather than a
                        // state wrapper. A failed load or a clear leaves the existing background
                        // in place.
                        view.setBackground(resource.getCurrent());
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }

                });
            } else if (background.contains(",")) {
                String[] colorAry = background.split(",");
                int[] colors = new int[colorAry.length];
                for (int i = 0; i < colorAry.length; i++) {
                    String s = colorAry[i];
                    // Each part must be a color that Color.parseColor accepts. Spaces around a
                    // comma or an invalid entry make it throw IllegalArgumentException.
                    colors[i] = Color.parseColor(s);
                }
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                // setBackground exists only from API 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    mTopContainerLl.setBackgroundDrawable(gradientDrawable);
                } else {
                    mTopContainerLl.setBackground(gradientDrawable);
                }
            } else if (background.startsWith("#")) {
                mTopContainerLl.setBackgroundColor(Color.parseColor(background));
            }
        } else {
            mTopContainerLl.setBackgroundColor(Color.parseColor("#FFA127"));
        }

    }

    // Starts the refresh layout's animated refresh. That invokes the refresh listener, so page 1
    // reloads just as it does after a user pull.
    public void refreshData() {
        refreshLayout.autoRefresh();
    }
}
