/*
 * Holds one entry of a subscription feed: ids, a name and icon, a coterie name, text, a file type
 * code with its files and attachment details, a price with a pay flag, reply and like counts with
 * a like flag, and share info. Counts and flags are primitive ints, so an unset one reads as 0
 * instead of null, while the price is a BigDecimal that stays null until set.
 */
package com.zalrivo.orangebaby.model.coterie;

import com.zalrivo.orangebaby.model.ShareInfoBean;

import java.math.BigDecimal;

public class SubscribeInfoModel
{
    private String id;
    private String refId;
    private String name;
    private String icon;
    private String coterieName;
    private String content;
    private String desc;
    private String createTime;
    private int fileType; //0 文字, 1 图片, 2 视频, 3 音频, 4 文件, 9 视频帖
    private String files;
    private String attachName;
    private String attachCover;
    private String videoDuration;
    /**
     * BigDecimal keeps the amount exact, so 0.10 stays 0.10 rather than a binary approximation;
     * unlike payFlag, this field is null until set.
     */
    private BigDecimal payAmount;
    private int payFlag;
    private int replyCount;
    private int likeCount;
    private int likeFlag;
    /**
     * shareInfo is a ShareInfoBean from the parent model package, not the ShareInfoModel in this
     * package.
     */
    private ShareInfoBean shareInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCoterieName() {
        return coterieName;
    }

    public void setCoterieName(String coterieName) {
        this.coterieName = coterieName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Takes a boxed Integer but stores an int, so the value is unboxed on assignment: passing null
     * throws NullPointerException, and a fileType that was never set reads as 0.
     */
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

    public String getAttachCover() {
        return attachCover;
    }

    public void setAttachCover(String attachCover) {
        this.attachCover = attachCover;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }
}
