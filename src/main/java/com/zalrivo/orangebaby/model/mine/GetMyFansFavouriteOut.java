/*
 * Same shape as GetMyFansCoterieOut: one userInfo list of UserInfoModel, stored and returned as
 * the same reference.
 */
package com.zalrivo.orangebaby.model.mine;

import com.zalrivo.orangebaby.model.user.UserInfoModel;

import java.util.List;

public class GetMyFansFavouriteOut
{
    private List<UserInfoModel> userInfo;

    public List<UserInfoModel> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<UserInfoModel> userInfo) {
        this.userInfo = userInfo;
    }
}
