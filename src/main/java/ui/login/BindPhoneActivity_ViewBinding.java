/*
 * Connects BindPhoneActivity to its layout. The constructor fills six view fields from source and
 * attaches click listeners to the send-code view, the register view and the back view, each
 * forwarding to the activity's onClick. unbind nulls the six fields, removes the three listeners
 * and drops the stored views. Because every listener calls the same method with the clicked view,
 * onClick has to tell the views apart from that argument.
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
 * Binds 6 fields of BindPhoneActivity and sends the clicks to onClick.
 */
public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here so unbind can remove their listeners; the back view has no
     * field in the activity.
     */
    private View sendCodeView;

    private View tvRegistView;

    private View ivBackBindView;

    @UiThread
    public BindPhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.loginLogo = Utils.findRequiredViewAsType(source, R.id.bind_phone_logo, "field 'loginLogo'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView_bind_phone, "field 'textView'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_bind_phone, "field 'mEtPhone'", EditText.class);
        // The description names both the field and the method, and appears in the exception if the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.send_code_bind_phone, "field 'sendCode' and method 'onClick'");
        target.sendCode = Utils.castView(view, R.id.send_code_bind_phone, "field 'sendCode'", TextView.class);
        sendCodeView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtLoginCode = Utils.findRequiredViewAsType(source, R.id.et_bind_phone_code, "field 'mEtLoginCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_regist_bind_phone, "field 'tvRegist' and method 'onClick'");
        target.tvRegist = Utils.castView(view, R.id.tv_regist_bind_phone, "field 'tvRegist'", TextView.class);
        tvRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_bind, "method 'onClick'");
        ivBackBindView = view;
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

        target.loginLogo = null;
        target.textView = null;
        target.mEtPhone = null;
        target.sendCode = null;
        target.mEtLoginCode = null;
        target.tvRegist = null;

        // Removing the listeners cuts the link from each view back to the activity through its
        // anonymous listener.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        tvRegistView.setOnClickListener(null);
        tvRegistView = null;
        ivBackBindView.setOnClickListener(null);
        ivBackBindView = null;

        this.target = null;
    }
}
