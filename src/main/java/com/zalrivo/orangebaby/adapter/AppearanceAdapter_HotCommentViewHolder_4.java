/*
 * Receives the reply to a request made while the payment dialog is open. On success it opens
 * UnionPayActivity with the returned order id and closes the dialog; on failure it shows the error
 * message. The context comes through the holder's adapter, so the holder and dialog stay
 * referenced until the reply arrives.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.model.coterie.ApplyPurchaseCommentOut;
import com.zalrivo.orangebaby.ui.activity.coterie.UnionPayActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.SubscribePaymentDialog;

class AppearanceAdapter_HotCommentViewHolder_4 extends BaseObserver<ApplyPurchaseCommentOut> {
    final AppearanceAdapter.HotCommentViewHolder hotCommentViewHolder;
    final SubscribePaymentDialog paymentDialog;
    AppearanceAdapter_HotCommentViewHolder_4(AppearanceAdapter.HotCommentViewHolder hotCommentViewHolder, SubscribePaymentDialog paymentDialog) {
        this.hotCommentViewHolder = hotCommentViewHolder;
        this.paymentDialog = paymentDialog;
    }

    @Override
    protected void onHandleSuccess(ApplyPurchaseCommentOut businessInfos) {
        Intent intent = new Intent(hotCommentViewHolder.adapter.context, UnionPayActivity.class);
        intent.putExtra("orderId", businessInfos.getOrderId());
        // The order id reaches the payment screen as the "orderId" extra, and the screen is
        // started before the dialog is dismissed.
        hotCommentViewHolder.adapter.context.startActivity(intent);
        paymentDialog.dismiss();
    }

    @Override
    protected void onHandleError(String msg) {
        super.onHandleError(msg);
        // Null and empty messages are skipped, so a toast appears only for a message with text,
        // after the base handling has run.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }
}
