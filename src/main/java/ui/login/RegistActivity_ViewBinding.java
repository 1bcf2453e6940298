/*
 * Connects RegistActivity to its layout. Eight view fields of the activity are filled from source,
 * and clicks on send_code, tv_regist and iv_back_register go to onViewClicked. unbind nulls the
 * fields, clears the three listeners and forgets the kept views. The ids login_logo, send_code and
 * tv_regist are also used by ForgetPassWordActivity's binding, and each is resolved within its own
 * activity's view.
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
 * Binds 8 fields of RegistActivity and sends the clicks to onViewClicked.
 */
public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can reach the clickable views again; the back view has no field in the
     * activity.
     */
    private View sendCodeView;

    private View tvRegistView;

    private View ivBackRegisterView;

    @UiThread
    public RegistActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused across the three click bindings, and each value is saved to its own
        // field before the next lookup.
        View view;
        target.loginLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'loginLogo'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
        target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
        sendCodeView = view;
        // Each click is forwarded with the clicked View, and DebouncingOnClickListener drops rapid
        // repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtPassWord = Utils.findRequiredViewAsType(source, R.id.mEtPassWord, "field 'mEtPassWord'", EditText.class);
        target.mEtRepeatPassWord = Utils.findRequiredViewAsType(source, R.id.mEtRepeatPassWord, "field 'mEtRepeatPassWord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
        target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
        tvRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for its click alone, so the message mentions only the method.
        view = Utils.findRequiredView(source, R.id.iv_back_register, "method 'onViewClicked'");
        ivBackRegisterView = view;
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
        // A repeated unbind throws here rather than failing later on a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginLogo = null;
        target.textView = null;
        target.etPhone = null;
        target.etLoginCode = null;
        target.sendCode = null;
        target.mEtPassWord = null;
        target.mEtRepeatPassWord = null;
        target.tvRegist = null;

        // Detaching the listeners ends the reference from each view back to the activity held by
        // the anonymous classes.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        tvRegistView.setOnClickListener(null);
        tvRegistView = null;
        ivBackRegisterView.setOnClickListener(null);
        ivBackRegisterView = null;

        this.target = null;
    }
}
