/*
 * Returns users as UserInfoModel items together with userCount, a separate int that is not derived
 * from the list's size and reads as 0 when unset.
 */
package com.zalrivo.orangebaby.model.main;

import com.zalrivo.orangebaby.model.user.UserInfoModel;

import java.util.List;

public class GetUserListOut
{
    private int userCount;
    private List<UserInfoModel> userList;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public List<UserInfoModel> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfoModel> userList) {
        this.userList = userList;
    }
}
