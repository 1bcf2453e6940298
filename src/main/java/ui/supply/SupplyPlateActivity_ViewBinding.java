/*
 * Binds the RecyclerView with id rv_refresh to the target activity's rvRefresh field and nulls it
 * again on unbind; a second unbind throws because target is already null.
 */
package ui.supply;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds 1 field of SupplyPlateActivity.
 */
public class SupplyPlateActivity_ViewBinding<T extends SupplyPlateActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SupplyPlateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the layout lacks rv_refresh or the view there is not a RecyclerView, naming
        // the field.
        target.rvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rvRefresh'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvRefresh = null;

        this.target = null;
    }
}
