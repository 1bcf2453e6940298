/*
 * Bundles one user's profile with that user's video list and two coterie lists, manageCoteries and
 * joinCoteries, as a serializable value with plain get/set pairs.
 */
package com.zalrivo.orangebaby.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit serialVersionUID, so the JVM derives one from the class shape, and adding
 * or removing a field changes it. Serialization also needs the stored list instances and their
 * elements to be serializable.
 */
public class GetUserInfoOut implements Serializable {

  private UserInfoModel userInfo;
  private List<VideoInfoModel> videos;
  private List<CoterieInfoModel> manageCoteries;
  private List<CoterieInfoModel> joinCoteries;

  public UserInfoModel getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(UserInfoModel userInfo) {
    this.userInfo = userInfo;
  }

  public List<VideoInfoModel> getVideos() {
    return videos;
  }

  public void setVideos(List<VideoInfoModel> videos) {
    this.videos = videos;
  }

  public List<CoterieInfoModel> getManageCoteries() {
    return manageCoteries;
  }

  public void setManageCoteries(List<CoterieInfoModel> manageCoteries) {
    this.manageCoteries = manageCoteries;
  }

  public List<CoterieInfoModel> getJoinCoteries() {
    return joinCoteries;
  }

  public void setJoinCoteries(List<CoterieInfoModel> joinCoteries) {
    this.joinCoteries = joinCoteries;
  }
}
