/*
 * Runs the login entry screen, which offers two paths: phone login through a country-code picker
 * and a verification-code screen, and WeChat sign-in. loadData fetches the zone list with smsZone;
 * picking a zone goes through CountryCodeActivity and returns through onActivityResult with
 * request code 1. The WeChat path sends a SendAuth request and waits for a broadcast carrying the
 * auth response. It then trades the code for an openid with wxLogin and calls login with type 2,
 * which leads to phone binding, profile setup, or a RESULT_LOGIN_SUCCESS finish. A success from
 * the verification screen is passed on to this screen's caller, and back press reports
 * RESULT_LOGIN_CANCEL.
 */
package com.zalrivo.orangebaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.global.MyApplication;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.LoginParams;
import com.zalrivo.orangebaby.model.main.LoginResult;
import com.zalrivo.orangebaby.model.main.SmsZoneModel;
import com.zalrivo.orangebaby.model.main.SmsZoneOut;
import com.zalrivo.orangebaby.model.main.WxLoginIn;
import com.zalrivo.orangebaby.model.main.WxLoginOut;
import com.zalrivo.orangebaby.ui.activity.main.CountryCodeActivity;
import com.zalrivo.orangebaby.ui.activity.mine.BindPhoneActivity;
import com.zalrivo.orangebaby.ui.activity.mine.UserInitActivity;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class LoginActivity extends MyBaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 1001;

    /**
     * Custom result code handed back to the caller on a finished login. It equals
     * LoginVerifyCodeActivity's RESULT_LOGIN_SUCCESS (100101), which is what lets onActivityResult
     * recognise that screen's success and forward it.
     */
    public static final int RESULT_LOGIN_SUCCESS= 100101;

    /**
     * Set by onBackPressed so the caller can tell an abandoned login apart from a success.
     */
    public static final int RESULT_LOGIN_CANCEL= 100102;

    private EditText mEditTextAccount;
    private Button mNextStepBtn;
    /**
     * Starts empty so that the isEmpty check in initView replaces it with Build.SERIAL.
     */
    private String deviceId ="";
    private String osVersion;
    private String deviceModel;
    /**
     * Fixed at 1 and copied into GlobalData.osType by initView.
     */
    private int osType = 1;

    private TextView mCountryCodeLoginTv;
    /**
     * Filled by the smsZone success callback and serialized to JSON for CountryCodeActivity; it
     * stays null until that request succeeds.
     */
    private List<SmsZoneModel> zones;
    private ProgressDialog progressDialog;
    /**
     * Holds resp.openId from the WeChat auth response and is later passed to UserInitActivity
     * under the key "wechatUserName".
     */
    private String wechatUserName;
    /**
     * Code from the WeChat auth response; handleWechatLogin sends it in WxLoginIn.
     */
    private String wxAuthCode;

    /**
     * Registered in initView and unregistered in onDestroy; those two calls must stay paired.
     */
    private WxLoginReceiver mWxLoginReceiver;

    /**
     * Created and registered in initView; weixinLogin uses it to check whether WeChat is installed
     * and to send the auth request.
     */
    private IWXAPI api;

    //请求loginverifyactivity
    public static final int REQUEST_CODE_PHONE_LOGIN = 2000;

    /**
     * A RESULT_OK result with this request code makes onActivityResult finish this screen.
     */
    public static final int REQUEST_CODE_BIND_PHONE = 2001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @SuppressLint("HardwareIds")
    @Override
    protected void initView() {

        // Shown by weixinLogin and dismissed by the success and error callbacks of both WeChat
        // requests.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        TextView mAgreementTv = findViewById(R.id.tv_agreement_login);
        TextView mPrinciplesTv = findViewById(R.id.tv_principles);
        mEditTextAccount = findViewById(R.id.et_account_login);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        mWxLoginReceiver = new WxLoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalrivo.orangebaby.wechat.auth");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from inside the app, which is
        // where the auth result is expected to arrive.
        ContextCompat.registerReceiver(this, mWxLoginReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //对输入框进行监听，只有在输入框有内容的时候下一步按钮才能点击
        mEditTextAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mNextStepBtn.setEnabled(!mEditTextAccount.getText().toString().isEmpty());
            }
        });
        //微信登录
        ImageView mWeixinLoginIv = findViewById(R.id.iv_wechat_login);
        mNextStepBtn = findViewById(R.id.btn_next_step);

        mAgreementTv.setOnClickListener(this);
        mPrinciplesTv.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        mWeixinLoginIv.setOnClickListener(this);
        mCountryCodeLoginTv = findViewById(R.id.tv_countryCode_login);

        LinearLayout mCountryCodeLl =findViewById(R.id.ll_countryCode_login);
        mCountryCodeLl.setOnClickListener(this);

        //获取设备id
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Build.SERIAL;
        }
        // Build.VERSION.SDK is the API level as a string, for example "33"; the replace strips an
        // "Android " prefix if one is present and otherwise leaves the value unchanged.
        osVersion = Build.VERSION.SDK.replace("Android ", "");
        deviceModel = Build.MODEL;
        // Device details are published through GlobalData so that code outside this screen can
        // read them.
        GlobalData.deviceId = deviceId;
        GlobalData.osVersion = osVersion;
        GlobalData.deviceModel = deviceModel;
        GlobalData.osType = osType;
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void loadData() {
        //加载区号
        HttpManager.init(this).smsZone(null, new BaseObserver<SmsZoneOut>() {
            @Override
            protected void onHandleSuccess(SmsZoneOut data) {
                // Groups come back in server order; only the first group's first zone is used as
                // the default.
                zones = data.getGroupList();
                // Preselects the first zone key of the first group, when that group has a zone.
                if (zones != null && zones.size() > 0 && zones.get(0).getZoneList().size() > 0) {
                    if (zones.get(0).getZoneList().get(0).getKey() != null) {
                        mCountryCodeLoginTv.setText(zones.get(0).getZoneList().get(0).getKey());
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                ToastUtils.getInstance().showToast("国家代码加载失败");
                mCountryCodeLoginTv.setText("+86");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //服务协议
            case R.id.tv_agreement_login:
                startWebActivity("/pages/document/document.html?type=PROTOCOL_CFG");
                break;
            //隐私政策
            case R.id.tv_principles:
                startWebActivity("/pages/document/document.html?type=PRINCIPLES");
                break;
            case R.id.ll_countryCode_login:
                // Request code 1 matches the case in onActivityResult that reads the "zone" extra.
                Intent intentUpdatePwd = new Intent(LoginActivity.this, CountryCodeActivity.class);
                // CountryCodeActivity receives the zone list as a JSON string under "zones".
                intentUpdatePwd.putExtra("zones", JSON.toJSONString(zones));
                startActivityForResult(intentUpdatePwd, 1);
                break;
            case R.id.btn_next_step:
                // LoginVerifyCodeActivity reads the "countryCode" and "phoneNum" extras. Its
                // success comes back as RESULT_LOGIN_SUCCESS and is forwarded by onActivityResult.
                Intent intentVerifyCode = new Intent(LoginActivity.this, LoginVerifyCodeActivity.class);
                String countryCode = mCountryCodeLoginTv.getText().toString();
                String phoneNumber = mEditTextAccount.getText().toString();
                intentVerifyCode.putExtra("countryCode",countryCode);
                intentVerifyCode.putExtra("phoneNum",phoneNumber);
                startActivityForResult(intentVerifyCode,REQUEST_CODE_PHONE_LOGIN);
                break;
            case R.id.iv_wechat_login:
                weixinLogin();

                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress dialog and, when WeChat is installed, sends an auth request; the result
     * arrives later through WxLoginReceiver.
     */
    private void weixinLogin() {
        // 微信登录
        progressDialog.show();
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for user-info scope; the state string travels with the
            // request.
            req.scope = "snsapi_userinfo";
            req.state = "chengshi_wechat_login";
            api.sendReq(req);
        } else {
            ToastUtils.getInstance().showToast("未安装微信");
        }
    }

    /**
     * Inner class, so it can write wxAuthCode and wechatUserName and call handleWechatLogin on
     * this activity.
     */
    class WxLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zalrivo.orangebaby.wechat.auth".equals(action)) {
                Bundle resultBundle = intent.getExtras();
                if (resultBundle != null) {
                    // Rebuilds the WeChat response from the broadcast extras; a broadcast without
                    // extras is ignored.
                    SendAuth.Resp resp = new SendAuth.Resp(resultBundle);
                    // errCode 0 is the WeChat SDK success code; any other value only shows a
                    // failure toast.
                    if (resp.errCode == 0) {
                        wxAuthCode = resp.code;
                        wechatUserName = resp.openId;
                        handleWechatLogin();
                    } else {
                        ToastUtils.getInstance().showToast("微信登录失败");
                    }
                }
            }
        }
    }

    /**
     * Chains two requests: wxLogin exchanges the auth code for an openid, and its success callback
     * then calls login with that openid.
     */
    private void handleWechatLogin() {
        WxLoginIn wxLoginIn = new WxLoginIn();
        wxLoginIn.setCode(wxAuthCode);

        HttpManager.init(this).wxLogin(wxLoginIn, new BaseObserver<WxLoginOut>() {
            @Override
            protected void onHandleSuccess(WxLoginOut data) {
                String openId = data.getOpenid();
                LoginParams params = new LoginParams();
                // Type 2 marks a WeChat login; LoginVerifyCodeActivity uses type 1 for phone
                // login.
                params.setType(2);
                params.setOpenid(openId);
                params.setAppInfo(MyApplication.getAppInfo());
                HttpManager.init(LoginActivity.this).login(params, new BaseObserver<LoginResult>() {
                    @Override
                    protected void onHandleSuccess(LoginResult data) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // bindPhoneFlag 1 means the account has no phone yet. Stored user info and
                        // the Yoni user id are cleared, BindPhoneActivity gets the openid, and
                        // this screen finishes without setting a result.
                        if (data.getBindPhoneFlag() == 1) {
                            StorageProvider.getInstance(LoginActivity.this).clearUserInfo();
                            YoniClient.getInstance().setUserId(null);
                            //绑定手机号
                            ToastUtils.getInstance().showToast("您还未绑定手机号，请先绑定手机号码");
                            Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                            intent.putExtra("openId",openId);
                            startActivity(intent);
                            finish();
                        } else {
                            // Saves the user id, WeChat uid and login state, and passes the id to
                            // YoniClient as a string.
                            StorageProvider.getInstance(LoginActivity.this).putUserInfo(data.getUserId().toString());
                            UserStorageUtils.getInstance(LoginActivity.this).setWxUid(openId);
                            UserStorageUtils.getInstance(LoginActivity.this).setLoginState(true);
                            YoniClient.getInstance().setUserId(data.getUserId()+"");
                            //是否第一次登录
                            if (data.getFirstInFlag() == 0) {
                                PushManager.getInstance().bindAlias(LoginActivity.this, UserStorageUtils.getInstance(LoginActivity.this).getUserId());
                                //登录成功
                                setResult(RESULT_LOGIN_SUCCESS);
                                finish();
                            } else {
                                ToastUtils.getInstance().showToast("请先完善下用户资料");
                                //跳转到初始化信息页面
                                Bundle bundle = new Bundle();
                                String wechatName = wechatUserName;
                                bundle.putString("wechatUserName",wechatName);
                                gotoActivity(UserInitActivity.class,bundle,true);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Both failure paths close the dialog before showing the server message.
                        super.onHandleError(msg);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (msg != null) {
                            ToastUtils.getInstance().showToast(msg);
                        }
                    }
                });
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        unregisterReceiver(mWxLoginReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK covers the zone picker (request 1) and the phone-binding request; any other
        // request code is ignored.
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
                case REQUEST_CODE_BIND_PHONE:
                    finish();
                    break;
            }
        }else if (resultCode == RESULT_LOGIN_SUCCESS){
            setResult(RESULT_LOGIN_SUCCESS);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the caller always receives RESULT_LOGIN_CANCEL.
        setResult(RESULT_LOGIN_CANCEL);
        finish();
    }
}
