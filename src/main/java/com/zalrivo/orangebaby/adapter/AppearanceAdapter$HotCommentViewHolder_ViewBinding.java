/*
 * Looks up the RecyclerView with id rv_recyer in the HotCommentViewHolder's item view and stores
 * it in the holder, alongside the views the base video holder binding sets, and clears it again in
 * unbind.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class AppearanceAdapter$HotCommentViewHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
  private AppearanceAdapter.HotCommentViewHolder target;

  @UiThread
  public AppearanceAdapter$HotCommentViewHolder_ViewBinding(AppearanceAdapter.HotCommentViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppearanceAdapter.HotCommentViewHolder target = this.target;
    // Because target is nulled just below, a second unbind call fails here rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyer = null;

    super.unbind();
  }
}
