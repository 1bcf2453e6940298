/*
 * Holds a request to change a comment's purchase price. The price is a BigDecimal, so an amount
 * like 9.90 keeps its exact decimal digits instead of being rounded in binary. The coterie id is a
 * separate field that is set on its own, and nothing here checks that the comment belongs to that
 * coterie.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.math.BigDecimal;

public class UpdateCommentPurchaseIn
{
    private String id;                  //评论id
    private BigDecimal purchase;       //购买价格

    public String getId()
    {
        return id;
    }
    public void setId(String id)
    {
        this.id = id;
    }
    public BigDecimal getPurchase()
    {
        return purchase;
    }
    public void setPurchase(BigDecimal purchase)
    {
        this.purchase = purchase;
    }

    private String coterieId;
    public String getCoterieId() {
        return coterieId;
    }
    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

}
