/*
 * Assigns an image, a tab bar, a pager and a top layout of a Baby02Activity target from a root
 * view, and forwards clicks on the back image to the target's onClick with the clicked view.
 * unbind clears them and throws if it runs twice.
 */
package ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds 4 fields of Baby02Activity and sends the clicks to onClick.
 */
public class Baby02Activity_ViewBinding<T extends Baby02Activity> implements Unbinder {
    protected T target;

    private View ivBackBaby01View;

    @UiThread
    public Baby02Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mLayoutTop'", RelativeLayout.class);
        // These ids, including iv_back_baby01, match those of the Baby01 binding, so a
        // Baby02Activity layout must declare the same ids with these view classes.
        view = Utils.findRequiredView(source, R.id.iv_back_baby01, "method 'onClick'");
        ivBackBaby01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivImg = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.mLayoutTop = null;

        // The listener captures the final target parameter, so it must be detached for the target
        // to be released; nulling this.target is not enough.
        ivBackBaby01View.setOnClickListener(null);
        ivBackBaby01View = null;

        this.target = null;
    }
}
