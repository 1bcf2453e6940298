/*
 * Requests one page of home data for the channel given by channelId, with pageIndex and pageSize.
 * All three fields are nullable and unchecked, and nothing here supplies paging defaults.
 */
package com.zalrivo.orangebaby.model.main;

public class GetHomeDataIn
{
    private String channelId;
    private Integer pageIndex;
    private Integer pageSize;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
