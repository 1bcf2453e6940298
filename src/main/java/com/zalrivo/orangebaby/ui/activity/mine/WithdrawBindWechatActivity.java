/*
 * Binds the user's WeChat account and then withdraws an amount passed in by WithdrawActivity.
 * Pressing the button sends a WeChat auth request through the WeChat Open SDK. The result comes
 * back to this activity as an in-app broadcast, its auth code is posted to bindThirdPart, and only
 * after that succeeds does withdrawCash submit the withdrawal. The loading dialog opened on the
 * button press stays up across these steps and is dismissed when the chain ends in an error or
 * after the withdrawal reply.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.mine.BindThirdpartIn;
import com.zalrivo.orangebaby.model.mine.BindThirdpartOut;
import com.zalrivo.orangebaby.model.mine.WithdrawIn;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.NetworkUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.zalrivo.orangebaby.widget.CustomProgressDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description: 绑定微信提现，提现到微信
 */
public class WithdrawBindWechatActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Arrives as the string built by WithdrawActivity, such as "50.0", or null if the extra was
     * absent; it is sent unchanged.
     */
    private String withdrawalAmount;
    private IWXAPI api;
    private WxBindReceiver mWxBindReceiver;
    Dialog progressDialog;
    /**
     * Fixed to 1, the WeChat payout type, since this screen only withdraws to WeChat.
     */
    private static final int cashType = 1;
    @Override
    public int bindLayout() {
        return R.layout.activity_withdraw_bind_wechat;
    }

    @Override
    public String setTitle() {
        return "提现";
    }

    @Override
    protected void initView() {
        ((Button)findViewById(R.id.bt_bind_wechat)).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if(null != extras) {
            withdrawalAmount = extras.getString("withdrawalAmount");
        }
        // Creates the SDK handle and registers the app id before any auth request is sent from
        // onClick.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        mWxBindReceiver = new WxBindReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalrivo.orangebaby.wechat.auth");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action. The registration is
        // paired with the unregister in onDestroy.
        ContextCompat.registerReceiver(this, mWxBindReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        progressDialog = CustomProgressDialog.createLoadingDialog(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_bind_wechat:
                // The request goes out only when the WeChat app is installed; otherwise no dialog
                // is shown and the user is told.
                if(api.isWXAppInstalled()) {
                    progressDialog.show();
                    SendAuth.Req req = new SendAuth.Req();
                    // Requests the snsapi_userinfo scope; the resulting auth code comes back
                    // through WxBindReceiver.
                    req.scope = "snsapi_userinfo";
                    req.state = "chengshi_wechat_login";
                    api.sendReq(req);
                } else {
                    ToastUtils.getInstance().showToast("未安装微信");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mWxBindReceiver);
    }

    class WxBindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.zalrivo.orangebaby.wechat.auth".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if(null != bundle) {
                    // The extras are rebuilt into a SendAuth.Resp; an errCode of 0 means the user
                    // authorised, and code holds the auth code to bind.
                    SendAuth.Resp authResponse = new SendAuth.Resp(bundle);
                    if(authResponse.errCode == 0) {
                        bindWechat(authResponse.code);
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.getInstance().showToast("微信登录失败");
                    }
                }
            }
        }
    }

    /**
     * Builds the same request as WithdrawActivity's withdrawCash, but uses the stored amount and
     * the fixed cashType. It does not show the dialog again, because the dialog is already visible
     * from the button press.
     */
    private void withdrawCash( ) {
        try {
            WithdrawIn withdrawIn = new WithdrawIn();
            withdrawIn.setUserId(UserStorageUtils.getInstance(this).getUserId());
            withdrawIn.setStep(1);
            withdrawIn.setClientIp(NetworkUtils.getNetIp(getApplicationContext()));
            withdrawIn.setDeviceType(GlobalData.DEVICE_TYPE_ANDROID);
            withdrawIn.setAmount(withdrawalAmount);
            withdrawIn.setCashType(cashType);
            HttpManager.init(this).withDrawCash(withdrawIn, new BaseObserver<Object>() {
                @Override
                protected void onHandleSuccess(Object o) {
                    try {
                        progressDialog.dismiss();
                        // A non-empty server message must be confirmed in a single-button dialog
                        // that closes the screen. Otherwise a success toast is shown and the
                        // screen closes at once.
                        if (!TextUtils.isEmpty(getMessage())) {
                            ConfirmDialog dialog = new ConfirmDialog(WithdrawBindWechatActivity.this.context, (v) -> finish());
                            dialog.setSureBtnText("确认");
                            dialog.setTitle("提示");
                            dialog.setContent(getMessage());
                            dialog.cancelVisibility(View.GONE);
                            dialog.show();
                            ToastUtils.getInstance().showToast(getMessage());
                        }else{
                            ToastUtils.getInstance().showToast("提现成功");
                            finish();
                        }
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    progressDialog.dismiss();
                    if (msg != null) {
                        ToastUtils.getInstance().showToast(msg);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    private void bindWechat(String code) {
        BindThirdpartIn bindThirdpartIn = new BindThirdpartIn();
        bindThirdpartIn.setThirdType(1); //微信
        bindThirdpartIn.setThirdCode(code);
        HttpManager.init(this).bindThirdPart(bindThirdpartIn, new BaseObserver<BindThirdpartOut>() {
            @Override
            protected void onHandleSuccess(BindThirdpartOut bindThirdpartOut) {
               // A successful bind starts the withdrawal; the bind result itself is not read.
               withdrawCash();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // A failed bind ends the chain here, so the dialog is dismissed and no withdrawal
                // is sent.
                progressDialog.dismiss();
                if(!TextUtils.isEmpty(msg)) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }
}
