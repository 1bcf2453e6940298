/*
 * Routes clicks on the tv_item_us view of an AboutUsActivity target to the target's no-argument
 * onClick and detaches that listener on unbind.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

/**
 * Sends the clicks of AboutUsActivity's views to onClick.
 */
public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
    protected T target;

    private View tvItemUsView;

    @UiThread
    public AboutUsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_item_us, "method 'onClick'");
        tvItemUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is dropped, so onClick cannot tell which view fired; only
                // this one view is wired to it here.
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Detaching the listener releases the target it captured.
        tvItemUsView.setOnClickListener(null);
        tvItemUsView = null;

        this.target = null;
    }
}
