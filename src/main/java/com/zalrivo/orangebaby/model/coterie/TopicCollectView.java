/*
 * Holds one collected topic for display: its id, the id and name of its coterie, a nickname, the
 * content and a creation time. createTime is kept as a String, so any formatting or parsing
 * happens outside this class, and every field is null until set.
 */
package com.zalrivo.orangebaby.model.coterie;

public class TopicCollectView
{
    private String id;
    private String coterieId;
    private String coterieName;
    private String nickname;
    private String content;
    private String createTime;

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

    public String getCoterieName() {
        return coterieName;
    }

    public void setCoterieName(String coterieName) {
        this.coterieName = coterieName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
