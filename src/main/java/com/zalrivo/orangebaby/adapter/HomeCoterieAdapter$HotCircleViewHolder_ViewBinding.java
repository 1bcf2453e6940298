/*
 * Looks up the hot-circle row's title, change text and nested list in the row layout and stores
 * them on the holder. Unbind nulls them so the holder stops referencing those views.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class HomeCoterieAdapter$HotCircleViewHolder_ViewBinding implements Unbinder {
  private HomeCoterieAdapter.HotCircleViewHolder target;

  @UiThread
  public HomeCoterieAdapter$HotCircleViewHolder_ViewBinding(HomeCoterieAdapter.HotCircleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout edit that
    // drops one of these ids fails when the holder is built.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCoterieAdapter.HotCircleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvChange = null;
    target.rvRecyer = null;
  }
}
