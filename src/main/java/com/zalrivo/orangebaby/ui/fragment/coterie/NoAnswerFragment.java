/*
 * Shows a paged list of one community's comments in the search-result layout, fetched with query
 * type 4 at ten items per page. pageIndex is the page cursor: onResume, pull-to-refresh and any
 * non-empty String event on EventBus reset it to 1 and reload, while load-more asks for the next
 * page. A successful response clears the list on page 1 and appends on later pages. An empty later
 * page or a failed request rolls pageIndex back so the same page is asked for again. A placeholder
 * is shown whenever the list ends up empty.
 */
package com.zalrivo.orangebaby.ui.fragment.coterie;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.zalrivo.orangebaby.adapter.NoAnswerAdapter;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.coterie.GetCoterieTopic;
import com.zalrivo.orangebaby.model.coterie.GetTopicByCoterieIn;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.coterie.GetCoterieTopicOut;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoAnswerFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * This same list is given to the adapter in initData, so it is only cleared and appended in
     * place; replacing it would leave the adapter showing the old list.
     */
    private List<GetCoterieTopic> mTopicList;
    private NoAnswerAdapter mAdapter;
    private RelativeLayout mRlNothing;
    /**
     * One-based number of the page last requested.
     */
    private int pageIndex = 1;
    /**
     * Community id from the "coterieId" argument; Bundle.getString returns null when the key is
     * absent, so this can be null as well as empty.
     */
    private String socialId;


    @Override
    protected void initView() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        mRecyclerView = view.findViewById(R.id.rv_search_result);
        mRefreshLayout = view.findViewById(R.id.srl_search_result);
        mRlNothing = view.findViewById(R.id.rl_root_nothing);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TextView textView = mRlNothing.findViewById(R.id.tv_nothing);
        textView.setText("尚未有您的问答提问");
        return view;
    }

    @Override
    protected void initData() {
        socialId = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            socialId = arguments.getString("coterieId");
        }

        mTopicList = new ArrayList<>();
        mAdapter = new NoAnswerAdapter(getContext(), R.layout.item_rv_no_answer, mTopicList);

    }

    @Override
    protected void setData() {
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    protected void setListener() {
        //刷新的监听
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mTopicList.clear();
            mAdapter.notifyDataSetChanged();
            getSubject();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is raised before the request; an empty result or a failure lowers it
            // back.
            pageIndex += 1;
            getSubject();
        });
    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1, discarding later pages already loaded.
        pageIndex = 1;
        mTopicList.clear();
        mAdapter.notifyDataSetChanged();
        getSubject();
        super.onResume();
    }

    private void getSubject() {
        GetTopicByCoterieIn in = new GetTopicByCoterieIn();
        in.setQueryType(4);
        in.setCoterieId(socialId);
        in.setPageIndex(pageIndex);
        in.setPageSize(10);
        HttpManager.init(getContext()).getCoterieCommentList(in, new BaseObserver<GetCoterieTopicOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieTopicOut out) {
                // Both indicators are finished because this one callback serves refresh and
                // load-more alike.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The first page replaces the rows, later pages append; an empty later page is not counted.
                if (pageIndex == 1) {
                    mTopicList.clear();
                } else if (out.getCommentList() == null || out.getCommentList().isEmpty()) {
                    // Example: asking for page 3 and getting no rows sets pageIndex back to 2, so
                    // the next load-more asks for page 3 again.
                    pageIndex--;
                }
                if (out.getCommentList() != null) {
                    for (CoterieCommentModel c : out.getCommentList()) {
                        // Each comment is converted with GetCoterieTopic.of before it is added.
                        mTopicList.add(GetCoterieTopic.of(c));
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The placeholder follows the list as a whole, so an empty later page does not
                // hide rows already shown.
                mRlNothing.setVisibility(mTopicList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                // Passing false marks the refresh or load-more as failed.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Page 1 is never lowered, so a failed first load retries page 1; a failed page 4
                // leaves pageIndex at 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到非空事件时从第一页重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(String event) {
        // Null and empty strings are ignored; ThreadMode.MAIN delivers the event on the main
        // thread, so the adapter and view calls here are allowed.
        if (!TextUtils.isEmpty(event)) {
            pageIndex = 1;
            mTopicList.clear();
            mAdapter.notifyDataSetChanged();
            getSubject();
        }
    }


}
