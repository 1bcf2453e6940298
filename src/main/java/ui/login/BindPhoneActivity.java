/*
 * Binds a phone number to the account whose uid arrives in the "uid" intent extra, then logs that
 * account in. The send button requests a code and starts a 60-second countdown on itself. Submit
 * calls wxLogin, and on code 0 it chains login with the returned uid and device data from
 * GlobalData, stores the uid and userId, fetches user info into GlobalData and opens MainActivity
 * with CLEAR_TOP. Any nonzero code forwards the uid, phone and code to SetPassWordActivity
 * instead. The countdown is cancelled in onDestroy.
 */
package ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrivo.orangebaby.global.GlobalData;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.MainActivity;
import com.zalrivo.orangebaby.R;

import http.IHttpAPi;
import http.handler.LoginRegistHandler;
import http.handler.MineHandler;

import model.BindPhoneIn;
import com.zalrivo.orangebaby.model.mine.BindPhoneOut;
import com.zalrivo.orangebaby.model.main.LoginParams;
import com.zalrivo.orangebaby.model.main.LoginResult;
import com.zalrivo.orangebaby.model.main.SendAuthCodeParams;
import com.zalrivo.orangebaby.model.mine.UserInfoOut;

import com.zalrivo.orangebaby.utils.AESEncryptor;
import utils.CommonToastUtils;
import utils.PhoneFormatCheckUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;

