package com.zalrivo.aframework.h5;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrivo.aframework.AFApplication;
import com.zalrivo.aframework.h5.action.CJActionTarget;
import com.zalrivo.aframework.h5.action.CJBaseAction;
import com.zalrivo.aframework.h5.action.CJChooseImage;
import com.zalrivo.aframework.h5.action.CJGetAppInfo;
import com.zalrivo.aframework.h5.action.CJGetExtConfig;
import com.zalrivo.aframework.h5.action.CJGetLocation;
import com.zalrivo.aframework.h5.action.CJGetUserInfo;
import com.zalrivo.aframework.h5.action.CJLaunch;
import com.zalrivo.aframework.h5.action.CJMakePhoneCall;
import com.zalrivo.aframework.h5.action.CJPostMessage;
import com.zalrivo.aframework.h5.action.CJRemoteService;
import com.zalrivo.aframework.h5.action.CJRouteNavigateBack;
import com.zalrivo.aframework.h5.action.CJRouteNavigateTo;
import com.zalrivo.aframework.h5.action.CJRouteRedirectTo;
import com.zalrivo.aframework.h5.action.CJRouteRelaunch;
import com.zalrivo.aframework.h5.action.CJRouteSwitchTab;
import com.zalrivo.aframework.h5.action.CJScanCode;
import com.zalrivo.aframework.h5.action.CJSetUserInfo;
import com.zalrivo.aframework.h5.action.CJShowShareMenu;
import com.zalrivo.aframework.h5.action.CJStorageClear;
import com.zalrivo.aframework.h5.action.CJStorageGet;
import com.zalrivo.aframework.h5.action.CJStorageRemove;
import com.zalrivo.aframework.h5.action.CJStorageSet;
import com.zalrivo.aframework.h5.action.CJUpdateShareMenu;
import com.zalrivo.aframework.h5.action.CJUpload;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面与原生之间的桥，以 JS_NAME 注入 CJWebView。
 * 页面调用 window.CJBridge.postMessage(JSON.stringify({action, callbackId, data}))，
 * 按 @CJActionTarget(actionName) 找到指令类执行；结果经 callbackWithId 回调页面的
 * window.CJBridgeCallback(callbackId, {code, message, data})。
 */
public class CJWebProxy implements IMessageCallback {

    public static final String JS_NAME = "CJBridge";
    public static final String JS_CALLBACK = "CJBridgeCallback";

    private static final String TAG = "CJWebProxy";

    /**
     * 全部指令类，按注解中的 actionName 登记
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends CJBaseAction>[] ACTION_CLASSES = new Class[]{
            CJChooseImage.class, CJGetAppInfo.class, CJGetExtConfig.class, CJGetLocation.class,
            CJGetUserInfo.class, CJLaunch.class, CJMakePhoneCall.class, CJPostMessage.class,
            CJRemoteService.class, CJRouteNavigateBack.class, CJRouteNavigateTo.class,
            CJRouteRedirectTo.class, CJRouteRelaunch.class, CJRouteSwitchTab.class, CJScanCode.class,
            CJSetUserInfo.class, CJShowShareMenu.class, CJStorageClear.class, CJStorageGet.class,
            CJStorageRemove.class, CJStorageSet.class, CJUpdateShareMenu.class, CJUpload.class
    };

    private static final Map<String, Class<? extends CJBaseAction>> ACTIONS = new HashMap<>();

    static {
        for (Class<? extends CJBaseAction> clazz : ACTION_CLASSES) {
            CJActionTarget target = clazz.getAnnotation(CJActionTarget.class);
            for (String name : target.actionName()) {
                ACTIONS.put(name, clazz);
            }
        }
    }

    private final FragmentActivity activity;
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 每个指令类在本页面只建一个实例，保留等待 onActivityResult 的状态
     */
    private final Map<Class<?>, CJBaseAction> instances = new HashMap<>();
    private CJBaseAction lastAction;

    public CJWebProxy(FragmentActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 页面入口，在 JS 线程调用，转到主线程执行
     */
    @JavascriptInterface
    public void postMessage(final String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(json);
            }
        });
    }

    void dispatch(String json) {
        WebViewMessage message;
        try {
            message = WebViewMessage.parse(json);
        } catch (Exception e) {
            Log.e(TAG, "无法解析消息: " + json, e);
            return;
        }
        // Only the app's own pages, with the scheme and host of the H5 root, may use the bridge.
        Uri page = Uri.parse(String.valueOf(webView.getUrl()));
        Uri root = Uri.parse(CJWebView.getWebConfig().getRootPath());
        if (!TextUtils.equals(page.getScheme(), root.getScheme()) || !TextUtils.equals(page.getAuthority(), root.getAuthority())) {
            callbackWithId(message.getCallbackId(), -1, "页面无权调用: " + message.getAction(), null);
            return;
        }
        Class<? extends CJBaseAction> clazz = ACTIONS.get(message.getAction());
        if (clazz == null) {
            callbackWithId(message.getCallbackId(), -1, "不支持的指令: " + message.getAction(), null);
            return;
        }
        try {
            CJBaseAction action = instances.get(clazz);
            if (action == null) {
                action = clazz.getConstructor(FragmentActivity.class, IMessageCallback.class)
                        .newInstance(activity, this);
                instances.put(clazz, action);
            }
            lastAction = action;
            action.request(message);
        } catch (Exception e) {
            Log.e(TAG, "指令执行失败: " + message.getAction(), e);
            callbackWithId(message.getCallbackId(), -1, "指令执行失败: " + e, null);
        }
    }

    /**
     * 页面所在界面收到的结果交给最近执行的指令（选图、扫码、选文件等）
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (lastAction != null) {
            lastAction.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void callbackWithId(String callbackId, int code, String message, Map<String, ?> data) {
        if (callbackId == null) {
            return;
        }
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        final String script = "window." + JS_CALLBACK + " && window." + JS_CALLBACK + "("
                + JSON.toJSONString(callbackId) + "," + JSON.toJSONString(result) + ");";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * 清除 WebView 的缓存（H5 版本更新后调用）
     */
    public static void clearCarche() {
        WebView webView = new WebView(AFApplication.getContext());
        webView.clearCache(true);
        webView.destroy();
    }
}
