/*
 * Assigns recycleViewHot, refreshLayout and ll_data of a MySupplyActivity target from a root view
 * and clears them in unbind; no click listeners are involved.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds 3 fields of MySupplyActivity.
 */
public class MySupplyActivity_ViewBinding<T extends MySupplyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MySupplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The list id here is recycleView_hot, not the rv_refresh used by similar screens, so the
        // layout must use this id.
        target.recycleViewHot = Utils.findRequiredViewAsType(source, R.id.recycleView_hot, "field 'recycleViewHot'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the target drop these views; code that reads them after unbind
        // gets null.
        target.recycleViewHot = null;
        target.refreshLayout = null;
        target.ll_data = null;

        this.target = null;
    }
}
