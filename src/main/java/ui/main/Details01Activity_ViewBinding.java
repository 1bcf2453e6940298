/*
 * Binds the views of a Details01Activity layout to the activity's fields and sends clicks on four
 * of them to its onViewClicked method, which must tell them apart by view id. The constructor
 * looks up each view in the given root by id and casts it to the declared widget type. It keeps
 * the four clickable views in private fields so that unbind can later detach their debouncing
 * listeners. unbind works once per binding: it clears the target, so a second call throws.
 */
package ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

/**
 * T lets a subclass of Details01Activity use this binding; target stays non-null from construction
 * until unbind.
 */
public class Details01Activity_ViewBinding<T extends Details01Activity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one clickable view found in the constructor, and is kept only
   * so unbind can remove its click listener.
   */
  private View view2131558934;

  private View view2131558616;

  private View view2131558597;

  private View view2131558598;

  /**
   * Must run on the UI thread with every listed id present in source; a required lookup that finds
   * no view, or a view of the wrong type, throws, and the quoted description names the field or
   * method involved.
   */
  @UiThread
  public Details01Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRelativeLayoutBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRelativeLayoutBottom'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitle'", TextView.class);
    target.mTvVipNotice = Utils.findRequiredViewAsType(source, R.id.tv_good_vip_detail01, "field 'mTvVipNotice'", TextView.class);
    target.mLinearLayoutVipGood = Utils.findRequiredViewAsType(source, R.id.ll_vip_good, "field 'mLinearLayoutVipGood'", LinearLayout.class);
    target.mLinearLayoutPrice = Utils.findRequiredViewAsType(source, R.id.ll_price_detail01, "field 'mLinearLayoutPrice'", LinearLayout.class);
    target.tvVipGood = Utils.findRequiredViewAsType(source, R.id.tv_vip_good, "field 'tvVipGood'", TextView.class);
    target.llTui = Utils.findRequiredViewAsType(source, R.id.ll_tui, "field 'llTui'", LinearLayout.class);
    // The send-comment row is both a field and a click target, so it is looked up once as a plain
    // View, then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_send_comment, "field 'llSendComment' and method 'onViewClicked'");
    target.llSendComment = Utils.castView(view, R.id.ll_send_comment, "field 'llSendComment'", LinearLayout.class);
    view2131558616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.de01_iv_play, "field 'de01IvPlay' and method 'onViewClicked'");
    target.de01IvPlay = Utils.castView(view, R.id.de01_iv_play, "field 'de01IvPlay'", ImageView.class);
    view2131558598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.de01_iv_again_play, "field 'de01_iv_again_play' and method 'onViewClicked'");
    target.de01_iv_again_play = Utils.castView(view, R.id.de01_iv_again_play, "field 'de01_iv_again_play'", ImageView.class);
    view2131558597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_bg_video = Utils.findRequiredViewAsType(source, R.id.iv_bg_video, "field 'iv_bg_video'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sc_detail01, "field 'scrollView'", ScrollView.class);
    target.tvTui = Utils.findRequiredViewAsType(source, R.id.tv_tui, "field 'tvTui'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_detail01, "field 'tvPrice'", TextView.class);
    target.mTextViewOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price_detail01, "field 'mTextViewOldPrice'", TextView.class);
    // The share image is only a click target; no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.image_share, "method 'onViewClicked'");
    view2131558934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the null check and the clearing below act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRelativeLayoutBottom = null;
    target.tvTitle = null;
    target.mTvVipNotice = null;
    target.mLinearLayoutVipGood = null;
    target.mLinearLayoutPrice = null;
    target.tvVipGood = null;
    target.llTui = null;
    target.llSendComment = null;
    target.de01IvPlay = null;
    target.de01_iv_again_play = null;
    target.iv_bg_video = null;
    target.scrollView = null;
    target.tvTui = null;
    target.tvPrice = null;
    target.mTextViewOldPrice = null;

    // Listeners are removed as well as fields nulled, so the views stop holding the anonymous
    // listeners, which capture target.
    view2131558616.setOnClickListener(null);
    view2131558616 = null;
    view2131558598.setOnClickListener(null);
    view2131558598 = null;
    view2131558597.setOnClickListener(null);
    view2131558597 = null;
    view2131558934.setOnClickListener(null);
    view2131558934 = null;

    // Clearing target last makes any second unbind throw at the check above.
    this.target = null;
  }
}
