package com.zalrivo.orangebaby.http;

/**
 * The server's answer envelope: code 0 is success, any other code an error that message explains;
 * result is the payload (a JSON value until converted).
 */
public class NetResponse {
    private int code;
    private String message;
    private Object result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
