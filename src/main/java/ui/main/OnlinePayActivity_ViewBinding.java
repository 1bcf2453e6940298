/*
 * Connects OnlinePayActivity's annotated fields to views found under a given root view. It routes
 * clicks on the three payment rows and the pay button to the activity's onClick. The constructor
 * looks up each required view and fails if one is missing or of the wrong type. It keeps the four
 * clickable views so unbind can detach their listeners. unbind nulls every bound field and clears
 * target, so a second call throws IllegalStateException.
 */
package ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class OnlinePayActivity_ViewBinding<T extends OnlinePayActivity> implements Unbinder {
  protected T target;

  /**
   * This and the next three view fields are kept only so unbind can remove the click listener set
   * on each.
   */
  private View view2131558680;

  private View view2131558656;

  private View view2131558658;

  private View view2131558632;

  /**
   * Each clickable view is found once, cast to its field's type, stored both in the activity and
   * here, and given a DebouncingOnClickListener. That listener drops a click that arrives before
   * the previous one has finished being handled, which limits repeated taps.
   */
  @UiThread
  public OnlinePayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvEyTitle = Utils.findRequiredViewAsType(source, R.id.tv_ey_title, "field 'tvEyTitle'", TextView.class);
    target.vEyUserIcon = Utils.findRequiredViewAsType(source, R.id.v_ey_userIcon, "field 'vEyUserIcon'", ImageView.class);
    target.tvEyUserName = Utils.findRequiredViewAsType(source, R.id.tv_ey_userName, "field 'tvEyUserName'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_time_play, "field 'tvPlayTime'", TextView.class);
    target.onlineMoney = Utils.findRequiredViewAsType(source, R.id.online_money, "field 'onlineMoney'", TextView.class);
    target.tvJiFen = Utils.findRequiredViewAsType(source, R.id.tv_jifen_rest, "field 'tvJiFen'", TextView.class);
    target.mTextViewRest = Utils.findRequiredViewAsType(source, R.id.tv_coin_rest, "field 'mTextViewRest'", TextView.class);
    target.check0 = Utils.findRequiredViewAsType(source, R.id.check0, "field 'check0'", CheckBox.class);
    // The same view is both bound to llCoin and wired to onClick, so its lookup message names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_coinpay, "field 'llCoin' and method 'onClick'");
    target.llCoin = Utils.castView(view, R.id.ll_coinpay, "field 'llCoin'", LinearLayout.class);
    view2131558680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.check1 = Utils.findRequiredViewAsType(source, R.id.check1, "field 'check1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_weichat, "field 'llWeichat' and method 'onClick'");
    target.llWeichat = Utils.castView(view, R.id.ll_weichat, "field 'llWeichat'", LinearLayout.class);
    view2131558656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.check2 = Utils.findRequiredViewAsType(source, R.id.check2, "field 'check2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onClick'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    view2131558658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay button is bound last among the clickable views; its clicks reach the same onClick,
    // which then dispatches on payType.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view2131558632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityOnlinePay = Utils.findRequiredViewAsType(source, R.id.activity_online_pay, "field 'activityOnlinePay'", LinearLayout.class);
    target.mRelativeLayoutIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral_online_pay, "field 'mRelativeLayoutIntegral'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check on target is what makes a second unbind fail instead of silently doing
    // nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEyTitle = null;
    target.vEyUserIcon = null;
    target.tvEyUserName = null;
    target.tvPlayTime = null;
    target.onlineMoney = null;
    target.tvJiFen = null;
    target.mTextViewRest = null;
    target.check0 = null;
    target.llCoin = null;
    target.check1 = null;
    target.llWeichat = null;
    target.check2 = null;
    target.llAlipay = null;
    target.tvRecharge = null;
    target.activityOnlinePay = null;
    target.mRelativeLayoutIntegral = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    view2131558680.setOnClickListener(null);
    view2131558680 = null;
    view2131558656.setOnClickListener(null);
    view2131558656 = null;
    view2131558658.setOnClickListener(null);
    view2131558658 = null;
    view2131558632.setOnClickListener(null);
    view2131558632 = null;

    this.target = null;
  }
}
