/*
 * Binds a discount holder. Super binds the header views first, then the RecyclerView and the
 * title, subtitle and show-all text views are looked up by the same ids used in the activity and
 * category bindings. unbind clears these four fields first, then calls the base unbind to release
 * the header fields.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class AppearanceAdapter$CoterieZhekouAdapterHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    private AppearanceAdapter.CoterieZhekouAdapterHolder target;

    @UiThread
    public AppearanceAdapter$CoterieZhekouAdapterHolder_ViewBinding(AppearanceAdapter.CoterieZhekouAdapterHolder target, View source) {
        super(target, source);

        // Stored after super returns. The base constructor has already set its own private target
        // to this same holder.
        this.target = target;

        target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
        target.mCoterieSetTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_coterie_set_title, "field 'mCoterieSetTitleTv'", TextView.class);
        target.mCoterieSetSubtitleTv = Utils.findRequiredViewAsType(source, R.id.tv_coterie_set_subtitle, "field 'mCoterieSetSubtitleTv'", TextView.class);
        // The quoted string appears in the exception if tv_show_all_coterie is missing or is not a
        // TextView.
        target.mShowAllCoterieTv = Utils.findRequiredViewAsType(source, R.id.tv_show_all_coterie, "field 'mShowAllCoterieTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AppearanceAdapter.CoterieZhekouAdapterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind therefore throws at the line above, before the base unbind runs.
        this.target = null;

        target.rvRecyer = null;
        target.mCoterieSetTitleTv = null;
        target.mCoterieSetSubtitleTv = null;
        target.mShowAllCoterieTv = null;

        // Kept last so that both bindings end up released and the @CallSuper rule on the base
        // method is met.
        super.unbind();
    }
}
