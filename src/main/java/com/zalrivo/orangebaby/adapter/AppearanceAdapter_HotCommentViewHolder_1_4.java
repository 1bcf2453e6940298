/*
 * Handles the purchase-status answer for an unpaid audio row. Status 1 plays the model's audio
 * from index 0 with the row's seek bar and play icon; any other status opens payment. Unlike the
 * text and video observers, it passes those two views to the payment call. Errors run the base
 * handling, then a toast.
 */
package com.zalrivo.orangebaby.adapter;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.utils.ToastUtils;

class AppearanceAdapter_HotCommentViewHolder_1_4 extends BaseObserver<BaseResult> {
    final AppearanceAdapter_HotCommentViewHolder_1 owner;
    final CoterieCommentModel topicData;
    final SeekBar seekBar;
    final ImageView audoPlayIv;
    final AppearanceItem data;

    AppearanceAdapter_HotCommentViewHolder_1_4(AppearanceAdapter_HotCommentViewHolder_1 owner,CoterieCommentModel model, SeekBar bar, ImageView playIv, AppearanceItem item) {
        this.owner = owner;
        this.topicData = model;
        this.seekBar = bar;
        this.audoPlayIv = playIv;
        this.data = item;
    }

    @Override
    protected void onHandleSuccess(BaseResult res) {
        if (res.getActionStatus() == 1) {
            // This is the same call a free audio row makes directly from its click listener.
            this.owner.holder.playAudio(0, this.topicData, this.seekBar, this.audoPlayIv);
        } else {
            this.owner.holder.gotoPaymentActivity(this.data, this.seekBar, this.audoPlayIv);
        }

    }

    @Override
    protected void onHandleError(String Message) {
        super.onHandleError(Message);
        ToastUtils.getInstance().showToast(Message);
    }
}
