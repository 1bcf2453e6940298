package com.zalrivo.aframework.h5;

import com.zalrivo.aframework.ui.AFActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 配置：相对路径的根地址、页面路径到原生界面的路由表、getExtConfig 返回的扩展配置。
 * 应用继承后通过 CJWebView.setWebConfig 设置
 */
public class DefaultH5Config {

    public Map<String, Class<? extends AFActivity>> getRouters() {
        return new HashMap<>();
    }

    public String getRootPath() {
        return "";
    }

    public Map<String, Object> getExtra() {
        return new HashMap<>();
    }
}
