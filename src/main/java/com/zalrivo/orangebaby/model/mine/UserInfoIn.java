/*
 * Carries the profile values sent for an update, all as Strings stored without checks. Two
 * setters, one with a capital N, write the same nickname field.
 */
package com.zalrivo.orangebaby.model.mine;

public class UserInfoIn
{
    private String nickname;
    private String headimg;
    private String sex;
    private String description;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 旧版修改资料（"302"）的写法，与 setNickname 相同
     */
    public void setNickName(String nickName) {
        // Because this and setNickname write the same field, whichever runs last decides the
        // value.
        this.nickname = nickName;
    }
}
