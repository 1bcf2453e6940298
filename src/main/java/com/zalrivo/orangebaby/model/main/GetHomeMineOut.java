/*
 * Holds a set of counts, flags, strings and URLs, each behind a plain getter and setter. It is
 * Serializable because every field is an int, an Integer or a String. Only getDesc has logic: it
 * URL-decodes the stored description as UTF-8 on every read. setDesc stores the text exactly as
 * given, so the field keeps whatever was set and the decoding runs again on each call.
 */
package com.zalrivo.orangebaby.model.main;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GetHomeMineOut implements Serializable {

    /**
     * This is a primitive int, so it reads 0 rather than null when never set. The same holds for
     * replyCount and authFlag, unlike the Integer fields.
     */
    private int isVip;
    private String nickname;
    private String headImg;
    private String sex;
    private String integral;
    private int replyCount;
    private String balance;
    /**
     * This is an Integer, as are coinFlag and the four count fields below, so it is null until
     * set. Unboxing it into an int before then throws NullPointerException.
     */
    private Integer walletFlag;
    private String phone;
    private String desc;
    private Integer coinFlag;
    private Integer publishCount;
    private Integer favoriteCount;
    private Integer fansCount;
    private Integer coterieCount;
    private String inviteCode;
    private int authFlag;
    private String aboutUrl;
    private String guideUrl;
    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the description URL-decoded as UTF-8. For example, a stored "a%20b+c" reads back as
     * "a b c", because URLDecoder turns each %XX sequence into a byte and each '+' into a space.
     */
    public String  getDesc() {
        try {
            // TextUtils.isEmpty is true for both null and "", so those values skip decoding and
            // come back unchanged.
            if(!TextUtils.isEmpty(desc)){
                // The decoded text is not cached, so each call decodes again. A stray or
                // incomplete % sequence makes URLDecoder throw IllegalArgumentException, which
                // reaches the caller because only UnsupportedEncodingException is caught below.
                return URLDecoder.decode(desc, "UTF-8");
            }else {
                return desc;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return desc;
        }
    }

    /**
     * Stores the text as given, with no encoding; getDesc does the decoding on the way out.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Integer getWalletFlag() {
        return walletFlag;
    }

    public void setWalletFlag(Integer walletFlag) {
        this.walletFlag = walletFlag;
    }

    public Integer getCoinFlag() {
        return coinFlag;
    }

    public void setCoinFlag(Integer coinFlag) {
        this.coinFlag = coinFlag;
    }

    public Integer getPublishCount() {
        return publishCount;
    }

    public void setPublishCount(Integer publishCount) {
        this.publishCount = publishCount;
    }

    public Integer getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public Integer getFansCount() {
        return fansCount;
    }

    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }

    public Integer getCoterieCount() {
        return coterieCount;
    }

    public void setCoterieCount(Integer coterieCount) {
        this.coterieCount = coterieCount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }
}