//微信登录后绑定手机页面
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.bind_phone_logo)
    TextView loginLogo;
    @BindView(R.id.textView_bind_phone)
    TextView textView;
    @BindView(R.id.et_phone_bind_phone)
    EditText mEtPhone;
    @BindView(R.id.send_code_bind_phone)
    TextView sendCode;
    @BindView(R.id.et_bind_phone_code)
    EditText mEtLoginCode;
    @BindView(R.id.tv_regist_bind_phone)
    TextView tvRegist;
    /**
     * Kept from initData so bindPhoneLogin can read the "uid" extra later.
     */
    private android.content.Intent mIntent;
    /**
     * Filled from the bind response and read inside the nested login callback, which is why it is
     * a field and not a local.
     */
    private String wxUid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void initData() {
        //微信传过来的uid
        mIntent = getIntent();
    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {

    }

    @OnClick({R.id.send_code_bind_phone, R.id.tv_regist_bind_phone, R.id.iv_back_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_bind_phone:
                if (PhoneFormatCheckUtils.isChinaPhoneLegal(mEtPhone.getText().toString())) {
                    SendAuthCodeParams params = new SendAuthCodeParams();
                    // The phone is encrypted with AESEncryptor for the code request, while the
                    // bind request sends it as typed.
                    params.setPhone(AESEncryptor.encrypt(mEtPhone.getText().toString()));
                    LoginRegistHandler mRegistHandler = new LoginRegistHandler(this);
                    mRegistHandler.getCheckCode(params, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            // The countdown only starts once the callback runs, and the button
                            // stays disabled until onFinish, so a second code cannot be requested
                            // within the 60 seconds.
                            timer.start();
                            sendCode.setEnabled(false);
                            CommonToastUtils.toast("发送成功");
                        }
                    });
                } else {
                    CommonToastUtils.toast("请输入正确手机号");
                }
                break;
            case R.id.tv_regist_bind_phone:
                bindPhoneLogin();
                break;
            case R.id.iv_back_bind:
                finish();
                break;
        }
    }

    //绑定手机号并登录
    private void bindPhoneLogin() {
        // The phone is checked before the code; the first failing check shows its toast and
        // nothing is sent.
        if (!PhoneFormatCheckUtils.isChinaPhoneLegal(mEtPhone.getText().toString())) {
            CommonToastUtils.toast("请输入正确的手机号");
        } else if (mEtLoginCode.getText().toString().isEmpty()) {
            CommonToastUtils.toast("请输入验证码");
        } else {
            //调用绑定接口
            final BindPhoneIn regParams = new BindPhoneIn();
            // The uid comes from the starting intent, not from stored user data.
            regParams.setUid(mIntent.getStringExtra("uid"));
            regParams.setUserPhone(mEtPhone.getText().toString());
            // Parsed to an int, so "012345" is sent as 12345, and text that is not a number throws
            // NumberFormatException here.
            regParams.setAuthCode(Integer.parseInt(mEtLoginCode.getText().toString()));

            LoginRegistHandler registHandler = new LoginRegistHandler(this);
            registHandler.wxLogin(regParams, new IHttpAPi() {
                @Override
                public void onCallBack(NetResponse nr) {
                    // Code 0 means the bind succeeded; any other code is treated as an account
                    // still needing a password and goes to SetPassWordActivity rather than showing
                    // an error.
                    if (nr.getCode() == 0) {
                        Toast.makeText(BindPhoneActivity.this, nr.getMessage(), Toast.LENGTH_SHORT).show();
                        BindPhoneOut out=(BindPhoneOut)nr.getResult();
                        //获取微信uid
                        wxUid=out.getUid();

                        //调用登录接口  获取UserId
                        LoginParams logParams = new LoginParams();
                        logParams.setWechatUid(wxUid);
                        logParams.setDeviceId(GlobalData.deviceId);
                        logParams.setDeviceModel(GlobalData.deviceModel);
                        // osType and verCode are joined with an empty string only to turn them
                        // into strings.
                        logParams.setOsType(GlobalData.osType + "");
                        logParams.setOsVersion(GlobalData.osVersion);
                        logParams.setAppId(GlobalData.appId);
                        logParams.setVerCode(GlobalData.verCode + "");
                        logParams.setVerName(GlobalData.verName);
                        LoginRegistHandler logHandler = new LoginRegistHandler(BindPhoneActivity.this);
                        logHandler.login(logParams, new IHttpAPi() {
                            @Override
                            public void onCallBack(NetResponse nr) {
                                LoginResult result=    (LoginResult) nr.getResult();
                                //保存登录信息后获取个人信息
                                UserStorageUtils.getInstance(BindPhoneActivity.this).setWxUid(wxUid);
                                UserStorageUtils.getInstance(BindPhoneActivity.this).setUid(result.getUserId());
                                GlobalData.userId=result.getUserId()+"";
                                MineHandler mineHandler=new MineHandler(BindPhoneActivity.this);
                                mineHandler.GetUserInfoAction(new IHttpAPi() {
                                    @Override
                                    public void onCallBack(NetResponse nr) {
                                        UserInfoOut userInfo = (UserInfoOut) nr.getResult();
                                        // Cached globally before MainActivity starts.
                                        GlobalData.userInfo = userInfo;
                                        Intent intent = new Intent();
                                        intent.setClass(BindPhoneActivity.this, MainActivity.class);
                                        //清除栈中MainActivity之上的Activity
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);

                                    }
                                });
                            }
                        });
                    } else {
                        //跳转设置密码页面
                        Intent intent = new Intent(BindPhoneActivity.this, SetPassWordActivity.class);
                        intent.putExtra("uid",regParams.getUid());
                        intent.putExtra("phone",regParams.getUserPhone());
                        // Taken from regParams, so authcode is the parsed number and not the raw
                        // field text.
                        intent.putExtra("authcode",regParams.getAuthCode());
                        startActivity(intent);
                    }

                }
            });

        }
    }

    //验证码计时器
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows as "59秒".
            sendCode.setText((millisUntilFinished / 1000) + "秒");
            sendCode.setTextColor(Color.parseColor("#666666"));
        }

        @Override
        public void onFinish() {
            // Restores the button's enabled state, label and colour once the 60 seconds run out.
            sendCode.setEnabled(true);
            sendCode.setText("发送");
            sendCode.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.orangebaby_yellow));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from writing to the button after the activity is destroyed.
        timer.cancel();
    }
}
