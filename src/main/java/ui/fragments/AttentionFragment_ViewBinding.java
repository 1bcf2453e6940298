/*
 * Connects AttentionFragment to its view by finding the RecyclerView and the SmartRefreshLayout in
 * source and storing them in the fragment, and unbind clears both again. A missing id or a wrong
 * view type throws at construction.
 */
package ui.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds 2 fields of AttentionFragment.
 */
public class AttentionFragment_ViewBinding<T extends AttentionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AttentionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recycleViewAttention = Utils.findRequiredViewAsType(source, R.id.recycleView_attention, "field 'recycleViewAttention'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, since the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleViewAttention = null;
        target.refreshLayout = null;

        // Clearing target last is what arms the check above for any later call.
        this.target = null;
    }
}
