/*
 * Binds a category holder in the same way as the activity holder binding. The base header views
 * are bound through super first, then the RecyclerView and the coterie title, subtitle and
 * show-all text views. unbind reverses the order: it clears its own four fields, then calls the
 * base unbind.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class AppearanceAdapter$CoterieCategoryHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    /**
     * Typed as the category holder so the four extra fields can be assigned. It is set to the same
     * object that the base binding stores.
     */
    private AppearanceAdapter.CoterieCategoryHolder target;

    @UiThread
    public AppearanceAdapter$CoterieCategoryHolder_ViewBinding(AppearanceAdapter.CoterieCategoryHolder target, View source) {
        super(target, source);

        this.target = target;

        target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
        target.mCoterieSetTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_coterie_set_title, "field 'mCoterieSetTitleTv'", TextView.class);
        target.mCoterieSetSubtitleTv = Utils.findRequiredViewAsType(source, R.id.tv_coterie_set_subtitle, "field 'mCoterieSetSubtitleTv'", TextView.class);
        // If this id, or any before it, is absent from the layout, the constructor throws, and the
        // holder is left only partly bound.
        target.mShowAllCoterieTv = Utils.findRequiredViewAsType(source, R.id.tv_show_all_coterie, "field 'mShowAllCoterieTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AppearanceAdapter.CoterieCategoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecyer = null;
        target.mCoterieSetTitleTv = null;
        target.mCoterieSetSubtitleTv = null;
        target.mShowAllCoterieTv = null;

        // Must follow the field clearing; the base unbind also throws if the base binding was
        // already released.
        super.unbind();
    }
}
