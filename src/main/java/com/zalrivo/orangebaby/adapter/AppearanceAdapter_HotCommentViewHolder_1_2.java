/*
 * Glide bitmap target that sizes the single-image card by the picture's orientation before showing
 * the bitmap. Landscape gets 250x180 dp, square 180x180 dp and portrait 180x250 dp, each with a 10
 * dp top margin; dp values are converted with the owner adapter's mContext.
 */
package com.zalrivo.orangebaby.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrivo.orangebaby.utils.DensityUtils;

import www.linwg.org.lib.LCardView;

class AppearanceAdapter_HotCommentViewHolder_1_2 extends BitmapImageViewTarget {
    final AppearanceAdapter_HotCommentViewHolder_1 owner;
    final LCardView mSingleImageCv;
    final ImageView mSingleImageIv;

    AppearanceAdapter_HotCommentViewHolder_1_2(AppearanceAdapter_HotCommentViewHolder_1 owner, ImageView view, LCardView imageCv, ImageView imageIv) {
        super(view);
        this.owner = owner;
        this.mSingleImageCv = imageCv;
        this.mSingleImageIv = imageIv;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Both sides are replaced below, so only the margins keep their defaults.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int width = resource.getWidth();
        int height = resource.getHeight();

        // Example: a 1080x720 bitmap is wider than tall, so the card becomes 250dp wide and 180dp
        // high; a 720x1080 one gets the swapped size.
        if(width>height){
            params.width = DensityUtils.dip2px(this.owner.mContext, 250.0F);
            params.height = DensityUtils.dip2px(this.owner.mContext, 180.0F);
        }else if(width==height){
            params.width = DensityUtils.dip2px(this.owner.mContext, 180.0F);
            params.height = DensityUtils.dip2px(this.owner.mContext, 180.0F);
        }else{
            params.width = DensityUtils.dip2px(this.owner.mContext, 180.0F);
            params.height = DensityUtils.dip2px(this.owner.mContext, 250.0F);
        }
        params.topMargin=DensityUtils.dip2px(this.owner.mContext, 10.0F);
        // New LinearLayout params replace the card's old ones, so a size from a previously bound
        // row does not carry over.
        this.mSingleImageCv.setLayoutParams(params);


        // The bitmap is set directly on the image view; super.onResourceReady is not called.
        this.mSingleImageIv.setImageBitmap(resource);
    }
}
