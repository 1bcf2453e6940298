/*
 * Looks up six views of the search results layout and assigns them to Seek02Activity's fields, and
 * unbind sets them back to null. No click listeners are attached here, so there are no views to
 * detach.
 */
package ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Seek02Activity_ViewBinding<T extends Seek02Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Seek02Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different class.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.activitySeek02 = Utils.findRequiredViewAsType(source, R.id.activity_seek02, "field 'activitySeek02'", LinearLayout.class);
    target.ivSerach = Utils.findRequiredViewAsType(source, R.id.iv_serach, "field 'ivSerach'", ImageView.class);
    target.rvSerach = Utils.findRequiredViewAsType(source, R.id.rv_serach, "field 'rvSerach'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.ll_data = null;
    target.refreshLayout = null;
    target.activitySeek02 = null;
    target.ivSerach = null;
    target.rvSerach = null;

    this.target = null;
  }
}
