/*
 * Shows a vertical list of videos for one assemble channel, using either a list handed in at
 * construction or one fetched from the server. newInstance keeps the list in a field and puts the
 * channel id and sort type in the arguments bundle. onCreateView builds the view once and calls
 * refresh, which either requests the channel detail through HttpManager or binds the existing
 * list. The success callback appends the response's videos to mVideoList and creates or notifies
 * the adapter. Each row shows an icon and a title, and tapping it opens the video detail screen
 * with that video's id.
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
import com.zalrivo.orangebaby.model.video.VideoInfoModel;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class AssembleVideoListFragment extends BaseFragment {

    // Root view kept across onCreateView calls, so the layout, adapter and list survive while the
    // fragment's view is recreated.
    private View inflate;
    private Context context;
    private View emptyView;
    RecyclerView rvRecyer;
    // Backing list for the adapter; while it is null, refresh asks the server, and the first
    // successful non-empty response creates it.
    List<VideoInfoModel> mVideoList;
    BaseAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    // A null sortTypeId is stored as 0; the list is set on the field, not in the bundle, so it is
    // not part of the saved arguments.
    public static AssembleVideoListFragment newInstance(List<VideoInfoModel> videoList, String channelId, Integer sortTypeId) {
        AssembleVideoListFragment fragment = new AssembleVideoListFragment();
        fragment.mVideoList = videoList;
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putInt("sortTypeId", sortTypeId == null ? 0 : sortTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getChannelId() {
        // Both getters read the bundle written by newInstance, so the fragment must be built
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
            // Pull-to-refresh and load-more are switched off, so the list changes only through
            // refresh.
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);

            refresh(false);
        } else {
            // A reused root view may still be attached to its old container and must be detached
            // before it is returned again.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    private void refresh(boolean forceUpdate) {
        // Every caller passes false, so a request is made only while mVideoList is null; a list of
        // 5 videos given to newInstance is bound at once without a request.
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
        // With a list already present this builds a new adapter over the same list; with none it
        // sends another request.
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
                // A null result or an empty video list shows the empty view and hides the
                // RecyclerView, leaving mVideoList unchanged.
                if (result == null || result.getVideoList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    rvRecyer.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    if (mVideoList == null) {
                        mVideoList = new ArrayList<>();
                    }
                    // New videos are appended after any rows already in the list.
                    mVideoList.addAll(result.getVideoList());
                    // The first data creates the adapter through fillVideoList, which also sets
                    // the visibility; later data only notifies the adapter.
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
                // On failure the layout's states end as failed and the message, if any, is shown
                // as a toast; the list and views stay as they were.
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
        // The adapter wraps mVideoList itself, so appended items show up after
        // notifyDataSetChanged.
        adapter = new BaseAdapter<VideoInfoModel>(getActivity(), R.layout.item_rv_assemble_info, mVideoList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, VideoInfoModel model) {
                holder.setImage(getActivity(), R.id.iv_assemble_poster, model.getIcon());
                holder.setText(R.id.tv_title, model.getTitle());
                // The two extra text lines of the shared item layout are filled with a single
                // space.
                holder.setText(R.id.tv_title1, " ");
                holder.setText(R.id.tv_title2, " ");
            }
        };
        adapter.setOnItemClickListener(position -> {
            Intent playIntent = new Intent(getContext(), VideoInfoActivity.class);
            // The position indexes mVideoList directly, which matches the rows only while the
            // adapter and this field share one list.
            playIntent.putExtra("id", mVideoList.get(position).getId());
            startActivity(playIntent);
        });
        rvRecyer.setAdapter(adapter);

        // An empty list handed to newInstance ends here with no request and shows the empty view.
        if (mVideoList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            rvRecyer.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            rvRecyer.setVisibility(View.GONE);
        }
    }
}
