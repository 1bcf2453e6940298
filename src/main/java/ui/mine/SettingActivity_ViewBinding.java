/*
 * Binds a SettingActivity target to its root view: six view fields are assigned, and five views
 * route clicks to the target's onClick with the clicked view. Four of the clickable views are also
 * fields, sett_ll_help is clickable only, and tv_verson and ll_exit are fields only. unbind clears
 * the six fields, detaches all five listeners and then drops the target, throwing if it is called
 * again.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

/**
 * Binds 6 fields of SettingActivity and sends the clicks to onClick.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    private View settLlUpdateView;

    private View settLlCallView;

    private View settLlAboutView;

    private View tvExitView;

    private View settLlHelpView;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener: findRequiredView fetches the view and
        // castView then checks its class. Each throws IllegalStateException quoting the
        // description if the id is missing or the type is wrong.
        view = Utils.findRequiredView(source, R.id.sett_ll_update, "field 'settLlUpdate' and method 'onClick'");
        target.settLlUpdate = Utils.castView(view, R.id.sett_ll_update, "field 'settLlUpdate'", LinearLayout.class);
        // A private copy is kept because unbind nulls target.settLlUpdate before it detaches the
        // listener and must still reach the view.
        settLlUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sett_ll_call, "field 'settLlCall' and method 'onClick'");
        target.settLlCall = Utils.castView(view, R.id.sett_ll_call, "field 'settLlCall'", LinearLayout.class);
        settLlCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sett_ll_about, "field 'settLlAbout' and method 'onClick'");
        target.settLlAbout = Utils.castView(view, R.id.sett_ll_about, "field 'settLlAbout'", LinearLayout.class);
        settLlAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two views are fields only; this binding handles no clicks on them.
        target.tv_verson = Utils.findRequiredViewAsType(source, R.id.tv_verson, "field 'tv_verson'", TextView.class);
        target.ll_exit = Utils.findRequiredViewAsType(source, R.id.ll_exit, "field 'll_exit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
        target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
        tvExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // sett_ll_help has no target field, so this private reference is the only handle unbind
        // has on it.
        view = Utils.findRequiredView(source, R.id.sett_ll_help, "method 'onClick'");
        settLlHelpView = view;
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

        // Target fields are cleared before the listeners are detached; that order works because
        // detaching uses the private view references, not the target's fields.
        target.settLlUpdate = null;
        target.settLlCall = null;
        target.settLlAbout = null;
        target.tv_verson = null;
        target.ll_exit = null;
        target.tvExit = null;

        settLlUpdateView.setOnClickListener(null);
        settLlUpdateView = null;
        settLlCallView.setOnClickListener(null);
        settLlCallView = null;
        settLlAboutView.setOnClickListener(null);
        settLlAboutView = null;
        tvExitView.setOnClickListener(null);
        tvExitView = null;
        settLlHelpView.setOnClickListener(null);
        settLlHelpView = null;

        this.target = null;
    }
}
