/*
 * Shows a paged list of TopicCollectView posts for the list picked by the "type" argument, and
 * opens TopicInfoActivity for a tapped row. onCreateView inflates the shared search-result layout
 * and sets the empty-state text. initData creates mPublishList and its adapter, and onResume,
 * setData and setListener all use them, so initData must run first. Every onResume clears the list
 * and fetches page 1, so coming back from a post reloads it; pull-to-refresh does the same, and
 * load-more fetches the next page. search's observer appends the rows, rolls pageIndex back on an
 * empty or failed page, and ends both refresh indicators.
 */
package com.zalrivo.orangebaby.ui.fragment.mine;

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
import com.zalrivo.orangebaby.adapter.RvTopicAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.CommonPageIn;
import com.zalrivo.orangebaby.model.coterie.TopicCollectView;
import com.zalrivo.orangebaby.model.mine.GetMyOtherCollectOut;
import com.zalrivo.orangebaby.ui.activity.coterie.TopicInfoActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏/点赞/浏览历史 帖子
 */
public class FavoriteTopicFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private RvTopicAdapter mAdapter;
    private List<TopicCollectView> mPublishList;
    private RelativeLayout mRlNothing;
    /**
     * 1-based page number sent by search; load-more raises it before the call, and the observer
     * lowers it when that page brings nothing.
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
        // A missing "type" key reads as 0 through Bundle.getInt, but the arguments bundle must
        // exist or this line fails.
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
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPublishList = new ArrayList<>();
        mAdapter = new RvTopicAdapter(getContext(), mPublishList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, the first included, restarts from page 1 with an empty list. This is where
        // loading starts, because setData here sends no request.
        pageIndex = 1;
        mPublishList.clear();
        mAdapter.notifyDataSetChanged();
        search();
    }

    @Override
    protected void setData() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(index -> {
            // index comes from the adapter and is looked up in mPublishList, so both must hold the
            // same rows; the post's coterie id goes as "socialId" and its own id as "id".
            TopicCollectView topicCollectView = mPublishList.get(index);
            Bundle bundle = new Bundle();
            bundle.putString("socialId", topicCollectView.getCoterieId());
            bundle.putString("id", topicCollectView.getId());
            gotoActivity(TopicInfoActivity.class, bundle);
        });
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            // Emptied before the request so that page 1 replaces the old rows instead of being
            // appended after them.
            mPublishList.clear();
            mAdapter.notifyDataSetChanged();
            search();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raised before search so the next page is requested; the observer lowers it again if
            // nothing arrives.
            pageIndex++;
            search();
        });
    }


    private void search() {
        CommonPageIn commonPageIn = new CommonPageIn();
        commonPageIn.setPageIndex(pageIndex);
        commonPageIn.setPageSize(10);
        
        BaseObserver baseObserver = new BaseObserver<GetMyOtherCollectOut>() {
            @Override
            protected void onHandleSuccess(GetMyOtherCollectOut getMyOtherCollectOut) {
                // A null or empty topic list counts as having no more data.
                if(getMyOtherCollectOut.getTopicCollects() != null
                && getMyOtherCollectOut.getTopicCollects().size() > 0) {
                    mPublishList.addAll(getMyOtherCollectOut.getTopicCollects());
                } else {
                    // Undoes the load-more step: an empty page 3 sets pageIndex back to 2, so the
                    // next load-more retries 3. An empty first page drops it to 0, and the next
                    // load-more then asks for page 1.
                    pageIndex--;
                }
                // Runs on both branches, so the list is redrawn even when the page added nothing.
                mAdapter.notifyDataSetChanged();
                // The empty-state view reflects the whole list, so it appears only when no post
                // has loaded at all.
                mRlNothing.setVisibility(mPublishList.size() == 0 ? View.VISIBLE : View.GONE);
                // Both are finished because this observer does not know whether a refresh or a
                // load-more started the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
                // A failed page 1 keeps pageIndex at 1, and the empty-state view is not updated on
                // error.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        };

        // Type 1 calls likeTopic and type 2 calls historyTopic; 0 and any other value fall to
        // collectTopic with the same request and observer.
        int type = getArguments().getInt("type");
        switch (type) {
            case 1:
                HttpManager.init(getContext()).likeTopic(commonPageIn, baseObserver);
                break;
            case 2:
                HttpManager.init(getContext()).historyTopic(commonPageIn, baseObserver);
                break;
            default:
                HttpManager.init(getContext()).collectTopic(commonPageIn, baseObserver);
                break;
        }
    }
}
