/*
 * Registration screen with three steps. First it requests an SMS verification code for the phone
 * number. Then it validates the form and registers. Finally it logs in automatically with the same
 * phone and password, fetches the profile and opens MainActivity. The timer field drives a
 * 60-second resend lockout on the send-code button. The lockout starts only when the code request
 * calls back, and the button is re-enabled when the count ends. The timer is created with the
 * activity, before onCreate, so onDestroy can always cancel it.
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

import com.zalrivo.orangebaby.model.main.LoginParams;
import com.zalrivo.orangebaby.model.main.LoginResult;
import model.RegParams;
import com.zalrivo.orangebaby.model.main.SendAuthCodeParams;
import com.zalrivo.orangebaby.model.mine.UserInfoOut;

import com.zalrivo.orangebaby.utils.AESEncryptor;
import utils.CommonToastUtils;
import utils.PhoneFormatCheckUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;

public class RegistActivity extends BaseActivity{

    @BindView(R.id.login_logo)
    TextView loginLogo;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.mEtPassWord)
    EditText mEtPassWord;
    @BindView(R.id.mEtRepeatPassWord)
    EditText mEtRepeatPassWord;
    @BindView(R.id.tv_regist)
    TextView tvRegist;

    @Override
    protected int getLayoutId() {
        return R.layout.regist;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not update sendCode after the screen is gone;
        // timer is set by its field initialiser, so it is never null here.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.send_code, R.id.tv_regist,R.id.iv_back_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.send_code:
                // The phone must pass PhoneFormatCheckUtils before a code is requested, and the
                // number is sent encrypted.
                if(PhoneFormatCheckUtils.isChinaPhoneLegal(etPhone.getText().toString())){
                    SendAuthCodeParams params = new SendAuthCodeParams();
                    params.setPhone(AESEncryptor.encrypt(etPhone.getText().toString()));
                    new LoginRegistHandler(RegistActivity.this).getCheckCode(params, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            // The lockout starts only once the request calls back; the button
                            // stays disabled until the timer's onFinish re-enables it.
                            timer.start();
                            sendCode.setEnabled(false);
                            CommonToastUtils.toast("发送成功");
                        }
                    });
                }else{
                    CommonToastUtils.toast("请输入正确的手机号！");
                }
                break;
             //注册
            case R.id.tv_regist:
                // Checks run in a fixed order, and the first failure shows its toast and stops.
                // The order is: all three fields filled, valid phone, password of at least 6
                // characters, matching repeat, then a non-empty code. For example, a 5-character
                // password fails at the length check even when the code is empty.
                if(etPhone.getText().toString().isEmpty() || mEtPassWord.getText().toString().isEmpty() || mEtRepeatPassWord.getText().toString().isEmpty()){
                    CommonToastUtils.toast("请填写完整内容！");
                }else{
                    if(PhoneFormatCheckUtils.isChinaPhoneLegal(etPhone.getText().toString())){
                        // Length 6 passes, since only lengths below 6 are rejected.
                        if(mEtPassWord.getText().toString().length()<6){
                            CommonToastUtils.toast("请输入大于6位数密码！");
                        }else{
                            if(mEtPassWord.getText().toString().equals(mEtRepeatPassWord.getText().toString())){
                                if(etLoginCode.getText().toString().isEmpty()){
                                    CommonToastUtils.toast("请输入验证码！");
                                }else{
                                    RegParams regParams = new RegParams();
                                    // The username is sent in plain form, the password encrypted
                                    // and the code exactly as typed.
                                    regParams.setUserName(etPhone.getText().toString());
                                    regParams.setPassword(AESEncryptor.encrypt(mEtPassWord.getText().toString()));
                                    regParams.setAuthCode(etLoginCode.getText().toString());
                                    new LoginRegistHandler(RegistActivity.this).regist(regParams, new IHttpAPi() {
                                        @Override
                                        public void onCallBack(NetResponse nr) {
                                            // The register reply is not inspected. It goes
                                            // straight on to a login built exactly like
                                            // LoginActivity's, re-reading and re-encrypting the
                                            // password from the field.
                                            CommonToastUtils.toast("注册成功");
                                            LoginParams params = new LoginParams();
                                            params.setUserName(etPhone.getText().toString());
                                            params.setPassword(AESEncryptor.encrypt(mEtPassWord.getText().toString()));
                                            params.setDeviceId(GlobalData.deviceId);
                                            params.setDeviceModel(GlobalData.deviceModel);
                                            params.setOsType(GlobalData.osType+"");
                                            params.setOsVersion(GlobalData.osVersion);
                                            params.setAppId(GlobalData.appId);
                                            params.setVerCode(GlobalData.verCode+"");
                                            params.setVerName(GlobalData.verName);
                                            new LoginRegistHandler(RegistActivity.this).login(params, new IHttpAPi() {
                                                @Override
                                                public void onCallBack(NetResponse nr) {
                                                    final LoginResult loginResult = (LoginResult) nr.getResult();
                                                    UserStorageUtils.getInstance(RegistActivity.this).setUid(loginResult.getUserId());
                                                    UserStorageUtils.getInstance(RegistActivity.this).setUserName(etPhone.getText().toString());
                                                    // Stores the typed password in its plain form, the
                                                    // same way LoginActivity does.
                                                    UserStorageUtils.getInstance(RegistActivity.this).setPassWord(mEtPassWord.getText().toString());
                                                    GlobalData.userId = loginResult.getUserId()+"";
                                                    new MineHandler(RegistActivity.this).GetUserInfoAction(new IHttpAPi() {
                                                        @Override
                                                        public void onCallBack(NetResponse nr) {
                                                            UserInfoOut userInfoOut = (UserInfoOut) nr.getResult();
                                                            GlobalData.userInfo = userInfoOut;
                                                            Intent intent = new Intent();
                                                            intent.setClass(RegistActivity.this,MainActivity.class);
                                                            // CLEAR_TOP removes any activities above an existing
                                                            // MainActivity instead of adding another copy.
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                }
                                            });

                                        }
                                    });
                                }
                            }else{
                                CommonToastUtils.toast("两次密码不一致！");
                            }
                        }
                    }else{
                        CommonToastUtils.toast("请输入正确手机号！");
                    }
                }
                break;
            case R.id.iv_back_register:
                // The back arrow closes this screen without cancelling a running timer; onDestroy
                // handles that.
                RegistActivity.this.finish();
                break;
        }

    }

    //加入计时功能，指定后一个参数为触发onTick()函数的时间间隔，结束时触发onFinish()
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: 59800 ms left shows "59秒" (59 seconds).
            sendCode.setText(millisUntilFinished / 1000 + "秒");
            sendCode.setTextColor(Color.parseColor("#666666"));
        }

        @Override
        public void onFinish() {
            //计时完毕
            sendCode.setEnabled(true);
            sendCode.setText("重新发送");
            sendCode.setTextColor(ContextCompat.getColor(RegistActivity.this, R.color.orangebaby_yellow));
        }
    };
}
