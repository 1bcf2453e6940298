/*
 * Holds the data for a search page: a list of hot keyword Strings and a list of
 * SearchVideoInfoModel entries. Either list stays null if it was never set.
 */
package com.zalrivo.orangebaby.model.other;

import java.util.List;

public class GetSearchParamsOut
{
    private List<String> hotKeywordList;
    private List<SearchVideoInfoModel> hotVideoList;

    public List<String> getHotKeywordList() {
        return hotKeywordList;
    }

    public void setHotKeywordList(List<String> hotKeywordList) {
        this.hotKeywordList = hotKeywordList;
    }

    public List<SearchVideoInfoModel> getHotVideoList() {
        return hotVideoList;
    }

    public void setHotVideoList(List<SearchVideoInfoModel> hotVideoList) {
        this.hotVideoList = hotVideoList;
    }
}
