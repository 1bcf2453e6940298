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
        String myId = StorageProvider.getInstance(mContext).getUserId();
        if(myId == null || userId == null){
            return false;
        }
        return userId.equals(myId);
    }

    public boolean isMyself(Integer userId) {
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
        return StorageProvider.getInstance(mContext).getLong("home_status_last_update_time",System.currentTimeMillis());
    }
}
