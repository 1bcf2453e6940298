/*
 * Binds the Details02Activity layout's views to its annotated fields and sends clicks on the share
 * icon and the send-comment row to its onClick method, which picks the action by view id. The two
 * clickable views are kept in private fields so that unbind can detach their debouncing listeners.
 * unbind nulls every field it set and then the target, so a second call throws.
 */
package ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T lets a subclass of Details02Activity use this binding; target is non-null between construction
 * and unbind.
 */
public class Details02Activity_ViewBinding<T extends Details02Activity> implements Unbinder {
  protected T target;

  private View view2131558934;

  private View view2131558616;

  /**
   * UI thread only. Every id must exist in source with the stated widget type, or the required
   * lookup throws with a message naming the field.
   */
  @UiThread
  public Details02Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_detail2_activity, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.de02IvBg = Utils.findRequiredViewAsType(source, R.id.de02_iv_bg, "field 'de02IvBg'", ImageView.class);
    target.de02TvTitle = Utils.findRequiredViewAsType(source, R.id.de02_tv_title, "field 'de02TvTitle'", TextView.class);
    target.de02TvDes = Utils.findRequiredViewAsType(source, R.id.de02_tv_des, "field 'de02TvDes'", TextView.class);
    target.de02TvMore = Utils.findRequiredViewAsType(source, R.id.de02_tv_more, "field 'de02TvMore'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_detail02, "field 'tvPrice'", TextView.class);
    target.activityDetatils02 = Utils.findRequiredViewAsType(source, R.id.activity_detatils02, "field 'activityDetatils02'", RelativeLayout.class);
    target.ll_price_detail02 = Utils.findRequiredViewAsType(source, R.id.ll_price_detail02, "field 'll_price_detail02'", LinearLayout.class);
    target.ll_comments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'll_comments'", LinearLayout.class);
    // The share icon and the send-comment row are click targets only, so their views are kept
    // solely so unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.image_share, "method 'onClick'");
    view2131558934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_comment, "method 'onClick'");
    view2131558616 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.rvComments = null;
    target.de02IvBg = null;
    target.de02TvTitle = null;
    target.de02TvDes = null;
    target.de02TvMore = null;
    target.tvPrice = null;
    target.activityDetatils02 = null;
    target.ll_price_detail02 = null;
    target.ll_comments = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    view2131558934.setOnClickListener(null);
    view2131558934 = null;
    view2131558616.setOnClickListener(null);
    view2131558616 = null;

    this.target = null;
  }
}
