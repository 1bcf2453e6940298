/*
 * Binds contributor search results: avatar, nickname, description, a line of work and fan counts,
 * and a follow toggle. Tapping the toggle sends the contributor id to the follow endpoint. The
 * status the server returns is written back into the model and drives refreshFollowStatus, which
 * also runs on every bind so recycled rows match their current model.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.mine.ContributorInfoModel;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.util.List;

public class SearchContributorAdapter extends BaseAdapter<ContributorInfoModel> {
    private Context mContext;

    public SearchContributorAdapter(Context context, int layoutId, List<ContributorInfoModel> mDataList) {
        super(context, layoutId, mDataList);
        mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, ContributorInfoModel data) {
        // 头像
        ImageView ivHead = (ImageView) holder.itemView.findViewById(R.id.iv_head);
        ImageUtils.loadHead(mContext, data.getIcon(), ivHead, "");

        // 昵称
        holder.setText(R.id.tv_name, data.getNickname() == null ? "" : data.getNickname());

        // 摘要
        holder.setText(R.id.tv_desc, data.getDesc() == null ? "" : data.getDesc());

        // 作品&粉丝数
        StringBuilder builder = new StringBuilder();

        // Each count is appended only when non-null, with a wide space gap after the work count.
        // For 3 works and 10 fans the line reads "作品：3          粉丝：10", and with both null the
        // view gets an empty string.
        if (data.getProductCount() != null){
            builder.append("作品：").append(data.getProductCount()).append("          ");
        }

        if (data.getFansCount() != null){
            builder.append("粉丝：").append(data.getFansCount());
        }

        holder.setText(R.id.tv_counts, builder.toString());

        // 点击关注
        holder.getView(R.id.ll_follow_fiend).setOnClickListener(v -> {
            BaseParams params = new BaseParams();
            params.setId(data.getId());
            HttpManager.init(mContext).updateUserFavoritesAction(params, new BaseObserver<BaseResult>() {
                @Override
                protected void onHandleSuccess(BaseResult o) {
                    // The server's status, not the old local value, decides the new state: 0 gives
                    // the unfollow toast, and any other value gives the follow toast.
                    Integer followStatus = o.getActionStatus();
                    data.setMyLikeStatus(followStatus);
                    refreshFollowStatus(holder, followStatus);
                    String toastMsg = followStatus == 0 ? "取消关注成功" : "关注成功";
                    ToastUtils.getInstance().showToast(toastMsg);
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    // After the base handling, only a non-null message is toasted.
                    if (msg != null)
                        ToastUtils.getInstance().showToast(msg);
                }
            });
        });

        // 是否已关注?0-未关注， 非0-已关注
        Integer followStatus = data.getMyLikeStatus();
        refreshFollowStatus(holder, followStatus);
    }

    /**
     * 刷新关注状态
     */
    final void refreshFollowStatus(BaseHolder holder, Integer followStatus){
        // Null and 0 both give the not-followed look (add icon, orange text, add background), and
        // any other value gives the followed look. Every call sets all three views, so nothing
        // from a previous item survives.
        TextView tvFollowFriend = (TextView) holder.getView(R.id.tv_follow_fiend);
        ImageView imgFollowFriend = (ImageView) holder.getView(R.id.iv_follow_friend_icon);
        LinearLayout rvFollowFriend = (LinearLayout) holder.getView(R.id.ll_follow_fiend);
        if (followStatus == null || followStatus == 0){
            imgFollowFriend.setImageResource(R.mipmap.icon_add_focus);
            tvFollowFriend.setText("关注");
            tvFollowFriend.setTextColor(Color.parseColor("#F5AE38"));
            rvFollowFriend.setBackgroundResource(R.drawable.bg_interresst_btn_add);
        }else {
            imgFollowFriend.setImageResource(R.mipmap.icon_has_interrest);
            tvFollowFriend.setText("已关注");
            tvFollowFriend.setTextColor(Color.parseColor("#CCCCCC"));
            rvFollowFriend.setBackgroundResource(R.drawable.bg_interresst_btn_unabled);
        }
    }
}
