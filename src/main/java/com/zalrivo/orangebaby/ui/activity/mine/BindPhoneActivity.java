/*
 * Binds a phone number to a third-party open ID and logs in with it. initView loads SMS country
 * codes, falling back to +86, and reads the open ID from the starting intent. The country code
 * view opens CountryCodeActivity, whose reply arrives in onActivityResult. Sending a code
 * validates and encrypts the phone and, on success, starts a 60-second countdown. bindPhoneLogin
 * then logs in with the phone, code, zone, open ID and invite code, stores the session, and either
 * returns RESULT_LOGIN_SUCCESS or moves on to UserInitActivity.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.MyApplication;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.main.KeyValueFCode;
import com.zalrivo.orangebaby.model.main.LoginParams;
import com.zalrivo.orangebaby.model.main.LoginResult;
import com.zalrivo.orangebaby.model.main.SendAuthCodeParams;
import com.zalrivo.orangebaby.model.main.SmsZoneModel;
import com.zalrivo.orangebaby.model.main.SmsZoneOut;
import com.zalrivo.orangebaby.ui.activity.main.CountryCodeActivity;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.AESEncryptor;
import com.zalrivo.orangebaby.utils.PhoneCheckUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.igexin.sdk.PushManager;

import java.util.List;

public class BindPhoneActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Result code set just before finishing when login succeeds and no profile completion is
     * needed.
     */
    public static final int RESULT_LOGIN_SUCCESS = 100101;
    /**
     * Intent extra key for the open ID that initView reads into wxOpenId.
     */
    public static final String EXTRA_OPEN_ID = "openId";

    /**
     * Country code groups from smsZone; they stay null until that request succeeds, and in that
     * case null is what gets serialized for CountryCodeActivity.
     */
    private List<SmsZoneModel> zones;
    private TextView mCountryCodeLoginTv;
    private EditText mEtPhone;
    private EditText mAuthCodeEt;
    private TextView mSendAuthCodeBtn;
    private TextView bindPhoneBtn;
    private EditText mInvitorCodeEt;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent, and passed
     * as the login's open ID.
     */
    private String wxOpenId = "";

    /**
     * Counts down 60 seconds in 1-second ticks. Each tick keeps the send button disabled and shows
     * the whole seconds left, e.g. 59000 ms shows 59秒. onFinish re-enables the button and restores
     * its label and color.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mSendAuthCodeBtn.setEnabled(false);
            mSendAuthCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            mSendAuthCodeBtn.setTextColor(Color.parseColor("#666666"));
        }

        @Override
        public void onFinish() {
            mSendAuthCodeBtn.setEnabled(true);
            mSendAuthCodeBtn.setText("获取验证码");
            mSendAuthCodeBtn.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.ibaby_yellow));
        }
    };

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        ImageView mBackIv = (ImageView) findViewById(R.id.iv_back_bind);
        mEtPhone = (EditText) findViewById(R.id.et_phone_bind_phone);
        mAuthCodeEt = (EditText) findViewById(R.id.et_auth_code);
        mInvitorCodeEt = (EditText) findViewById(R.id.et_invitor_code);
        mSendAuthCodeBtn = (TextView) findViewById(R.id.send_code_bind_phone);
        bindPhoneBtn = (TextView) findViewById(R.id.tv_regist_bind_phone);
        mCountryCodeLoginTv = (TextView) findViewById(R.id.tv_countryCode_login);
        mCountryCodeLoginTv.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button needs only a phone. The bind button needs both phone and auth
                // code, and the code watcher below repeats that check so that editing either field
                // updates it.
                mSendAuthCodeBtn.setEnabled(!mEtPhone.getText().toString().isEmpty());
                bindPhoneBtn.setEnabled(!mEtPhone.getText().toString().isEmpty() && !mAuthCodeEt.getText().toString().isEmpty());
            }
        });
        mAuthCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bindPhoneBtn.setEnabled(!mEtPhone.getText().toString().isEmpty() && !mAuthCodeEt.getText().toString().isEmpty());
            }
        });

        mBackIv.setOnClickListener(this);
        bindPhoneBtn.setOnClickListener(this);
        mSendAuthCodeBtn.setOnClickListener(this);

        findViewById(R.id.tv_agreement_login).setOnClickListener(this);
        findViewById(R.id.tv_principles).setOnClickListener(this);

        // 请求短信国家码
        HttpManager.init(this).smsZone(null, new BaseObserver<SmsZoneOut>() {
            @Override
            protected void onHandleSuccess(SmsZoneOut result) {
                zones = result.getGroupList();
                // The first key of the first group's zone list becomes the default code. The
                // checks skip empty groups, an empty first list and a null key, and in those cases
                // leave the view's text unchanged.
                if (zones != null && zones.size() > 0 && zones.get(0).getZoneList().size() > 0) {
                    if (zones.get(0).getZoneList().get(0).getKey() != null) {
                        mCountryCodeLoginTv.setText(zones.get(0).getZoneList().get(0).getKey());
                    }
                }
            }

            @Override
            protected void onHandleError(String errorMsg) {
                super.onHandleError(errorMsg);
                ToastUtils.getInstance().showToast("国家代码加载失败");
                mCountryCodeLoginTv.setText("+86");
            }
        });
        // Read after the request is started; the response callbacks do not use it.
        wxOpenId = getIntent().getStringExtra(EXTRA_OPEN_ID);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_bind:
                finish();
                break;
            case R.id.tv_countryCode_login:
                // Request code 1 is the one onActivityResult checks to accept the chosen zone.
                Intent intent = new Intent(this, CountryCodeActivity.class);
                intent.putExtra("zones", JSON.toJSONString(zones));
                startActivityForResult(intent, 1);
                break;
            case R.id.send_code_bind_phone:
                // Disabled before the phone check; when the check fails it stays disabled until
                // the phone watcher re-enables it on the next edit.
                mSendAuthCodeBtn.setEnabled(false);
                SendAuthCodeParams params = new SendAuthCodeParams();
                if (!PhoneCheckUtils.isPhoneLegal(mEtPhone.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The zone code is whatever the country code view shows, such as the +86 fallback.
                params.setZoneCode(mCountryCodeLoginTv.getText().toString());
                // Only this request sends the phone encrypted; the login request sends it as
                // typed.
                params.setPhone(AESEncryptor.encrypt(mEtPhone.getText().toString()));
                HttpManager.init(this).sendAuthCode(params, new BaseObserver<BaseResult>() {
                    @Override
                    protected void onHandleSuccess(BaseResult result) {
                        // An action status of 1 hides the invite code row and its divider; either
                        // way, a success starts the countdown.
                        if (result != null && result.getActionStatus() != null
                                && result.getActionStatus() == 1) {
                            findViewById(R.id.line_invitor_code).setVisibility(View.GONE);
                            findViewById(R.id.ll_invitor_code).setVisibility(View.GONE);
                        }
                        timer.start();
                        ToastUtils.getInstance().showToast("发送成功");
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        super.onHandleError(errorMsg);
                        ToastUtils.getInstance().showToast(errorMsg);
                        // Re-enabled on failure so the user can retry; the countdown is not
                        // started.
                        mSendAuthCodeBtn.setEnabled(true);
                    }
                });
                break;
            case R.id.tv_regist_bind_phone:
                bindPhoneLogin();
                break;
            case R.id.tv_agreement_login:
                startWebActivity("/pages/document/document.html?type=PROTOCOL_CFG");
                break;
            case R.id.tv_principles:
                startWebActivity("/pages/document/document.html?type=PRINCIPLES");
                break;
        }
    }

    /**
     * Only the auth code is checked here and the phone is not re-validated, although the watchers
     * enable the bind button only when both fields have text.
     */
    private void bindPhoneLogin() {
        // 检查验证码是否为空
        if (mAuthCodeEt.getText().toString().isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            LoginParams params = new LoginParams();
            params.setUsername(mEtPhone.getText().toString());
            params.setType(3);
            params.setAuthCode(mAuthCodeEt.getText().toString());
            params.setAppInfo(MyApplication.getAppInfo());
            params.setZoneCode(mCountryCodeLoginTv.getText().toString());
            params.setOpenid(wxOpenId);
            // The invite code is trimmed and sent even after its row has been hidden.
            params.setInviteCode(mInvitorCodeEt.getText().toString().trim());
            HttpManager.init(this).login(params, new BaseObserver<LoginResult>(this, true) {
                @Override
                protected void onHandleSuccess(LoginResult result) {
                    // Stores the login state, user ID, open ID, user name and phone before
                    // branching, so both branches see a logged-in user.
                    UserStorageUtils.getInstance(BindPhoneActivity.this).setLoginState(true);
                    StorageProvider.getInstance(BindPhoneActivity.this).putUserInfo(result.getUserId().toString());
                    YoniClient.getInstance().setUserId("" + result.getUserId());
                    UserStorageUtils.getInstance(BindPhoneActivity.this).setWxUid(wxOpenId);
                    UserStorageUtils.getInstance(BindPhoneActivity.this).setUserName(mEtPhone.getText().toString());
                    UserStorageUtils.getInstance(BindPhoneActivity.this).setPhone(mEtPhone.getText().toString());
                    // 判断是否需要完善信息
                    if (result.getFirstInFlag() == 0) {  // 无需完善信息
                        // 绑定别名(别名为用户id)
                        PushManager.getInstance().bindAlias(BindPhoneActivity.this, UserStorageUtils.getInstance(BindPhoneActivity.this).getUserId());
                        setResult(RESULT_LOGIN_SUCCESS);
                        finish();
                    } else {  // 需完善用户信息
                        ToastUtils.getInstance().showToast("请先完善下用户资料");
                        gotoActivity(UserInitActivity.class, true);
                    }
                }

                @Override
                protected void onHandleError(String errorMsg) {
                    super.onHandleError(errorMsg);
                    // A null message shows no toast.
                    if (errorMsg != null) {
                        ToastUtils.getInstance().showToast(errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the parameters or starting the request are logged,
            // and the screen stays as it is.
            Logger.e(e, e.getMessage());
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 with a non-empty zone extra replaces the code; a cancel
        // keeps the current one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        String zone = data.getStringExtra("zone");
                        if (zone != null && !zone.isEmpty()) {
                            mCountryCodeLoginTv.setText(zone);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update this screen's views after it is
        // destroyed.
        timer.cancel();
    }
}
