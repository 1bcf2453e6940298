/*
 * Shows a paged list of users fetched with getUserRelationList (request type 1) in a RecyclerView
 * inside a SmartRefreshLayout. onCreateView inflates the layout once, wires pull-to-refresh to
 * refresh() and load-more to loadMore(), and starts the first load. Both gestures change the
 * shared pageIndex and then call loadData. The response callback reads pageIndex again to decide
 * whether to replace or append to userList. Tapping a row opens UserCenterAcitivity for that
 * user's id.
 */
package com.zalrivo.orangebaby.ui.fragment.discover;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.GetUserListIn;
import com.zalrivo.orangebaby.model.main.GetUserListOut;
import com.zalrivo.orangebaby.model.user.UserInfoModel;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class MyFllowFragment extends BaseFragment {

    RecyclerView rvRecyer;
    // Null until a first page with data arrives; each such first page replaces it with a new
    // adapter over userList.
    BaseAdapter<UserInfoModel> mAdapter;
    TextView tvCount;


    // Root view inflated once and returned again on later onCreateView calls instead of being
    // re-inflated.
    private View inflate;
    // Backing list handed to the adapter; page 1 clears and refills it in place, and later pages
    // append to it.
    private List<UserInfoModel> userList;
    // 1-based page number; refresh and loadMore set it before each request, and the callback reads
    // it again to choose between replacing and appending.
    private int pageIndex = 1;
    private SmartRefreshLayout refreshLayout;

    // The arguments bundle is empty; the fragment only gets a non-null arguments object.
    public static MyFllowFragment newInstance() {
        MyFllowFragment newsFragment = new MyFllowFragment();
        Bundle args = new Bundle();
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created lazily, so a fragment whose view is recreated keeps the users it already loaded.
        if (userList == null) {
            userList = new ArrayList<>();
        }
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_relation_fllow, container, false);
            rvRecyer = inflate.findViewById(R.id.rv_recyer);
            tvCount = inflate.findViewById(R.id.tv_count);
            rvRecyer.setNestedScrollingEnabled(false);
            rvRecyer.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            refreshLayout = inflate.findViewById(R.id.refreshLayout);

            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    refresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadMore();
                }
            });
            // A fresh inflation always starts from page 1 and fetches right away.
            pageIndex = 1;
            loadData();
        } else {
            // A cached view may still be attached to the old container; it is detached first
            // because a view that already has a parent cannot be added to another one.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    private void loadData() {
        // The request is built from the current pageIndex at the moment of the call.
        GetUserListIn param = new GetUserListIn();
        param.setType(1);
        param.setPageIndex(pageIndex);
        HttpManager.init(getContext()).getUserRelationList(param, new BaseObserver<GetUserListOut>(getContext(),true) {
            @Override
            protected void onHandleSuccess(GetUserListOut out) {
                // Both indicators are stopped, whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On a null or empty reply, page 1 empties the shown list and zeroes the count;
                // later pages change nothing.
                if (out == null || out.getUserList() == null || out.getUserList().size() == 0) {
                    if (pageIndex == 1) {
                        tvCount.setText("(0)");
                        userList.clear();
                        // the adapter is only created once a first page with data has arrived
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }

                // Shows the total returned by the server rather than the size of this page; a
                // total of 12 shows "(12)".
                tvCount.setText("("+out.getUserCount()+")");
                if (pageIndex == 1) {
                    userList.clear();
                    userList.addAll(out.getUserList());
                    // A new adapter is built on every successful first page. Each row shows the
                    // head image, the nickname (or "" when it is null) and the description.
                    mAdapter = new BaseAdapter<UserInfoModel>(getContext(), R.layout.item_user, userList) {
                        @Override
                        protected void bindViewHolder(BaseHolder holder, UserInfoModel model) {
                            ImageUtils.loadHead(getContext(), model.getHeadimg(), (ImageView) holder.getView(R.id.iv_head), "");
                            holder.setText(R.id.tv_name, model.getNickname() == null ? "" : model.getNickname());
                            holder.setText(R.id.tv_desc, model.getDesc());
                        }
                    };
                    // 点击item
                    mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The tapped row's model supplies the user id, which is sent under
                            // UserCenterAcitivity.extraId.
                            UserInfoModel model = mAdapter.getItemData(position);
                            Intent intent = new Intent(getContext(), UserCenterAcitivity.class);
                            intent.putExtra(UserCenterAcitivity.extraId, model.getUserId());
                            startActivity(intent);
                        }
                    });
                    rvRecyer.setAdapter(mAdapter);

                } else {
                    // Later pages grow the same list; 10 users on page 2 after 10 on page 1 gives
                    // 20 rows.
                    userList.addAll(out.getUserList());
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String message) {
                // A failed load-more rolls pageIndex back, so the next load-more asks for the same
                // page again. Page 1 is never decremented, and nothing is rolled back when message
                // is null.
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // The indicators are stopped on every error, including when message is null.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    // Pull-to-refresh restarts at page 1, which makes the reply replace the whole list.
    private void refresh() {
        pageIndex = 1;
        loadData();
    }

    // Advances the page before requesting it, so page 1 becomes 2. A failed request with a message
    // undoes this in onHandleError.
    private void loadMore() {
        pageIndex++;
        loadData();

    }

    // Left empty; this fragment does its setup and loading in onCreateView.
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {

    }


}
