/*
 * Binds an activity holder: super binds the header views, then a RecyclerView and three coterie
 * text views are added. unbind clears these four fields before handing over to the base unbind.
 * The same four ids are looked up by the category and discount holder bindings.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class AppearanceAdapter$CoterieActivityAdapterHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    private AppearanceAdapter.CoterieActivityAdapterHolder target;

    @UiThread
    public AppearanceAdapter$CoterieActivityAdapterHolder_ViewBinding(AppearanceAdapter.CoterieActivityAdapterHolder target, View source) {
        // Must come first, as Java requires. It binds the header views and throws before this
        // class's lookups if any header id is missing.
        super(target, source);

        this.target = target;

        target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
        target.mCoterieSetTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_coterie_set_title, "field 'mCoterieSetTitleTv'", TextView.class);
        target.mCoterieSetSubtitleTv = Utils.findRequiredViewAsType(source, R.id.tv_coterie_set_subtitle, "field 'mCoterieSetSubtitleTv'", TextView.class);
        target.mShowAllCoterieTv = Utils.findRequiredViewAsType(source, R.id.tv_show_all_coterie, "field 'mShowAllCoterieTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AppearanceAdapter.CoterieActivityAdapterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first makes a second unbind fail at the check above, so the base check is
        // never reached on a repeat call.
        this.target = null;

        target.rvRecyer = null;
        target.mCoterieSetTitleTv = null;
        target.mCoterieSetSubtitleTv = null;
        target.mShowAllCoterieTv = null;

        // Called last, as the base method's @CallSuper rule requires, so the header fields are
        // released after this class's own.
        super.unbind();
    }
}
