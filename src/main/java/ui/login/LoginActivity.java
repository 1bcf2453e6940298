/*
 * Login screen with two routes. The first is a phone-and-password login: it encrypts the password,
 * saves the credentials, fetches the user profile and opens MainActivity. The second is WeChat
 * login through ShareSDK, which runs in steps. weixinLogin asks the SDK for the user. The SDK
 * listener posts a Message with what 1, 2 or 3 to handleMessage. Case 1 sends the WeChat id to the
 * server through wxLoginHandler, and the server's reply comes back to this class's own onCallBack.
 * The uid field carries that id from handleMessage to onCallBack. ShareSDK is started in initData
 * and stopped in onDestroy.
 */
package ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrivo.orangebaby.global.GlobalData;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.MainActivity;
import com.zalrivo.orangebaby.R;
import com.mob.tools.utils.UIHandler;

import common.WebViewActivity;

import http.IHttpAPi;
import http.handler.LoginRegistHandler;
import http.handler.MineHandler;

import java.util.HashMap;

import com.zalrivo.orangebaby.model.InitResult;
import com.zalrivo.orangebaby.model.main.LoginParams;
import com.zalrivo.orangebaby.model.main.LoginResult;
import com.zalrivo.orangebaby.model.mine.UserInfoOut;

import com.zalrivo.orangebaby.utils.AESEncryptor;
import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

/**
 * Implements IHttpAPi so the WeChat login request can report back to onCallBack, and
 * Handler.Callback so UIHandler can deliver the ShareSDK listener results to handleMessage.
 */
public class LoginActivity extends BaseActivity implements IHttpAPi,Handler.Callback {

