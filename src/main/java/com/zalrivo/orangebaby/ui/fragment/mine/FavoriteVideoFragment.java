/*
 * Shows a paged list of VideoBean lessons for the list picked by the "type" argument, and opens
 * VideoInfoActivity for a tapped row. onCreateView inflates the shared search-result layout and
 * sets the empty-state text. initData makes mSearchList and its adapter, which onResume, setData
 * and setListener rely on, so initData has to come first. Each onResume clears the list and
 * fetches page 1; pull-to-refresh repeats that, and load-more asks for the next page. search sends
 * a BaseParams page request to one of three endpoints, and its observer appends rows, rolls
 * pageIndex back on an empty or failed page, and ends both refresh indicators.
 */
package com.zalrivo.orangebaby.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.VideoSearchAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.video.GetNewUserCollectOut;
import com.zalrivo.orangebaby.model.video.VideoBean;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏/点赞/浏览历史 课程
 */
public class FavoriteVideoFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRlNothing;

    private VideoSearchAdapter mAdapter;
    private List<VideoBean> mSearchList;

    /**
     * 1-based page number sent by search; load-more raises it first, and the observer lowers it
     * when that page brings nothing or fails.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        mRecyclerView = view.findViewById(R.id.rv_search_result);
        mRefreshLayout = view.findViewById(R.id.srl_search_result);

        mRlNothing = view.findViewById(R.id.rl_root_nothing);
        TextView tvNothing = mRlNothing.findViewById(R.id.tv_nothing);
        // Bundle.getInt yields 0 for a missing "type", but getArguments must not return null here.
        int type = getArguments().getInt("type");
        if (type == 0) {
            tvNothing.setText("暂无收藏");
        } else if (type == 1) {
            tvNothing.setText("暂无点赞");
        } else if (type == 2) {
            tvNothing.setText("暂无浏览历史");
        }
        return view;
    }

    @Override
    protected void initData() {
        mSearchList = new ArrayList<>();
        // Rows use the item_rv_lesson_search_result layout, filled from mSearchList.
        mAdapter = new VideoSearchAdapter(getContext(), R.layout.item_rv_lesson_search_result, mSearchList);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting at page 1 on every resume, including the first, reloads the list after
        // returning from a lesson; setData starts no request of its own.
        pageIndex = 1;
        mSearchList.clear();
        mAdapter.notifyDataSetChanged();
        search();
    }

    @Override
    protected void setData() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            // Cleared first so the page-1 result replaces the old rows rather than being appended
            // after them.
            mSearchList.clear();
            mAdapter.notifyDataSetChanged();

            search();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before search so the next page is requested; an empty or failed result
            // decrements it again.
            pageIndex++;
            search();
        });
        // The adapter position indexes mSearchList, so the two must hold the same rows; the
        // video's id is passed as "id". Registering this needs mAdapter from initData.
        mAdapter.setOnItemClickListener(position -> {
            VideoBean videoBean = mSearchList.get(position);
            Intent intent = new Intent(getContext(), VideoInfoActivity.class);
            intent.putExtra("id", videoBean.getId());
            startActivity(intent);
        });
    }

    private void search() {
        BaseParams body = new BaseParams();
        body.setPageIndex(pageIndex);
        body.setPageSize(10);

        BaseObserver baseObserver = new BaseObserver<GetNewUserCollectOut>() {
            @Override
            protected void onHandleSuccess(GetNewUserCollectOut getNewUserCollectOut) {
                // A null or empty list is taken to mean there are no more lessons.
                if (getNewUserCollectOut.getList() != null
                && getNewUserCollectOut.getList().size() > 0) {
                    mSearchList.addAll(getNewUserCollectOut.getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Undoes the load-more step: an empty page 5 sets pageIndex back to 4, so the
                    // next load-more retries 5. An empty first page leaves it at 0, and the next
                    // load-more then asks for page 1.
                    pageIndex--;
                }
                // Visibility depends on the whole list, so the empty-state view appears only when
                // no lesson has loaded.
                mRlNothing.setVisibility(mSearchList.size() == 0 ? View.VISIBLE : View.GONE);
                // One observer serves refresh and load-more alike, so both indicators are stopped.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
                // A failed page 1 keeps pageIndex at 1, and the empty-state view stays as it was.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        };

        // Type 1 calls likeLesson and type 2 calls historyLesson; 0 and every other value go to
        // collectLesson, all with the same body and observer.
        int type = getArguments().getInt("type");
        switch (type) {
            case 1:
                HttpManager.init(getContext()).likeLesson(body, baseObserver);
                break;
            case 2:
                HttpManager.init(getContext()).historyLesson(body, baseObserver);
                break;
            default:
                HttpManager.init(getContext()).collectLesson(body, baseObserver);
                break;
        }
    }
}
