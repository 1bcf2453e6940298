/*
 * Holds the discover-interest reply for the home screen. It carries followed contributors,
 * recommended courses, an integrated subscription list and search filters. The first two lists
 * share one element type, so the same object can appear in both. Nothing here derives the
 * integrated list from the other two, so it must be filled on its own. Each list is null until
 * set, and every setter keeps the caller's reference.
 */
package com.zalrivo.orangebaby.model.coterie;

import com.zalrivo.orangebaby.model.other.SearchFilterModel;

import java.util.List;

public class GetHomeDiscoverInterrestV1Out
{
    private List<SubscribeContributorModel> contributorList; //内容涉及
    private List<SubscribeContributorModel> recommendList; //推荐课程
    private List<SubscribeInfoModel> subscribeInfoList; //内容涉及(整合)
    private List<SearchFilterModel> searchFilter;

    public List<SubscribeContributorModel> getContributorList()
    {
        return contributorList;
    }

    public void setContributorList(List<SubscribeContributorModel> contributorList)
    {
        this.contributorList = contributorList;
    }

    public List<SubscribeInfoModel> getSubscribeInfoList()
    {
        return subscribeInfoList;
    }

    public void setSubscribeInfoList(List<SubscribeInfoModel> subscribeInfoList)
    {
        this.subscribeInfoList = subscribeInfoList;
    }

    public List<SubscribeContributorModel> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<SubscribeContributorModel> recommendList) {
        this.recommendList = recommendList;
    }

    public List<SearchFilterModel> getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(List<SearchFilterModel> searchFilter) {
        this.searchFilter = searchFilter;
    }
}
