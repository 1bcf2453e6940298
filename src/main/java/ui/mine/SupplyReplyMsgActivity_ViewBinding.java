/*
 * Assigns rvRefresh, smartRefreshLayout and ll_data of a SupplyReplyMsgActivity target from a root
 * view and nulls them again in unbind, with no click bindings.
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
 * Binds 3 fields of SupplyReplyMsgActivity.
 */
public class SupplyReplyMsgActivity_ViewBinding<T extends SupplyReplyMsgActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SupplyReplyMsgActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each id must resolve to the named class or a subclass of it; otherwise
        // IllegalStateException is thrown naming the field.
        target.rvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rvRefresh'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading this.target into a local lets the method clear the target's fields first and
        // drop its own reference only at the end; a second call throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvRefresh = null;
        target.smartRefreshLayout = null;
        target.ll_data = null;

        this.target = null;
    }
}
