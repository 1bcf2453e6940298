/*
 * Holds the request for a coterie's management data, keyed by coterie id.
 */
package com.zalrivo.orangebaby.model.coterie;

public class GetCoterieManageIn
{
    private String coterieId; //圈子id
    public String getCoterieId() {
        return coterieId;
    }
    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }
}
