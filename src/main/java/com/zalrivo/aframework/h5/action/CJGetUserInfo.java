/*
 * Answers getUserInfo from local storage, always with code 0. When a userInfo entry exists, its
 * stored JSON text is parsed and returned whole. Otherwise the reply holds only the stored user id
 * under userId.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

import java.util.HashMap;
import java.util.Map;

@CJActionTarget(actionName = "getUserInfo")
public class CJGetUserInfo extends CJBaseAction {

    public CJGetUserInfo(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        StorageProvider provider = StorageProvider.getInstance(this.context);
        // The branch depends only on whether the userInfo key exists. The full record is
        // preferred, and the user-id map is the fallback.
        if (StorageProvider.getInstance(this.context).exist("userInfo")) {
            String user = provider.getUserInfo();
            this.callback.callbackWithId(message.getCallbackId(),0,null, JSON.parseObject(user));
        } else {

            String userId = provider.getUserId();
            Map<String,Object> data = new HashMap<>();
            data.put("userId",userId);
            this.callback.callbackWithId(message.getCallbackId(),0,null, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
