/*
 * Binds the TagsViewHolder's mTagsTfl field to the TagFlowLayout with id tfl_tags, after the
 * parent binding's lookups, and sets it back to null on unbind. unbind works only once and throws
 * once the target is gone.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AppearanceAdapter$TagsViewHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    private AppearanceAdapter.TagsViewHolder target;

    @UiThread
    public AppearanceAdapter$TagsViewHolder_ViewBinding(AppearanceAdapter.TagsViewHolder target, View source) {
        super(target, source);
        this.target = target;
        // The lookup is typed, so a view at tfl_tags that is not a TagFlowLayout fails here rather
        // than at first use.
        target.mTagsTfl = Utils.findRequiredViewAsType(source, R.id.tfl_tags, "field 'mTagsTfl'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        AppearanceAdapter.TagsViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.mTagsTfl = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
