/*
 * Links one user to one coterie by holding both ids, along with the user's nickname, head image,
 * sex and a droit value; all accessors are plain and nothing is checked.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieUserView
{
    private String userId;
    private String coterieId;
    private String nickname;
    private String headimg;
    private String sex;
    /**
     * droit is an Integer, as in CoterieTopicView, so it is null when absent and must be checked
     * before unboxing.
     */
    private Integer droit;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getDroit() {
        return droit;
    }

    public void setDroit(Integer droit) {
        this.droit = droit;
    }
}
