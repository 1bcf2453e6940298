/*
 * Annotation kept at runtime on methods, carrying one func string that reflection on a service
 * interface method can read.
 */
package com.zalrivo.aframework.yoni.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务接口方法的功能号，YoniClient 的代理在运行时读取
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionRequest {

    String func();
}
