/*
 * Handles the page's "scanCode" request through ScanProvider. request stores the message and
 * starts the scan from the activity. onActivityResult then reads the scanned text from the
 * returned Intent and answers the stored callback id with code 0 and a map holding the text under
 * "result".
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.components.scan.ScanProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

import java.util.HashMap;
import java.util.Map;

@CJActionTarget(actionName = "scanCode")
public class CJScanCode extends CJBaseAction {

    ScanProvider provider = new ScanProvider();

    /**
     * Set by request and read when the scan result arrives, so request has to run before
     * onActivityResult.
     */
    WebViewMessage message;

    public CJScanCode(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        this.message = message;
        provider.scan(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result = provider.getResult(data);
        Map<String, Object> ret = new HashMap<>();
        ret.put("result", result);
        callback.callbackWithId(message.getCallbackId(), 0, null, ret);
    }

}
