/*
 * Fills and later clears the four view fields of ThemeAdapter.SelfViewHolder from a row view;
 * ButterKnife.bind creates it, and it is returned as the Unbinder.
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

public class ThemeAdapter$SelfViewHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.SelfViewHolder target;

  @UiThread
  public ThemeAdapter$SelfViewHolder_ViewBinding(ThemeAdapter.SelfViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and typed, so ButterKnife throws if the row lacks the id or holds a
    // different view type, naming the field in the message.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeAdapter.SelfViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvDate = null;
  }
}
