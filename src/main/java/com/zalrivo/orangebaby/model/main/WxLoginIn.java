/*
 * Wraps a single code String as the input side of a login request.
 */
package com.zalrivo.orangebaby.model.main;

public class WxLoginIn
{
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
