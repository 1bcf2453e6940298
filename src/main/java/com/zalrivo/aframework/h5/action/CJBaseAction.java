/*
 * Common base for web-message actions. Each subclass answers one message in request, may later
 * receive an activity result, and replies through the callback shared with the host.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

@CJActionTarget(actionName = "")
public abstract class CJBaseAction {

    FragmentActivity context;
    IMessageCallback callback;

    public CJBaseAction(FragmentActivity context, IMessageCallback callback){
        this.context = context;
        this.callback = callback;
    }

    public abstract void request(WebViewMessage message);

    /**
     * Hosts forward activity results here. Actions that start no activity leave this empty.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
