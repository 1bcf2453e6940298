/*
 * Shows one of three lists of users in a pull-to-refresh list, chosen by an int type, and lets the
 * user follow or unfollow each one. The root view is inflated once and cached, then handed back on
 * later view creations; the first inflation also builds the adapter and starts the first load.
 * refresh() sends one of three requests and copies the returned users into userList, which the
 * adapter reads directly. Each row's follow button posts a toggle request and redraws its state
 * from the server's answer through refreshFollowStatus. There is no paging: a successful load is
 * marked as having no more data.
 */
package com.zalrivo.orangebaby.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.mine.GetMyFansCoterieOut;
import com.zalrivo.orangebaby.model.mine.GetMyFansFavouriteOut;
import com.zalrivo.orangebaby.model.mine.GetMyFavouriteUserOut;
import com.zalrivo.orangebaby.model.user.UserInfoModel;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class UserListFragment extends BaseFragment {

    // Root view cached across onCreateView calls, so the list, adapter and loaded rows survive
    // when the fragment's view is recreated.
    private View inflate;

    // Set from getActivity on every onCreateView and used by the adapter, image loading and every
    // HTTP request.
    Context context;

    // refresh() sends the first request for 0, the second for 1, and the third for any other
    // value.
    private int type;//0-我关注的，1-我的粉丝，2-粉圈

    private SmartRefreshLayout refreshLayout;

    private BaseAdapter<UserInfoModel> userInfoAdapter;

    // Backing list handed to the adapter; loads replace its contents in place, so the adapter
    // keeps the same reference.
    private List<UserInfoModel> userList;

    RecyclerView rvRecyer;

    // Shown instead of the RecyclerView when a load returns no users.
    private View emptyView;

    public static UserListFragment newInstance(int type){
        UserListFragment userListFragment = new UserListFragment();
        // The type is also kept in the arguments, so an instance recreated by the system reads it
        // back in onCreateView instead of keeping the int default of 0.
        Bundle args = new Bundle();
        args.putInt("type", type);
        userListFragment.setArguments(args);
        userListFragment.type = type;
        return userListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        context = getActivity();
        if(getArguments() != null){
            // The current field value is the default, so a missing key leaves the type set by
            // newInstance unchanged.
            type = getArguments().getInt("type", type);
        }

        if(inflate == null){

            inflate = inflater.inflate(R.layout.fragment_child_lesson_video, container, false);
            rvRecyer = (RecyclerView) inflate.findViewById(R.id.rv_recyer);
            emptyView = inflate.findViewById(R.id.empty_view);
            rvRecyer.setNestedScrollingEnabled(false);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            rvRecyer.setLayoutManager(linearLayoutManager);

            refreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.refreshLayout);
            // Load-more is switched off because each request returns the whole list at once.
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);

            userList = new ArrayList<>();

            userInfoAdapter = new BaseAdapter<UserInfoModel>(context,R.layout.item_discovery_friend,userList) {
                @Override
                protected void bindViewHolder(BaseHolder holder, UserInfoModel model) {
                    ImageView iv_head = (ImageView) holder.itemView.findViewById(R.id.iv_head);
                    ImageUtils.loadHead(UserListFragment.this.context,model.getIcon(),iv_head,"");
                    holder.setText(R.id.tv_name,model.getNickname() == null ? "" : model.getNickname());
                    holder.setText(R.id.tv_desc,model.getDesc() == null ? "" : model.getDesc());

                    // Only counts that are present are added, e.g. productCount 12 and fansCount 3
                    // give both parts, fansCount alone gives just the fans part, and two nulls
                    // give an empty text.
                    StringBuilder builder = new StringBuilder();
                    if(model.getProductCount() != null){
                        builder.append("作品：").append(model.getProductCount()).append("          ");
                    }
                    if(model.getFansCount() != null){
                        builder.append("粉丝：").append(model.getFansCount());
                    }
                    holder.setText(R.id.tv_counts,builder.toString());

                    // Each tap sends the row's user id. The model takes the status returned by the
                    // server and the list is redrawn, so whichever row shows that user now is updated.
                    holder.getView(R.id.ll_follow_fiend).setOnClickListener(view -> {
                        BaseParams params = new BaseParams();
                        params.setId(model.getUserId());
                        HttpManager.init(UserListFragment.this.context).updateUserFavoritesAction(params,new BaseObserver<BaseResult>(){

                            @Override
                            protected void onHandleSuccess(BaseResult result) {
                                model.setMyLikeStatus(result.getActionStatus());
                                userInfoAdapter.notifyDataSetChanged();
                                // The message is picked by 0 versus any other status, the same
                                // split refreshFollowStatus uses, except that a null status is
                                // treated as not followed there.
                                ToastUtils.getInstance().showToast(result.getActionStatus() == 0 ? "取消关注成功" : "关注成功");
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                                // Only a null message skips the toast here, whereas refresh() also
                                // skips an empty one.
                                if(msg!=null)
                                    ToastUtils.getInstance().showToast(msg);
                            }
                        });
                    });
                    // Runs on every bind, so a recycled row's button takes this model's follow
                    // state rather than keeping the previous row's look.
                    refreshFollowStatus(holder,model.getMyLikeStatus());
                }
            };

            userInfoAdapter.setOnItemClickListener(position -> {
                // Guards against a click position past the end of the list, for example after a
                // pull-to-refresh has just cleared it.
                if(userList != null && userList.size() > position){
                    UserInfoModel userInfo = userList.get(position);
                    Intent userCenterIntent = new Intent(context, UserCenterAcitivity.class);
                    userCenterIntent.putExtra(UserCenterAcitivity.extraId,userInfo.getUserId());
                    userCenterIntent.putExtra("type","fun");
                    startActivity(userCenterIntent);
                }
            });
            rvRecyer.setAdapter(userInfoAdapter);

            // The lambda parameter hides the field of the same name, hence this.refreshLayout on
            // the next line.
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                // Undoes the no-more-data state that the previous successful load set.
                this.refreshLayout.resetNoMoreData();
                // Old rows are dropped before the request, so if it then fails the list stays
                // empty while the RecyclerView remains visible.
                userList.clear();
                userInfoAdapter.notifyDataSetChanged();
                refresh();
            });

            // The first load happens only when the view is first inflated, and later loads come
            // from pull-to-refresh.
            refresh();
        }else{
            // A View that still has a parent cannot be added to another one, so the cached view is
            // detached before it is returned again.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if(parent != null){
                parent.removeView(inflate);
            }
        }

        return inflate;
    }

    // Picks the request by type; all three branches handle success and failure in the same way.
    private void refresh(){
        BaseParams params = new BaseParams();
        if(type == 0){
            HttpManager.init(context).getMyFavouriteUser(params,new BaseObserver<GetMyFavouriteUserOut>(){
                @Override
                protected void onHandleSuccess(GetMyFavouriteUserOut result) {
                    // The refresh is finished before the result is checked, so the spinner stops
                    // in both the empty and the non-empty case.
                    refreshLayout.finishRefresh(true);
                    // A null or empty list shows the empty view; userList is not touched here, so
                    // any rows it holds are only hidden.
                    if(result.getUserInfo()!=null && result.getUserInfo().size()>0){
                        emptyView.setVisibility(View.GONE);
                        rvRecyer.setVisibility(View.VISIBLE);
                        userList.clear();
                        userList.addAll(result.getUserInfo());
                        userInfoAdapter.notifyDataSetChanged();
                        // Since the full list arrived in one response, the layout is told there is
                        // nothing more to load.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                        rvRecyer.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    // Both refresh and load-more are finished as failed, and the list keeps
                    // whatever it held before the request.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtils.getInstance().showToast(msg);
                    }
                }
            });
        }else if(type == 1){
            // Same handling as the type 0 branch, using the second request.
            HttpManager.init(context).getMyFansFavourite(params, new BaseObserver<GetMyFansFavouriteOut>() {
                @Override
                protected void onHandleSuccess(GetMyFansFavouriteOut result) {
                    refreshLayout.finishRefresh(true);
                    if(result.getUserInfo()!=null && result.getUserInfo().size()>0){
                        emptyView.setVisibility(View.GONE);
                        rvRecyer.setVisibility(View.VISIBLE);
                        userList.clear();
                        userList.addAll(result.getUserInfo());
                        userInfoAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                        rvRecyer.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtils.getInstance().showToast(msg);
                    }
                }
            });
        }else{
            // Any type other than 0 or 1 ends up here.
            HttpManager.init(context).getMyFansCoterie(params,new BaseObserver<GetMyFansCoterieOut>(){

                @Override
                protected void onHandleSuccess(GetMyFansCoterieOut result) {
                    refreshLayout.finishRefresh(true);
                    if(result.getUserInfo() != null && result.getUserInfo().size() > 0){
                        emptyView.setVisibility(View.GONE);
                        rvRecyer.setVisibility(View.VISIBLE);
                        userList.clear();
                        userList.addAll(result.getUserInfo());
                        userInfoAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                        rvRecyer.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtils.getInstance().showToast(msg);
                    }
                }
            });
        }
    }

    // Updates the follow button's icon, text, text color and background on the holder's views; a
    // null or 0 status shows the not-followed look, and any other value shows the followed look.
    final void refreshFollowStatus(BaseHolder holder, Integer actionStatus){
        TextView tv_follow_fiend = (TextView)holder.getView(R.id.tv_follow_fiend);
        ImageView iv_follow_friend_icon = (ImageView)holder.getView(R.id.iv_follow_friend_icon);
        LinearLayout ll_follow_fiend = (LinearLayout)holder.getView(R.id.ll_follow_fiend);
        if(actionStatus == null || actionStatus == 0){
            iv_follow_friend_icon.setImageResource(R.mipmap.icon_add_focus);
            tv_follow_fiend.setText("关注");
            tv_follow_fiend.setTextColor(Color.parseColor("#F5AE38"));
            ll_follow_fiend.setBackgroundResource(R.drawable.bg_interresst_btn_add);
        }else{
            iv_follow_friend_icon.setImageResource(R.mipmap.icon_has_interrest);
            tv_follow_fiend.setText("已关注");
            tv_follow_fiend.setTextColor(Color.parseColor("#CCCCCC"));
            ll_follow_fiend.setBackgroundResource(R.drawable.bg_interresst_btn_unabled);
        }
    }

    // Left empty; all view setup in this class is done in onCreateView.
    @Override
    protected void initView() {

    }

    // Left empty; loading is started from onCreateView and from pull-to-refresh.
    @Override
    protected void initData() {

    }

    // Left empty; the item, follow-button and refresh listeners are set in onCreateView.
    @Override
    protected void setListener() {

    }

    // Left empty; loaded data is written into userList by refresh().
    @Override
    protected void setData() {

    }

}
