package com.zalrivo.aframework.h5;

import java.util.Map;

/**
 * 指令执行结果回传给页面：callbackId 为页面发消息时带的 id，code 为 0 表示成功
 */
public interface IMessageCallback {

    void callbackWithId(String callbackId, int code, String message, Map<String, ?> data);
}
