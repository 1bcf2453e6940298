/*
 * Holds a play auth string together with a VideoMeta. Both getters return null until set, and
 * nothing here checks or changes the string.
 */
package com.zalrivo.orangebaby.model.video;

public class GetPlayAuthOut {

  private String playAuthString;

  private VideoMeta videoMeta;

  public String getPlayAuthString() {
    return playAuthString;
  }

  public void setPlayAuthString(String playAuthString) {
    this.playAuthString = playAuthString;
  }

  public VideoMeta getVideoMeta() {
    return videoMeta;
  }

  public void setVideoMeta(VideoMeta videoMeta) {
    this.videoMeta = videoMeta;
  }
}
