/*
 * Lists creators that match a search keyword in a vertical paged list with pull-to-refresh and
 * load-more. initData reads the keyword and builds the adapter over mSearchList, setData attaches
 * it and requests page 1, and setListener wires refresh, load-more and item taps. Each request
 * goes through search(), which appends the returned creators, steps pageIndex back after an empty
 * or failed page, and toggles the empty-state view. reSearch lets the host restart with a new
 * keyword.
 */
package com.zalrivo.orangebaby.ui.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.SearchContributorAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.mine.ContributorInfoModel;
import com.zalrivo.orangebaby.model.other.SearchContentIn;
import com.zalrivo.orangebaby.model.other.SearchContentOut;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.utils.UtilMethod;
import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchContributorFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRlNothing;
    private SearchContributorAdapter mAdapter;
    private List<ContributorInfoModel> mSearchList;
    /**
     * The 1-based page to request next. It is lowered again after an empty page, or after an error
     * with a message, so the next load-more repeats that page.
     */
    private int pageIndex = 1;
    private String keyword;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        mRecyclerView = view.findViewById(R.id.rv_search_result);
        mRefreshLayout = view.findViewById(R.id.srl_search_result);
        mRlNothing = view.findViewById(R.id.rl_root_nothing);
        return view;
    }

    @Override
    protected void initView() {

    }

    /**
     * 1.视频
     * 2.圈子
     * 3.创作者
     */
    @SuppressLint("InflateParams")
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The keyword comes from the "record" argument and stays null when no arguments were
        // given.
        if (bundle != null) keyword = bundle.getString("record");
        mSearchList = new ArrayList<>();
        mAdapter = new SearchContributorAdapter(getContext(), R.layout.item_discovery_friend, mSearchList);
    }

    @Override
    protected void setData() {
        // mAdapter is created in initData, so initData must run before this and before
        // setListener.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        search();
    }

    @Override
    protected void setListener() {
        // The list is cleared and redrawn before the request so that old creators disappear at
        // once.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mSearchList.clear();
            mAdapter.notifyDataSetChanged();
            search();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            search();
        });
        // A tap opens the creator's user page and reports the click with item type 3. The index is
        // looked up in mSearchList, the list the adapter draws.
        mAdapter.setOnItemClickListener(i -> {
            ContributorInfoModel searchVideoBean = mSearchList.get(i);
            Intent intent = new Intent(getContext(), UserCenterAcitivity.class);
            intent.putExtra(UserCenterAcitivity.extraId, searchVideoBean.getId());
            startActivity(intent);
            UtilMethod.reportSearchItemClick(getActivity(),keyword,searchVideoBean.getId(),3);
        });
    }

    private void search() {
        SearchContentIn in = new SearchContentIn();
        in.setKeyword(keyword);
        in.setPageIndex(pageIndex);
        // Type 3 is sent with a page size of 10, and no sort option is set on the request.
        in.setType(3);
        in.setPageSize(10);
        HttpManager.init(getContext())
                .searchContent(in, new BaseObserver<SearchContentOut>(getContext(), true) {
                    @Override
                    protected void onHandleSuccess(SearchContentOut searchContentOut) {
                        if (searchContentOut.getContributorList() != null && searchContentOut.getContributorList().size() > 0) {
                            mSearchList.addAll(searchContentOut.getContributorList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // With an empty page the page steps back. For example, an empty page 2
                            // returns pageIndex to 1, so the next load-more asks for page 2 again.
                            pageIndex--;
                        }
                        // The empty-state view shows only when no creators have been loaded across
                        // all pages so far.
                        mRlNothing.setVisibility(mSearchList.size() == 0 ? View.VISIBLE : View.GONE);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Only a non-null message is shown and undoes the page step. With a null
                        // message, pageIndex keeps its raised value.
                        if (msg != null) {
                            ToastUtils.getInstance().showToast(msg);
                            pageIndex--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    public void reSearch(String keyword) {
        this.keyword = keyword;
        pageIndex = 1;
        // The null check covers a call made before initData has built the list. After clearing,
        // paging restarts at page 1 with the new keyword.
        if (mSearchList != null) {
            mSearchList.clear();
            mAdapter.notifyDataSetChanged();
        }
        search();
    }
}
