/*
 * Shows a paged, pull-to-refresh list of video appearance sets for one target. The target, its
 * type and an optional title come from the intent. requestData asks for page pageIndex with 10
 * items per page. On success it hands the sets to an AppearanceAdapter, which is created fresh for
 * page 1 and updated for later pages. pageIndex is shared by refresh, load-more and the response
 * handlers; the handlers roll it back when a later page fails or comes back empty.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.AppearanceAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.model.video.GetAppearanceListOut;
import com.zalrivo.orangebaby.model.video.GetVideoListIn;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseTitleActivity {

    /**
     * Intent extra keys that callers use to pass the target id, the screen title and the target
     * type.
     */
    public static final String extraTarget = "target";
    public static final String extraTitle = "title";
    public static final String extraTargetType = "targetType";

    private RecyclerView mRecyclerView;
    private List<AppearanceSet> mClassList;
    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private AppearanceAdapter mClassAdapter;

    private String target;
    private String title;
    private Integer targetType;

    /**
     * 1-based number of the page last requested; refresh sets it back to 1, and load-more advances
     * it before each request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_class_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        Intent intent = getIntent();
        target = intent.getStringExtra(extraTarget);
        title = intent.getStringExtra(extraTitle);
        if (!StringUtil.isEmpty(title)) {
            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        targetType = intent.getIntExtra(extraTargetType, 0);
        mClassList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and calls loadData, which sets both listeners and the
                // layout manager again before requesting.
                pageIndex = 1;
                //移除数据
                mClassList.clear();
                loadData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; the response handlers step it back if that page
                // fails or is empty.
                pageIndex += 1;
                requestData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        requestData();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_class_list;
    }

    @Override
    public String setTitle() {
        return "视频列表";
    }

    private void requestData() {
        GetVideoListIn getVideoListIn = new GetVideoListIn();
        getVideoListIn.setTargetType(targetType);
        getVideoListIn.setTarget(target);
        getVideoListIn.setPageIndex(pageIndex);
        getVideoListIn.setPageSize(10);
        HttpManager.init(this).getVideoList(getVideoListIn, new BaseObserver<GetAppearanceListOut>() {
            @Override
            protected void onHandleSuccess(GetAppearanceListOut getAppearanceListOut) {
                // Only the first appearance set is checked; the page counts as empty if there are
                // no sets or that set has no items.
                if (getAppearanceListOut.getAppearanceSets() == null || getAppearanceListOut.getAppearanceSets().size() == 0 ||
                        getAppearanceListOut.getAppearanceSets().get(0).getItems() == null || getAppearanceListOut.getAppearanceSets().get(0).getItems().size() == 0) {
                    // Example: a load-more for page 3 that comes back empty sets pageIndex back to
                    // 2, so the next load-more asks for page 3 again.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    } else {
                        refreshLayout.finishRefresh(true);
                        // An empty first page replaces any earlier list with an empty adapter.
                        mClassAdapter = new AppearanceAdapter(new ArrayList<>(), mContext, 0, "");
                        mRecyclerView.setAdapter(mClassAdapter);
                    }
                    // In both the first-page and later-page cases, load-more is turned off with no
                    // more data.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    AppearanceSet appearanceSet = getAppearanceListOut.getAppearanceSets().get(0);
                    dataProcess(getAppearanceListOut.getAppearanceSets());
                    // A short page is the last one; for example, 7 items against a split page size
                    // of 10 stops further loading.
                    if (appearanceSet.getItems().size() < appearanceSet.getSplitPageSize()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            protected void onHandleError(String resultStatus) {
                super.onHandleError(resultStatus);
                // Both the load-more and the refresh indicators are finished as failed, because
                // either gesture may have sent the request.
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                if (resultStatus != null) {
                    ToastUtils.getInstance().showToast(resultStatus);
                }
            }
        });
    }

    private void dataProcess(List<AppearanceSet> appearanceSets) {
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        // Page 1 builds a new adapter and drops the earlier rows; later pages pass their sets to
        // updateData on the existing adapter.
        if (pageIndex == 1) {
            mClassAdapter = new AppearanceAdapter(appearanceSets, mContext, 0, "");
            mRecyclerView.setAdapter(mClassAdapter);
        } else {
            mClassAdapter.updateData(appearanceSets);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mClassAdapter != null) {
            // Stops the adapter's audio when the screen is paused.
            mClassAdapter.stopPlayAudio();
        }
    }
}
