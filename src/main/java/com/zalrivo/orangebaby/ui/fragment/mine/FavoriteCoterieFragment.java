/*
 * Shows a paged list of coterie entries for one of the lists picked by the "type" argument, and
 * opens CoterieMainActivity for a tapped row. onCreateView inflates the shared search-result
 * layout and sets the empty-state text. initData builds mSearchList and its adapter, which setData
 * and setListener then use, so initData must have run before them. setData binds the list and
 * fetches page 1; pull-to-refresh clears and fetches page 1 again, and load-more raises pageIndex
 * and fetches the next page. loadData's observer appends the rows, rolls pageIndex back when a
 * page brings nothing or fails, and stops both refresh indicators.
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
import com.zalrivo.orangebaby.adapter.SocialCollectAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.CommonPageIn;
import com.zalrivo.orangebaby.model.coterie.CoterieBean;
import com.zalrivo.orangebaby.model.mine.GetMyCoterieCollectOut;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏/点赞/浏览历史 值班圈
 */
public class FavoriteCoterieFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRlNothing;

    private SocialCollectAdapter mAdapter;
    private List<CoterieBean> mSearchList;

    /**
     * 1-based page number sent by loadData; load-more raises it before the call, and the observer
     * lowers it again when that page yields nothing.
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
        // Bundle.getInt returns 0 when "type" is absent, so a missing key gets the type-0 text;
        // the arguments bundle itself must be set or this call fails.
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
        mAdapter = new SocialCollectAdapter(getContext(), mSearchList);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), CoterieMainActivity.class);
                // The adapter's position is used as an index into mSearchList, so the two must
                // hold the same rows; the entry's id is passed under "id".
                intent.putExtra("id", mSearchList.get(position).getId());
                startActivity(intent);
            }
        });

        // This is the only fetch that runs without user action; there is no onResume reload, so
        // afterwards the list changes only through pull-to-refresh or load-more.
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            // Clearing before the request makes the observer's addAll rebuild the list from page 1
            // rather than append to the old rows.
            mSearchList.clear();
            mAdapter.notifyDataSetChanged();
            loadData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the call so loadData asks for the next page; the observer undoes this
            // if that page is empty or the request fails.
            pageIndex++;
            loadData();
        });
    }

    private void loadData() {
        CommonPageIn commonPageIn = new CommonPageIn();
        commonPageIn.setPageIndex(pageIndex);
        commonPageIn.setPageSize(10);

        BaseObserver baseObserver = new BaseObserver<GetMyCoterieCollectOut>() {
            @Override
            protected void onHandleSuccess(GetMyCoterieCollectOut getMyCoterieCollectOut) {
                // A null or empty page is treated as the end of the data.
                if(getMyCoterieCollectOut.getCoterieCollects() != null
                        && getMyCoterieCollectOut.getCoterieCollects().size() > 0) {
                    mSearchList.addAll(getMyCoterieCollectOut.getCoterieCollects());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Undoes the load-more increment: if page 4 comes back empty, pageIndex
                    // returns to 3 and the next load-more asks for 4 again. An empty first page
                    // drops it to 0, and the next load-more then requests page 1.
                    pageIndex--;
                }
                // The empty-state view depends on the whole list, not on this page, so an empty
                // later page keeps the earlier rows on screen.
                mRlNothing.setVisibility(mSearchList.size() == 0 ? View.VISIBLE : View.GONE);
                // Both indicators are finished because one observer serves both refresh and
                // load-more and does not record which of them started the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
                // Page 1 is never rolled back, so a failed first load leaves pageIndex at 1; the
                // empty-state view is left as it was.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        };

        // Type 1 calls likeSocial and type 2 calls historySocial; every other value, 0 included,
        // falls to collectSocial. All three get the same page request and observer.
        int type = getArguments().getInt("type");
        switch (type) {
            case 1:
                HttpManager.init(getContext()).likeSocial(commonPageIn, baseObserver);
                break;
            case 2:
                HttpManager.init(getContext()).historySocial(commonPageIn, baseObserver);
                break;
            default:
                HttpManager.init(getContext()).collectSocial(commonPageIn, baseObserver);
                break;
        }
    }
}
