/*
 * Marks a method with a list of event names, kept at runtime so reflection can read them.
 */
package com.zalrivo.aframework.components.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventTarget {
    /**
     * 事件名称列表
     */
    String [] names();
}
