package com.zalrivo.aframework.h5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面发给原生的一条指令 {action, callbackId, data}；也用于原生打开一个 url（data.url）
 */
public class WebViewMessage {

    private String action;

    private String callbackId;

    private Map<String, Object> data;

    private WebPage.WebViewStyle style;

    /**
     * 打开 url 的消息，交给 navigateTo 处理
     */
    public WebViewMessage(String url, WebPage.WebViewStyle style) {
        this.data = new HashMap<>();
        this.data.put("url", url);
        this.style = style;
    }

    private WebViewMessage() {
    }

    /**
     * 解析页面通过 JS 接口发来的 JSON；data 保持为 fastjson 的 JSONObject
     */
    static WebViewMessage parse(String json) {
        JSONObject object = JSON.parseObject(json);
        WebViewMessage message = new WebViewMessage();
        message.action = object.getString("action");
        message.callbackId = object.getString("callbackId");
        JSONObject data = object.getJSONObject("data");
        message.data = data == null ? new JSONObject() : data;
        message.style = WebPage.WebViewStyle.NORMAL;
        return message;
    }

    String getAction() {
        return action;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
