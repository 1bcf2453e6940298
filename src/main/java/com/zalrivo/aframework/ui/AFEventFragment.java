/*
 * Fragment base that subscribes to EventBus from start until destruction and passes on each
 * EventMessage whose name matches the EventTarget names on the subclass's onEventMessage, or any
 * message if "*" is listed.
 */
package com.zalrivo.aframework.ui;

import com.zalrivo.aframework.components.event.EventTarget;
import com.zalrivo.aframework.model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

public abstract class AFEventFragment extends AFFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Priority 2 is higher than the activity base's 1, so for the same post on one thread,
     * fragments receive it before activities; sticky means the last message posted as sticky
     * arrives on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2, sticky = true)
    public void onMessageEventDispenser(EventMessage msg) {
        Method method = null;
        EventTarget annotation = null;
        try {
            // Only the concrete class's own declaration is checked; without it or its annotation
            // names, every delivery throws.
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
            if (name.equals(msg.getName()) || "*".equals(name)) {
                onEventMessage(msg);
            }
        }
    }

    public abstract void onEventMessage(EventMessage msg);
}
