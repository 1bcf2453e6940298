/*
 * Wires a carousel row holder's banner field to its view in the row layout and clears the field
 * again on unbind. findRequiredViewAsType throws if the id is missing or if the view is not a
 * BannerLayout.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.widget.BannerLayout;

public class HomeCoterieAdapter$CarouseViewHolder_ViewBinding implements Unbinder {
  private HomeCoterieAdapter.CarouseViewHolder target;

  @UiThread
  public HomeCoterieAdapter$CarouseViewHolder_ViewBinding(HomeCoterieAdapter.CarouseViewHolder target,
      View source) {
    this.target = target;

    target.bannerLesson = Utils.findRequiredViewAsType(source, R.id.banner_lesson, "field 'bannerLesson'", BannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCoterieAdapter.CarouseViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerLesson = null;
  }
}
