/*
 * Binds and releases the banner view of a ranking carousel holder: the constructor looks the view
 * up in the inflated item and stores it on the holder, and unbind clears it again.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.widget.BannerLayout;

public class RankingAdaper$CarouseViewHolder_ViewBinding implements Unbinder {
  private RankingAdaper.CarouseViewHolder target;

  /**
   * Throws at construction if the item layout lacks the banner ID or that view is not a
   * BannerLayout.
   */
  @UiThread
  public RankingAdaper$CarouseViewHolder_ViewBinding(RankingAdaper.CarouseViewHolder target,
      View source) {
    this.target = target;

    target.bannerLesson = Utils.findRequiredViewAsType(source, R.id.banner_lesson, "field 'bannerLesson'", BannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the field means a second unbind throws instead of passing silently.
    RankingAdaper.CarouseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerLesson = null;
  }
}
