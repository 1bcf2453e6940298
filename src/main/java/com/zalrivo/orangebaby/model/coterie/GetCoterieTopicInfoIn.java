/*
 * Pairs an id with a page index to request one page of topic info; pageIndex is a boxed Integer,
 * so an unset page stays null rather than 0.
 */
package com.zalrivo.orangebaby.model.coterie;

public class GetCoterieTopicInfoIn
{
    private String id;
    private Integer pageIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }
}
