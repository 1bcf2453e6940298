/*
 * Receives callbacks from the igexin push SDK as a GTIntentService. Only pass-through messages
 * cause any action: each one sends an app broadcast with action com.zalrivo.orange.msg. The client
 * ID, online state, command result, notification and service PID callbacks all do nothing.
 */
package com.zalrivo.orangebaby.service;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * =========================
 * 类 名：GTService
 * 描 述：推送
 * =========================
 */
public class GTService extends GTIntentService {

    /**
     * 接收cid
     */
    @Override
    public void onReceiveClientId(Context context, String s) {

    }

    /**
     * 处理透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The broadcast carries none of the GTTransmitMessage payload, so receivers learn only
        // that a message arrived and get no content from it.
        Intent intent = new Intent("com.zalrivo.orange.msg");
        sendBroadcast(intent);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
