/*
 * Opens the web page activity on a page of the app's API site, then posts a navigateTo message
 * through its web view's bridge proxy as a page link to the app's home site would. The link starts
 * H5DispatchActivity, which is followed, and each test checks which screen it starts for the
 * query's targetType, target_id and openInApp values. The stub backend answers the video details
 * the routed screen loads.
 */
package com.zalrivo.orangebaby.ui.activity;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalrivo.aframework.h5.CJWebActivity;
import com.zalrivo.aframework.h5.CJWebView;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** A page's link to the app's home site opens H5DispatchActivity, which routes it with AppearanceRouter. */
@RunWith(RobolectricTestRunner.class)
public class H5DispatchActivityTest {

    /**
     * The base ends in "?", so a test's query string is appended directly.
     */
    private static final String HOME = "http://www.app-home.example/share.html?";

    private BackendServer server;
    private CJWebActivity page;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
        // The "_url" extra names the page the web activity loads.
        page = (CJWebActivity) open(new Intent(RuntimeEnvironment.getApplication(), CJWebActivity.class)
                .putExtra("_url", "http://service.app-api.example/app/pages/index.html"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CJWebView webView(View view) {
        if (view instanceof CJWebView) {
            return (CJWebView) view;
        }
        // Depth-first search that returns the first CJWebView found and null if there is none; the
        // loop condition stops at views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CJWebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page asks the bridge to navigate to the link, and the dispatcher it opens is started. */
    private Activity dispatch(String query) {
        // The bridge message has the shape {"action":"navigateTo","data":{"url":...}}.
        JSONObject data = new JSONObject();
        data.put("url", HOME + query);
        JSONObject message = new JSONObject();
        message.put("action", "navigateTo");
        message.put("data", data);
        webView(page.getWindow().getDecorView()).getProxy().postMessage(message.toJSONString());
        // The bridge's handling is posted to the main looper, so it is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Activity dispatcher = follow(page);
        assertTrue(dispatcher instanceof H5DispatchActivity);
        return dispatcher;
    }

    @Test
    public void anInAppLinkOpensTheScreenOfItsTarget() {
        // targetType 3 with id 201 opens the video screen, whose title is loaded asynchronously
        // and therefore awaited.
        Activity video = follow(dispatch("targetType=3&target_id=201&openInApp=1"));
        assertTrue(video instanceof VideoInfoActivity);
        assertTrue(waitFor(() -> "6个月宝宝第一口辅食".contentEquals(((TextView) video.findViewById(R.id.tv_video_title)).getText())));

        Intent web = shadowOf(dispatch("targetType=1&target_id=/pages/coterie/category/main.html&openInApp=1")).getNextStartedActivity();
        assertEquals(CJWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://service.app-api.example/app/pages/coterie/category/main.html", web.getStringExtra("_url"));
    }

    @Test
    public void aLinkNotForTheAppOrWithoutATargetOpensNothing() {
        // The dispatcher still opens in both cases, as dispatch asserts, but with openInApp=0 or
        // without target_id it starts nothing.
        assertNull(shadowOf(dispatch("targetType=3&target_id=201&openInApp=0")).getNextStartedActivity());
        assertNull(shadowOf(dispatch("targetType=3&openInApp=1")).getNextStartedActivity());
    }
}
