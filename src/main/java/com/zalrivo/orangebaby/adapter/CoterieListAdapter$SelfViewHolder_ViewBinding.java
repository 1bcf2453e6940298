/*
 * Attaches the list row holder's image, count, title and content fields to views found by id in
 * its row, and nulls them again on unbind, which may run only once per binding.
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

public class CoterieListAdapter$SelfViewHolder_ViewBinding implements Unbinder {
  private CoterieListAdapter.SelfViewHolder target;

  @UiThread
  public CoterieListAdapter$SelfViewHolder_ViewBinding(CoterieListAdapter.SelfViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups throw if the id is absent or the found view is not of the requested class.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoterieListAdapter.SelfViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail the check above.
    this.target = null;

    target.ivImg = null;
    target.tvCount = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
