/*
 * Gathers a class's video info, share info, related videos and coteries, comments and sorter
 * options into one response. Four getters (relatedCoteries, relatedVideos, comments and shareInfo)
 * create and store an empty value when the field is null, so they never return null. getVideoInfo
 * and getSorterList have no such default and can return null.
 */
package com.zalrivo.orangebaby.model.video;

import com.zalrivo.orangebaby.model.ShareInfoBean;
import com.zalrivo.orangebaby.model.coterie.CoterieBean;
import com.zalrivo.orangebaby.model.other.SearchSorterModel;

import java.util.ArrayList;
import java.util.List;

public class GetClassInfoOut {

  private List<VideoInfoBean> relatedVideos;


  private List<SearchSorterModel> sorterList;

  /**
   * The lazily made list is stored in the field, so items added to the returned list stay on this
   * object. After setRelatedCoteries(null), the next read yields a fresh empty list.
   */
  public List<CoterieBean> getRelatedCoteries() {
    if (relatedCoteries == null) {
      relatedCoteries = new ArrayList<>();
    }
    return relatedCoteries;
  }


  public VideoInfoBean getVideoInfo() {
    return videoInfo;
  }

  public void setVideoInfo(VideoInfoBean videoInfo) {
    this.videoInfo = videoInfo;
  }


  //对应圈子
  private List<CoterieBean> relatedCoteries;

  public void setRelatedCoteries(List<CoterieBean> relatedCoteries) {
    this.relatedCoteries = relatedCoteries;
  }

  public List<VideoInfoBean> getRelatedVideos() {
    if (relatedVideos == null) {
      relatedVideos = new ArrayList<>();
    }
    return relatedVideos;
  }

  public void setRelatedVideos(
      List<VideoInfoBean> relatedVideos) {
    this.relatedVideos = relatedVideos;
  }

  public List<VideoCommentBean> getComments() {
    if (comments == null) {
      comments = new ArrayList<>();
    }
    return comments;
  }

  public void setComments(List<VideoCommentBean> comments) {
    this.comments = comments;
  }

  //评论
  private List<VideoCommentBean> comments;

  private VideoInfoBean videoInfo;

  private ShareInfoBean shareInfo;

  /**
   * Falls back to a default-constructed ShareInfoBean instead of null, so callers cannot tell an
   * unset share info from an empty one.
   */
  public ShareInfoBean getShareInfo() {
    if (shareInfo == null) {
      shareInfo = new ShareInfoBean();
    }
    return shareInfo;
  }

  public void setShareInfo(ShareInfoBean shareInfo) {
    this.shareInfo = shareInfo;
  }

  public List<SearchSorterModel> getSorterList() {
    return sorterList;
  }

  public void setSorterList(List<SearchSorterModel> sorterList) {
    this.sorterList = sorterList;
  }
}
