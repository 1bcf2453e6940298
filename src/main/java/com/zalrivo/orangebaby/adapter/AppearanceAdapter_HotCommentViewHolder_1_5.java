/*
 * Handles the topic-info answer for a row's action button by showing a three-item dialog. The
 * first label reads "取消收藏" when favoriteFlag is non-null and non-zero, and "收藏主题" otherwise.
 * Either label calls showcang, "分享" calls share, and "举报" calls jubao with the row's target.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.model.coterie.GetTopicInfoOut;
import com.zalrivo.orangebaby.model.main.AppearanceItem;

class AppearanceAdapter_HotCommentViewHolder_1_5 extends BaseObserver<GetTopicInfoOut> {
    final AppearanceAdapter_HotCommentViewHolder_1 owner;
    final AppearanceItem data;
    final View view;

    AppearanceAdapter_HotCommentViewHolder_1_5(AppearanceAdapter_HotCommentViewHolder_1 owner, AppearanceItem item, View view) {
        this.owner = owner;
        this.data = item;
        this.view = view;
    }

    @Override
    protected void onHandleSuccess(GetTopicInfoOut topic) {
        String[] ss = new String[]{topic.getCommentInfo().getFavoriteFlag() != null && topic.getCommentInfo().getFavoriteFlag() != 0 ? "取消收藏" : "收藏主题", "举报", "分享"};
        new AlertDialog.Builder(this.owner.mContext).setItems(ss, (dialog, whichButton) -> {
            dialog.cancel();
            // Choices are matched by label text, so the strings in ss and in these tests must stay
            // identical.
            String str = ss[whichButton];
            if (str.equals("收藏主题") || str.equals("取消收藏")){
                this.owner.holder.showcang(topic.getCommentInfo());
            }else if (str.equals("分享")) {
                this.owner.holder.share(topic.getCommentInfo(), dialog);
            } else if (str.contains("举报")){
                this.owner.holder.jubao(this.data.getTarget());
            }

            // Re-enables the button that was disabled before the request, whichever item was
            // picked.
            this.view.setEnabled(true);
        }).show();
    }
}
