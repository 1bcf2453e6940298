/*
 * Wires Age1Fragments to its layout. The constructor looks up the refresh layout, the list and the
 * no-data panel in source and stores them in the fragment's fields, and unbind clears them again.
 * Each lookup is required, so a layout missing any id fails at bind time rather than later.
 */
package ui.agefragments;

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
 * Binds 3 fields of Age1Fragments.
 */
public class Age1Fragments_ViewBinding<T extends Age1Fragments> implements Unbinder {
    protected T target;

    @UiThread
    public Age1Fragments_ViewBinding(final T target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.mLinearLayoutNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'mLinearLayoutNodata'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here and throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.recycleView = null;
        target.mLinearLayoutNodata = null;

        this.target = null;
    }
}
