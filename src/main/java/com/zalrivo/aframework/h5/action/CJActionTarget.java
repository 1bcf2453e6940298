/*
 * Runtime-retained annotation for action classes: actionName lists the message names a class
 * answers, so one class can serve several.
 */
package com.zalrivo.aframework.h5.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指令执行目标.可以为每个指令CJAction添加多个匹配方法，可以分派多个消息
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CJActionTarget {

    String[] actionName();
}
