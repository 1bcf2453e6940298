/*
 * Describes one episode by video id, title, resource id, episode name and type, duration,
 * snapshots, codeFlag and status, using plain accessors with no checks.
 */
package com.zalrivo.orangebaby.model.video;

public class VideoEpisodeModel {

  private String videoId;

  private String title;

  private String resourceId;

  private String episodeName;

  private String episodeType;

  /**
   * duration, codeFlag and status are boxed Integers, so null means unset. This class sets no unit
   * for duration and no allowed values for codeFlag or status.
   */
  private Integer duration;

  /**
   * snapshots is held as one String, and this class does not split or parse it.
   */
  private String snapshots;

  private Integer codeFlag;

  private Integer status;

  public String getVideoId() {
    return videoId;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getResourceId() {
    return resourceId;
  }

  public void setResourceId(String resourceId) {
    this.resourceId = resourceId;
  }

  public String getEpisodeName() {
    return episodeName;
  }

  public void setEpisodeName(String episodeName) {
    this.episodeName = episodeName;
  }

  public String getEpisodeType() {
    return episodeType;
  }

  public void setEpisodeType(String episodeType) {
    this.episodeType = episodeType;
  }

  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  public String getSnapshots() {
    return snapshots;
  }

  public void setSnapshots(String snapshots) {
    this.snapshots = snapshots;
  }

  public Integer getCodeFlag() {
    return codeFlag;
  }

  public void setCodeFlag(Integer codeFlag) {
    this.codeFlag = codeFlag;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }
}
