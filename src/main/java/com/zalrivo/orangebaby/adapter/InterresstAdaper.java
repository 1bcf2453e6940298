/*
 * Shows a list of AppearanceItem rows with a head image, two text lines and a follow button whose
 * look depends on the item's status. onCreateViewHolder inflates a row and binds its views.
 * onBindViewHolder casts the holder and the list entry and passes the entry to bindingData, which
 * fills the views and attaches click handlers. Tapping the row opens the item's target through
 * AppearanceRouter, while tapping the follow text reports the row's position to the listener set
 * with setFollowClickListener.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.MyBaseAdapter;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

public class InterresstAdaper<T> extends MyBaseAdapter {

    /**
     * May stay null; a tap on the follow text then does nothing.
     */
    private FollowClickListener followClickListener;

    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public InterresstAdaper(Context context, List mlist) {
        super(context, mlist);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //第一步，绑定视图
        Context context = parent.getContext();
        // Every row uses the same layout, so viewType plays no part here.
        return new FriendViewHolder<>(LayoutInflater.from(context)
                .inflate(R.layout.item_find_follow_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //第二部，数据和view进行绑定
        @SuppressWarnings("unchecked")
        FriendViewHolder<T> realHolder = (FriendViewHolder<T>) holder;
        @SuppressWarnings("unchecked")
        T data = (T) mList.get(position);
        realHolder.bindingData(data);
    }

    class FriendViewHolder<T> extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headimg_mine)
        ImageView headerIv;
        @BindView(R.id.tv_user_name)
        TextView userNameTv;
        @BindView(R.id.tv_user_description)
        TextView userDescriptionTv;
        @BindView(R.id.ll_follow_fiend)
        LinearLayout followFriendLl;
        @BindView(R.id.iv_follow_friend_icon)
        ImageView followFriendIcon;
        @BindView(R.id.tv_follow_fiend)
        TextView followFriendTv;

        public FriendViewHolder(View itemView) {
            super(itemView);
            // Fills the six annotated fields from itemView; they are non-null only after this
            // line.
            ButterKnife.bind(this, itemView);
        }

        /**
         * 与外部适配器关联
         */
        private InterresstAdaper outerAdapter() {
            return InterresstAdaper.this;
        }

        void bindingData(T data) {

            AppearanceItem appearanceItem = (AppearanceItem) data;

            ImageUtils.loadHead(mContext, appearanceItem.getImageUrl(), headerIv, "");
            userNameTv.setText(appearanceItem.getTitle());
            userDescriptionTv.setText(appearanceItem.getTitle1());

            // A null status counts the same as 0: both show the not-yet-followed button, and any
            // other value shows the followed one.
            if (null == appearanceItem.getStatus() || appearanceItem.getStatus() == 0) {
                followFriendIcon.setImageResource(R.mipmap.icon_add_focus);
                followFriendTv.setText("关注");
                followFriendTv.setTextColor(Color.parseColor("#F5AE38"));
                followFriendLl.setBackgroundResource(R.drawable.bg_interresst_btn_add);
            } else {
                followFriendIcon.setImageResource(R.mipmap.icon_has_interrest);
                followFriendTv.setText("已关注");
                followFriendTv.setTextColor(Color.parseColor("#CCCCCC"));
                followFriendLl.setBackgroundResource(R.drawable.bg_interresst_btn_unabled);
            }

            // Listeners are set again on each bind, so a recycled holder acts on its current item
            // rather than the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppearanceRouter.start(outerAdapter().mContext, appearanceItem.getTargetType(),
                            appearanceItem.getTarget(), appearanceItem.getTitle());
                }
            });
            followFriendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outerAdapter().followClickListener != null) {
                        // The position is read at tap time, not captured at bind, so the reported
                        // index follows later inserts or removals; it is RecyclerView.NO_POSITION
                        // (-1) while the row is being removed.
                        outerAdapter().followClickListener.followClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface FollowClickListener {
        void followClick(int position);
    }
}
