/*
 * Binds a list holder: the header views are bound through super, then one RecyclerView is added.
 * unbind clears that view, then calls the base unbind.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class AppearanceAdapter$CoterieListViewHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private AppearanceAdapter.CoterieListViewHolder target;

    @UiThread
    public AppearanceAdapter$CoterieListViewHolder_ViewBinding(AppearanceAdapter.CoterieListViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // The layout must contain rv_recyer as well as all five header ids, or construction
        // throws.
        target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AppearanceAdapter.CoterieListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecyer = null;

        // Required by the base method's @CallSuper rule; it releases the header fields after the
        // list view.
        super.unbind();
    }
}
