/*
 * Request body for binding an account. thirdType is a boxed Integer that can stay null, thirdCode
 * is a String, and no pairing between them is checked here.
 */
package com.zalrivo.orangebaby.model.mine;

public class BindThirdpartIn
{
    private Integer thirdType;
    private String thirdCode;

    public Integer getThirdType() {
        return thirdType;
    }

    public void setThirdType(Integer thirdType) {
        this.thirdType = thirdType;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }
}
