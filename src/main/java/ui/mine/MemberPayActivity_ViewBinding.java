/*
 * Binds MemberPayActivity's views and click handlers from an inflated view tree and clears them
 * again. The constructor looks up each view by id, casts it into the activity's field, and for the
 * four clickable views installs a debouncing listener that forwards to the activity's onClick. It
 * keeps those four views so unbind can detach their listeners. unbind nulls every field, listener
 * and target, so a second call throws.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class MemberPayActivity_ViewBinding<T extends MemberPayActivity> implements Unbinder {
  protected T target;

  private View view2131558654;

  private View view2131558656;

  private View view2131558658;

  private View view2131558632;

  @UiThread
  public MemberPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or of another type; the description
    // string names the field in that error.
    target.mePTvTitle = Utils.findRequiredViewAsType(source, R.id.meP_tv_title, "field 'mePTvTitle'", TextView.class);
    target.mePTvData = Utils.findRequiredViewAsType(source, R.id.meP_tv_data, "field 'mePTvData'", TextView.class);
    // One lookup serves both the field cast and the click listener, and the view is stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.meP_tv_month, "field 'mePTvMonth' and method 'onClick'");
    target.mePTvMonth = Utils.castView(view, R.id.meP_tv_month, "field 'mePTvMonth'", TextView.class);
    view2131558654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mePTvMoney = Utils.findRequiredViewAsType(source, R.id.meP_tv_money, "field 'mePTvMoney'", TextView.class);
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
    target.activityMemberPay = Utils.findRequiredViewAsType(source, R.id.activity_member_pay, "field 'activityMemberPay'", LinearLayout.class);
    // The recharge button has no field, only the click method, so it is looked up and stored
    // solely for its listener.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    view2131558632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mePTvTitle = null;
    target.mePTvData = null;
    target.mePTvMonth = null;
    target.mePTvMoney = null;
    target.check1 = null;
    target.llWeichat = null;
    target.check2 = null;
    target.llAlipay = null;
    target.activityMemberPay = null;

    // Removing each listener drops the views' references to the activity through the forwarding
    // callbacks.
    view2131558654.setOnClickListener(null);
    view2131558654 = null;
    view2131558656.setOnClickListener(null);
    view2131558656 = null;
    view2131558658.setOnClickListener(null);
    view2131558658 = null;
    view2131558632.setOnClickListener(null);
    view2131558632 = null;

    this.target = null;
  }
}
