/*
 * Collects the data returned for one class in a single flat object: strings such as vid, title,
 * content_url, the descriptions, prices and teacher fields, four int fields, and two nested lists.
 * Each getter returns its field as stored and each setter replaces it; no method checks one field
 * against another.
 */
package model;

import java.util.List;

public class GetClassInfoOut {

    private String vid;
    private String title;
    private String content_url;
    /**
     * desc and descTarget are separate fields, as are teacherDesc and teacherTarget, and each of
     * these pairs is set independently.
     */
    private String desc;
    private String descTarget;
    private String classImg;
    /**
     * Prices are kept as text; nothing here parses them or compares price with originalPrice, so
     * any arithmetic needs its own conversion and format handling.
     */
    private String price;
    private String originalPrice;
    /**
     * The four int fields isCollection, vipClass, classShare and isShare read 0 when not set, so
     * an unset value cannot be told apart from an explicit 0.
     */
    private int isCollection;
    private int vipClass;
    private int classShare;
    private int isShare;
    private String teacherHeadImg;
    private String teacherName;
    private String teacherDesc;
    private String teacherTarget;
    /**
     * listComment holds ClassReplyAppView items and classList holds ClassInfoAppView items; both
     * are null until set, and the setters keep the caller's list object rather than a copy.
     */
    private List<ClassReplyAppView> listComment;
    private List<ClassInfoAppView> classList;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescTarget() {
        return descTarget;
    }

    public void setDescTarget(String descTarget) {
        this.descTarget = descTarget;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getVipClass() {
        return vipClass;
    }

    public void setVipClass(int vipClass) {
        this.vipClass = vipClass;
    }

    public int getClassShare() {
        return classShare;
    }

    public void setClassShare(int classShare) {
        this.classShare = classShare;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getTeacherHeadImg() {
        return teacherHeadImg;
    }

    public void setTeacherHeadImg(String teacherHeadImg) {
        this.teacherHeadImg = teacherHeadImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public void setTeacherDesc(String teacherDesc) {
        this.teacherDesc = teacherDesc;
    }

    public String getTeacherTarget() {
        return teacherTarget;
    }

    public void setTeacherTarget(String teacherTarget) {
        this.teacherTarget = teacherTarget;
    }

    public List<ClassReplyAppView> getListComment() {
        return listComment;
    }

    public void setListComment(List<ClassReplyAppView> listComment) {
        this.listComment = listComment;
    }

    public List<ClassInfoAppView> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassInfoAppView> classList) {
        this.classList = classList;
    }
}
