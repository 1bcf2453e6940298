/*
 * Pages through search results for the keyword passed in the "record" argument. Each request asks
 * for type 2 in pages of 10, and the returned coterie list is appended to mSearchList, which backs
 * the RecyclerView. Pull-to-refresh and reSearch reset pageIndex to 1 and clear the list, while
 * load-more advances pageIndex; all three then call search(). The callback steps pageIndex back
 * after an empty page, or after a failure past page 1, so the next load-more asks for the same
 * page again. Tapping a row opens CoterieMainActivity with that row's id and reports the click.
 */
package com.zalrivo.orangebaby.ui.fragment.home;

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
import com.zalrivo.orangebaby.adapter.SocialSearchAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.other.SearchContentIn;
import com.zalrivo.orangebaby.model.other.SearchContentOut;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.UtilMethod;
import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合搜索——圈子
 */
public class SearchCoterieFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    /**
     * Rows accumulated across pages; item clicks index into it by adapter position, and it is
     * emptied only by refresh or reSearch.
     */
    private List<CoterieInfoModel> mSearchList;
    private SocialSearchAdapter mAdapter;

    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRlNothing;
    /**
     * 1-based page number sent with the next request.
     */
    private int pageIndex = 1;

    private String keyword;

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

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Missing arguments give an empty keyword instead of null.
        keyword = bundle != null ? bundle.getString("record") : "";

        mSearchList = new ArrayList<>();
        // Created here, so setData, setListener and reSearch depend on initData having run first.
        mAdapter = new SocialSearchAdapter(getContext(), R.layout.item_search_result_coterie_info, mSearchList);
    }

    @Override
    protected void setData() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), CoterieMainActivity.class);
                intent.putExtra("id", mSearchList.get(position).getId());
                startActivity(intent);
                //上报点击事件
                UtilMethod.reportSearchItemClick(getActivity(), keyword, mSearchList.get(position).getId(), 2);
            }
        });
        search();
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The old rows are cleared before the request, so page 1 replaces them instead of
            // being appended after them.
            pageIndex = 1;
            mSearchList.clear();
            mAdapter.notifyDataSetChanged();
            search();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; the callback undoes this if nothing comes
            // back.
            pageIndex++;
            search();
        });
    }

    private void search() {
        SearchContentIn req = new SearchContentIn();
        req.setKeyword(keyword);
        req.setPageIndex(pageIndex);
        req.setType(2);
        req.setPageSize(10);
        HttpManager.init(getContext()).searchContent(req, new BaseObserver<SearchContentOut>(getContext(), true) {
            @Override
            protected void onHandleSuccess(SearchContentOut response) {
                // Example: load-more moves from page 2 to 3, page 3 is empty, pageIndex returns to
                // 2, and the next load-more asks for 3 again.
                if (response.getCoterieList() != null && response.getCoterieList().size() > 0) {
                    mSearchList.addAll(response.getCoterieList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }

                // The empty view depends on the total across all pages, not just this response.
                mRlNothing.setVisibility(mSearchList.size() == 0 ? View.VISIBLE : View.GONE);
                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // The guard keeps a failed first page at 1, so a failed load-more retries the same
                // page.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    public void reSearch(String str) {
        keyword = str;
        pageIndex = 1;
        // The null check lets this run before initData; then only keyword and page are reset
        // before the request.
        if (mSearchList != null) {
            mSearchList.clear();
            mAdapter.notifyDataSetChanged();
        }
        search();
    }
}
