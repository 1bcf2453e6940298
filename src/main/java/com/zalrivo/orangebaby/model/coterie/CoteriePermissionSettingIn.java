/*
 * Carries a coterie id, a user id, a role and a publish permission; role and allowPublish are
 * nullable Integers, so either may stay null while the other is set.
 */
package com.zalrivo.orangebaby.model.coterie;

public class CoteriePermissionSettingIn
{
    private String coterieId;
    private String userId;
    /**
     * An Integer here, while CoterieMemberModel holds role as a String.
     */
    private Integer role;
    private Integer allowPublish;

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getAllowPublish() {
        return allowPublish;
    }

    public void setAllowPublish(Integer allowPublish) {
        this.allowPublish = allowPublish;
    }
}
