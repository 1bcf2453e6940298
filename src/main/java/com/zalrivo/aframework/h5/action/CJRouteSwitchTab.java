/*
 * Handles switchTab by reading the url field and prefixing the configured root path when it does
 * not start with http. Nothing else happens in request.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.h5.CJWebView;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

@CJActionTarget(actionName = "switchTab")
public class CJRouteSwitchTab extends CJBaseAction {


    public CJRouteSwitchTab(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        String url = (String) message.getData().get("url");
        // Since https also starts with http, both absolute forms are left as given. Only relative
        // paths gain the prefix.
        if (!url.startsWith("http")) {
            url = CJWebView.getWebConfig().getRootPath() + url;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
