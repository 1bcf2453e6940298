// Stand-in for ShareSDK/MobSDK (cn.sharesdk, com.mob): a host service (share and WeChat sign-in through
// the vendor and the WeChat app) that is not served here; a plain stand-in that lets the code run.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * A share target. The WeChat client is never present here, so share() and showUser() end, posted
 * on the main looper, in the listener's onCancel; nothing is shared and nobody signs in.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public int getId() {
        if (Wechat.NAME.equals(mName)) {
            return 22;
        } else if (WechatMoments.NAME.equals(mName)) {
            return 23;
        } else if (WechatFavorite.NAME.equals(mName)) {
            return 37;
        }
        return 0;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isClientValid() {
        return false;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void share(ShareParams params) {
        cancel(ACTION_SHARE);
    }

    public void showUser(String account) {
        cancel(ACTION_USER_INFOR);
    }

    public void removeAccount() {
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }

    private void cancel(int action) {
        final PlatformActionListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCancel(this, action));
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title, text, imageUrl, url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
