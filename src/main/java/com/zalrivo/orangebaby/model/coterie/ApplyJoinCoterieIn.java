/*
 * Holds the request to join a coterie, carrying only the target coterie's id.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ApplyJoinCoterieIn
{
    private String coterieId;
    public String getCoterieId() {
        return coterieId;
    }
    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }
}
