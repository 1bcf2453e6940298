/*
 * Binds the views of the search entry layout to Seek01Activity's fields. It routes taps on the
 * back bar, search icon, search box and clear-history text to onViewClicked. The constructor looks
 * up each view from source and fails if an id is absent. It keeps the four clickable views so
 * unbind can detach their listeners. unbind nulls every field it set and every stored view, and it
 * can run only once.
 */
package ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class Seek01Activity_ViewBinding<T extends Seek01Activity> implements Unbinder {
  protected T target;

  private View view2131558689;

  private View view2131558569;

  private View view2131558690;

  private View view2131558691;

  @UiThread
  public Seek01Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // stated class. The quoted text names the field in that error.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.etSeek = Utils.findRequiredViewAsType(source, R.id.et_seek, "field 'etSeek'", EditText.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", RelativeLayout.class);
    target.recycleViewHis = Utils.findRequiredViewAsType(source, R.id.recycleView_his, "field 'recycleViewHis'", RecyclerView.class);
    target.recycleViewHot = Utils.findRequiredViewAsType(source, R.id.recycleView_hot, "field 'recycleViewHot'", RecyclerView.class);
    // A view that is both a field and a click target is found once and then cast. The same object
    // therefore gets the listener, is stored in the field and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.RL_titlebar_back, "field 'RLTitlebarBack' and method 'onViewClicked'");
    target.RLTitlebarBack = Utils.castView(view, R.id.RL_titlebar_back, "field 'RLTitlebarBack'", LinearLayout.class);
    view2131558689 = view;
    // Each debounced listener passes the tapped view itself, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_serach, "field 'ivSerach' and method 'onViewClicked'");
    target.ivSerach = Utils.castView(view, R.id.iv_serach, "field 'ivSerach'", ImageView.class);
    view2131558569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_serach, "field 'rvSerach' and method 'onViewClicked'");
    target.rvSerach = Utils.castView(view, R.id.rv_serach, "field 'rvSerach'", RelativeLayout.class);
    view2131558690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activitySeek01 = Utils.findRequiredViewAsType(source, R.id.activity_seek01, "field 'activitySeek01'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_claer, "field 'tvClaer' and method 'onViewClicked'");
    target.tvClaer = Utils.castView(view, R.id.tv_claer, "field 'tvClaer'", TextView.class);
    view2131558691 = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the field references means the activity no longer holds its views after unbinding.
    target.imageBack = null;
    target.etSeek = null;
    target.tBar = null;
    target.recycleViewHis = null;
    target.recycleViewHot = null;
    target.RLTitlebarBack = null;
    target.ivSerach = null;
    target.rvSerach = null;
    target.activitySeek01 = null;
    target.tvClaer = null;

    // Listeners are removed before the view references are dropped, because each listener holds
    // the target activity.
    view2131558689.setOnClickListener(null);
    view2131558689 = null;
    view2131558569.setOnClickListener(null);
    view2131558569 = null;
    view2131558690.setOnClickListener(null);
    view2131558690 = null;
    view2131558691.setOnClickListener(null);
    view2131558691 = null;

    // Clearing target makes a second unbind throw at the null check above.
    this.target = null;
  }
}
