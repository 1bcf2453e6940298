/*
 * Verifies a phone number by SMS code and logs in with it. initView reads the "countryCode" and
 * "phoneNum" extras and requests a code right away; the send button repeats that request, and a
 * 60-second CountDownTimer keeps the button locked after each successful send. Login posts type 1
 * LoginParams with the code, zone and invite code, then stores the user id and phone. It then
 * either returns RESULT_LOGIN_SUCCESS to the caller or opens UserInitActivity when firstInFlag is
 * set. The back link returns RESULT_LOGIN_CANCEL.
 */
package com.zalrivo.orangebaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.MyApplication;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.main.LoginParams;
import com.zalrivo.orangebaby.model.main.LoginResult;
import com.zalrivo.orangebaby.model.main.SendAuthCodeParams;
import com.zalrivo.orangebaby.ui.activity.mine.UserInitActivity;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.AESEncryptor;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.utils.UtilMethod;
import com.igexin.sdk.PushManager;

public class LoginVerifyCodeActivity extends MyBaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 1001;

    /**
     * Same value as LoginActivity's RESULT_LOGIN_SUCCESS, which is how LoginActivity knows to
     * forward this result.
     */
    public static final int RESULT_LOGIN_SUCCESS= 100101;

    /**
     * Returned when the user taps the back link.
     */
    public static final int RESULT_LOGIN_CANCEL= 100102;

    private String phoneNumber;
    private Button mLoginBtn;//登录
    private TextView mSendVerifyCodeBtn;//发送验证码
    private EditText mVerifyCodeEt;
    /**
     * Filled from Build in initView; deviceId starts empty so the isEmpty check replaces it with
     * Build.SERIAL.
     */
    private String deviceId = "", osVersion, deviceModel;
    private TextView mSendAuthCodeTipTv;

    private String countryCode;
    private ProgressDialog progressDialog;
    private TextView mPhoneNumberTv;
    private int osType = 1;
    private EditText mInvitorCodeEt;
    /**
     * Runs for 60000 ms with a tick every 1000 ms. Each tick shows whole seconds left with the
     * fraction dropped, so 42500 ms left shows "42秒", and keeps the send button disabled.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            mSendVerifyCodeBtn.setText(String.valueOf(millisUntilFinished / 1000 + "秒"));
            mSendVerifyCodeBtn.setEnabled(false);
        }

        // When the countdown ends, the button is enabled again with its original label.
        public void onFinish() {
            mSendVerifyCodeBtn.setEnabled(true);
            mSendVerifyCodeBtn.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_verify_code;
    }

    @SuppressLint("HardwareIds")
    @Override
    protected void initView() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        mSendAuthCodeTipTv =  findViewById(R.id.tv_send_auth_code_tip);
        mPhoneNumberTv = findViewById(R.id.tv_phone_number);
        mInvitorCodeEt = findViewById(R.id.et_invitor_code);

        mSendVerifyCodeBtn = findViewById(R.id.btn_send_auth_code);
        mSendVerifyCodeBtn.setOnClickListener(this);

        mLoginBtn =  findViewById(R.id.btn_login);
        mLoginBtn.setOnClickListener(this);

        findViewById(R.id.ll_back_to_login).setOnClickListener(this);
        mVerifyCodeEt =findViewById(R.id.et_auth_code);
        //对输入框进行监听，只有在输入框有内容的时候登录按钮才能点击
        mVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mLoginBtn.setEnabled(!mVerifyCodeEt.getText().toString().isEmpty());
            }
        });


        //获取设备id
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Build.SERIAL;
        }

        osVersion = Build.VERSION.SDK.replace("Android ", "");
        deviceModel = Build.MODEL;

        // Both values come from LoginActivity's next-step intent and are used by sendAuthCode and
        // by login.
        countryCode = getIntent().getStringExtra("countryCode");
        phoneNumber = getIntent().getStringExtra("phoneNum");

        // Shows the zone and number separated by a space, for example "+86 5551234".
        mPhoneNumberTv.setText(countryCode +" "+phoneNumber);
        // A code is requested as soon as the screen opens, so the user doesn't have to tap send
        // first.
        sendAuthCode();
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_auth_code:
                sendAuthCode();
                break;
            case R.id.btn_login:
                try {
                    String phoneNumber = this.phoneNumber;
                    // Trimming means a field holding only spaces counts as empty; this check
                    // catches that case and refocuses the field.
                    String verifyCode = mVerifyCodeEt.getText().toString().trim();
                    if (verifyCode.isEmpty()) {
                        ToastUtils.getInstance().showToast("请输入验证码");
                        UtilMethod.getInstance().editTextFocusable(mVerifyCodeEt);
                        return;
                    }
                    try {
                        LoginParams params = new LoginParams();
                        // Type 1 is phone login; the username is the plain phone number, while
                        // sendAuthCode sends it AES-encrypted.
                        params.setType(1);
                        params.setUsername(phoneNumber);
                        params.setAuthCode(verifyCode);
                        params.setAppInfo(MyApplication.getAppInfo());
                        params.setZoneCode(countryCode);
                        // An empty invite field is sent as an empty string.
                        params.setInviteCode(mInvitorCodeEt.getText().toString().trim());

                        HttpManager.init(this).login(params, new BaseObserver<LoginResult>(this, true) {
                            @Override
                            protected void onHandleSuccess(LoginResult data) {
                                // Saves login state, user id, user name and phone, and passes the
                                // id to YoniClient.
                                UserStorageUtils.getInstance(LoginVerifyCodeActivity.this).setLoginState(true);
                                StorageProvider.getInstance(LoginVerifyCodeActivity.this).putUserInfo(data.getUserId().toString());
                                UserStorageUtils.getInstance(LoginVerifyCodeActivity.this).setUserName(phoneNumber);
                                UserStorageUtils.getInstance(LoginVerifyCodeActivity.this).setPhone(phoneNumber);
                                YoniClient.getInstance().setUserId(data.getUserId()+"");
                                //判断firstflag
                                if (data.getFirstInFlag() == null || data.getFirstInFlag() == 0) {
                                    //登录成功
                                    setResult(RESULT_LOGIN_SUCCESS);
                                    // Binds the push alias to the stored user id before the screen
                                    // closes.
                                    PushManager.getInstance().bindAlias(LoginVerifyCodeActivity.this, UserStorageUtils.getInstance(LoginVerifyCodeActivity.this).getUserId());
                                    finish();
                                    ToastUtils.getInstance().showToast("登录成功");
                                } else {
                                    // Any other firstInFlag value sends the user to fill in their
                                    // profile instead of returning a result.
                                    ToastUtils.getInstance().showToast("请先完善下用户资料");
                                    gotoActivity(UserInitActivity.class,true);
                                }
                            }
                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                                if (msg != null) {
                                    ToastUtils.getInstance().showToast(msg);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        Logger.e(ex, ex.getMessage());
                    }
                } catch (Exception ex) {
                    Logger.e(ex, ex.getMessage());
                }
                break;
            case R.id.ll_back_to_login:
                setResult(RESULT_LOGIN_CANCEL);
                finish();
                break;
            default:
        }
    }

    /**
     * Requests an SMS code for the current zone and phone. The button stays disabled from the tap
     * until either the timer finishes after a success or the error callback runs.
     */
    private void sendAuthCode() {
        try {
            mSendVerifyCodeBtn.setEnabled(false);
            SendAuthCodeParams params = new SendAuthCodeParams();
            params.setZoneCode(countryCode);
            // An empty number cannot receive a code, so the screen closes back to the number
            // entry.
            if (phoneNumber.isEmpty()) {
                ToastUtils.getInstance().showToast("请输入手机号码");
                finish();
                return;
            } else {
                // The phone is AES-encrypted for this request only; login sends it in plain text.
                params.setPhone(AESEncryptor.encrypt(phoneNumber));
            }
            HttpManager.init(this).sendAuthCode(params, new BaseObserver<BaseResult>() {
                @Override
                protected void onHandleSuccess(BaseResult data) {
                    // The countdown starts only after the server accepts the request.
                    timer.start();
                    mSendAuthCodeTipTv.setText("验证码已发至手机");
                    // actionStatus 1 hides both invite-code rows; null or any other value leaves
                    // them visible.
                    if (data != null && data.getActionStatus() != null && data.getActionStatus() == 1) {
                        findViewById(R.id.line_invitor_code).setVisibility(View.GONE);
                        findViewById(R.id.ll_invitor_code).setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    // A single space clears the "code sent" tip without collapsing the TextView.
                    mSendAuthCodeTipTv.setText(" ");
                    if (msg != null) {
                        ToastUtils.getInstance().showToast(msg);
                    }
                    // Re-enabled here because a failed send never starts the timer that would
                    // otherwise re-enable it.
                    mSendVerifyCodeBtn.setEnabled(true);
                }
            });
        } catch (Exception ex) {
            Logger.e(ex, ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the button after the activity is destroyed.
        timer.cancel();
    }
}
