/*
 * ButterKnife binding that fills MyInfoActivity's view fields from a view tree and sends clicks on
 * the avatar icon, the sex label and the update row to onViewClicked. The constructor looks up
 * each required view by id and casts it to the field's type. For the three clickable views it also
 * stores the view and attaches a debouncing listener. unbind nulls every field, detaches those
 * listeners and clears target, so a second unbind throws.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind. A null target is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The avatar icon view, kept so unbind can remove its click listener.
   */
  private View view2131558662;

  /**
   * The sex label view, kept so unbind can remove its click listener.
   */
  private View view2131558666;

  /**
   * The update row view, kept so unbind can remove its click listener.
   */
  private View view2131558667;

  @UiThread
  public MyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.myIn_iv_userIcon, "field 'myInIvUserIcon' and method 'onViewClicked'");
    target.myInIvUserIcon = Utils.castView(view, R.id.myIn_iv_userIcon, "field 'myInIvUserIcon'", ImageView.class);
    view2131558662 = view;
    // ButterKnife's debouncing listener drops a click that comes while an earlier debounced click
    // is still pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here.
    target.myInLlIcon = Utils.findRequiredViewAsType(source, R.id.myIn_ll_icon, "field 'myInLlIcon'", LinearLayout.class);
    target.myInEditUsername = Utils.findRequiredViewAsType(source, R.id.myIn_edit_username, "field 'myInEditUsername'", EditText.class);
    target.myInLlName = Utils.findRequiredViewAsType(source, R.id.myIn_ll_name, "field 'myInLlName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.myIn_tv_sex, "field 'myInTvSex' and method 'onViewClicked'");
    target.myInTvSex = Utils.castView(view, R.id.myIn_tv_sex, "field 'myInTvSex'", TextView.class);
    view2131558666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myInLlSex = Utils.findRequiredViewAsType(source, R.id.myIn_ll_sex, "field 'myInLlSex'", LinearLayout.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_updata, "field 'llUpdata' and method 'onViewClicked'");
    target.llUpdata = Utils.castView(view, R.id.ll_updata, "field 'llUpdata'", LinearLayout.class);
    view2131558667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityMyInfo = Utils.findRequiredViewAsType(source, R.id.activity_my_info, "field 'activityMyInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myInIvUserIcon = null;
    target.myInLlIcon = null;
    target.myInEditUsername = null;
    target.myInLlName = null;
    target.myInTvSex = null;
    target.myInLlSex = null;
    target.tvRecharge = null;
    target.llUpdata = null;
    target.activityMyInfo = null;

    // Removing the listeners stops these views from holding inner classes that reference the
    // activity.
    view2131558662.setOnClickListener(null);
    view2131558662 = null;
    view2131558666.setOnClickListener(null);
    view2131558666 = null;
    view2131558667.setOnClickListener(null);
    view2131558667 = null;

    this.target = null;
  }
}
