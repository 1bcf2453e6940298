/*
 * Holds the request to withdraw from a coterie, identified only by its id.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoterieWithdrawIn
{
    private String coterieId;                 //圈子id

    public String getCoterieId()
    {
        return coterieId;
    }
    public void setCoterieId(String coterieId)
    {
        this.coterieId = coterieId;
    }
}
