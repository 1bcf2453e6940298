/*
 * Binds the views of a TabOneFragment layout into the fragment's fields and wires three of them to
 * the fragment's onClick, then undoes both in unbind. The constructor looks up each view by id in
 * the source view, casts it to the field's type and stores it on the target. Views that also get a
 * listener are kept in private fields so unbind can detach that listener later. unbind is meant to
 * run once after construction; a second call throws because target has already been cleared.
 */
package com.zalrivo.orangebaby;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.zalrivo.orangebaby.widget.BannerLayout;

public class TabOneFragment_ViewBinding<T extends TabOneFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the iv_seek view.
     */
    private View ivSeekView;

    private View llEverydayView;

    private View llSerachView;

    @UiThread
    public TabOneFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field in the description string, if the id is
        // absent from source or the view has another type, so a layout mismatch surfaces at bind
        // time rather than as a later null.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
        // Looked up as a plain View first because the same instance is both cast into the field
        // and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_seek, "field 'ivSeek' and method 'onClick'");
        target.ivSeek = Utils.castView(view, R.id.iv_seek, "field 'ivSeek'", ImageView.class);
        ivSeekView = view;
        // Clicks go through the debouncing listener, which drops rapid repeats, and then reach the
        // fragment's shared onClick with the clicked view so it can branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_everyday, "field 'llEveryday' and method 'onClick'");
        target.llEveryday = Utils.castView(view, R.id.ll_everyday, "field 'llEveryday'", LinearLayout.class);
        llEverydayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recycleViewTab1 = Utils.findRequiredViewAsType(source, R.id.recycleView_tab1, "field 'recycleViewTab1'", RecyclerView.class);
        target.rl_pro = Utils.findRequiredViewAsType(source, R.id.rl_pro, "field 'rl_pro'", RelativeLayout.class);
        target.tvEyTitle = Utils.findRequiredViewAsType(source, R.id.tv_ey_title, "field 'tvEyTitle'", TextView.class);
        target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_ey_desc, "field 'mTextViewDesc'", TextView.class);
        target.vEyUserIcon = Utils.findRequiredViewAsType(source, R.id.v_ey_userIcon, "field 'vEyUserIcon'", ImageView.class);
        target.tvEyUserName = Utils.findRequiredViewAsType(source, R.id.tv_ey_userName, "field 'tvEyUserName'", TextView.class);
        target.ivEyImage = Utils.findRequiredViewAsType(source, R.id.iv_ey_image, "field 'ivEyImage'", ImageView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.mCardView, "field 'mCardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.ll_serach, "field 'llSerach' and method 'onClick'");
        target.llSerach = Utils.castView(view, R.id.ll_serach, "field 'llSerach'", RelativeLayout.class);
        llSerachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSeek = Utils.findRequiredViewAsType(source, R.id.tv_seek, "field 'tvSeek'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRvAgeColumn = Utils.findRequiredViewAsType(source, R.id.mRvAgeColumn, "field 'mRvAgeColumn'", RecyclerView.class);
        target.mRvClassColumn = Utils.findRequiredViewAsType(source, R.id.mRvClassColumn, "field 'mRvClassColumn'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, which would otherwise reach the already-null listener view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's references lets the destroyed view hierarchy be collected while
        // the fragment object itself lives on.
        target.banner = null;
        target.ivSeek = null;
        target.llEveryday = null;
        target.recycleViewTab1 = null;
        target.rl_pro = null;
        target.tvEyTitle = null;
        target.mTextViewDesc = null;
        target.vEyUserIcon = null;
        target.tvEyUserName = null;
        target.ivEyImage = null;
        target.mCardView = null;
        target.llSerach = null;
        target.tvSeek = null;
        target.refreshLayout = null;
        target.mRvAgeColumn = null;
        target.mRvClassColumn = null;

        // Removing the listeners stops the views from holding anonymous listeners that reference
        // the target.
        ivSeekView.setOnClickListener(null);
        ivSeekView = null;
        llEverydayView.setOnClickListener(null);
        llEverydayView = null;
        llSerachView.setOnClickListener(null);
        llSerachView = null;

        // Cleared last, marking the binding as spent for the check above.
        this.target = null;
    }
}
