/*
 * Describes one subscribed account, a creator or a coterie identified by refId and a type code,
 * with display fields and two status values. Identity is the refId and type pair alone.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.Objects;

public class SubscribeContributorModel
{
    private String refId;
    private Integer type; //1 创作者, 2 圈子
    private String icon;
    private String nickname;
    private Integer newRemind;
    private Integer myLikeStatus;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getNewRemind() {
        return newRemind;
    }

    public void setNewRemind(Integer newRemind) {
        this.newRemind = newRemind;
    }

    public Integer getMyLikeStatus() {
        return myLikeStatus;
    }

    public void setMyLikeStatus(Integer myLikeStatus) {
        this.myLikeStatus = myLikeStatus;
    }

    // The strip and the "all subscriptions" popup load their own copies; one account is one item.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SubscribeContributorModel)) {
            return false;
        }
        SubscribeContributorModel other = (SubscribeContributorModel) o;
        // Objects.equals lets either field be null, so two items with null refId and the same type
        // are equal. For example, refId "42" with type 1 and refId "42" with type 2 differ, while
        // two type 1 copies that differ only in newRemind are equal.
        return Objects.equals(refId, other.refId) && Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items fall into the same
        // HashSet or HashMap bucket; any field added to equals needs the same change here.
        return Objects.hash(refId, type);
    }
}
