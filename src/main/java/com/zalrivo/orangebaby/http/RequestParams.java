package com.zalrivo.orangebaby.http;

/**
 * The request envelope sent as the form field "json": the function code, the signed-in user's
 * id and the request body.
 */
public class RequestParams {
    private String func;
    private String user;
    private Object params;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
