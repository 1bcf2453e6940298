/*
 * Binds RecommendCoterieViewHolder's single rvRecyer field to the rv_recyer RecyclerView on top of
 * the parent binding, and releases it in a single-use unbind.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class AppearanceAdapter$RecommendCoterieViewHolder_ViewBinding extends AppearanceAdapter$BaseVideoHolder_ViewBinding {
    private AppearanceAdapter.RecommendCoterieViewHolder target;

    @UiThread
    public AppearanceAdapter$RecommendCoterieViewHolder_ViewBinding(AppearanceAdapter.RecommendCoterieViewHolder target, View source) {
        super(target, source);
        this.target = target;
        // The description string names the field in the error ButterKnife raises when rv_recyer is
        // absent from source.
        target.rvRecyer = Utils.findRequiredViewAsType(source, R.id.rv_recyer, "field 'rvRecyer'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AppearanceAdapter.RecommendCoterieViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.rvRecyer = null;
            // The parent's unbind runs last, after this class has released its own field.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
