/*
 * Answers getAppInfo by copying seven application and device fields from the global app info into
 * a map. It replies at once with code 0 under the message's callback id. It starts no activity, so
 * onActivityResult stays empty.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.AFApplication;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: getAppInfo消息响应
 */
@CJActionTarget(actionName = "getAppInfo")
public class CJGetAppInfo extends CJBaseAction {

    public CJGetAppInfo(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        // These keys become the field names in the reply, so renaming one changes what the caller
        // receives.
        Map<String,Object> data = new HashMap<>();
        data.put("appId",AFApplication.getAppInfo().getAppId());
        data.put("appVerCode",AFApplication.getAppInfo().getAppVerCode());
        data.put("appVerName",AFApplication.getAppInfo().getAppVerName());
        data.put("deviceNo",AFApplication.getAppInfo().getDeviceNo());
        data.put("deviceModel",AFApplication.getAppInfo().getDeviceModel());
        data.put("osType",AFApplication.getAppInfo().getOsType());
        data.put("osVersion",AFApplication.getAppInfo().getOsVersion());
        this.callback.callbackWithId(message.getCallbackId(),0,null,data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

}
