/*
 * Answers postMessage by wrapping the data map in an EventMessage and posting it on the default
 * EventBus. Nothing is sent back through the callback.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;
import com.zalrivo.aframework.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

@CJActionTarget(actionName = "postMessage")
public class CJPostMessage extends CJBaseAction {


    public CJPostMessage(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {

        // Sticky posting keeps the latest EventMessage, so a subscriber registered afterwards
        // still receives it.
        EventMessage messageObj = new EventMessage(message.getData());
        //为了可以后跳转发受消息
        EventBus.getDefault().postSticky(messageObj);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


}
