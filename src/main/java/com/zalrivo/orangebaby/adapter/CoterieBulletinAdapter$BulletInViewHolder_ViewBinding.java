/*
 * Connects the bulletin row holder's three view fields to views in its inflated row, and later
 * releases them; each binding can be cleared only once.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class CoterieBulletinAdapter$BulletInViewHolder_ViewBinding implements Unbinder {
  private CoterieBulletinAdapter.BulletInViewHolder target;

  @UiThread
  public CoterieBulletinAdapter$BulletInViewHolder_ViewBinding(
      CoterieBulletinAdapter.BulletInViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row lacks the id, and the quoted field name appears in the
    // error message.
    target.dotView = Utils.findRequiredView(source, R.id.v_dot, "field 'dotView'");
    target.bulletTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_bullet_title, "field 'bulletTitleTv'", TextView.class);
    target.splitView = Utils.findRequiredView(source, R.id.v_split, "field 'splitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CoterieBulletinAdapter.BulletInViewHolder target = this.target;
    // A second unbind reaches this throw, because the target reference is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dotView = null;
    target.bulletTitleTv = null;
    target.splitView = null;
  }
}
