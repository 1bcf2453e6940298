/*
 * Links the recommended-list holder's RecyclerView field to its view in the item layout, and
 * unbind later sets that field back to null.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class RankingAdaper$RecommendedViewHolder_ViewBinding implements Unbinder {
  private RankingAdaper.RecommendedViewHolder target;

  /**
   * The lookup throws when the ID is missing or the view found is not a RecyclerView.
   */
  @UiThread
  public RankingAdaper$RecommendedViewHolder_ViewBinding(RankingAdaper.RecommendedViewHolder target,
      View source) {
    this.target = target;

    target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // After target is cleared, any further call finds it null and throws.
    RankingAdaper.RecommendedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyer = null;
  }
}
