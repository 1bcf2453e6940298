/*
 * Lists a circle's featured topics page by page, with pull-to-refresh and load-more. initView
 * reads the circle id and viewer role from the intent, wires the refresh and load-more listeners,
 * and puts the adapter in master mode for roles 1 and 2. loadData attaches the adapter and
 * requests the first page. getSubject fetches the page at pageIndex; state 1 replaces the
 * adapter's data and state 2 appends, and each response decides whether the list, the empty view
 * or the no-more footer is visible.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * 查看精华帖列表
 */
@SuppressLint({"WrongConstant", "InflateParams"})
public class PerfectTopicListActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;
    private CoterieCommentAdapter mAdapter;
    private LinearLayout mLlNothing;
    private SmartRefreshLayout mRefreshLayout;
    private View emptyView;
    private FragmentActivity mActivity;
    private List<CoterieCommentModel> mTopicList;
    private String coterieId = "";
    private boolean isMember;
    // The page to request; load-more advances it before the call, and getSubject steps it back
    // when a page comes back empty or fails with a message.
    private int pageIndex = 1;//默认第几页
    private int pageSize = 10;//默认每页10条
    private int myRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mActivity is set before super.onCreate so it is ready if the base class reaches initView
        // or loadData from there, since both hand it on.
        mActivity = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        mLlNothing = findViewById(R.id.ll_nothing_bottom);
        mRecyclerView = findViewById(R.id.rv_perfect_topic);
        emptyView = findViewById(R.id.empty_view);
        // Until a non-empty page arrives, the empty view is shown instead of the list.
        emptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRefreshLayout = findViewById(R.id.srl_perfect_topic);
        // A refresh restarts at page 1 and asks for its data to replace the adapter's (state 1).
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mTopicList.clear();
            mAdapter.notifyDataSetChanged();
            getSubject(1);
        });

        // Load-more asks for the next page to be appended (state 2). Example: after page 3,
        // pageIndex becomes 4; if page 4 is empty it drops back to 3, so the next load-more asks
        // for 4 again.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            getSubject(2);
        });

        Intent intent = getIntent();
        if (intent != null) {
            coterieId = intent.getStringExtra("coterieId");
            myRole = intent.getIntExtra("myRole", 0);
            isMember = intent.getBooleanExtra("isMember", false);
        }
        mTopicList = new ArrayList<>();
        mTopicList = new ArrayList<>();
        mAdapter = new CoterieCommentAdapter(mActivity);
        mAdapter.setCoterieName(getIntent().getStringExtra("coterieName"));
        // Only the owner (1) and administrators (2) switch the adapter to master mode; other
        // roles, including the default 0, leave it as constructed.
        if (myRole == 1 || myRole == 2) {
            mAdapter.setIsMaster(true);
        }

    }

    @Override
    protected void loadData() {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
        getSubject(1);
    }


    // state is 1 to replace the adapter's data (first load or refresh) and 2 to append; type 2 in
    // the params selects featured topics.
    private void getSubject(int state){
        BaseParams params = new BaseParams();
        params.setType(2);//2、精华帖
        params.setId(coterieId);//圈子ID
        params.setPageIndex(pageIndex);
        params.setPageSize(pageSize);
        HttpManager.init(mActivity)
                .getCoterieCommentList(params, new BaseObserver<GetCoterieTopicOut>() {

                    @Override
                    protected void onHandleSuccess(GetCoterieTopicOut o) {
                        // Both indicators are finished on every response, whichever gesture
                        // started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // An empty appended page leaves the current list and views as they are;
                        // an empty first page or refresh clears the list and shows the empty view.
                        if (o.getCommentList() == null || o.getCommentList().size()==0){
                            pageIndex--;
                            if (state == 1) {
                                mAdapter.setDataList(new ArrayList<>());
                                emptyView.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                mLlNothing.setVisibility(View.GONE);
                            }
                            return;
                        }
                        if (state == 1){
                            mAdapter.setDataList(o.getCommentList());
                        }else {
                            mAdapter.appendData(o.getCommentList());
                        }
                        // A page shorter than pageSize is treated as the last one. With pageSize
                        // 10, a page of 7 shows the no-more footer and disables load-more, while a
                        // full page of 10 hides the footer and re-enables it.
                        if (o.getCommentList().size() < pageSize){
                            mLlNothing.setVisibility(View.VISIBLE);
                            mRefreshLayout.setEnableLoadMore(false);
                        }else {
                            mLlNothing.setVisibility(View.GONE);
                            mRefreshLayout.setEnableLoadMore(true);
                        }
                        //如果是空页面
                        if (mAdapter.getItemCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mLlNothing.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mLlNothing.setVisibility(o.getCommentList().size() < pageSize ? View.VISIBLE : View.GONE);
                        }

                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The page index is rolled back only when the error carries a message.
                        if (msg != null){
                            ToastUtils.getInstance().showToast(msg);
                            pageIndex--;
                        }
                    }
                });
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_perfect_topic_list;
    }

    @Override
    public String setTitle() {
        return "精华主题";
    }
}
