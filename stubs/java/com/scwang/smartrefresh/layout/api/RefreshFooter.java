// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry here.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows the "no more data" text instead of the load-more texts; returns true if handled. */
    boolean setNoMoreData(boolean noMoreData);
}
