/*
 * Hands each intent WeChat delivers to the SDK's handleIntent, which calls onReq or onResp. A
 * payment response is copied into a Bundle and broadcast within the app. Both callbacks and a
 * rejected intent close the screen.
 */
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
 * WeChat calls this screen back with the result of a payment. The result bundle is passed on to
 * UnionPayActivity as the broadcast GlobalData.ACTION_WECHAT_PAY.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // Stores the new intent so later getIntent() calls see the latest delivery rather than the
        // one that first created the screen.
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
        // Responses of any other type are dropped without a broadcast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Intent intent = new Intent(GlobalData.ACTION_WECHAT_PAY);
            // Restricting the broadcast to this package keeps other apps from receiving the
            // payment result.
            intent.setPackage(getPackageName());
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
        finish();
    }
}
