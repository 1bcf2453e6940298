/*
 * Handles "showShareMenu". request checks that the title, image and url keys exist, then copies
 * them, with the optional id and summary, into a ShareInfo. It passes that ShareInfo to
 * ShareProvider.share, whose callback reports the outcome under the message's callback id. The
 * nested CJAbstractShare is a base for platform share menus, and CJShareInfo is a plain holder of
 * share fields.
 */
package com.zalrivo.aframework.h5.action;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.components.share.IShareCallback;
import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.components.share.ShareProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;
import com.zalrivo.aframework.util.Alert;

import java.util.List;
import java.util.Map;

@CJActionTarget(actionName = "showShareMenu")
public class CJShowShareMenu extends CJBaseAction {

    public CJShowShareMenu(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {

        Map<String, Object> data = message.getData();
        // Keys are checked in the order title, image, url, so only the first missing key is
        // reported, with code -1. A key that is present with a null value passes.
        if (!data.containsKey("title")) {
            callback.callbackWithId(message.getCallbackId(), -1, "title不能为空", null);
        } else if (!data.containsKey("image")) {
            callback.callbackWithId(message.getCallbackId(), -1, "image不能为空", null);
        } else if (!data.containsKey("url")) {
            callback.callbackWithId(message.getCallbackId(), -1, "url不能为空", null);
        } else {
            ShareInfo shareInfo = new ShareInfo();
            if (!data.containsKey("id")) {
                // Without an id, the current time in milliseconds, as a decimal string, becomes
                // the reference id.
                shareInfo.setRefId("" + System.currentTimeMillis());
            } else {
                shareInfo.setRefId((String) data.get("id"));
            }
            shareInfo.setTitle((String) data.get("title"));
            shareInfo.setImageUrl((String) data.get("image"));
            // summary is optional, and a missing key leaves the description null.
            shareInfo.setDesc((String) data.get("summary"));
            shareInfo.setUrl((String) data.get("url"));

            ShareProvider.share(context, shareInfo, new IShareCallback() {
                @Override
                public void onShare(int code, int platformId, String error) {
                    // Code 0 reports success with a message. Code -1 also shows the error as a
                    // toast before relaying it, and any other code is relayed unchanged.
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

    /**
     * Base for share menus built on the platform name constants below. A subclass shows its menu,
     * then calls one of the three result methods. These reply 0 for success, 1 for failure and -1
     * for cancel, each under the message's callback id.
     */
    public abstract static class CJAbstractShare {
        static final String WechatTimeline = "WechatTimeline";
        static final String WechatSession = "WechatSession";
        static final String WechatFav = "WechatFav";
        static final String QQFriend = "QQFriend";
        static final String QZone = "QZone";

        private IMessageCallback callback;
        private WebViewMessage message;
        protected CJShareInfo shareInfo;
        protected Activity context;

        public abstract void showShareMenu();

        public void shareSuccess(){
            callback.callbackWithId(message.getCallbackId(), 0, null, null);
        }
        public void shareFail(){
            callback.callbackWithId(message.getCallbackId(), 1, null, null);
        }
        public void shareCancel(){
            callback.callbackWithId(message.getCallbackId(), -1, null, null);
        }
    }

    /**
     * Mutable holder of the fields a share menu needs, including a list of target platform names.
     */
    public static class CJShareInfo {
        private List<String> platform;

        private String title;

        private String summary;

        private String image;

        private String url;

        public List<String> getPlatform() {
            return platform;
        }

        public void setPlatform(List<String> platform) {
            this.platform = platform;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
