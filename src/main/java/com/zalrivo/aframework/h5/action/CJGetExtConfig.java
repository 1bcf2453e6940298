/*
 * Answers getExtConfig by replying immediately with code 0 and the extra map from the shared web
 * configuration. No activity result is expected.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.h5.CJWebView;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

/**
 * @Description: getExtConfig消息响应
 */
@CJActionTarget(actionName = "getExtConfig")
public class CJGetExtConfig extends CJBaseAction {

    public CJGetExtConfig(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        // Any data sent with the message is ignored.
        this.callback.callbackWithId(message.getCallbackId(),0,null, CJWebView.getWebConfig().getExtra());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

}
