/*
 * Holds a coterie's members as CoterieMemberModel items; the setter stores the given list
 * reference, not a copy, and an unset list reads as null.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieMemberOut
{
    private List<CoterieMemberModel> memberList;

    public List<CoterieMemberModel> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<CoterieMemberModel> memberList) {
        this.memberList = memberList;
    }
}
