/*
 * Plain data holder for one supply post as listed in the app. It carries the post id and plate id,
 * the poster's head image, nickname and VIP flag, and the title, text and photos. It also carries
 * a label, reply and look counts, and the creation time. Each field has a plain getter and setter,
 * and nothing is validated.
 */
package model;

import java.util.Date;

public class SupplyUserAppView {

    private String id;
    private String plateId;
    private String headimg;
    private String nickname;
    /**
     * Boxed and nullable, unlike the int fields below; auto-unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer isVip;
    private String title;
    private String content;
    /**
     * All photos travel in one string; any splitting into separate images happens outside this
     * class.
     */
    private String photos;
    private int label;
    /**
     * The int counts and the label read 0 when never set, so a real 0 cannot be told apart from an
     * absent value.
     */
    private int replyCount;
    private int lookCount;
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
