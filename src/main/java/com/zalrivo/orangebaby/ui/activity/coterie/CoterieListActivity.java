/*
 * Shows a paged, two-column grid of appearance items for one target and target type, both read
 * from the launching intent, with pull-to-refresh and load-more. Both gestures go through
 * requestData, which sends pageIndex with a page size of 10 and hands the items of the first
 * appearance set to dataProcess. pageIndex is the shared state. Refresh resets it to 1, load-more
 * raises it and a failed load-more steps it back, while dataProcess reads it to choose between
 * building a new adapter and appending. loadData starts the first load by triggering the same
 * refresh listener that a pull-down uses.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.CoterieListAdapter;
import com.zalrivo.orangebaby.adapter.HomeCoterieAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.model.video.GetAppearanceListOut;
import com.zalrivo.orangebaby.model.video.GetVideoListIn;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：圈子列表
 */
public class CoterieListActivity extends BaseTitleActivity {

    /**
     * Intent extra keys a caller uses to pass the target, the title for the title bar and the int
     * target type.
     */
    public static final String extraTarget = "target";
    public static final String extraTitle = "title";
    public static final String extraTargetType = "targetType";

    private Context mContext;
    private RecyclerView mRecyclerView;
    private CoterieListAdapter mClassAdapter;
    private List<AppearanceItem> mClassList;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page to fetch next, counted from 1. requestData and dataProcess read it, and the refresh,
     * load-more and error paths change it.
     */
    private int pageIndex = 1;
    private String title;
    private String target;
    /**
     * Holds 0 when the extra is absent, and is passed unchanged into every list request.
     */
    private Integer targetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_coterie_list;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_class_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        Intent intent = getIntent();
        target = intent.getStringExtra(extraTarget);
        title = intent.getStringExtra(extraTitle);
        // The title view is overwritten only when a non-empty title extra was given; otherwise it
        // keeps its existing text.
        if (!StringUtil.isEmpty(title)) {
            TextView textView = findViewById(R.id.tv_title);
            textView.setText(title);
        }
        targetType = intent.getIntExtra(extraTargetType, 0);
        mClassList = new ArrayList<>();
        // Refresh restarts from page 1 and empties mClassList, so dataProcess builds a fresh
        // adapter because pageIndex is 1 again.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mClassList.clear();
            requestData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is advanced before the request, which reads it. Until a first page
            // has been shown, page 1 is asked for again.
            pageIndex = mClassAdapter == null ? 1 : pageIndex + 1;
            requestData();
        });
        // The adapter is not attached here but later, when the first page arrives in dataProcess.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void loadData() {
        // Starts the refresh animation and its listener, so the first page is fetched through the
        // same path as a pull-down.
        refreshLayout.autoRefresh();
    }

    @Override
    public String setTitle() {
        return "圈子列表";
    }

    /**
     * Fetches page pageIndex, 10 items per page, for the current target. A success with no
     * appearance sets stops both spinners and changes nothing; otherwise only the first set's
     * items reach dataProcess.
     */
    private void requestData() {
        GetVideoListIn getVideoListIn = new GetVideoListIn();
        getVideoListIn.setTargetType(targetType);
        getVideoListIn.setTarget(target);
        getVideoListIn.setPageIndex(pageIndex);
        getVideoListIn.setPageSize(10);
        HttpManager.init(mContext).getCoterieList(getVideoListIn, new BaseObserver<GetAppearanceListOut>() {
            @Override
            protected void onHandleSuccess(GetAppearanceListOut out) {
                if (out.getAppearanceSets() == null || out.getAppearanceSets().size() == 0) {
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                AppearanceSet appearanceSet = out.getAppearanceSets().get(0);
                List<AppearanceItem> appearanceItemList = appearanceSet.getItems();
                dataProcess(appearanceItemList);

            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // A failed load-more undoes its increment so the next attempt asks for the same
                // page. For example, page 3 fails, pageIndex returns to 2, and the next load-more
                // asks for 3 again. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
                // Both finish calls are made because the same handler serves refresh and
                // load-more.
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Page 1 replaces the adapter, and with it every item already shown; any other page appends to
     * the adapter made for page 1.
     */
    private void dataProcess(List<AppearanceItem> appearanceItemList) {
        if (pageIndex == 1) {
            //初次加载数据
            mClassAdapter = new CoterieListAdapter(appearanceItemList);
            // A tap opens the item through AppearanceRouter with the item's own target type,
            // target and title, not those of this screen.
            mClassAdapter.setOnClickListener(new HomeCoterieAdapter.OnItemClickListener() {
                @Override
                public void itemListener(AppearanceItem appearanceItem) {
                    int targetType = appearanceItem.getTargetType();
                    String target = appearanceItem.getTarget();
                    AppearanceRouter.start(mContext, targetType, target, appearanceItem.getTitle());
                }
            });
            mRecyclerView.setAdapter(mClassAdapter);
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        } else {
            // Later pages are appended to the existing adapter.
            mClassAdapter.addItems(appearanceItemList);
            mClassAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore(true);
        }
        // A page shorter than the page size of 10 is taken as the last one and turns load-more
        // off, for example 7 items. A full page of 10 keeps it on, so an exactly full last page
        // costs one more request.
        if (appearanceItemList.size() < 10) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }
}
