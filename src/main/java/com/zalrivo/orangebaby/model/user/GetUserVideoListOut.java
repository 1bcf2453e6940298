/*
 * Serializable wrapper around a single video list. getVideos returns null until setVideos is
 * called.
 */
package com.zalrivo.orangebaby.model.user;

import java.io.Serializable;
import java.util.List;

public class GetUserVideoListOut implements Serializable {

  private List<VideoInfoModel> videos;

  public List<VideoInfoModel> getVideos() {
    return videos;
  }

  public void setVideos(List<VideoInfoModel> videos) {
    this.videos = videos;
  }
}
