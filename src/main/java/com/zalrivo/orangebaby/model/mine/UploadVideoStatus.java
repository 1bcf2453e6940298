/*
 * Tracks one video upload through its file path, title, cover image URL, resourceId and an int
 * progress. It only holds state, and all updates come through its setters.
 */
package com.zalrivo.orangebaby.model.mine;

public class UploadVideoStatus
{
    private String videoPath;
    private String title;
    private String imageUrl;
    private String resourceId;
    /**
     * A primitive int, so it starts at 0 before any setProgress call; no range is enforced.
     */
    private int progress;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
