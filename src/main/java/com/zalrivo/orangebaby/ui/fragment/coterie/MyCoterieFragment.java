/*
 * Shows the logged-in user's communities in two three-column grids, one for communities the user
 * owns and one for those the user has joined. Each grid section is hidden when its list is empty,
 * and a shared placeholder is shown when both are empty. loadData does the fetching; it runs on
 * pull-to-refresh, on refreshData through the refresh layout, and from setCurrent when the screen
 * becomes current. A logged-out user is sent to the login screen instead of a request being made.
 * The view tree and grids are built once in onCreateView, and initView then attaches the adapters
 * and the refresh listener, so it must run after the view exists.
 */
package com.zalrivo.orangebaby.ui.fragment.coterie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.GetMyCoterieOut;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class MyCoterieFragment extends BaseFragment {

    // Cached root view; the child views below are looked up only the first time it is inflated.
    private View inflate;
    Context mContext;

    // 我的社区
    RecyclerView rvMyCoterie;
    BaseAdapter<AppearanceItem> mMyCoterieAdapter;
    //我加入的社区
    RecyclerView rvJoinCoterie;
    BaseAdapter<AppearanceItem> mJoinCoterieAdapter;
    SmartRefreshLayout refreshLayout;
    LinearLayout llCoterie;
    LinearLayout llJoin;

    // Placeholder shown while neither list has items; it is visible from the first inflation until
    // a response with data arrives.
    View emptyView;

    // The arguments are an empty bundle; nothing is read from them.
    public static MyCoterieFragment newInstance() {
        MyCoterieFragment f = new MyCoterieFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_my_coterie, container, false);

            emptyView = inflate.findViewById(R.id.ll_empty_view);
            llCoterie = inflate.findViewById(R.id.ll_my_coterie_container);
            llJoin = inflate.findViewById(R.id.ll_joined_coterie_container);

            // Starts in the empty state, with both grid sections hidden until loadData receives at
            // least one item.
            emptyView.setVisibility(View.VISIBLE);
            llCoterie.setVisibility(View.GONE);
            llJoin.setVisibility(View.GONE);

            refreshLayout = inflate.findViewById(R.id.smartRefreshLayout);

            rvMyCoterie = inflate.findViewById(R.id.rv_my_coterie);
            // Nested scrolling is off so the two grids move with the surrounding refresh layout
            // instead of scrolling on their own.
            rvMyCoterie.setNestedScrollingEnabled(false); //禁止RecycleView滑动
            rvMyCoterie.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvJoinCoterie = inflate.findViewById(R.id.rv_join_coterie);
            rvJoinCoterie.setNestedScrollingEnabled(false); //禁止RecycleView滑动
            rvJoinCoterie.setLayoutManager(new GridLayoutManager(getContext(), 3));

        } else {
            // The reused root is detached from its previous parent, since a view cannot be added
            // to a second parent.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Both adapters start with empty lists and are filled only by loadData.
        mMyCoterieAdapter = new BaseAdapter<AppearanceItem>(mContext, R.layout.item_coterie_self, new ArrayList<>()) {
            @Override
            protected void bindViewHolder(BaseHolder holder, AppearanceItem baseEntity) {
                holder.setText(R.id.tv_name, baseEntity.getTitle());
                // The second title gets the 人 suffix, so a value of "25" shows as "25人".
                holder.setText(R.id.tv_desc, baseEntity.getTitle2() + "人");
                holder.setImage(mContext, R.id.iv_icon, baseEntity.getImageUrl());
            }
        };
        mMyCoterieAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped item's target is passed to CoterieMainActivity under the "id" key.
                AppearanceItem item = mMyCoterieAdapter.getItemData(position);
                Intent intent = new Intent(mContext, CoterieMainActivity.class);
                intent.putExtra("id", item.getTarget());
                startActivity(intent);
            }
        });

        // The joined grid uses the same row layout, binding and click handling as the owned grid;
        // only its data source differs.
        mJoinCoterieAdapter = new BaseAdapter<AppearanceItem>(mContext, R.layout.item_coterie_self, new ArrayList<>()) {
            @Override
            protected void bindViewHolder(BaseHolder holder, AppearanceItem baseEntity) {
                holder.setText(R.id.tv_name, baseEntity.getTitle());
                holder.setText(R.id.tv_desc, baseEntity.getTitle2() + "人");
                holder.setImage(mContext, R.id.iv_icon, baseEntity.getImageUrl());
            }
        };
        mJoinCoterieAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AppearanceItem item = mJoinCoterieAdapter.getItemData(position);
                Intent intent = new Intent(mContext, CoterieMainActivity.class);
                intent.putExtra("id", item.getTarget());
                startActivity(intent);
            }
        });
        rvMyCoterie.setAdapter(mMyCoterieAdapter);
        rvJoinCoterie.setAdapter(mJoinCoterieAdapter);

        // Load-more is disabled because each response carries both complete lists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {

    }

    private void loadData() {
        // When logged out, the login screen opens, a toast asks the user to log in, and the
        // refresh indicator is finished so it does not keep spinning; no request is sent.
        if (!UserStorageUtils.getInstance(getActivity()).isLogin()) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            ToastUtils.getInstance().showToast("请先登录");
            refreshLayout.finishRefresh();
            return;
        }
        HttpManager.init(mContext).getMyCoterie(null, new BaseObserver<GetMyCoterieOut>() {
            @Override
            protected void onHandleSuccess(GetMyCoterieOut data) {
                // The indicator is finished first, so it stops whatever the response holds.
                refreshLayout.finishRefresh();
                // If both lists are null or empty, only the placeholder shows and the adapters are
                // not updated, so they keep earlier items behind the hidden sections. With 2 owned
                // and 0 joined, the placeholder and joined section are hidden and the owned
                // section is shown.
                if (data == null ||
                        ((data.getJoinCoteries() == null || data.getJoinCoteries().size() == 0)
                                && (data.getMyCoteries() == null || data.getMyCoteries().size() == 0))) {
                    emptyView.setVisibility(View.VISIBLE);
                    llCoterie.setVisibility(View.GONE);
                    llJoin.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    if (data.getJoinCoteries() != null && data.getJoinCoteries().size() > 0) {
                        llJoin.setVisibility(View.VISIBLE);
                    } else {
                        llJoin.setVisibility(View.GONE);
                    }
                    if (data.getMyCoteries() != null && data.getMyCoteries().size() > 0) {
                        llCoterie.setVisibility(View.VISIBLE);
                    } else {
                        llCoterie.setVisibility(View.GONE);
                    }
                    // A null list is replaced by an empty one, so each adapter always receives a
                    // list.
                    mMyCoterieAdapter.setItems(data.getMyCoteries() != null ? data.getMyCoteries() : new ArrayList<>());
                    mMyCoterieAdapter.notifyDataSetChanged();
                    mJoinCoterieAdapter.setItems(data.getJoinCoteries() != null ? data.getJoinCoteries() : new ArrayList<>());
                    mJoinCoterieAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onHandleError(String errorMsg) {
                super.onHandleError(errorMsg);
                // On error the indicator stops and both grids keep what they showed before.
                refreshLayout.finishRefresh();
                if (errorMsg != null) {
                    ToastUtils.getInstance().showToast(errorMsg);
                }
            }
        });
    }

    // Acts only when current is true. When logged out, both grids are cleared so items from an
    // earlier session are not shown, and loadData then sends the user to login. The adapters must
    // already exist, so initView must have run.
    public void setCurrent(boolean current) {
        if (current) {
            if (!UserStorageUtils.getInstance(getActivity()).isLogin()) {
                mMyCoterieAdapter.getDataList().clear();
                mMyCoterieAdapter.notifyDataSetChanged();
                mJoinCoterieAdapter.getDataList().clear();
                mJoinCoterieAdapter.notifyDataSetChanged();
            }
            loadData();
        }
    }

    @Override
    public void refreshData() {
        // autoRefresh plays the refresh animation and calls the listener set in initView, which
        // runs loadData.
        refreshLayout.autoRefresh();
    }

}
