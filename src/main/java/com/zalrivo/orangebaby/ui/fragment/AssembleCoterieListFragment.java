/*
 * Shows a vertical list of coterie entries for one assemble channel, using either a list handed in
 * at construction or one fetched from the server. newInstance keeps the list in a field and puts
 * the channel id and sort type in the arguments bundle. onCreateView builds the view once and
 * calls refresh, which either sends a request through HttpManager or binds the existing list. The
 * success callback appends results to mVideoList and either creates the adapter or notifies it.
 * Tapping a row opens the coterie screen with that entry's id.
 */
package com.zalrivo.orangebaby.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.assemble.GetAssembleInfoIn;
import com.zalrivo.orangebaby.model.assemble.GetAssembleInfoOut;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class AssembleCoterieListFragment extends BaseFragment {

    // Root view kept across onCreateView calls, so the inflated layout, adapter and list survive
    // while the fragment's view is recreated.
    private View inflate;
    private Context context;
    private View emptyView;
    RecyclerView rvRecyer;
    // Backing list for the adapter; while it is null, refresh goes to the server, and the first
    // successful non-empty response creates it.
    List<CoterieInfoModel> mVideoList;
    BaseAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    // A null sortTypeId is stored as 0, so getSortTypeId cannot tell a missing value from an
    // explicit 0; the list is set on the field, not in the bundle, so it is not part of the saved
    // arguments.
    public static AssembleCoterieListFragment newInstance(List<CoterieInfoModel> videoList, String channelId, Integer sortTypeId) {
        AssembleCoterieListFragment fragment = new AssembleCoterieListFragment();
        fragment.mVideoList = videoList;
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putInt("sortTypeId", sortTypeId == null ? 0 : sortTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getChannelId() {
        // Both getters read the bundle that newInstance sets, so the fragment must be created
        // through newInstance.
        return getArguments().getString("channelId");
    }

    public int getSortTypeId() {
        return getArguments().getInt("sortTypeId", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_child_lesson_video, container, false);
            rvRecyer = inflate.findViewById(R.id.rv_recyer);
            emptyView = inflate.findViewById(R.id.empty_view);

            rvRecyer.setNestedScrollingEnabled(false);
            rvRecyer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            refreshLayout = inflate.findViewById(R.id.refreshLayout);
            // Pull-to-refresh and load-more are all switched off, so the list is filled only by
            // the refresh calls in this class.
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);

            refresh(false);
        } else {
            // A reused root view may still be attached to the previous container; it has to be
            // detached before the framework adds it to the new one.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    private void refresh(boolean forceUpdate) {
        // Every caller here passes false, so a request is sent only while mVideoList is null; a
        // list of 3 items given to newInstance is bound at once without any request.
        if (forceUpdate || mVideoList == null) {
            GetAssembleInfoIn in = new GetAssembleInfoIn();
            in.setId(getChannelId());
            in.setSorterType(getSortTypeId());
            requestData(in);
        } else {
            fillVideoList();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {
        // With mVideoList already set, this rebuilds the adapter over the same list; while it is
        // null it sends another request.
        refresh(false);
    }

    @Override
    protected void initData() {

    }

    private void requestData(GetAssembleInfoIn in) {
        BaseObserver baseObserver = new BaseObserver<GetAssembleInfoOut>() {
            @Override
            protected void onHandleSuccess(GetAssembleInfoOut result) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                // A null result, a null list or an empty list shows the empty view and hides the
                // RecyclerView, leaving mVideoList as it was.
                if (result == null || result.getCoterieList() == null || result.getCoterieList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    rvRecyer.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    if (mVideoList == null) {
                        mVideoList = new ArrayList<>();
                    }
                    // Results are appended to any rows already in the list rather than replacing
                    // them.
                    mVideoList.addAll(result.getCoterieList());
                    // The first data creates the adapter, and fillVideoList also sets the
                    // visibility; later data only notifies the existing adapter.
                    if (adapter == null) {
                        fillVideoList();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // On failure the refresh layout's states end as failed and the server message, if
                // any, is shown as a toast; the list and the empty view are left unchanged.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        };
        HttpManager.init(context).getAssembleDetail(in, baseObserver);
    }

    private void fillVideoList() {
        // The adapter wraps mVideoList itself, so later addAll calls on that list appear after
        // notifyDataSetChanged without a rebind.
        adapter = new BaseAdapter<CoterieInfoModel>(getActivity(), R.layout.item_rv_assemble_info, mVideoList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, CoterieInfoModel model) {
                holder.setImage(getActivity(), R.id.iv_assemble_poster, model.getIcon());
                holder.setText(R.id.tv_title, model.getName());
                // The second line shows the member count after a fixed label; the third shows the
                // description.
                holder.setText(R.id.tv_title1, "成员： " + model.getMemberCount());
                holder.setText(R.id.tv_title2, model.getDesc());
            }
        };
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(getActivity(), CoterieMainActivity.class);
            // The position indexes mVideoList directly, which matches the rows only while the
            // adapter and this field hold the same list.
            intent.putExtra("id", mVideoList.get(position).getId());
            startActivity(intent);
        });
        rvRecyer.setAdapter(adapter);

        // An empty list given to newInstance lands here with no request and shows the empty view.
        if (mVideoList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            rvRecyer.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            rvRecyer.setVisibility(View.GONE);
        }
    }
}
