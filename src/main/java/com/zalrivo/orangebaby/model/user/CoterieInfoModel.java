/*
 * Holds everything shown about one coterie, including its identity and look, the current user's
 * relation to it, counts, owner and contributor details, review status, pricing, categories and
 * share info. Values are only stored and returned. No getter derives one field from another, so
 * pairs such as costType and costTypeName, or category and categoryName, can disagree if set
 * separately. Flags mix primitive ints, which read 0 when unset, with boxed Integers, which stay
 * null.
 */
package com.zalrivo.orangebaby.model.user;

import com.zalrivo.orangebaby.model.ShareInfoBean;

import java.math.BigDecimal;

public class CoterieInfoModel
{
    private String id;
    private String name;
    private String desc;
    private String icon;
    private String background;
    private String bulletin;
    /**
     * myRole is a boxed Integer, and null is distinct from both listed roles. A switch on it must
     * null-check first, or unboxing throws.
     */
    private Integer myRole; //1 圈主, 2 管理员
    /**
     * isMaster is a separate int flag beside myRole, and nothing here keeps the two consistent; a
     * myRole of 1 with isMaster 0 is accepted.
     */
    private int isMaster;
    /**
     * isJoin and allowPublish are boxed and may be null, while isFavorite is a primitive int that
     * reads 0 when unset, so each needs its own null handling.
     */
    private Integer isJoin;
    private int isFavorite;
    private Integer allowPublish;
    /**
     * The three counts are primitive ints, so an unset count reads 0 and cannot be told apart from
     * a real zero.
     */
    private int memberCount;
    private int topicCount;
    private int activeCount;
    /**
     * masterId is a String, like the coterie id itself, rather than a number.
     */
    private String masterId;
    private String masterName;
    private String masterIcon;
    private String contributorName;
    private String contributorIcon;
    /**
     * status is a primitive int, so before it is set it reads 0, which is neither of the two
     * listed states.
     */
    private int status; //2 审核中, 3 未通过
    /**
     * costType is a String, so compare it with equals, as in "2".equals(costType); == compares
     * references and can fail for equal text.
     */
    private String costType; //"1".."4"
    private String costTypeName;
    /**
     * The money amounts are BigDecimal, so compare them with compareTo, because equals also checks
     * scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal costAmount;
    private BigDecimal originalAmount;
    private int discountFLag;
    private BigDecimal discountAmount;
    /**
     * expireFlag is a primitive int, so it reads 0 until set.
     */
    private int expireFlag;
    private String category;
    private String categoryName;
    /**
     * subCategory, subCategoryIds and subCategoryNames are all single Strings. Any list encoded in
     * the ids or names is not split here, and nothing ties the two together.
     */
    private String subCategory;
    private String subCategoryIds;
    private String subCategoryNames;
    /**
     * createTime is kept as a String, unlike NewsBean's long, so no date parsing or time zone is
     * applied here.
     */
    private String createTime;
    /**
     * shareInfo is a nested ShareInfoBean held by reference and stays null if it was never set.
     */
    private ShareInfoBean shareInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public Integer getMyRole() {
        return myRole;
    }

    public void setMyRole(Integer myRole) {
        this.myRole = myRole;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public Integer getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(Integer isJoin) {
        this.isJoin = isJoin;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Integer getAllowPublish() {
        return allowPublish;
    }

    public void setAllowPublish(Integer allowPublish) {
        this.allowPublish = allowPublish;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterIcon() {
        return masterIcon;
    }

    public void setMasterIcon(String masterIcon) {
        this.masterIcon = masterIcon;
    }

    public String getContributorName() {
        return contributorName;
    }

    public void setContributorName(String contributorName) {
        this.contributorName = contributorName;
    }

    public String getContributorIcon() {
        return contributorIcon;
    }

    public void setContributorIcon(String contributorIcon) {
        this.contributorIcon = contributorIcon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCostType() {
        return costType;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public String getCostTypeName() {
        return costTypeName;
    }

    public void setCostTypeName(String costTypeName) {
        this.costTypeName = costTypeName;
    }

    public BigDecimal getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(BigDecimal costAmount) {
        this.costAmount = costAmount;
    }

    public BigDecimal getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }

    public int getDiscountFLag() {
        return discountFLag;
    }

    public void setDiscountFLag(int discountFLag) {
        this.discountFLag = discountFLag;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getExpireFlag() {
        return expireFlag;
    }

    public void setExpireFlag(int expireFlag) {
        this.expireFlag = expireFlag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getSubCategoryIds() {
        return subCategoryIds;
    }

    public void setSubCategoryIds(String subCategoryIds) {
        this.subCategoryIds = subCategoryIds;
    }

    public String getSubCategoryNames() {
        return subCategoryNames;
    }

    public void setSubCategoryNames(String subCategoryNames) {
        this.subCategoryNames = subCategoryNames;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }
}
