/*
 * Binds the image and three text views of a mom row, tvAttention among them, into a
 * MomAdapter.SelfViewHolder, and sets all four back to null on unbind. Construction fails if any
 * id is missing from the row or names another view type. A second unbind throws, because the first
 * call drops the target.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class MomAdapter$SelfViewHolder_ViewBinding implements Unbinder {
  private MomAdapter.SelfViewHolder target;

  @UiThread
  public MomAdapter$SelfViewHolder_ViewBinding(MomAdapter.SelfViewHolder target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomAdapter.SelfViewHolder target = this.target;
    // The cleared target reference is what makes repeated unbind calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvAttention = null;
  }
}
