/*
 * Shows a paged list of one user's videos. The first contents arrive through refersh from a
 * GetUserInfoOut. Pull-to-refresh then requests page 1 and load-more requests the next page
 * through HttpManager, both keyed by refId. The page field is shared by the two listeners and the
 * response callbacks: a successful response appends when page is above 1 and replaces the list
 * otherwise, and a failed one rolls page back. initData creates the adapter, so it must run before
 * setListener and refersh. Tapping a row opens VideoInfoActivity with the video id.
 */
package com.zalrivo.orangebaby.ui.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.user.GetUserInfoOut;
import com.zalrivo.orangebaby.model.user.GetUserVideoListOut;
import com.zalrivo.orangebaby.model.user.VideoInfoModel;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.ui.base.IRefershAble;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UserVideoFragment extends BaseFragment implements IRefershAble {

    Context mContext;
    private View inflate;
    View emptyView;
    private RecyclerView rv;
    private BaseAdapter<VideoInfoModel> mAdapter;
    private List<VideoInfoModel> videoList;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number of the last page requested; it never drops below 1.
     */
    int page = 1;

    /**
     * refId goes into the arguments Bundle so it survives fragment re-creation.
     */
    public static UserVideoFragment newInstance(String refId) {
        UserVideoFragment fragment = new UserVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("refId", refId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getRefId() {
        return getArguments().getString("refId");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_user_video, container, false);
        } else {
            // Detaches the reused root view from any old parent, since a View with a parent cannot
            // be added to another container.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    @Override
    protected void initView() {
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        emptyView = inflate.findViewById(R.id.ll_empty_view);
        rv = (RecyclerView) inflate.findViewById(R.id.rv);

        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so the success handler replaces the list
                // instead of appending.
                page = 1;
                BaseParams params = new BaseParams();
                params.setPageIndex(page);
                params.setId(getRefId());
                getUserVideoListAction(params);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. If it fails, onHandleError decrements it again,
                // so a retry asks for the same page; for example, a failed request for page 2
                // resets page to 1 and the next load-more asks for 2 again.
                page += 1;
                BaseParams params = new BaseParams();
                params.setPageIndex(page);
                params.setId(getRefId());
                getUserVideoListAction(params);
            }
        });




        // Fields outlive the view, so the list and adapter are created only the first time
        // initData runs.
        if (videoList == null) {
            videoList = new ArrayList<>();
        }


        if (mAdapter == null) {
            // The adapter is built once around videoList and is reused for every later refresh and
            // load.
            mAdapter = new BaseAdapter<VideoInfoModel>(mContext, R.layout.item_fragment_center_video, videoList) {

                @Override
                protected void bindViewHolder(BaseHolder holder, VideoInfoModel item) {
                    holder.setText(R.id.tv_name, item.getContributorName());
                    holder.setText(R.id.tv_likeCount, item.getLikeCount() + "");
                    holder.setText(R.id.tv_replyCount, item.getCommentCount() + "");
                    holder.setText(R.id.tv_shareCount, item.getShareCount() + "");
                    holder.setText(R.id.tv_publishTime, item.getCreateTime());
                    holder.setText(R.id.tv_title, item.getTitle());
                    ImageUtils.loadHead(mContext, item.getContributorIcon(), (ImageView) holder.getView(R.id.iv_head), "");
                    holder.setImage(mContext, R.id.iv_video, item.getIcon());
                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }




    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        // mAdapter is created in initData, so this must run after initData.
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VideoInfoModel itemData = mAdapter.getItemData(position);
                Intent intent = new Intent(mContext, VideoInfoActivity.class);
                intent.putExtra("id", itemData.getId());
                startActivity(intent);
            }
        });
    }


    /**
     * 获取用户的视频列表
     */
    private void getUserVideoListAction(BaseParams params) {
        // Both the pull-to-refresh and load-more paths send their requests through this call.
        HttpManager.init(getContext()).getUserVideoListAction(params, new BaseObserver<GetUserVideoListOut>() {
            @Override
            protected void onHandleSuccess(GetUserVideoListOut res) {
                // The branch reads page when the response arrives: above 1 appends the new videos,
                // otherwise it replaces the whole list.
                if (page > 1)
                    mAdapter.addItems(res.getVideos());
                else
                    mAdapter.setItems(res.getVideos());

                // Visibility changes only when items exist; with zero items, the current empty
                // view and list visibility stay as they are.
                if (mAdapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    rv.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                // Both indicators are finished whichever gesture started the request, so neither
                // one keeps spinning.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            }

            @Override
            protected void onHandleError(@Nullable String msg) {
                super.onHandleError(msg);
                if (msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
                // Undoes the load-more increment so page stays on the last page that loaded; page
                // 1 is never decremented.
                if (page > 1) {
                    page -= 1;
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            }
        });
    }


    @Override
    public void refersh(Object obj) {
        // obj must be a GetUserInfoOut. Its videos replace the adapter's contents, and the empty
        // view is shown when that leaves no items.
        GetUserInfoOut res = (GetUserInfoOut) obj;
        List<VideoInfoModel> videos = res.getVideos();
        mAdapter.setItems(videos);
        if (mAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            rv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
