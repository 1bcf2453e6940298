/*
 * Binds four views of a TabLayoutHolder in one pass: the tab strip tab_coterie_type, the coterie
 * list RecyclerView, and the extra-link LinearLayout and TextView. unbind releases the same four
 * in the same order and then hands off to the parent binding. Each lookup fails at construction if
 * its id is missing, so the item layout must contain all four views.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import com.google.android.material.tabs.TabLayout;

public class AppearanceAdapter$TabLayoutHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    private AppearanceAdapter.TabLayoutHolder target;

    @UiThread
    public AppearanceAdapter$TabLayoutHolder_ViewBinding(AppearanceAdapter.TabLayoutHolder target, View source) {
        super(target, source);
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_coterie_type, "field 'mTabLayout'", TabLayout.class);
        target.mCoterieListRv = Utils.findRequiredViewAsType(source, R.id.rv_coterie_list, "field 'mCoterieListRv'", RecyclerView.class);
        target.mExtraLinkLl = Utils.findRequiredViewAsType(source, R.id.ll_extra_link, "field 'mExtraLinkLl'", LinearLayout.class);
        target.mExtraLinkTv = Utils.findRequiredViewAsType(source, R.id.tv_extra_link, "field 'mExtraLinkTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the holder's fields be cleared after this.target is
        // already null.
        AppearanceAdapter.TabLayoutHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.mTabLayout = null;
            target.mCoterieListRv = null;
            target.mExtraLinkLl = null;
            target.mExtraLinkTv = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
