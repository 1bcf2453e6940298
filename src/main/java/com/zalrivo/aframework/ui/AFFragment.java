/*
 * Fragment base that records its runtime class name as tag and opens web pages in normal style via
 * the navigate-to route, with the host activity as context.
 */
package com.zalrivo.aframework.ui;

import androidx.fragment.app.Fragment;

import com.zalrivo.aframework.h5.WebPage;
import com.zalrivo.aframework.h5.WebViewMessage;
import com.zalrivo.aframework.h5.action.CJRouteNavigateTo;

public class AFFragment extends Fragment {
    protected String tag;

    {
        tag = getClass().getSimpleName();
    }

    /**
     * 打开webview
     *
     * @param title 标题
     * @param url   链接
     */
    public void startWebActivity(String title, String url) {
        WebViewMessage message = new WebViewMessage(url, WebPage.WebViewStyle.NORMAL);
        // getActivity() is null while detached, and that null would reach the route.
        CJRouteNavigateTo request = new CJRouteNavigateTo(getActivity(), null);
        request.request(message);
    }

    /**
     * 打开webview
     *
     * @param url 链接
     */
    public void startWebActivity(String url) {
        startWebActivity(null, url);
    }
}
