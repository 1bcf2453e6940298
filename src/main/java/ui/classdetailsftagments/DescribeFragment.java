/*
 * Shows a class title above a WebView that loads the class description page. getLayoutView builds
 * both views in code, initData reads the arguments and loads the page, and onDestroyView detaches
 * and destroys the WebView. initData relies on getLayoutView having already created tvTitle and
 * mWebView.
 */
package ui.classdetailsftagments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

/**
 * 课程简介: the class title and its description page. Arguments: "title", "desc" (the page URL,
 * GetClassInfoOut.descTarget) and "class_id", which is appended as ?classId= like TeacherFragment does.
 */
public class DescribeFragment extends BaseFragment {

    private TextView tvTitle;
    private WebView mWebView;

    @Override
    protected View getLayoutView() {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // 12dp in pixels for the current screen density, truncated by the int cast; at density 2.0
        // this is 24.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tvTitle = new TextView(getActivity());
        tvTitle.setPadding(padding, padding, padding, padding);
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(0xFF333333);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebView = new WebView(getActivity());
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("title");
        tvTitle.setText(title);
        // Only null hides the title; an empty string keeps a blank padded row.
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        String url = bundle.getString("desc");
        String classId = bundle.getString("class_id");
        // A null or empty URL leaves the WebView blank, with JavaScript off and no client set.
        if (url != null && url.length() > 0) {
            if (classId != null) {
                // For example, a desc of page and a class_id of 7 load page?classId=7; a null
                // class_id loads desc unchanged.
                url = url + "?classId=" + classId;
            }
            mWebView.getSettings().setJavaScriptEnabled(true);
            // links stay in this page
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String u) {
                    // Returning true after loading the URL here means this WebView handles the
                    // navigation itself instead of handing it to another app.
                    view.loadUrl(u);
                    return true;
                }
            });
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {

    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                // The WebView is detached from its parent before stopLoading and destroy are
                // called on it.
                parent.removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
