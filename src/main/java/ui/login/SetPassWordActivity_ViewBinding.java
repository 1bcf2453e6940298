/*
 * Fills the two password EditText fields of a SetPassWordActivity target from a root view and
 * routes clicks on the finish and back views to the target's onClick, passing the clicked view.
 * The constructor does every lookup and listener registration at once; unbind undoes both and may
 * run only once.
 */
package ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

/**
 * Binds 2 fields of SetPassWordActivity and sends the clicks to onClick.
 */
public class SetPassWordActivity_ViewBinding<T extends SetPassWordActivity> implements Unbinder {
    protected T target;

    private View tvFinishSetPawdView;

    private View ivBackSetPwdView;

    @UiThread
    public SetPassWordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes this throw IllegalStateException quoting
        // the given description, so the layout must contain all four ids.
        target.mEtPassWord = Utils.findRequiredViewAsType(source, R.id.mEtPassWord_bind_phone, "field 'mEtPassWord'", EditText.class);
        target.mEtRepeatPassWord = Utils.findRequiredViewAsType(source, R.id.mEtRepeatPassWord_bind_phone, "field 'mEtRepeatPassWord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_finish_set_pawd, "method 'onClick'");
        tvFinishSetPawdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_set_pwd, "method 'onClick'");
        ivBackSetPwdView = view;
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

        target.mEtPassWord = null;
        target.mEtRepeatPassWord = null;

        // The listeners capture the final target parameter, so removing them is what lets the
        // target be released; clearing this.target alone would not.
        tvFinishSetPawdView.setOnClickListener(null);
        tvFinishSetPawdView = null;
        ivBackSetPwdView.setOnClickListener(null);
        ivBackSetPwdView = null;

        this.target = null;
    }
}
