/*
 * Carries the fields for one comment post: video id, parent id, target user id and content, plus a
 * classId declared after the other accessors. All five are Strings that start as null and are
 * stored without checks or trimming.
 */
package com.zalrivo.orangebaby.model.video;

public class SendClassInfoCommentIn
{
    private String videoId;
    private String parentId;
    private String toUserId;
    private String content;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 旧版评论课程（"121"）
     */
    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
