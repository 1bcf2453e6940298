/*
 * Binds an assemble-title holder. Super binds the header views, then a RecyclerView, a container
 * layout, a TextSwitcher and an icon image are looked up. unbind clears those four fields, then
 * calls the base unbind to clear the header fields. The layout must hold all nine ids, or
 * construction throws.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class AppearanceAdapter$DiscoveryAssembleTitleHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    /**
     * Non-null only while bound; unbind checks it to reject a repeat call.
     */
    private AppearanceAdapter.DiscoveryAssembleTitleHolder target;

    @UiThread
    public AppearanceAdapter$DiscoveryAssembleTitleHolder_ViewBinding(AppearanceAdapter.DiscoveryAssembleTitleHolder target, View source) {
        super(target, source);

        this.target = target;

        target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
        target.newTitleContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_assemble_title_new_container, "field 'newTitleContainerLl'", LinearLayout.class);
        // The lookup also checks the type: the view found under ts_assemble_subtitle must be a
        // TextSwitcher.
        target.assembleTitleTs = Utils.findRequiredViewAsType(source, R.id.ts_assemble_subtitle, "field 'assembleTitleTs'", TextSwitcher.class);
        target.assembleIconIv = Utils.findRequiredViewAsType(source, R.id.iv_assemble_icon, "field 'assembleIconIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        AppearanceAdapter.DiscoveryAssembleTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call fails at the check above instead of reaching
        // the base unbind.
        this.target = null;

        target.rvRecyer = null;
        target.newTitleContainerLl = null;
        target.assembleTitleTs = null;
        target.assembleIconIv = null;

        // Called last, as the base method's @CallSuper rule requires.
        super.unbind();
    }
}
