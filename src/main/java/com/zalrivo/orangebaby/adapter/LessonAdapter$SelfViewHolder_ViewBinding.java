/*
 * Binds the image and two text views of a lesson row into a LessonAdapter.SelfViewHolder and sets
 * them back to null on unbind. Each lookup fails at construction if its id is missing from the row
 * or names another view type. Unbind throws on a second call, because the first call drops the
 * target.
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

public class LessonAdapter$SelfViewHolder_ViewBinding implements Unbinder {
  private LessonAdapter.SelfViewHolder target;

  @UiThread
  public LessonAdapter$SelfViewHolder_ViewBinding(LessonAdapter.SelfViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonAdapter.SelfViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvDesc = null;
  }
}