    @BindView(R.id.login_logo)
    ImageView loginLogo;
    @BindView(R.id.login_wechat)
    ImageView loginWechat;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.et_pass_word)
    EditText etPassWord;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    @BindView(R.id.activity_login)
    LinearLayout activityLogin;

    @BindView(R.id.tv_agreement_user_login_activity)
    TextView mTextViewAgreement;    //用户协议
    /**
     * Shown only while WeChat authorisation runs; each of the three listener callbacks dismisses
     * it if it is still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in initData with this activity as owner and used only for the WeChat login request,
     * whose reply lands in onCallBack.
     */
    private LoginRegistHandler wxLoginHandler;
    /**
     * WeChat user id set in handleMessage case 1 and read in onCallBack; it stays null until an
     * authorisation has completed.
     */
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void initData() {
        // Must run before weixinLogin calls ShareSDK.getPlatform; it is paired with stopSDK in
        // onDestroy.
        ShareSDK.initSDK(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        wxLoginHandler = new LoginRegistHandler(this);
        // Underlines the agreement text so it reads as a link; anti-aliasing smooths the
        // underlined glyphs.
        mTextViewAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTextViewAgreement.getPaint().setAntiAlias(true);

    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {

    }

    /**
     * ButterKnife routes taps on the five listed ids here once bind has run in onCreate; an id not
     * in the list never reaches this switch.
     */
    @OnClick({R.id.tv_regist,R.id.tv_login,R.id.tv_forget,R.id.tv_agreement_user_login_activity,R.id.login_wechat})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_regist:
                Tools.GoActivity(LoginActivity.this, RegistActivity.class);
                break;
            case R.id.tv_login:
                // Neither field is trimmed, so a field holding only spaces counts as filled and is
                // sent as typed.
                if(etLoginPhone.getText().toString().isEmpty() || etPassWord.getText().toString().isEmpty()){
                    CommonToastUtils.toast("请输入用户名或密码");
                }else{
                    LoginParams params = new LoginParams();
                    params.setUserName(etLoginPhone.getText().toString());
                    // Only the password goes through AESEncryptor; the username is sent in plain
                    // form, and the numeric GlobalData values are turned into strings with +""
                    // (osType 1 becomes "1").
                    params.setPassword(AESEncryptor.encrypt(etPassWord.getText().toString()));
                    params.setDeviceId(GlobalData.deviceId);
                    params.setDeviceModel(GlobalData.deviceModel);
                    params.setOsType(GlobalData.osType+"");
                    params.setOsVersion(GlobalData.osVersion);
                    params.setAppId(GlobalData.appId);
                    params.setVerCode(GlobalData.verCode+"");
                    params.setVerName(GlobalData.verName);
                    // The reply is cast straight to LoginResult. It saves the user id, the typed
                    // username and the typed password, then requests the profile; MainActivity
                    // opens only after that second reply has arrived.
                    new LoginRegistHandler(LoginActivity.this).login(params, new IHttpAPi() {
                        @Override
                        public void onCallBack(final NetResponse nr) {
                            final LoginResult loginResult = (LoginResult) nr.getResult();
                            UserStorageUtils.getInstance(LoginActivity.this).setUid(loginResult.getUserId());
                            UserStorageUtils.getInstance(LoginActivity.this).setUserName(etLoginPhone.getText().toString());
                            UserStorageUtils.getInstance(LoginActivity.this).setPassWord(etPassWord.getText().toString());
                            // The numeric id is kept as a string for other screens, e.g. 42
                            // becomes "42".
                            GlobalData.userId = loginResult.getUserId()+"";
                            new MineHandler(LoginActivity.this).GetUserInfoAction(new IHttpAPi() {
                                @Override
                                public void onCallBack(NetResponse nr) {
                                    UserInfoOut userInfoOut = (UserInfoOut) nr.getResult();
                                    GlobalData.userInfo = userInfoOut;
                                    Intent intent=new Intent();
                                    intent.setClass(LoginActivity.this,MainActivity.class);
                                    // CLEAR_TOP removes any activities above an existing
                                    // MainActivity in the task instead of stacking a second one.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                }

                break;
            case R.id.tv_forget:
                Tools.GoActivity(LoginActivity.this, ForgetPassWordActivity.class);
                break;
            case R.id.tv_agreement_user_login_activity:
                // The agreement address is not fixed in the app; it is taken from the protocol URL
                // in the InitResult that getUpdateUrl returns.
                new MineHandler(this).getUpdateUrl(new IHttpAPi() {
                    @Override
                    public void onCallBack(NetResponse nr) {
                        InitResult initResult = (InitResult)nr.getResult();
                        String url = initResult.getProtocolUrl();
                        if (url != null && !url.startsWith("http")) {
                            url = "http://" + url;
                        }
                        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                        // Passes the label 用户协议 (user agreement) and the address to
                        // WebViewActivity under the keys name and url.
                        intent.putExtra("name", "用户协议");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });



                break;
            case R.id.login_wechat:     //微信第三方登录
                weixinLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, the BindView fields are null and the OnClick handlers are not attached.
        ButterKnife.bind(this);
    }

    /**
     * Shows the dialog, registers the listener and then calls showUser(null). That call starts the
     * authorisation, and the outcome arrives in exactly one of the three listener methods.
     */
    private void weixinLogin(){
        progressDialog.show();
        final Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        // A missing or invalid WeChat client only produces a toast; the method continues and still
        // calls showUser.
        if (!wechat.isClientValid()) {
            Toast.makeText(LoginActivity.this, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Each callback dismisses the dialog and hands its outcome to handleMessage
                // through UIHandler instead of acting inside the listener itself.
                if(progressDialog.isShowing()) progressDialog.dismiss();
                Message msg = new Message();
                msg.what = 1;
                // what 1 carries the WeChat user id read from the platform's local store.
                msg.obj = platform.getDb().getUserId();
                UIHandler.sendMessage(msg,LoginActivity.this);
                // Clears the platform's stored account after the id has been read, so the next tap
                // authorises again.
                wechat.removeAccount();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if(progressDialog.isShowing()) progressDialog.dismiss();
                Message msg = new Message();
                // what 2 carries the Throwable, but handleMessage only shows a generic failure
                // toast for it.
                msg.what = 2;
                msg.obj = throwable;
                UIHandler.sendMessage(msg,LoginActivity.this);
                wechat.removeAccount();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if(progressDialog.isShowing()) progressDialog.dismiss();
                Message msg = new Message();
                // what 3 marks a cancel; the Platform object is attached, but handleMessage does
                // not read it.
                msg.what = 3;
                msg.obj = platform;
                UIHandler.sendMessage(msg,LoginActivity.this);
                wechat.removeAccount();
            }
        });
        wechat.SSOSetting(true);
        wechat.showUser(null);
    }

    @Override
    public void onCallBack(NetResponse nr) {
        if (nr.getCode() == 0) {
            LoginResult result = (LoginResult) nr.getResult();
            int isBindPhone = result.getIsBindPhone();//状态 0 未绑定手机 1 已经绑定
            if(isBindPhone==1) {
                GlobalData.userId = result.getUserId()+"";
                UserStorageUtils.getInstance(this).setUid(result.getUserId());
                // Also keeps the WeChat id in storage alongside the numeric user id.
                UserStorageUtils.getInstance(this).setWxUid(uid);
                Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, MainActivity.class));
            }else if(isBindPhone==0) {
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                uid = (String)msg.obj;
                LoginParams params = new LoginParams();
                params.setWechatUid(uid);
                // Passing this as the listener sends the server reply to onCallBack above.
                wxLoginHandler.login(params,this);
                break;
            case 2:

                Toast.makeText(this,"失败",Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this,"已取消",Toast.LENGTH_SHORT).show();
                break;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initSDK in initData so the SDK is released with the screen.
        ShareSDK.stopSDK(this);
    }
}
