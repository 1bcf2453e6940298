/*
 * Handles the purchase-status answer for an unpaid video row. actionStatus 1 starts
 * AliyunVideoPlayActivity with title5 as the "videos" extra, the same launch a free row makes
 * directly; any other status opens payment with no audio views. Errors run the base handling, then
 * a toast.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Intent;

import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.ui.activity.video.AliyunVideoPlayActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;

class AppearanceAdapter_HotCommentViewHolder_1_3 extends BaseObserver<BaseResult> {
    final AppearanceAdapter_HotCommentViewHolder_1 owner;
    final AppearanceItem data;

    AppearanceAdapter_HotCommentViewHolder_1_3(AppearanceAdapter_HotCommentViewHolder_1 owner, AppearanceItem item) {
        this.owner = owner;
        this.data = item;
    }

    @Override
    protected void onHandleSuccess(BaseResult res) {
        // Only status 1 counts as bought; every other value leads to payment.
        if (res.getActionStatus() == 1) {
            Intent intent = new Intent(this.owner.holder.adapter.context, AliyunVideoPlayActivity.class);
            intent.putExtra("videos", this.data.getTitle5());
            this.owner.holder.adapter.context.startActivity(intent);
        } else {
            this.owner.holder.gotoPaymentActivity(this.data, null, null);
        }

    }

    @Override
    protected void onHandleError(String Message) {
        super.onHandleError(Message);
        ToastUtils.getInstance().showToast(Message);
    }
}
