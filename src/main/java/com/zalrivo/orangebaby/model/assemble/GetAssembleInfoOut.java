/*
 * Holds the reply for a tag's detail: the tag itself, plus three related lists of courses, videos
 * and sort options. The lists are independent of each other, and nothing ties their lengths or
 * order together. Each setter stores the caller's list reference without copying, so later changes
 * to that list show through the getter. A list that was never set reads back as null, not empty.
 */
package com.zalrivo.orangebaby.model.assemble;

import com.zalrivo.orangebaby.model.other.SearchSorterModel;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.model.video.VideoInfoModel;

import java.util.List;

public class GetAssembleInfoOut
{
    private AssembleModel assembleInfo;             //标签信息
    private List<CoterieInfoModel> coterieList;     //标签相关内容-课程列表
    private List<VideoInfoModel> videoList;      //标签相关内容-视频列表
    private List<SearchSorterModel> sorterList;     //标签相关内容-搜索排序列表
    public AssembleModel getAssembleInfo()
    {
        return assembleInfo;
    }
    public void setAssembleInfo(AssembleModel assembleInfo)
    {
        this.assembleInfo = assembleInfo;
    }
    public List<CoterieInfoModel> getCoterieList()
    {
        return coterieList;
    }
    public void setCoterieList(List<CoterieInfoModel> coterieList)
    {
        this.coterieList = coterieList;
    }
    public List<VideoInfoModel> getVideoList()
    {
        return videoList;
    }
    public void setVideoList(List<VideoInfoModel> videoList)
    {
        this.videoList = videoList;
    }
    public List<SearchSorterModel> getSorterList()
    {
        return sorterList;
    }
    public void setSorterList(List<SearchSorterModel> sorterList)
    {
        this.sorterList = sorterList;
    }
}
