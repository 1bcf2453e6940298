/*
 * Holds one topic together with the caller's role in its coterie and the coterie's name. The role
 * code and the role name are set independently, and nothing maps one to the other. Some fields are
 * declared after the methods that use them, which Java allows.
 */
package com.zalrivo.orangebaby.model.coterie;

public class GetTopicInfoOut
{
    private Integer myRole; //0 无特权>0 有特权(1:圈主,2:管理员)

    public String getMyRoleName() {
        return myRoleName;
    }

    public void setMyRoleName(String myRoleName) {
        this.myRoleName = myRoleName;
    }

    /**
     * The role name is not filled from myRole here; the caller must set it to match.
     */
    private String myRoleName;
    private CoterieCommentModel commentInfo;

    public Integer getMyRole()
    {
        return myRole;
    }

    public void setMyRole(Integer myRole)
    {
        this.myRole = myRole;
    }

    public CoterieCommentModel getCommentInfo()
    {
        return commentInfo;
    }

    public void setCommentInfo(CoterieCommentModel commentInfo)
    {
        this.commentInfo = commentInfo;
    }

    private String coterieName;

    public String getCoterieName() {
        return coterieName;
    }

    public void setCoterieName(String coterieName) {
        this.coterieName = coterieName;
    }
}
