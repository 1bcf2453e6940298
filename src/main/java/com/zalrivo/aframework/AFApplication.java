/*
 * Stores the application instance in a static field from attachBaseContext onward. onCreate then
 * fills the shared static AppInfo with the package version, a device id and OS details, and the
 * static getters return these to any caller. The device id is ANDROID_ID, or a UUID kept in the
 * af_device preferences so that it stays the same from one launch to the next.
 */
package com.zalrivo.aframework;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.zalrivo.aframework.model.AppInfo;

import java.util.UUID;

/**
 * 框架的 Application：保存全局实例与上下文，启动时从包管理器和设备读出 appInfo
 */
public class AFApplication extends Application {

    private static AFApplication instance;

    /**
     * Created when the class loads, so getAppInfo never returns null. Its fields stay unset until
     * onCreate has run loadAppInfo.
     */
    protected static AppInfo appInfo = new AppInfo();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 尽早保存，供 onCreate 之前就用到上下文的类（如 SharedPreferencesUtils）
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigns the same object already stored in attachBaseContext.
        instance = this;
        loadAppInfo();
    }

    public static AFApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * 是否跟随系统字体大小；默认不跟随，AFActivity 会把 fontScale 固定为 1
     */
    public boolean isScalable() {
        return false;
    }

    private void loadAppInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            appInfo.setAppVerCode(info.versionCode);
            appInfo.setAppVerName(info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appInfo.setDeviceNo(deviceNo());
        appInfo.setDeviceModel(Build.MODEL);
        appInfo.setOsType("android");
        appInfo.setOsVersion(Build.VERSION.RELEASE);
    }

    /**
     * ANDROID_ID；取不到时用一次生成并保存的 UUID
     */
    private String deviceNo() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored fallback.
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences sp = getSharedPreferences("af_device", Context.MODE_PRIVATE);
        id = sp.getString("deviceNo", null);
        if (id == null) {
            // Removing the four dashes from a 36-character UUID leaves 32 hex characters. The
            // value is saved once and read back on every later launch.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceNo", id).apply();
        }
        return id;
    }
}
