// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry here.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** The 1.0.x name of the load-more listener, used by the older screens. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
