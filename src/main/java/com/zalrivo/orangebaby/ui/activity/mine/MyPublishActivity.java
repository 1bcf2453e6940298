/*
 * Lists the current user's published topics as a paged list with pull-to-refresh and load-more.
 * initView wires the views and both gesture listeners, and loadData requests page pageIndex of
 * size pageSize through HttpManager.getMyPublish. On a non-empty response, page 1 replaces the
 * adapter data and later pages are appended. The field pageIndex is shared between the listeners
 * and the callbacks: each listener sets it before calling loadData, and the error callback steps
 * it back. The refresh layout starts hidden behind the empty view, and the two swap only when a
 * page with items arrives.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.CoterieCommentAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.coterie.GetCoterieTopicOut;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发表的主题
 */
@SuppressLint({"WrongConstant", "InflateParams"})
public class MyPublishActivity extends BaseTitleActivity {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<CoterieCommentModel> mPublishList;
    private CoterieCommentAdapter mAdapter;
    private FragmentActivity mContext;
    private View llEmptyView;

    // Pages are 1-based, and loadData compares pageIndex against 1 to decide between replacing and
    // appending.
    private int pageIndex = 1;
    // Items requested per page, also used as the full-page threshold that keeps load-more enabled.
    private int pageSize = 10;
    private String shareTitle;
    private String shareTopicTarget;


    @Override
    protected void onCreate(Bundle saveInstance) {
        // Set before super.onCreate because initView (the adapter constructor) and loadData read
        // mContext, so it has to be assigned before either of them runs.
        mContext = this;
        super.onCreate(saveInstance);

    }


    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.srl_my_supply);
        mRecyclerView = findViewById(R.id.rv_my_supply);
        llEmptyView = findViewById(R.id.ll_empty_view);
        mRefreshLayout.setVisibility(View.GONE);
        llEmptyView.setVisibility(View.VISIBLE);
        // Pull-to-refresh restarts at page 1 and empties the adapter's list, so an empty page 1
        // shows no stale topics. The page-1 branch in loadData then replaces the adapter data
        // instead of appending.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mPublishList.clear();
            mAdapter.setDataList(mPublishList);
            this.loadData();
        });
        // Load-more advances the page first, so loadData asks for the next page and takes the
        // append branch.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex = pageIndex + 1;
            this.loadData();
        });

        // These are created after the listeners are registered. That order works because the
        // lambdas only read the fields when a gesture fires, and no gesture can fire while
        // initView is still running.
        mPublishList = new ArrayList<>();
        mAdapter = new CoterieCommentAdapter(mContext);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        BaseParams baseParams = new BaseParams();
        baseParams.setPageIndex(pageIndex);
        baseParams.setPageSize(pageSize);
        HttpManager.init(mContext).getMyPublish(baseParams, new BaseObserver<GetCoterieTopicOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieTopicOut getCoterieTopicOut) {
                try {
                    // Both spinners are stopped before the empty check, so an empty response still
                    // ends the refresh or load-more animation.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // A null or empty list returns early and leaves visibility and the load-more
                    // setting unchanged.
                    if (getCoterieTopicOut.getCommentList() == null || getCoterieTopicOut.getCommentList().size() == 0) {
                        return;
                    }
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                    List<CoterieCommentModel> newData = getCoterieTopicOut.getCommentList();
                    if (pageIndex > 1) {
                        mAdapter.appendData(newData);
                    } else {
                        mAdapter.setDataList(newData);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A short page means there is nothing more to load. For example, 7 items with
                    // a pageSize of 10 disable load-more, while a full page of 10 keeps it
                    // enabled.
                    if (newData.size() < pageSize) {
                        mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }

            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                if (error != null) {
                    ToastUtils.getInstance().showToast(error);
                    // Rolling the page back only when a message is present means the next
                    // load-more asks for the same page again instead of skipping it.
                    pageIndex = pageIndex - 1;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_supply;
    }

    @Override
    public String setTitle() {
        return "我发表的主题";
    }


}
