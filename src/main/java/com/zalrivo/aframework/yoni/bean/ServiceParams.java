/*
 * Mutable holder that pairs a func string with an untyped params object; both stay null until
 * their setters run.
 */
package com.zalrivo.aframework.yoni.bean;

/**
 * 一次服务调用：功能号与参数对象
 */
public class ServiceParams {

    private String func;

    private Object params;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
