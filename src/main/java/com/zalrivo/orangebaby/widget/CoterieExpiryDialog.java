package com.zalrivo.orangebaby.widget;

import android.content.Context;

/**
 * Reminds a member that the coterie membership runs out and offers to renew: the callback gets 1
 * for "立即续费" and 0 for cancel.
 */
public class CoterieExpiryDialog extends ConfirmDialog {

    /**
     * @param day days left; 0 or less means it has run out
     */
    public CoterieExpiryDialog(Context context, int day, DialogCallback callback) {
        super(context, callback);
        setTitle("会员到期提醒");
        setContent(day > 0 ? "您的圈子会员还有" + day + "天到期，续费后可继续查看圈子内容。"
                : "您的圈子会员已到期，续费后可继续查看圈子内容。");
        setSureBtnText("立即续费");
        setCancleBtnText("暂不续费");
    }
}
