/*
 * Connects the views of a FiltrateActivity to its fields and routes clicks on tv_recharge to
 * onViewClicked. The constructor looks up each view by id in the given source view, and fails if
 * one is missing or has the wrong type. unbind reverses this: it nulls the fields and removes the
 * click listener, and it can run only once per binding.
 */
package ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FiltrateActivity_ViewBinding<T extends FiltrateActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the tv_recharge view so that unbind can remove the listener set on it here.
   */
  private View view2131558632;

  @UiThread
  public FiltrateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.id_flowlayout2 = Utils.findRequiredViewAsType(source, R.id.id_flowlayout2, "field 'id_flowlayout2'", TagFlowLayout.class);
    target.id_flowlayout3 = Utils.findRequiredViewAsType(source, R.id.id_flowlayout3, "field 'id_flowlayout3'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view2131558632 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so one burst of taps
    // opens the results screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here rather than touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idFlowlayout = null;
    target.id_flowlayout2 = null;
    target.id_flowlayout3 = null;
    target.tvRecharge = null;

    view2131558632.setOnClickListener(null);
    view2131558632 = null;

    this.target = null;
  }
}
