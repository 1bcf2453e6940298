/*
 * Robolectric tests start a fixed video column through AppearanceRouter from a bare host activity
 * and follow it to FixedVideoListActivity, against a stub backend restarted per test. The column's
 * tabs come from the server, and each tab is a HomeVideoPageFragment bound to a channel id.
 * firstRow finds that fragment, waits for its first row and returns the row's texts, which the
 * tests use to compare the order of titles. A column the server does not have shows its message
 * and no tabs.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceTargetType;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.ui.fragment.HomeVideoPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/** A fixed video column (router type 14): its tabs (1131) and each tab's rows (1132). */
@RunWith(RobolectricTestRunner.class)
public class FixedVideoListActivityTest {

    /**
     * A fresh backend per test, stopped in tearDown.
     */
    private BackendServer server;
    /**
     * A plain created activity that serves only as the launching context, so follow can pick up
     * what the router started from it.
     */
    private Activity from;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> firstRow(FragmentActivity list, String channelId) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Pages are matched by channel id, not by position.
            if (f instanceof HomeVideoPageFragment && channelId.equals(((HomeVideoPageFragment) f).getChannelId())) {
                RecyclerView rows = f.getView().findViewById(R.id.rv_recyer);
                // A row has to be laid out before the view holder for position 0 exists.
                waitFor(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null);
                return texts(rows.findViewHolderForAdapterPosition(0).itemView);
            }
        }
        throw new AssertionError("no page for channel " + channelId);
    }

    @Test
    public void aColumnShowsItsTabsAndEachTabsVideos() {
        // The title is passed through the router and shown as the screen's title without waiting
        // for the server.
        AppearanceRouter.start(from, AppearanceTargetType.FIXED_VIDEO_LIST, "71", "最新视频");
        FragmentActivity list = (FragmentActivity) follow(from);
        assertTrue(list instanceof FixedVideoListActivity);
        assertEquals("最新视频", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = list.findViewById(R.id.tab_lesson_result);
        // The tabs arrive from the server; channel 51 is the first and 52 the second.
        assertTrue(waitFor(() -> tabs.getTabCount() == 2));
        assertEquals("最新", tabs.getTabAt(0).getText().toString());
        assertEquals("最热", tabs.getTabAt(1).getText().toString());

        // newest first, then most played first
        List<String> newest = firstRow(list, "51");
        // The first title must be present (index at least 0) and before the second; an index of -1
        // for the second title fails the comparison as well.
        assertTrue(newest.indexOf("绘本共读怎么开始") >= 0 && newest.indexOf("绘本共读怎么开始") < newest.indexOf("亲子手指游戏"));
        tabs.getTabAt(1).select();
        // Selecting the tab has to settle before the second page's fragment and rows exist.
        settle();
        List<String> hottest = firstRow(list, "52");
        assertTrue(hottest.indexOf("亲子手指游戏") >= 0 && hottest.indexOf("亲子手指游戏") < hottest.indexOf("绘本共读怎么开始"));
    }

    @Test
    public void aColumnTheServerDoesNotHoldShowsItsMessage() {
        AppearanceRouter.start(from, AppearanceTargetType.FIXED_VIDEO_LIST, "79", "栏目");
        Activity list = follow(from);
        assertTrue(waitFor(() -> "栏目不存在".equals(ShadowToast.getTextOfLatestToast())));
        // The unknown column 79 gets a toast and no tabs.
        assertEquals(0, ((TabLayout) list.findViewById(R.id.tab_lesson_result)).getTabCount());
    }
}
