/*
 * Holds one search result: filter and sorter options, three result lists (videos, coteries and
 * contributors) and a count string for each list. Callers fill it through the setters and read it
 * back through the getters. No method copies, checks or changes anything, so each getter returns
 * the same list reference that was set. Changes made through that reference show up in this
 * object.
 */
package com.zalrivo.orangebaby.model.other;

import com.zalrivo.orangebaby.model.mine.ContributorInfoModel;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.model.video.VideoInfoModel;

import java.util.List;

public class SearchContentOut {

  private List<SearchFilterModel> filterList;
  private List<SearchSorterModel> sorterList;
  private List<VideoInfoModel> videoList;
  private List<CoterieInfoModel> coterieList;
  private List<ContributorInfoModel> contributorList;
  /**
   * The counts are Strings, and nothing computes them from the list sizes. Nothing keeps
   * coterieCount equal to coterieList.size(), so whoever fills the object must set both.
   */
  private String coterieCount;
  private String videoCount;
  private String contributorCount;

  /**
   * Returns null until setFilterList is called. Unlike GetClassInfoOut, none of the getters here
   * creates an empty list on demand.
   */
  public List<SearchFilterModel> getFilterList() {
    return filterList;
  }

  public void setFilterList(List<SearchFilterModel> filterList) {
    this.filterList = filterList;
  }

  public List<SearchSorterModel> getSorterList() {
    return sorterList;
  }

  public void setSorterList(List<SearchSorterModel> sorterList) {
    this.sorterList = sorterList;
  }

  public List<VideoInfoModel> getVideoList() {
    return videoList;
  }

  public void setVideoList(List<VideoInfoModel> videoList) {
    this.videoList = videoList;
  }

  public List<CoterieInfoModel> getCoterieList() {
    return coterieList;
  }

  public void setCoterieList(List<CoterieInfoModel> coterieList) {
    this.coterieList = coterieList;
  }

  public List<ContributorInfoModel> getContributorList() {
    return contributorList;
  }

  public void setContributorList(List<ContributorInfoModel> contributorList) {
    this.contributorList = contributorList;
  }

  public String getCoterieCount() {
    return coterieCount;
  }

  public void setCoterieCount(String coterieCount) {
    this.coterieCount = coterieCount;
  }

  public String getVideoCount() {
    return videoCount;
  }

  public void setVideoCount(String videoCount) {
    this.videoCount = videoCount;
  }

  public String getContributorCount() {
    return contributorCount;
  }

  public void setContributorCount(String contributorCount) {
    this.contributorCount = contributorCount;
  }
}
