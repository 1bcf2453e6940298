/*
 * Handles "updateShareMenu" by building a ShareInfo from the page's data, as showShareMenu does.
 * Instead of sharing at once, it hands the info and a result callback to the hosting CJWebActivity
 * through showShareButton. That callback answers the page under this message's callback id.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.components.share.IShareCallback;
import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.h5.CJWebActivity;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;
import com.zalrivo.aframework.util.Alert;

import java.util.Map;

@CJActionTarget(actionName = "updateShareMenu")
public class CJUpdateShareMenu extends CJBaseAction {

    public CJUpdateShareMenu(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {

        Map<String, Object> data = message.getData();
        // Only title and image are required here. url is optional, and a missing url leaves it
        // null.
        if (!data.containsKey("title")) {
            callback.callbackWithId(message.getCallbackId(), -1, "title不能为空", null);
        } else if (!data.containsKey("image")) {
            callback.callbackWithId(message.getCallbackId(), -1, "image不能为空", null);
        } else {
            // The host activity must be a CJWebActivity, because the info built here is passed to
            // its showShareButton.
            ShareInfo shareInfo = new ShareInfo();
            if (!data.containsKey("id")) {
                shareInfo.setRefId("" + System.currentTimeMillis());
            } else {
                shareInfo.setRefId((String) data.get("id"));
            }
            shareInfo.setTitle((String) data.get("title"));
            shareInfo.setImageUrl((String) data.get("image"));
            shareInfo.setDesc((String) data.get("summary"));
            shareInfo.setUrl((String) data.get("url"));

            ((CJWebActivity)context).showShareButton(shareInfo, new IShareCallback() {
                @Override
                public void onShare(int code, int platformId, String error) {
                    // Codes map as in showShareMenu: 0 reports success, -1 also shows a toast with
                    // the error, and other codes are relayed as they are.
                    if (code == 0) {
                        callback.callbackWithId(message.getCallbackId(), 0, "分享成功", null);
                    } else if (code == -1) {
                        Alert.showToast(context, error);
                        callback.callbackWithId(message.getCallbackId(), code, error, null);
                    } else {
                        callback.callbackWithId(message.getCallbackId(), code, error, null);
                    }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
