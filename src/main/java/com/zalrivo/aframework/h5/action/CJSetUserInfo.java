/*
 * Handles "setUserInfo" by updating the user id held by YoniClient and the user info saved in
 * StorageProvider from the page's data, then replying with code 0. It replies -1 at once when
 * neither "userId" nor "userInfo" is present.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;
import com.zalrivo.aframework.util.StringUtils;
import com.zalrivo.aframework.yoni.YoniClient;

import java.util.Map;

@CJActionTarget(actionName = "setUserInfo")
public class CJSetUserInfo extends CJBaseAction {
    public CJSetUserInfo(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        Map<String, Object> data = message.getData();
        if (!data.containsKey("userInfo") && !data.containsKey("userId")) {
            callback.callbackWithId(message.getCallbackId(), -1, "用户信息未提供", null);
        } else {
            StorageProvider storageProvider = StorageProvider.getInstance(context);
            // "userId" wins when both keys are sent. An explicit null logs out by clearing both
            // the client id and storage. Any other value is stringified, so a number 42 is stored
            // as "42".
            if (data.containsKey("userId")) {
                if (data.get("userId") == null) {
                    YoniClient.getInstance().setUserId(null);
                    storageProvider.clearUserInfo();
                } else {
                    YoniClient.getInstance().setUserId(String.valueOf(data.get("userId")));
                    storageProvider.putUserInfo(String.valueOf(data.get("userId")));
                }
            } else if (data.containsKey("userInfo")) {
                // "userInfo" must arrive as a fastjson JSONObject. When it holds a userId, the
                // whole data map is saved as JSON text, not just userInfo.
                JSONObject userInfo = (JSONObject) data.get("userInfo");
                if (userInfo == null) {
                    YoniClient.getInstance().setUserId(null);
                    storageProvider.clearUserInfo();
                } else if (!StringUtils.isEmpty(userInfo.get("userId"))) {
                    String userId = String.valueOf(userInfo.get("userId"));
                    YoniClient.getInstance().setUserId(userId);
                    storageProvider.putUserInfo(JSON.toJSONString(data));
                } else {
                    storageProvider.clearUserInfo();
                }
            }
            callback.callbackWithId(message.getCallbackId(), 0, null, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
