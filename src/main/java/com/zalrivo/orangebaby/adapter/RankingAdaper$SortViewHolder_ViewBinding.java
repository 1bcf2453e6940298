/*
 * Fills the sort holder's two view fields, an image and a RecyclerView, from the item layout;
 * unbind drops its own reference to the holder and then nulls both fields.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class RankingAdaper$SortViewHolder_ViewBinding implements Unbinder {
  private RankingAdaper.SortViewHolder target;

  /**
   * Each lookup throws if its ID is absent or the view has the wrong type, so both views must
   * exist in the layout.
   */
  @UiThread
  public RankingAdaper$SortViewHolder_ViewBinding(RankingAdaper.SortViewHolder target,
      View source) {
    this.target = target;

    target.ivFriends = Utils.findRequiredViewAsType(source, R.id.iv_headimg_mine, "field 'ivFriends'", ImageView.class);
    target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Once target is cleared, any further unbind throws rather than nulling the fields twice.
    RankingAdaper.SortViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFriends = null;
    target.rvRecyer = null;
  }
}
