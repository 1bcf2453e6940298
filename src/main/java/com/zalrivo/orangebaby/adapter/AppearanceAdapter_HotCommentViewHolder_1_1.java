/*
 * Receives the purchase-status answer for an unpaid row's fold bar. With actionStatus 1 it toggles
 * the text as a free row does: 7 lines become an unlimited count with the arrow turned 180
 * degrees, and any other limit goes back to 7. Any other status opens payment through the owner's
 * holder with no audio views.
 */
package com.zalrivo.orangebaby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.utils.ToastUtils;

class AppearanceAdapter_HotCommentViewHolder_1_1 extends BaseObserver<BaseResult> {
    final AppearanceAdapter_HotCommentViewHolder_1 owner;
    final TextView mContentTv;
    final ImageView expandIconIv;
    final TextView expandTipTv;
    final AppearanceItem data;

    AppearanceAdapter_HotCommentViewHolder_1_1(AppearanceAdapter_HotCommentViewHolder_1 owner, TextView contentTv, ImageView iconIv, TextView tipTv, AppearanceItem item) {
        this.owner = owner;
        this.mContentTv = contentTv;
        this.expandIconIv = iconIv;
        this.expandTipTv = tipTv;
        this.data = item;
    }

    @Override
    protected void onHandleSuccess(BaseResult r) {
        if (r.getActionStatus() == 1) {
            // 7 must match MAX_LINE in the binding adapter; 2147483647 is Integer.MAX_VALUE,
            // meaning no line limit.
            if (this.mContentTv.getMaxLines() == 7) {
                this.mContentTv.setMaxLines(2147483647);
                this.expandIconIv.setRotation(180.0F);
                this.expandTipTv.setText("收起全文");
            } else {
                this.mContentTv.setMaxLines(7);
                this.expandTipTv.setText("");
                this.expandIconIv.setRotation(0.0F);
                this.expandTipTv.setText("展开阅读全文");
            }
        } else {
            this.owner.holder.gotoPaymentActivity(this.data, null, null);
        }

    }

    @Override
    protected void onHandleError(String Message) {
        // Runs the base error handling first, then shows the message as a toast.
        super.onHandleError(Message);
        ToastUtils.getInstance().showToast(Message);
    }
}
