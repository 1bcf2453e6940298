/*
 * Connects LoginActivity to its layout. The constructor fills ten fields of the activity from
 * source and sends clicks on the login_wechat, login, register, forget and agreement views to
 * onClick. unbind nulls the ten fields, removes the five listeners and drops the kept views.
 * Clicks pass through DebouncingOnClickListener, so rapid repeats are filtered before the activity
 * sees them. Because all five clicks share one method, the activity must branch on the clicked
 * View.
 */
package ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

/**
 * Binds 10 fields of LoginActivity and sends the clicks to onClick.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * One kept view per click binding, five in all, so unbind can detach each listener.
     */
    private View loginWechatView;

    private View tvLoginView;

    private View tv_registView;

    private View tvForgetView;

    private View mTextViewAgreementView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // loginLogo is an ImageView here, although the other login screens bind a TextView under
        // the same field name.
        target.loginLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'loginLogo'", ImageView.class);
        // For views that are both fields and click targets, the untyped view is found first, then
        // cast for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onClick'");
        target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", ImageView.class);
        loginWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_pass_word, "field 'etPassWord'", EditText.class);
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The message quotes the field as tv_regist, matching this activity's field name rather
        // than the tvRegist used by the other screens.
        view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tv_regist' and method 'onClick'");
        target.tv_regist = Utils.castView(view, R.id.tv_regist, "field 'tv_regist'", TextView.class);
        tv_registView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        tvForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // activityLogin is bound only as a field, with no click handler.
        target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement_user_login_activity, "field 'mTextViewAgreement' and method 'onClick'");
        target.mTextViewAgreement = Utils.castView(view, R.id.tv_agreement_user_login_activity, "field 'mTextViewAgreement'", TextView.class);
        mTextViewAgreementView = view;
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
        // Throws on a second unbind, before the listener removals below would hit null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginLogo = null;
        target.loginWechat = null;
        target.textView = null;
        target.etPassWord = null;
        target.etLoginPhone = null;
        target.tvLogin = null;
        target.tv_regist = null;
        target.tvForget = null;
        target.activityLogin = null;
        target.mTextViewAgreement = null;

        // Each listener is removed before its view is dropped, so the views no longer reach the
        // activity through the anonymous listeners.
        loginWechatView.setOnClickListener(null);
        loginWechatView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tv_registView.setOnClickListener(null);
        tv_registView = null;
        tvForgetView.setOnClickListener(null);
        tvForgetView = null;
        mTextViewAgreementView.setOnClickListener(null);
        mTextViewAgreementView = null;

        // Nulled last so that a later unbind is caught by the check at the top.
        this.target = null;
    }
}
