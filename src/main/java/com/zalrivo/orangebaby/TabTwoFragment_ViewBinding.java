/*
 * Fills ten view fields of TabTwoFragment from a source view and sends taps on the search and
 * write icons to the fragment's onClick. It keeps those two views privately so that unbind can
 * detach their listeners. The constructor must run first, on the UI thread. unbind then nulls all
 * ten fields, removes both listeners and clears target, so a second unbind throws.
 */
package com.zalrivo.orangebaby;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds 10 fields of TabTwoFragment and sends the clicks to onClick.
 */
public class TabTwoFragment_ViewBinding<T extends TabTwoFragment> implements Unbinder {
    /**
     * Non-null between construction and unbind, and null afterwards, which marks the binding as
     * already cleared.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener.
     */
    private View iv_serachView;

    private View ivWriteView;

    @UiThread
    public TabTwoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if source has no view with that id or the view has another
        // class. The quoted text names the field in that error.
        target.etSeek = Utils.findRequiredViewAsType(source, R.id.et_seek, "field 'etSeek'", EditText.class);
        // iv_serach and iv_write also need the raw View, for the listener and the private field,
        // so they are found and cast in two steps.
        view = Utils.findRequiredView(source, R.id.iv_serach, "field 'iv_serach' and method 'onClick'");
        target.iv_serach = Utils.castView(view, R.id.iv_serach, "field 'iv_serach'", ImageView.class);
        iv_serachView = view;
        // Repeat taps in quick succession are dropped before target.onClick receives the tapped
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.mRc = Utils.findRequiredViewAsType(source, R.id.mRc, "field 'mRc'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClick'");
        target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", ImageView.class);
        ivWriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Without this check, a second unbind would call setOnClickListener on the already nulled
        // iv_serachView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSeek = null;
        target.iv_serach = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.mRc = null;
        target.ivWrite = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.nestedScrollView = null;
        target.ivUp = null;

        // The listener captures target, so removing it breaks the link from this view back to the
        // fragment.
        iv_serachView.setOnClickListener(null);
        iv_serachView = null;
        ivWriteView.setOnClickListener(null);
        ivWriteView = null;

        this.target = null;
    }
}
