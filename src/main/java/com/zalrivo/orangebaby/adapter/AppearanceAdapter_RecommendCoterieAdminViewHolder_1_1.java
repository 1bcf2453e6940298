/*
 * Applies the server's reply to a follow toggle. The returned action status redraws the follow
 * button in the row that sent the request and picks the toast text.
 */
package com.zalrivo.orangebaby.adapter;

import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.utils.ToastUtils;

class AppearanceAdapter_RecommendCoterieAdminViewHolder_1_1 extends BaseObserver<BaseResult> {
    final AppearanceAdapter_RecommendCoterieAdminViewHolder_1 parent;
    final BaseHolder holder;
    AppearanceAdapter_RecommendCoterieAdminViewHolder_1_1(AppearanceAdapter_RecommendCoterieAdminViewHolder_1 parent, BaseHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    protected void onHandleSuccess(BaseResult model) {
        parent.recommendHolder.refreshFollowStatus(holder, model.getActionStatus());
        // Action status 0 shows the unfollow message; any other value shows the follow message.
        ToastUtils.getInstance().showToast(model.getActionStatus() == 0 ? "取消关注成功" : "关注成功");
    }

    @Override
    protected void onHandleError(String msg) {
        super.onHandleError(msg);
        // Only a null message is skipped here; any other message is toasted after the base
        // handling.
        if (msg != null) {
            ToastUtils.getInstance().showToast(msg);
        }
    }
}
