/*
 * Applies the reply to a follow toggle from the second admin list. The row that sent the request
 * is redrawn from the returned action status, and a toast reports the outcome or the error.
 */
package com.zalrivo.orangebaby.adapter;

import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.utils.ToastUtils;

class AppearanceAdapter_RecommendCoterieAdminViewHolder_2_1 extends BaseObserver<BaseResult> {
    final AppearanceAdapter_RecommendCoterieAdminViewHolder_2 adapter;
    final BaseHolder holder;

    AppearanceAdapter_RecommendCoterieAdminViewHolder_2_1(AppearanceAdapter_RecommendCoterieAdminViewHolder_2 adapter, BaseHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void onHandleSuccess(BaseResult baseResult) {
        adapter.viewHolder.refreshFollowStatus(this.holder, baseResult.getActionStatus());
        // The Integer status is unboxed; 0 shows the unfollow message and any other value shows
        // the follow message.
        ToastUtils.getInstance().showToast(baseResult.getActionStatus().intValue() == 0 ? "取消关注成功" : "关注成功");
    }

    @Override
    protected void onHandleError(String str) {
        super.onHandleError(str);
        if (str != null) {
            ToastUtils.getInstance().showToast(str);
        }
    }
}
