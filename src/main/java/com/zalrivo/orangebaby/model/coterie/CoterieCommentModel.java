/*
 * Models one posted entry: its author, timing, content and attachment fields, payment and flag
 * values, counters, a nested list of the same type for replies, and share info. Because replies
 * reuse this class, a reply can itself hold replies. Ordering comes only from compareTo over
 * createTime. equals is not overridden, so two objects are equal only when they are the same
 * instance.
 */
package com.zalrivo.orangebaby.model.coterie;

import com.zalrivo.orangebaby.model.ShareInfoBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题或回复。自然顺序按发布时间从新到旧，话题卡片取排序后的前几条回复显示。
 */
public class CoterieCommentModel implements Comparable<CoterieCommentModel>
{
    private String id;
    private String coterieId;
    /**
     * userId is an Integer here, while CoterieQuestionModel and CoterieMemberModel hold user ids
     * as Strings, so comparing across them needs a conversion.
     */
    private Integer userId;
    private String userHeadimg;
    private String userNickname;
    private Integer userRole;
    private String userRoleName;
    private String roleName;
    private String toUserNickname;
    /**
     * compareTo orders on this text directly, so a value in any other format sorts by its
     * characters, not by time.
     */
    private String createTime;
    private String content;
    private String icon;
    /**
     * As an Integer, an absent type is null and matches none of the listed codes; unboxing it
     * unchecked throws NullPointerException.
     */
    private Integer fileType; //0 文字, 1 图片, 2 视频, 3 音频, 4 文件
    /**
     * files is one String; this class neither splits it nor checks it against fileType.
     */
    private String files;
    private String attachName;
    /**
     * BigDecimal keeps decimal amounts exact; it is null when unset, and BigDecimal.equals also
     * compares scale, so value comparison needs compareTo.
     */
    private BigDecimal payAmount;
    private Integer payFlag;
    /**
     * privateFlag and essenceFlag are ints, so either reads 0 when never set.
     */
    private int privateFlag;
    private int essenceFlag;
    /**
     * replyCount is set apart from replyList and is not updated when the list changes, so it can
     * differ from the list's size.
     */
    private int replyCount;
    private List<CoterieCommentModel> replyList;
    private int viewCount;
    private int likeCount;
    /**
     * likeFlag and favoriteFlag are Integers that stay null when unset, unlike the int flags
     * above.
     */
    private Integer likeFlag;
    private Integer favoriteFlag;
    private ShareInfoBean shareInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getToUserNickname() {
        return toUserNickname;
    }

    public void setToUserNickname(String toUserNickname) {
        this.toUserNickname = toUserNickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(Integer payFlag) {
        this.payFlag = payFlag;
    }

    public int getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(int privateFlag) {
        this.privateFlag = privateFlag;
    }

    public int getEssenceFlag() {
        return essenceFlag;
    }

    public void setEssenceFlag(int essenceFlag) {
        this.essenceFlag = essenceFlag;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<CoterieCommentModel> getReplyList() {
        // Stores a new empty ArrayList on the first read after a null, so callers never get null
        // and can add to it directly. The list returned is the stored one, so changes made through
        // it show on this model.
        if (replyList == null) {
            replyList = new ArrayList<>();
        }
        return replyList;
    }

    public void setReplyList(List<CoterieCommentModel> replyList) {
        this.replyList = replyList;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Integer likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Integer getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(Integer favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * createTime 为 "yyyy-MM-dd HH:mm:ss"，按字符串比较即按时间比较；没有时间的排在最后。
     */
    @Override
    public int compareTo(CoterieCommentModel other) {
        // A null time becomes the empty string. For example, if this entry has a time and other
        // has none, theirs is "" and "".compareTo(mine) is negative, so this entry sorts first.
        // Two nulls compare as 0.
        String mine = createTime == null ? "" : createTime;
        String theirs = other.createTime == null ? "" : other.createTime;
        // Calling compareTo on theirs rather than mine reverses String order to give newest first.
        // Equal times return 0, and a stable sort such as List.sort keeps those ties in their
        // prior order.
        return theirs.compareTo(mine);
    }
}
