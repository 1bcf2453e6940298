/*
 * Collects a new password twice, requires it to be at least six characters with both entries
 * matching, then sends it AES-encrypted with the uid, phone and auth code carried by the launching
 * intent through LoginRegistHandler.wxLogin. A zero result code starts a chain in which each
 * request begins only inside the previous callback. First it logs in with the uid returned by the
 * bind step plus device details from GlobalData. Then it stores the WeChat uid and user id in
 * UserStorageUtils and GlobalData, fetches user info into GlobalData.userInfo and opens
 * MainActivity. Any other code shows the server message.
 */
package ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.zalrivo.orangebaby.model.mine.UserInfoOut;

import com.zalrivo.orangebaby.utils.AESEncryptor;
import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;

/**
 * 设置密码
 */
public class SetPassWordActivity extends BaseActivity {


    /**
     * Both password fields are filled by ButterKnife.bind(this) in onCreate.
     */
    @BindView(R.id.mEtPassWord_bind_phone)
    EditText mEtPassWord;
    @BindView(R.id.mEtRepeatPassWord_bind_phone)
    EditText mEtRepeatPassWord;

    /**
     * Captured in initData; setPassWord reads its "uid", "phone" and int "authcode" extras.
     */
    private Intent mIntent;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the two EditText fields and wires onClick to the finish and back views.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId () {
        return R.layout.activity_set_pass_word;
    }

    @Override
    protected void addViewLayout () {

    }

    @Override
    protected void initData () {
        mIntent = getIntent();
        if (mIntent == null) {
            CommonToastUtils.toast("error: intent == null");
        }
    }


    @Override
    protected void iniLogic () {

    }

    @Override
    protected void httpRequest () {

    }

    /**
     * The finish view runs validation and the request chain; the back view just closes the screen.
     */
    @OnClick({R.id.tv_finish_set_pawd, R.id.iv_back_set_pwd})
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.tv_finish_set_pawd:
                setPassWord();
                break;
            case R.id.iv_back_set_pwd:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置密码
     */
    private void setPassWord () {

        // Counts characters of the raw text with no trimming, so spaces count: "12345" is rejected
        // and "123456" passes.
        if (mEtPassWord.getText().toString().length() < 6) {
            CommonToastUtils.toast("密码不能少于6位");
            return;
        }

        // Exact, case-sensitive comparison, checked only after the length test, so a short
        // password reports the length message first.
        if (!mEtRepeatPassWord.getText().toString().equals(mEtPassWord.getText().toString())) {
            CommonToastUtils.toast("两次密码输入不一致");
            return;
        }

        BindPhoneIn bindPhoneIn = new BindPhoneIn();
        bindPhoneIn.setUid(mIntent.getStringExtra("uid"));
        bindPhoneIn.setUserPhone(mIntent.getStringExtra("phone"));
        // Only the encrypted form of the first field goes into the request; the repeat field is
        // used just for the comparison above.
        bindPhoneIn.setPassWord(AESEncryptor.encrypt(mEtPassWord.getText().toString()));
        // An absent "authcode" extra becomes 0 through the default value.
        bindPhoneIn.setAuthCode(mIntent.getIntExtra("authcode", 0));

        new LoginRegistHandler(this).wxLogin(bindPhoneIn, new IHttpAPi() {
            @Override
            public void onCallBack (NetResponse nr) {
                // A code of 0 counts as success, and the result is then read as a BindPhoneOut.
                if (nr.getCode() == 0) {

                    final BindPhoneOut bindPhoneOut = (BindPhoneOut) nr.getResult();

                    //接着自动登陆
                    final LoginParams params = new LoginParams();
                    // Login uses the uid returned by the bind response, not the one from the
                    // intent.
                    params.setWechatUid(bindPhoneOut.getUid());
                    //设备信息
                    params.setDeviceId(GlobalData.deviceId);
                    params.setDeviceModel(GlobalData.deviceModel);
                    // osType and verCode are turned into strings by concatenating with "".
                    params.setOsType("" + GlobalData.osType);
                    params.setOsVersion(GlobalData.osVersion);
                    params.setAppId(GlobalData.appId);
                    params.setVerCode("" + GlobalData.verCode);
                    params.setVerName(GlobalData.verName);

                    new LoginRegistHandler(SetPassWordActivity.this).login(params, new IHttpAPi() {
                        @Override
                        public void onCallBack (NetResponse nr) {
                            LoginResult loginResult = (LoginResult) nr.getResult();

                            // Two ids are kept: the WeChat uid from the bind step and the user id
                            // from the login result.
                            UserStorageUtils.getInstance(SetPassWordActivity.this).setWxUid(bindPhoneOut.getUid());
                            UserStorageUtils.getInstance(SetPassWordActivity.this).setUid(loginResult.getUserId());
                            // Stored as text, for example user id 42 becomes "42".
                            GlobalData.userId = loginResult.getUserId() + "";

                            new MineHandler(SetPassWordActivity.this).GetUserInfoAction(new IHttpAPi() {
                                @Override
                                public void onCallBack (NetResponse nr) {
                                    UserInfoOut userInfoOut = (UserInfoOut) nr.getResult();
                                    GlobalData.userInfo = userInfoOut;


                                    Intent intent = new Intent();
                                    intent.setClass(SetPassWordActivity.this, MainActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
                                    // existing MainActivity in the task; this screen is not
                                    // finished explicitly here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                } else {
                    // On failure the inputs stay filled, so the user can tap finish again.
                    Toast.makeText(SetPassWordActivity.this, nr.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
