/*
 * Activity base that receives EventBus EventMessage posts on the main thread and forwards only
 * those whose name is listed in the EventTarget annotation on the subclass's onEventMessage
 * method.
 */
package com.zalrivo.aframework.ui;

import com.zalrivo.aframework.components.event.EventTarget;
import com.zalrivo.aframework.model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

public abstract class AFEventActivity extends AFActivity {

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after each stop, so the check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    public void onMessageEventDispenser(EventMessage msg) {
        Method method = null;
        EventTarget annotation = null;
        try {
            // getDeclaredMethod searches only the runtime class, so onEventMessage declared solely
            // in a superclass leaves annotation null and triggers the exception.
            method = this.getClass().getDeclaredMethod("onEventMessage", EventMessage.class);
            annotation = method.getAnnotation(EventTarget.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (annotation == null || annotation.names().length == 0) {
            throw new RuntimeException("请在onEventMessage方法使用EventTarget注解设置需要接收的消息类型");
        }

        String[] names = annotation.names();
        for (String name : names) {
            // Each matching entry triggers a call, so names {"login", "*"} deliver a "login"
            // message twice.
            if (name.equals(msg.getName()) || "*".equals(name)) {
                onEventMessage(msg);
            }
        }
    }

    public abstract void onEventMessage(EventMessage msg);
}
