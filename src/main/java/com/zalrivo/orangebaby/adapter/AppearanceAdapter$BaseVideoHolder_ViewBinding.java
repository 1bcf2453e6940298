/*
 * Binds the shared header views of a base video holder. The constructor looks up five views by id
 * under the source view and stores them in the holder's fields, and unbind sets them back to null.
 * Subclass bindings call this constructor first and this unbind last, so header fields are filled
 * before their own fields and cleared after them.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class AppearanceAdapter$BaseVideoHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only from construction until the first unbind, so unbind uses it as its "still
     * bound" flag.
     */
    private AppearanceAdapter.BaseVideoHolder target;

    @UiThread
    public AppearanceAdapter$BaseVideoHolder_ViewBinding(AppearanceAdapter.BaseVideoHolder target, View source) {
        this.target = target;

        // Each lookup searches under source. The quoted text names the field in the exception
        // thrown when the id is missing or the view has another type, so a layout lacking any of
        // these five ids fails here.
        target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.ll_recommend_title, "field 'mTitleLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mChangeLl = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'mChangeLl'", LinearLayout.class);
        target.mChangeTv = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'mChangeTv'", TextView.class);
        target.mChangeIv = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'mChangeIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppearanceAdapter.BaseVideoHolder target = this.target;
        // A repeated call ends here, because the line below cleared the field on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLl = null;
        target.mTitleTv = null;
        target.mChangeLl = null;
        target.mChangeTv = null;
        target.mChangeIv = null;
    }
}
