/*
 * Holds the detail view of one coterie: the coterie record, the master, and the caller's own
 * rights. The master appears twice, as a plain name string and as a user view object. Nothing here
 * keeps the two in step, so whoever fills this must set both. Managers, members and muted members
 * are three separate lists of one view type, and nothing stops one user from appearing in several
 * of them. Each list is null unless set.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieDetailOut
{
    private CoterieBean coterie;
    private String coterieMasterName; //教师名字
    /**
     * This is a plain Integer, so besides 0 and 1 it can also be null when the caller never set
     * it.
     */
    private Integer acceptTopic;   // 是否可提问（0不加问，1允许提问）
    private Integer droit; // 是否为管理员（0不是，1是）
    private CoterieUserView coterieMaster;// 圈主信息
    private List<CoterieUserView> coterieManage;// 圈子管理者列表
    private List<CoterieUserView> coterieMember;// 圈子成员列表
    private List<CoterieUserView> notWordUserList;//禁言成员
    /**
     * This has no comment of its own and is filled only through its setter.
     */
    private String shareTarget;
    public CoterieBean getCoterie() {
        return coterie;
    }

    public void setCoterie(CoterieBean coterie) {
        this.coterie = coterie;
    }

    public String getCoterieMasterName() {
        return coterieMasterName;
    }

    public void setCoterieMasterName(String coterieMasterName) {
        this.coterieMasterName = coterieMasterName;
    }

    public Integer getAcceptTopic() {
        return acceptTopic;
    }

    public void setAcceptTopic(Integer acceptTopic) {
        this.acceptTopic = acceptTopic;
    }

    public Integer getDroit() {
        return droit;
    }

    public void setDroit(Integer droit) {
        this.droit = droit;
    }

    public CoterieUserView getCoterieMaster() {
        return coterieMaster;
    }

    public void setCoterieMaster(CoterieUserView coterieMaster) {
        this.coterieMaster = coterieMaster;
    }




    public List<CoterieUserView> getCoterieManage() {
        return coterieManage;
    }

    public void setCoterieManage(List<CoterieUserView> coterieManage) {
        this.coterieManage = coterieManage;
    }

    public List<CoterieUserView> getCoterieMember() {
        return coterieMember;
    }

    public void setCoterieMember(List<CoterieUserView> coterieMember) {
        this.coterieMember = coterieMember;
    }

    public List<CoterieUserView> getNotWordUserList() {
        return notWordUserList;
    }

    public void setNotWordUserList(List<CoterieUserView> notWordUserList) {
        this.notWordUserList = notWordUserList;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }
}
