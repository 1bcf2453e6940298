package com.zalrivo.aframework.h5;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.h5.resolver.ResolverFactory;
import com.zalrivo.aframework.h5.resolver.scheme.ISchemeResolver;

/**
 * 加载 H5 页面的 WebView：开启 JS 并注入 CJWebProxy；能被 ISchemeResolver 处理的链接交给它
 */
public class CJWebView extends WebView {

    private static DefaultH5Config webConfig = new DefaultH5Config();

    private final CJWebProxy proxy;

    public static DefaultH5Config getWebConfig() {
        return webConfig;
    }

    public static void setWebConfig(DefaultH5Config config) {
        webConfig = config;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CJWebView(FragmentActivity activity) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                for (ISchemeResolver resolver : ResolverFactory.resolver().getSchemeResolverList()) {
                    if (resolver.isAvailable(view.getContext(), url)) {
                        resolver.invoke(view.getContext(), url);
                        return true;
                    }
                }
                return false;
            }
        });
        proxy = new CJWebProxy(activity, this);
        addJavascriptInterface(proxy, CJWebProxy.JS_NAME);
    }

    public CJWebProxy getProxy() {
        return proxy;
    }
}
