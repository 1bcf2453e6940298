/*
 * Binds a carousel holder: super binds the header views, then the banner view is added, and unbind
 * clears the banner before handing over to the base unbind.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.widget.BannerLayout;

public class AppearanceAdapter$CarouseViewHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    /**
     * Held apart from the base class's private target so this class can reach the banner field;
     * both point to the same holder.
     */
    private AppearanceAdapter.CarouseViewHolder target;

    @UiThread
    public AppearanceAdapter$CarouseViewHolder_ViewBinding(AppearanceAdapter.CarouseViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.bannerLesson = Utils.findRequiredViewAsType(source, R.id.banner_lesson, "field 'bannerLesson'", BannerLayout.class);
    }

    @Override
    public void unbind() {
        AppearanceAdapter.CarouseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerLesson = null;

        // Runs after the banner is cleared, as the base method's @CallSuper rule requires.
        super.unbind();
    }
}
