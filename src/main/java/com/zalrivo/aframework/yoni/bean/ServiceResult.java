/*
 * Generic mutable response holder whose result type is chosen by the caller; every field is set
 * through plain setters with no checks.
 */
package com.zalrivo.aframework.yoni.bean;

/**
 * 服务应答 {code, message, result}，code 为 0 表示成功
 */
public class ServiceResult<T> {

    private int code;

    private String message;

    private T result;

    /**
     * With this constructor code starts at 0, and message and result start at null.
     */
    public ServiceResult() {
    }

    /**
     * Sets only code and message; result stays null until setResult is called.
     */
    public ServiceResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
