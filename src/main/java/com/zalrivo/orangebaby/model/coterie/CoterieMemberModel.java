/*
 * Holds one member's user id, nickname, head image, sex, role, publish permission and join time,
 * all through plain accessors.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieMemberModel
{
    private String userId;
    private String nickname;
    private String headimg;
    private String userSex;
    /**
     * role is a String holding the listed codes, so it must be compared as text such as "1", while
     * CoteriePermissionSettingIn sends role as an Integer.
     */
    private String role; //1 圈主, 2 管理员
    /**
     * As an int, an unset allowPublish reads 0.
     */
    private int allowPublish;
    private String joinTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getAllowPublish() {
        return allowPublish;
    }

    public void setAllowPublish(int allowPublish) {
        this.allowPublish = allowPublish;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }
}
