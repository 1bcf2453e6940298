/*
 * Holds the main page of a coterie: its info, recent replied topics, members, bulletins, and a
 * title block about expiry. Only the comment list getter guards against null. It creates an empty
 * list and keeps it, so code can call add on the result straight away. The member and bulletin
 * getters return null when unset.
 */
package com.zalrivo.orangebaby.model.coterie;

import com.zalrivo.orangebaby.model.user.CoterieInfoModel;

import java.util.ArrayList;
import java.util.List;

public class GetCoterieInfoOut
{
    private CoterieInfoModel coterieInfo;     //圈子信息
    private List<CoterieCommentModel> commentList; //近期回复话题列表
    private List<CoterieMemberModel> memberList;  //成员列表
    private List<CoterieBulletinModel> bulletinList; //公告列表
    private ShowTitleModel show;

    public CoterieInfoModel getCoterieInfo()
    {
        return coterieInfo;
    }

    public void setCoterieInfo(CoterieInfoModel coterieInfo)
    {
        this.coterieInfo = coterieInfo;
    }

    /**
     * When the field is null, the getter stores a new ArrayList and returns it. Two calls
     * therefore return the same list, and items added through the first call remain visible. A
     * null passed to the setter is replaced by an empty list on the next read.
     */
    public List<CoterieCommentModel> getCommentList()
    {
        if (commentList == null){
            commentList = new ArrayList<>();
        }
        return commentList;
    }

    public void setCommentList(List<CoterieCommentModel> commentList)
    {
        this.commentList = commentList;
    }

    public List<CoterieMemberModel> getMemberList()
    {
        return memberList;
    }

    public void setMemberList(List<CoterieMemberModel> memberList)
    {
        this.memberList = memberList;
    }

    public List<CoterieBulletinModel> getBulletinList()
    {
        return bulletinList;
    }

    public void setBulletinList(List<CoterieBulletinModel> bulletinList)
    {
        this.bulletinList = bulletinList;
    }

    public ShowTitleModel getShow() {
        return show;
    }

    public void setShow(ShowTitleModel show) {
        this.show = show;
    }
}
