/*
 * Wraps the framework's StorageProvider with typed getters and setters for the signed-in user's
 * profile, flags and a few timestamps; each call fetches the provider again with the stored
 * context. The user id is written through putUserInfo and read through getUserId, and isLogin,
 * getUid and isMyself all derive from that read. A single instance is made on the first
 * getInstance call and keeps that call's context.
 */
package com.zalrivo.orangebaby.db;

import android.content.Context;

import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.orangebaby.utils.StringUtil;

public class UserStorageUtils {

    public UserStorageUtils(Context mContext) {
        this.mContext = mContext;
    }

    private static UserStorageUtils instance = null;

    private Context mContext;

    public static UserStorageUtils getInstance(Context context) {
        if(instance == null){
            synchronized (UserStorageUtils.class){
                if(instance == null){
                    // Later calls get this same object, and the context they pass is not used.
                    instance = new UserStorageUtils(context);
                }
            }
        }
        return instance;
    }

    public void setLoginState(Boolean isLogin){
        StorageProvider.getInstance(mContext).put("isLogin",isLogin);
    }

    public boolean isLogin() {
        // Both the flag and a non-empty user id are required: a stored true with no id still
        // reports not logged in.
        return StorageProvider.getInstance(mContext).getBoolean("isLogin",false)
                && getUserId() != null && !StringUtil.isEmpty(getUserId());
    }


    public String getUserName(){
        return StorageProvider.getInstance(mContext).getString("userName");
    }

    public void setUserName(String userName){
        StorageProvider.getInstance(mContext).put("userName",userName);
    }


    public String getNickName(){
        return StorageProvider.getInstance(mContext).getString("nickName");
    }

    public void setNickName(String nickName){
        StorageProvider.getInstance(mContext).put("nickName",nickName);
    }


    public String getWxUid(){
        return StorageProvider.getInstance(mContext).getString("wxuid");
    }

    public void setWxUid(String wxuid){
        StorageProvider.getInstance(mContext).put("wxuid",wxuid);
    }


    public  String getUserId() {
        return StorageProvider.getInstance(mContext).getUserId();
    }

    public boolean isMyself(String userId) {
        // A missing id on either side gives false, so two unknown users never count as the same
        // person.
        String myId = StorageProvider.getInstance(mContext).getUserId();
        if(myId == null || userId == null){
            return false;
        }
        return userId.equals(myId);
    }

    public boolean isMyself(Integer userId) {
        // The number is compared as text, so 42 matches a stored "42" but not "042".
        return userId != null && isMyself(userId+"");
    }

    public void clear(){
        StorageProvider.getInstance(mContext).clear();
    }

    public void remove(String key){
        StorageProvider.getInstance(mContext).putCache(key,null);
    }

    public String getCoterieId(){
        return StorageProvider.getInstance(mContext).getString("coterieId");
    }

    public void setCoterieId(String coterieId){
        StorageProvider.getInstance(mContext).put("coterieId",coterieId);
    }


    public void setIsFirst( Boolean isFirst){
        StorageProvider.getInstance(mContext).put("isFirst",isFirst);
    }

    public boolean isFirst(){
        // Defaults to true, so the app reads as first-run until a value is stored.
        return StorageProvider.getInstance(mContext).getBoolean("isFirst",true);
    }

    public String getSex(){
        return StorageProvider.getInstance(mContext).getString("sex");
    }

    public void setSex(String sex){
        StorageProvider.getInstance(mContext).put("sex", sex);
    }

    public String getPhone(){
        return StorageProvider.getInstance(mContext).getString("phone");
    }

    public void setPhone(String phone){
        StorageProvider.getInstance(mContext).put("phone", phone);
    }

    public void setShowedGuide(boolean showed) {
        StorageProvider.getInstance(mContext).put("showed_guide",showed);
    }

    public boolean isShowedGuide() {
        return StorageProvider.getInstance(mContext).getBoolean("showed_guide",false);
    }

    public void setHomeStatusLastUpdateTime(Long time) {
        StorageProvider.getInstance(mContext).put("home_status_last_update_time",time);
    }

    public Long getHomeStatusLastUpdateTime() {
        // With nothing stored, the default is the current time, so an unset value reads as just
        // updated.
        return StorageProvider.getInstance(mContext).getLong("home_status_last_update_time",System.currentTimeMillis());
    }

    /**
     * 旧版：登录用户 id 存为 StorageProvider 的 userId；未登录时 getUid() 为 0
     */
    public void setUid(Integer uid) {
        // A null uid stores null; otherwise the decimal text is stored, which getUserId, getUid
        // and isMyself then read back.
        StorageProvider.getInstance(mContext).putUserInfo(uid == null ? null : uid + "");
    }

    public int getUid() {
        String userId = getUserId();
        try {
            // A missing id or text that isn't an int, such as "abc" or a value past int range,
            // falls back to 0.
            return userId == null ? 0 : Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setPassWord(String passWord) {
        StorageProvider.getInstance(mContext).put("passWord", passWord);
    }

    /**
     * 旧版：最近一次支付的凭证号与类型（1 课程，2 会员，3 橙币）
     */
    public void setTradeNo(String tradeNo) {
        StorageProvider.getInstance(mContext).put("tradeNo", tradeNo);
    }

    public void setTradeType(int tradeType) {
        StorageProvider.getInstance(mContext).put("tradeType", tradeType);
    }

    /**
     * 旧版：上次检查更新的时间（毫秒），没有时为 0
     */
    public void setAppUpDate(long time) {
        StorageProvider.getInstance(mContext).put("appUpdate", time);
    }

    public long getAppUpdate() {
        return StorageProvider.getInstance(mContext).getLong("appUpdate", 0);
    }
}
