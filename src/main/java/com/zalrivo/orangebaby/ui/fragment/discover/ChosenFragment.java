/*
 * Shows a paged discovery list of appearance sets with pull-to-refresh and load-more. onCreateView
 * inflates and caches the root view, and initView then builds the adapter over the shared mList
 * and wires the two gestures. Both gestures adjust currentPageIndex and call setData, which
 * requests ten sets for that page. Success appends the sets to mList, and failure steps the page
 * back. initView needs the views found in onCreateView, so it must run after the view exists.
 */
package com.zalrivo.orangebaby.ui.fragment.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.AppearanceAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.model.main.GetHomeDiscoverAssembleOut;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.Convert;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class ChosenFragment extends BaseFragment {

    RecyclerView rvDiscoveryAssemble;
    View emptyView;
    SmartRefreshLayout refreshLayout;
    AppearanceAdapter homeVideoAdapter;

    private View inflate;
    // One-based page number: a refresh sets it to 1, each load-more adds 1, and a failed request
    // beyond page 1 subtracts 1 again.
    private int currentPageIndex = 1;
    // The one list handed to the adapter; it is cleared and appended in place, and every change is
    // followed by notifyDataSetChanged.
    private List<AppearanceSet> mList;
    Context mContext;

    public static ChosenFragment newInstance() {
        ChosenFragment fragment = new ChosenFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // The root view is inflated only once. On later calls the cached view is detached from its
        // old parent before it is returned, because adding a view that already has a parent throws
        // IllegalStateException.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_discover_assemble, container, false);
            emptyView = inflate.findViewById(R.id.ll_empty_view);
            refreshLayout = inflate.findViewById(R.id.smartRefreshLayout);
            rvDiscoveryAssemble = inflate.findViewById(R.id.rv_discovery_assemble);
            rvDiscoveryAssemble.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else {
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        // Reads rvDiscoveryAssemble, so it only works once onCreateView has found the views.
        homeVideoAdapter = new AppearanceAdapter(mList, mContext, 0, "");
        rvDiscoveryAssemble.setAdapter(homeVideoAdapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts from page 1 and empties the list before the request. The notify
            // call stops the list from showing rows that are no longer in mList while page 1
            // loads.
            currentPageIndex = 1;
            mList.clear();
            homeVideoAdapter.notifyDataSetChanged();
            setData();

        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request. For example, after page 1 this asks for page
            // 2, and if that fails onHandleError lowers it back to 1.
            currentPageIndex++;
            setData();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter exists only after initView, so a pause that comes earlier skips the call.
        if (homeVideoAdapter != null) {
            homeVideoAdapter.stopPlayAudio();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {
        BaseParams baseParams = new BaseParams();
        baseParams.setPageSize(10);
        baseParams.setPageIndex(currentPageIndex);
        HttpManager.init(mContext).getHomeDiscoverAssemble(baseParams, new BaseObserver<GetHomeDiscoverAssembleOut>() {
            @Override
            protected void onHandleSuccess(GetHomeDiscoverAssembleOut data) {
                // Both indicators are stopped, because the same callback serves requests started
                // by either gesture.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A null or empty response returns without touching mList. On page 1 it shows the
                // empty view; beyond page 1 it marks that no more data exists.
                if (data == null || data.getAppearanceSets() == null || data.getAppearanceSets().size() == 0) {
                    if (currentPageIndex > 1) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    emptyView.setVisibility(View.GONE);
                    rvDiscoveryAssemble.setVisibility(View.VISIBLE);
                }
                // Convert.generalList runs on a local copy of the response's sets before they are
                // appended to mList.
                ArrayList<AppearanceSet> newSets = new ArrayList<>(data.getAppearanceSets());
                Convert.generalList(newSets);
                mList.addAll(newSets);
                homeVideoAdapter.notifyDataSetChanged();
            }


            @Override
            protected void onHandleError(String errMsg) {
                super.onHandleError(errMsg);
                // Rolls back the page that failed. For example, a failed page 3 leaves the index
                // at 2, so the next load-more asks for 3 again. Page 1 is never lowered.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (errMsg != null) {
                    ToastUtils.getInstance().showToast(errMsg);
                }
            }
        });
    }


    @Override
    public void refreshData() {
        // autoRefresh runs the refresh listener set in initView, so the list restarts from page 1.
        refreshLayout.autoRefresh();
    }
}
