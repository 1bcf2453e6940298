/*
 * Looks up a HaderHolder's title text in its row view and stores it in the holder's field; unbind
 * clears that field and drops the held target.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class VideoCategoryAdapter$HaderHolder_ViewBinding implements Unbinder {
  private VideoCategoryAdapter.HaderHolder target;

  @UiThread
  public VideoCategoryAdapter$HaderHolder_ViewBinding(
      VideoCategoryAdapter.HaderHolder target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCategoryAdapter.HaderHolder target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
  }
}
