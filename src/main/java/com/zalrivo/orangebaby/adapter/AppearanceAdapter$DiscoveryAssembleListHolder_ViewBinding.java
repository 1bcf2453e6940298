/*
 * Binds an assemble-list holder: after super binds the header views, one RecyclerView is added.
 * unbind clears it, then calls the base unbind.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class AppearanceAdapter$DiscoveryAssembleListHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    /**
     * Holder reference for this level only, since the base binding keeps its own private copy.
     */
    private AppearanceAdapter.DiscoveryAssembleListHolder target;

    @UiThread
    public AppearanceAdapter$DiscoveryAssembleListHolder_ViewBinding(AppearanceAdapter.DiscoveryAssembleListHolder target, View source) {
        super(target, source);
        this.target = target;
        // Runs after the header lookups, so a missing header id throws before this line is
        // reached.
        target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AppearanceAdapter.DiscoveryAssembleListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecyer = null;
        // Runs after this level's field is cleared; the base unbind then nulls the five header
        // fields.
        super.unbind();
    }
}
