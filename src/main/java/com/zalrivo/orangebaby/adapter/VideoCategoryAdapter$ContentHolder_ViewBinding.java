/*
 * Looks up a ContentHolder's title text and icon image in its row view and stores them in the
 * holder's fields; unbind sets both fields back to null.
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

public class VideoCategoryAdapter$ContentHolder_ViewBinding implements Unbinder {
  private VideoCategoryAdapter.ContentHolder target;

  @UiThread
  public VideoCategoryAdapter$ContentHolder_ViewBinding(
      VideoCategoryAdapter.ContentHolder target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCategoryAdapter.ContentHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.ivIcon = null;
  }
}
