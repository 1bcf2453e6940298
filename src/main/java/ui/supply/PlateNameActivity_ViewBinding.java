/*
 * Looks up six required views in the source view by id, casts each to its widget type and stores
 * it in the matching field of the target activity, and unbind later nulls those same fields. The
 * constructor must run on the UI thread after the layout is in source and before the activity
 * reads any of these fields. unbind may run only once, because a second call finds target null and
 * throws.
 */
package ui.supply;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds 6 fields of PlateNameActivity.
 */
public class PlateNameActivity_ViewBinding<T extends PlateNameActivity> implements Unbinder {
    /**
     * Held until unbind; a null here marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public PlateNameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if source lacks the id or the view is not of the requested
        // type, and the message names the field that failed.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rvRefresh'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so that the check and the clearing below use one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivImg = null;
        target.tvContent = null;
        target.rvRefresh = null;
        target.smartRefreshLayout = null;
        target.ll_data = null;
        target.title = null;

        this.target = null;
    }
}
