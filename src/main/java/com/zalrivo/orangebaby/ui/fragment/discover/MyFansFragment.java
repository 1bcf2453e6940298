/*
 * Lists related users in pages, with the total count shown in a header. onCreateView inflates the
 * view once, wires pull-to-refresh and load-more, and loads page 1. Both gestures set pageIndex
 * and call loadData, which requests user relation type 2. On page 1 the response becomes a new
 * adapter whose rows open the user's profile screen, and later pages are added to that adapter. A
 * failed later page lowers pageIndex again, so the same page is asked for on the next load-more.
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

@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class MyFansFragment extends BaseFragment {


    RecyclerView rvRecyer;
    // Shows the server's total user count in parentheses, not the number of rows loaded so far.
    TextView tvCount;

    private View inflate;

    private SmartRefreshLayout refreshLayout;

    BaseAdapter mAdapter;
    // One-based page number shared by refresh, loadMore and the response handlers.
    private int pageIndex = 1;


    public static MyFansFragment newInstance() {
        MyFansFragment fragment = new MyFansFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and the first load started only once. Later calls detach the
        // cached view from its old parent and return it without reloading.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_relation_fans, container, false);
            rvRecyer = inflate.findViewById(R.id.rv_recyer);
            tvCount = inflate.findViewById(R.id.tv_count);
            rvRecyer.setNestedScrollingEnabled(false);
            rvRecyer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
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

            // Starting at 1 makes the first response build a new adapter instead of appending.
            pageIndex = 1;
            loadData();

        } else {
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    private void loadData() {
        GetUserListIn in = new GetUserListIn();
        in.setType(2);
        in.setPageIndex(pageIndex);
        HttpManager.init(getContext()).getUserRelationList(in, new BaseObserver<GetUserListOut>(getContext(), true) {
            @Override
            protected void onHandleSuccess(GetUserListOut data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // An empty or missing user list returns before the adapter is touched; on page 1
                // the shown rows are removed and the count is reset first.
                if (data == null || data.getUserList() == null || data.getUserList().size() == 0) {
                    if (pageIndex == 1) {
                        // An empty first page shows "(0)" and removes the adapter, so no earlier
                        // rows stay on screen.
                        tvCount.setText("(0)");
                        rvRecyer.setAdapter(null);
                    }
                    return;
                }
                // The count comes from the response total, for example "(25)" when only the first
                // page of users is listed.
                tvCount.setText("(" + data.getUserCount() + ")");
                if (pageIndex == 1) {
                    // Page 1 always replaces the adapter, so a refresh drops every row loaded
                    // before it.
                    mAdapter = new BaseAdapter<UserInfoModel>(getContext(), R.layout.item_user, data.getUserList()) {
                        @Override
                        protected void bindViewHolder(BaseHolder holder, UserInfoModel model) {
                            ImageUtils.loadHead(getActivity(), model.getHeadimg(), (ImageView) holder.getView(R.id.iv_head), "");
                            // A null nickname is shown as an empty string, and the description is
                            // passed on unchanged.
                            holder.setText(R.id.tv_name, model.getNickname() == null ? "" : model.getNickname());
                            holder.setText(R.id.tv_desc, model.getDesc());
                        }
                    };
                    mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The row's model is cast to UserInfoModel, and its user id is passed
                            // to UserCenterAcitivity under that activity's extraId key.
                            UserInfoModel itemData = (UserInfoModel) mAdapter.getItemData(position);

                            Intent intent = new Intent(getContext(), UserCenterAcitivity.class);
                            intent.putExtra(UserCenterAcitivity.extraId, itemData.getUserId());
                            startActivity(intent);
                        }
                    });
                    rvRecyer.setAdapter(mAdapter);
                } else {
                    // Later pages are appended to the items of the adapter that page 1 created.
                    mAdapter.addItems(data.getUserList());
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            protected void onHandleError(String errMsg) {
                super.onHandleError(errMsg);
                if (errMsg != null) {
                    ToastUtils.getInstance().showToast(errMsg);
                    // The page is rolled back only when an error message is present. For example,
                    // a failed page 3 with a message leaves pageIndex at 2.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }

                }
                // Both indicators are stopped whatever the error was, so neither gesture keeps
                // spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void refresh() {
        // A refresh restarts at page 1, so the response rebuilds the adapter.
        pageIndex = 1;
        loadData();
    }

    private void loadMore() {
        // For example, from page 2 this asks for page 3, which is appended if it succeeds.
        pageIndex += 1;
        loadData();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void setData() {

    }

}
