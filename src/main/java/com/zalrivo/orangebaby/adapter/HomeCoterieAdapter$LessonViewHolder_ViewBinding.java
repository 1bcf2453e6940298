/*
 * Binds the lesson row's title, nested list and change area from the row view into the holder.
 * Unbind releases those references, and it may run only once per binding.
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

public class HomeCoterieAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private HomeCoterieAdapter.LessonViewHolder target;

  @UiThread
  public HomeCoterieAdapter$LessonViewHolder_ViewBinding(HomeCoterieAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
    // The change area is looked up with findRequiredView, which checks only that the id exists, so
    // any View type is accepted here.
    target.llChange = Utils.findRequiredView(source, R.id.ll_change, "field 'llChange'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCoterieAdapter.LessonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvRecyer = null;
    target.llChange = null;
  }
}
