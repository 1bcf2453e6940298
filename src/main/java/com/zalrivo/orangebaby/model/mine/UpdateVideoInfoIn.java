/*
 * Request body for updating a video's details, with every id kept as a String and the media parts
 * carried as a list of VideoResourceModel. Values are stored exactly as set.
 */
package com.zalrivo.orangebaby.model.mine;

import java.util.List;

public class UpdateVideoInfoIn
{
    private String id;
    private String title;
    private String description;
    private String icon;
    /**
     * tags is one String rather than a list, so any separator between tags is up to whoever builds
     * it, not this class.
     */
    private String tags;
    private String categoryId;
    private String coterieId;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show up in this
     * request too. Null is stored as given.
     */
    private List<VideoResourceModel> resourceList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public List<VideoResourceModel> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<VideoResourceModel> resourceList) {
        this.resourceList = resourceList;
    }
}
