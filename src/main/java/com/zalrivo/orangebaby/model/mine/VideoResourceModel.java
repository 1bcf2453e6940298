/*
 * One video part with a resource id, a title and a duration. The duration is a boxed Integer that
 * may be null and is stored without range checks.
 */
package com.zalrivo.orangebaby.model.mine;

public class VideoResourceModel
{
    private String resourceId;
    private String title;
    private Integer duration; //秒

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
