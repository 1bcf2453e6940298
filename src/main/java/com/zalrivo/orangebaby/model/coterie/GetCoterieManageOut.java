/*
 * Wraps the users listed for coterie management. The list is null if unset, and the setter keeps
 * the caller's reference.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieManageOut
{
    private List<CoterieUserView> coterieUserList;

    public List<CoterieUserView> getCoterieUserList() {
        return coterieUserList;
    }

    public void setCoterieUserList(List<CoterieUserView> coterieUserList) {
        this.coterieUserList = coterieUserList;
    }
}
