/*
 * Handles a purchase-status answer for an item opened through the outer holder. Status 1 opens the
 * item with AppearanceRouter.start using its target type, target and title; any other status opens
 * payment with no audio views. Errors run the base handling, then show the message as a toast.
 */
package com.zalrivo.orangebaby.adapter;

import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.utils.ToastUtils;

class AppearanceAdapter_HotCommentViewHolder_2 extends BaseObserver<BaseResult> {
    final AppearanceAdapter.HotCommentViewHolder hotCommentViewHolder;
    final AppearanceItem appearanceItem;
    AppearanceAdapter_HotCommentViewHolder_2(AppearanceAdapter.HotCommentViewHolder hotCommentViewHolder, AppearanceItem appearanceItem) {
        this.hotCommentViewHolder = hotCommentViewHolder;
        this.appearanceItem = appearanceItem;
    }

    @Override
    protected void onHandleSuccess(BaseResult overModel) {
        // Only status 1 counts as bought; 0 or any other value leads to payment.
        if (overModel.getActionStatus() == 1) {
            AppearanceRouter.start(hotCommentViewHolder.adapter.context,appearanceItem.getTargetType(),appearanceItem.getTarget(),appearanceItem.getTitle());
        } else {
            hotCommentViewHolder.gotoPaymentActivity(appearanceItem, null, null);
        }
    }

    @Override
    protected void onHandleError(String msg) {
        super.onHandleError(msg);
        ToastUtils.getInstance().showToast(msg);
    }
}
