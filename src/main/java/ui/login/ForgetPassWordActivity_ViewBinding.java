/*
 * Connects ForgetPassWordActivity to its layout. The constructor fills eight view fields of the
 * activity from source and routes clicks on send_code, tv_regist and iv_back_forget to
 * onViewClicked. unbind clears the fields, detaches the three listeners and forgets the views. All
 * three clicks reach one method, which must branch on the View it receives.
 */
package ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

/**
 * Binds 8 fields of ForgetPassWordActivity and sends the clicks to onViewClicked.
 */
public class ForgetPassWordActivity_ViewBinding<T extends ForgetPassWordActivity> implements Unbinder {
    protected T target;

    private View sendCodeView;

    private View tvRegistView;

    private View ivBackForgetView;

    @UiThread
    public ForgetPassWordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each clickable lookup, because the same View must both fill the field
        // and receive the listener.
        View view;
        target.loginLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'loginLogo'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // findRequiredView followed by castView keeps the untyped view for unbind as well;
        // castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
        target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
        target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
        tvRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtPassWord = Utils.findRequiredViewAsType(source, R.id.mEtPassWord, "field 'mEtPassWord'", EditText.class);
        target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
        target.mEtRepeatPassWord = Utils.findRequiredViewAsType(source, R.id.mEtRepeatPassWord, "field 'mEtRepeatPassWord'", EditText.class);
        // The back arrow is bound only for its click, with no matching field in the activity, so
        // unbind clears just its listener.
        view = Utils.findRequiredView(source, R.id.iv_back_forget, "method 'onViewClicked'");
        ivBackForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of calling setOnClickListener on the already-null
        // views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginLogo = null;
        target.textView = null;
        target.etPhone = null;
        target.sendCode = null;
        target.tvRegist = null;
        target.mEtPassWord = null;
        target.etLoginCode = null;
        target.mEtRepeatPassWord = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        tvRegistView.setOnClickListener(null);
        tvRegistView = null;
        ivBackForgetView.setOnClickListener(null);
        ivBackForgetView = null;

        // Cleared last, after all views, so a later unbind is caught by the null check above.
        this.target = null;
    }
}
