/*
 * Wraps the charge entries for a coterie. The setter stores the given list itself, not a copy.
 * Nothing here sets a default, so an unset list reads back as null.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieChargeOut
{
    private List<CoterieChargeBean> coterieChargelists;

    public List<CoterieChargeBean> getCoterieChargelists() {
        return coterieChargelists;
    }

    public void setCoterieChargelists(List<CoterieChargeBean> coterieChargelists) {
        this.coterieChargelists = coterieChargelists;
    }





}
