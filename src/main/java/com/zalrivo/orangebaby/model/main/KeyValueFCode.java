/*
 * Holds a key, a value and an fCode String side by side; nothing in the class links or checks the
 * three.
 */
package com.zalrivo.orangebaby.model.main;

public class KeyValueFCode
{
    private String key;
    private String value;
    private String fCode;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getfCode() {
        return fCode;
    }

    public void setfCode(String fCode) {
        this.fCode = fCode;
    }
}
