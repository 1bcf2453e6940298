/*
 * Backs the recruit page with an invite code, a share info model, a list of recruited users and a
 * join time. The fields are independent, and none of the getters supply a default.
 */
package com.zalrivo.orangebaby.model.mine;

import com.zalrivo.orangebaby.model.coterie.ShareInfoModel;
import com.zalrivo.orangebaby.model.user.UserInfoModel;

import java.util.List;

/**
 * 我的招募页面
 */
public class GetMyRecruitedOut {

    private String inviteCode;     //邀请码

    private ShareInfoModel shareInfo;

    /**
     * The getter creates no default list, so this is null when unset rather than empty.
     */
    private List<UserInfoModel> userInfo;   //被招募者列表

    /**
     * Held as a String, so its format is whatever the setter receives; nothing here parses or
     * checks it.
     */
    private String joinTime;  //加入时间

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public ShareInfoModel getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<UserInfoModel> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<UserInfoModel> userInfo) {
        this.userInfo = userInfo;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }
}
