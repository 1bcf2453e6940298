/*
 * Assigns the list, the refresh layout, the tv_time_rv_fresh TextView and the ll_data container of
 * a MyBuyClassActivity target from a root view, and clears all four in unbind, with no click
 * handling.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds 4 fields of MyBuyClassActivity.
 */
public class MyBuyClassActivity_ViewBinding<T extends MyBuyClassActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyBuyClassActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Lookups run in this order, so if a layout lacks several ids the exception names the
        // first missing one, starting with rvRefresh.
        target.rvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rvRefresh'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_time_rv_fresh, "field 'mTextView'", TextView.class);
        target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Only the first unbind passes; a repeat throws IllegalStateException because target was
        // set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvRefresh = null;
        target.smartRefreshLayout = null;
        target.mTextView = null;
        target.ll_data = null;

        this.target = null;
    }
}
