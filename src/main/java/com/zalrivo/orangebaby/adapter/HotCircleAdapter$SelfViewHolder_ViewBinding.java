/*
 * Resolves the image, count, title and content views of a hot-circle child row into the holder's
 * fields, and nulls all four in unbind.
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

public class HotCircleAdapter$SelfViewHolder_ViewBinding implements Unbinder {
  private HotCircleAdapter.SelfViewHolder target;

  @UiThread
  public HotCircleAdapter$SelfViewHolder_ViewBinding(HotCircleAdapter.SelfViewHolder target,
      View source) {
    this.target = target;

    // The image must be an ImageView and the three texts TextViews, otherwise the lookup throws
    // and names the field in its message.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCircleAdapter.SelfViewHolder target = this.target;
    // Calling unbind after the bindings are cleared throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvCount = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
