/*
 * Shows the appearance sets of one channel, with pull-to-refresh and load-more. The channel id and
 * an endpoint type come from the arguments set in newInstance. onCreateView inflates the view
 * once, wires the gestures and starts the first load through refresh. requestData sends a page
 * request and passes results to fillView, which builds a fresh adapter for page 1 and appends
 * later pages. The page counter, the cached appearanceSets and the adapter are shared between
 * these steps.
 */
package com.zalrivo.orangebaby.ui.fragment.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.HomeCoterieAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.main.AppearanceChannel;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.model.main.GetHomeDataIn;
import com.zalrivo.orangebaby.model.main.GetHomeDataOut;
import com.zalrivo.orangebaby.model.main.GetHomeSwitchOut;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class InterrestVideoPageFragment extends BaseFragment {

    // The list behind the current adapter; later pages are added to it. Once it is non-null,
    // refresh(false) refills from it instead of sending a request.
    List<AppearanceSet> appearanceSets;
    RecyclerView rvRecyer;

    HomeCoterieAdapter adapter;
    private View emptyView;

    private View inflate;
    private SmartRefreshLayout refreshLayout;
    // One-based page number: reset by refresh, raised by load-more and lowered again when a later
    // page fails.
    private int page = 1;
    private Context context;
    // Set to 1 by refresh, to 0 when the switch action returns fewer than ten items, and lowered
    // on a switch-action error while above 1.
    private int changePage = 1;

    // The channel id and the type go into the arguments; the id is read back by getChannelId and
    // the type by requestData.
    public static InterrestVideoPageFragment newInstance(AppearanceChannel channel, int type) {
        InterrestVideoPageFragment fragment = new InterrestVideoPageFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channel.getId());
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public String getChannelId() {
        // Relies on the arguments bundle set in newInstance.
        return getArguments().getString("channelId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        context = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_child_lesson_video, container, false);
            rvRecyer = inflate.findViewById(R.id.rv_recyer);
            emptyView = inflate.findViewById(R.id.empty_view);
            rvRecyer.setNestedScrollingEnabled(false);
            rvRecyer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            refreshLayout = inflate.findViewById(R.id.refreshLayout);
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Clears the no-more-data flag that an empty later page sets, so that
                    // load-more works again after a refresh.
                    refreshLayout.setNoMoreData(false);
                    refresh(true);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The page is raised before the request. If the request fails, onHandleError
                    // lowers it back.
                    page++;
                    GetHomeDataIn homeDataIn = new GetHomeDataIn();
                    homeDataIn.setPageIndex(page);
                    homeDataIn.setPageSize(10);
                    homeDataIn.setChannelId(getChannelId());
                    requestData(homeDataIn);
                }
            });
            // On the first creation appearanceSets is still null, so refresh(false) still requests
            // page 1.
            refresh(false);
        } else {
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    private void refresh(boolean loadNew) {
        changePage = 1;
        page = 1;
        // A pull refresh (true) always sends a request. refresh(false) with cached sets calls
        // fillView with page already at 1, which builds a new adapter over the same cached list.
        if (loadNew || appearanceSets == null) {
            GetHomeDataIn homeDataIn = new GetHomeDataIn();
            homeDataIn.setPageIndex(page);
            homeDataIn.setPageSize(10);
            homeDataIn.setChannelId(getChannelId());
            requestData(homeDataIn);
        } else {
            fillView(appearanceSets);
        }

    }

    private void requestData(GetHomeDataIn homeDataIn) {
        BaseObserver<GetHomeDataOut> ss = new BaseObserver<GetHomeDataOut>() {
            @Override
            protected void onHandleSuccess(GetHomeDataOut data) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                // An empty page 1 swaps the list for the empty view. An empty later page only
                // marks the end of the data, and the rows already shown stay.
                if (data == null || data.getAppearanceSets().size() == 0) {
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        rvRecyer.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                    return;
                }
                fillView(data.getAppearanceSets());
            }

            @Override
            protected void onHandleError(String errMsg) {
                super.onHandleError(errMsg);
                // A failed later page is undone. For example, a failed page 4 leaves page at 3, so
                // the next load-more asks for 4 again.
                if (page > 1) {
                    page = page - 1;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (errMsg != null) {
                    ToastUtils.getInstance().showToast(errMsg);
                }
            }
        };
        // Both endpoints share the same observer. Type 0 uses the home channel detail request, and
        // any other type uses the coterie channel detail request.
        if (getArguments().getInt("type") == 0) {
            HttpManager.init(context).getHomeChannelDetail(homeDataIn, ss);
        } else {
            HttpManager.init(context).getCoterieChannelDetail(homeDataIn, ss);
        }

    }

    private void fillView(List<AppearanceSet> data) {
        // Logs the item count of each set, and counts a null items list as 0.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItems() == null) {
                Log.e("HomeVideo", "===size:" + data.get(i).getType() + " " + 0);
            } else {
                Log.e("HomeVideo", "===size:" + data.get(i).getType() + " " + data.get(i).getItems().size());
            }
        }
        // Page 1, or any page arriving before an adapter exists, replaces the adapter with a new
        // one over this response's list.
        if (page == 1 || adapter == null) {
            appearanceSets = data;
            adapter = new HomeCoterieAdapter(data, this);
            rvRecyer.setAdapter(adapter);
            // The empty view also appears when the first set has no items, even if later sets have
            // items.
            if (adapter.getItemCount() == 0 || data.get(0).getItems() == null || data.get(0).getItems().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                rvRecyer.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                rvRecyer.setVisibility(View.VISIBLE);
            }
        } else {
            // later pages are appended to the list the adapter shows, then inspected here
            appearanceSets.addAll(data);
            for (AppearanceSet item : data) {
                int type = item.getType();
                item.getStyle().getType();
                switch (type) {
                    case 5:
                    case 8:
                    case 11:
                    default:
                        break;
                }
            }
        }
        // On later pages this uses the adapter created by an earlier load.
        adapter.notifyDataSetChanged();
    }

    // Requests the switch data for the given parameters. Its only effect on this fragment is
    // through changePage; null responses, a null set or empty items return without changing it.
    private void getHomeVideoHotSwitchAction(BaseParams baseParams) {
        HttpManager.init(context).getHomeVideoHotSwitchAction(baseParams, new BaseObserver<GetHomeSwitchOut>() {
            @Override
            protected void onHandleSuccess(GetHomeSwitchOut data) {
                if (data == null) {

                    return;
                }
                if (data.getAppearanceSet() == null) {

                    return;
                }
                if (data.getAppearanceSet().getItems() == null || data.getAppearanceSet().getItems().size() == 0) {

                    return;
                }
                // For example, 7 items set changePage to 0, while 10 or more leave it as it was.
                if (data.getAppearanceSet().getItems().size() < 10) {
                    changePage = 0;
                }
            }


            @Override
            protected void onHandleError(String errMsg) {
                super.onHandleError(errMsg);
                if (errMsg != null) {
                    ToastUtils.getInstance().showToast(errMsg);
                }
                // On error changePage never goes below 1 through this step.
                if (changePage > 1) {
                    changePage--;
                }
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {
    }


    public void startScreen(AppearanceItem item) {
        // Opens the item's target through AppearanceRouter using its target type, target and
        // title. requireContext throws IllegalStateException if the fragment is not attached.
        AppearanceRouter.start(requireContext(), item.getTargetType(), item.getTarget(), item.getTitle());
    }
}
