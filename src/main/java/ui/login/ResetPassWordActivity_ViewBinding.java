/*
 * Connects ResetPassWordActivity's fields to the views found in source. It also routes taps on the
 * change button and the back arrow to onViewClicked through DebouncingOnClickListener. The two
 * tapped views are kept in fields so that unbind can detach their listeners later. unbind clears
 * all of this once; calling it a second time throws.
 */
package ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class ResetPassWordActivity_ViewBinding<T extends ResetPassWordActivity> implements Unbinder {
  protected T target;

  private View view2131558923;

  private View view2131558924;

  @UiThread
  public ResetPassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mOldPassWord = Utils.findRequiredViewAsType(source, R.id.mOldPassWord, "field 'mOldPassWord'", EditText.class);
    target.mNewPassWord = Utils.findRequiredViewAsType(source, R.id.mNewPassWord, "field 'mNewPassWord'", EditText.class);
    target.mRepeatPassWord = Utils.findRequiredViewAsType(source, R.id.mRepeatPassWord, "field 'mRepeatPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "field 'tv_change_pwd' and method 'onViewClicked'");
    target.tv_change_pwd = Utils.castView(view, R.id.tv_change_pwd, "field 'tv_change_pwd'", TextView.class);
    view2131558923 = view;
    // Both listeners forward to the same onViewClicked, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_reset, "method 'onViewClicked'");
    view2131558924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call fails here instead of running
    // on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOldPassWord = null;
    target.mNewPassWord = null;
    target.mRepeatPassWord = null;
    target.tv_change_pwd = null;

    // Removes the click listeners before dropping the view references, so the views no longer call
    // into the activity.
    view2131558923.setOnClickListener(null);
    view2131558923 = null;
    view2131558924.setOnClickListener(null);
    view2131558924 = null;

    this.target = null;
  }
}
