/*
 * Sets up process-wide state when the Android app starts. The static block registers default
 * pull-to-refresh header and footer factories before any SmartRefreshLayout is built.
 * attachBaseContext installs MultiDex before onCreate runs. onCreate stores the instance and
 * application context in statics, starts the SDKs, and configures the shared YoniClient singleton
 * with endpoints, app id, device serial, bucket, version and the stored user id. getApplication
 * and getContext return null until onCreate has assigned them.
 */
package com.zalrivo.orangebaby.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.fastjson.JSON;
import com.alivc.player.VcPlayerLog;
import com.zalrivo.aframework.AFApplication;
import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.h5.CJWebView;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.service.GTService;
import com.zalrivo.orangebaby.webapp.WebViewConfig;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.yancy.imageselector.ImageConfig;

import org.xutils.x;

public class MyApplication extends AFApplication {
    /**
     * Holds the application context, not an Activity, so it can outlive screens; assigned in
     * onCreate.
     */
    protected static Context context;//需要使用

    /**
     * 旧版页面选图的配置，结果按请求码 100 返回
     */
    public static ImageConfig imageConfig = new ImageConfig.Builder().requestCode(100).build();


    static {
        /*
         * 设置全局的Header构建器
         */
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs for every layout that uses the default header, so each one gets a white
                // background unless it sets its own colors.
                layout.setPrimaryColorsId(R.color.white,android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setAccentColor(Color.parseColor("#666666"));//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        /*
         * 设置全局的Footer构建器
         */
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // The factory is called per layout, so each layout gets its own footer instance;
            // Translate makes the footer move together with the content.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);

            }
        });
        // A static field read by ClassicsFooter, so this text applies to every footer created
        // afterwards once no more data is left.
        ClassicsFooter.REFRESH_FOOTER_NOTHING= "小橙子还在努力成长中(ง •  。•)ง";
    }

    /**
     * Assigned in onCreate; null before then.
     */
    private static MyApplication mApplication;


    public static MyApplication getApplication() {
        return mApplication;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the SDK setup below, and anything it calls, can already reach
        // getApplication.
        mApplication = this;
        MobSDK.init(mApplication);
        GlobalData.Load(mApplication, false);
        CrashReport.initCrashReport(mApplication, "YOUR_BUGLY_APP_ID", false);
        VcPlayerLog.disableLog();
        context = getApplicationContext();
        // getPackageInfo can throw if the package is not found; the exception is only printed and
        // startup continues, leaving the Logger tag unset.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            Logger.setDebugEnable(false);
            Logger.setDeaultTag(packageInfo.packageName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // appInfo is inherited from AFApplication; its device number becomes the client serial
        // below.
        appInfo.setAppId("YOUR_APP_ID");
        //正式环境
        YoniClient.getInstance().setBaseUrl("http://service.app-backend.example/api/");
        YoniClient.getInstance().setResourceUrl("http://gateway.app-backend.example/server/resource/upload");

        YoniClient.getInstance().setAppId("YOUR_APP_ID");
        YoniClient.getInstance().setSn(appInfo.getDeviceNo());
        YoniClient.getInstance().setBucket("orangebaby");
        YoniClient.getInstance().setDebug(false);
        GlobalData.Debug.global = false;
        YoniClient.getInstance().setVer(71);
        // 已登录的用户（上次登录时保存）继续作为请求的用户
        YoniClient.getInstance().setUserId(StorageProvider.getInstance(this).getUserId());

        //初始化
        x.Ext.init(this);
        //关闭 debug 日志
        x.Ext.setDebug(false);
        CJWebView.setWebConfig(new WebViewConfig());

        // Uses android.util.Log directly, so this output is not silenced by
        // Logger.setDebugEnable(false) above.
        Log.d("application", JSON.toJSONString(appInfo));

        PushManager pushManager = PushManager.getInstance();
        // 初始化推送服务，获取相关参数
        pushManager.initialize(this, null);
        // 注册 接收消息 的 IntentService 类
        pushManager.registerPushIntentService(this, GTService.class);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load on runtimes without native multidex support.
        MultiDex.install(this); // 解决方法数超65535
    }

    public static Context getContext() {
        return context;
    }

}
