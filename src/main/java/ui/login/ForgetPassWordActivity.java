/*
 * Resets the password for a phone number after a verification-code check. The send button requests
 * a code for the encrypted phone, and a successful callback starts a 60-second countdown that
 * disables the button. The submit button validates the form in a fixed order, then calls
 * ResetPasswordAction with the plain phone, the encrypted password and the code text. The
 * countdown is cancelled in onDestroy.
 */
package ui.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;

import http.IHttpAPi;
import http.handler.LoginRegistHandler;

import model.ResetPasswordParams;
import com.zalrivo.orangebaby.model.main.SendAuthCodeParams;

import com.zalrivo.orangebaby.utils.AESEncryptor;
import utils.CommonToastUtils;
import utils.PhoneFormatCheckUtils;

//忘记密码页面
public class ForgetPassWordActivity extends BaseActivity {

    @BindView(R.id.login_logo)
    TextView loginLogo;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.mEtPassWord)
    EditText mEtPassWord;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.mEtRepeatPassWord)
    EditText mEtRepeatPassWord;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_forget_password;
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {

    }

    @Override
    protected void onDestroy() {
        // Cancelled before the base teardown so no tick updates the button afterwards.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.send_code, R.id.tv_regist, R.id.iv_back_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                //发送验证码
                if (PhoneFormatCheckUtils.isChinaPhoneLegal(etPhone.getText().toString())) {
                    SendAuthCodeParams params = new SendAuthCodeParams();
                    //对phone加密
                    params.setPhone(AESEncryptor.encrypt(etPhone.getText().toString()));
                    LoginRegistHandler mRegistHandler = new LoginRegistHandler(this);
                    mRegistHandler.getCheckCode(params, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            // Started only after the request returns, and the button stays
                            // disabled until onFinish re-enables it.
                            timer.start();
                            sendCode.setEnabled(false);
                            CommonToastUtils.toast("发送成功");
                        }
                    });
                } else {
                    CommonToastUtils.toast("请输入正确手机号！");
                }
                break;
            case R.id.tv_regist:
                regist();//重置密码
                break;
            case R.id.iv_back_forget:
                finish();
                break;
        }
    }

    //验证码计时器
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 12,700 ms left reads "12秒".
            sendCode.setText((millisUntilFinished / 1000) + "秒");
            sendCode.setTextColor(Color.parseColor("#666666"));
        }

        @Override
        public void onFinish() {
            sendCode.setEnabled(true);
            sendCode.setText("发送");
            sendCode.setTextColor(ContextCompat.getColor(ForgetPassWordActivity.this, R.color.orangebaby_yellow));
        }
    };

    //忘记密码
    private void regist() {
        // Checks run outermost first: the three fields are non-empty, then the phone format, the
        // password length, the match, and last the code; the first failure toasts and stops, so an
        // empty code with mismatched passwords reports the mismatch.
        if (!etPhone.getText().toString().isEmpty()
                && !mEtPassWord.getText().toString().isEmpty()
                && !mEtRepeatPassWord.getText().toString().isEmpty()

                ) {
            if (PhoneFormatCheckUtils.isChinaPhoneLegal(etPhone.getText().toString())) {
                // Accepts six or more characters; "abc123" passes and "abc12" fails.
                if (mEtPassWord.getText().toString().length() >= 6) {
                    // Plain string equality, so case and trailing spaces must match exactly.
                    if (mEtPassWord.getText().toString().equals(mEtRepeatPassWord.getText().toString())) {
                        if (!etLoginCode.getText().toString().isEmpty()) {
                            //调用重置密码接口
                            ResetPasswordParams regParams = new ResetPasswordParams();
                            // The phone goes as typed and the password encrypted; unlike the bind
                            // page, the code is sent here as text, not as a parsed int.
                            regParams.setPhone(etPhone.getText().toString());
                            regParams.setPassword(AESEncryptor.encrypt(mEtPassWord.getText().toString()));
                            regParams.setAuthCode(etLoginCode.getText().toString());

                            LoginRegistHandler registHandler = new LoginRegistHandler(this);
                            registHandler.ResetPasswordAction(regParams, new IHttpAPi() {
                                // The handler calls back only on code 0 and toasts any other
                                // code itself, so the page closes only after a reset.
                                @Override
                                public void onCallBack(NetResponse nr) {
                                    //修改成功后关闭页面
                                    CommonToastUtils.toast("修改成功");
                                    finish();
                                }
                            });
                        } else {
                            CommonToastUtils.toast("请输入验证码！");
                        }
                    } else {
                        CommonToastUtils.toast("两次密码不一致！");
                    }
                } else {
                    CommonToastUtils.toast("请输入大于6位数密码！");
                }
            } else {
                CommonToastUtils.toast("请输入正确手机号！");
            }
        } else {
            CommonToastUtils.toast("请填写完整内容！");
        }
    }
}
