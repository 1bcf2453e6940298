/*
 * Holds a user profile for display, with every text field stored as given and one boxed isVip
 * flag; nothing is derived or validated.
 */
package com.zalrivo.orangebaby.model.mine;

public class UserInfoOut
{
    private String nickname;
    private String headimg;
    private String sex;
    private String phone;
    private String desc;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 旧版：1 为会员
     */
    private Integer isVip;

    /**
     * isVip is a boxed Integer, so it is null when absent. Comparing two Integers with == tests
     * identity, so use equals, or unbox after a null check.
     */
    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }
}
