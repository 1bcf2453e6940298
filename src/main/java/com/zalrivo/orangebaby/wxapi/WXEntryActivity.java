package com.zalrivo.orangebaby.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrivo.orangebaby.global.GlobalData;

/**
 * WeChat calls this screen back with the result of a sign-in (SendAuth) or a share. The result
 * bundle is passed on inside the app as the broadcast GlobalData.ACTION_WECHAT_AUTH or
 * ACTION_WECHAT_SHARE (LoginActivity, WithdrawBindWechatActivity, MyInviteActivity,
 * VideoInfoActivity listen for them).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String action = resp.getType() == ConstantsAPI.COMMAND_SENDAUTH
                ? GlobalData.ACTION_WECHAT_AUTH : GlobalData.ACTION_WECHAT_SHARE;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        finish();
    }
}
