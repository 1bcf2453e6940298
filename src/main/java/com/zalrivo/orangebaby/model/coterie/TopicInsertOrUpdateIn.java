/*
 * Carries the inputs for posting in a coterie, either a new topic or a reply according to type,
 * with the text, a private flag, an optional price and media fields for photos, files, videos,
 * video images and voices. Each media kind is a single String whose format this class does not
 * define. Every field is boxed or a reference, so any field left unset stays null.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.math.BigDecimal;

public class TopicInsertOrUpdateIn
{
    private Integer type; //1 新话题, 2 回复
    private String coterieId;
    private String topicId;
    /**
     * toUserId is an Integer, while coterieId and topicId are Strings, so a user id held as a
     * String must be converted before it is set here.
     */
    private Integer toUserId;
    private String content;
    private Integer privateFlag;
    /**
     * payAmount is a BigDecimal, which keeps amounts exact; leaving it null leaves the price
     * unset.
     */
    private BigDecimal payAmount;
    private String photos;
    private String files;
    /**
     * fileNames and attachName are Strings separate from files, and nothing here keeps their
     * counts or order in step with files.
     */
    private String fileNames;
    private String attachName;
    private String videos;
    private String videosImg;
    private String voices;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Integer privateFlag) {
        this.privateFlag = privateFlag;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getVideosImg() {
        return videosImg;
    }

    public void setVideosImg(String videosImg) {
        this.videosImg = videosImg;
    }

    public String getVoices() {
        return voices;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }
}
