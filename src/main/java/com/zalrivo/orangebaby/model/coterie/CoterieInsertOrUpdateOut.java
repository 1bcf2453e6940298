/*
 * Holds the reply to a coterie create-or-update call, carrying only the resulting coterie id.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieInsertOrUpdateOut
{
    private String coterieId; //圈子id

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }
}
