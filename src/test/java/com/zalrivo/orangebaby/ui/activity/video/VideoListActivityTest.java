/*
 * Opens the video list through AppearanceRouter, as other screens do, once for a category and once
 * for a tag, and checks which videos each shows. It also checks that a short list asks for no more
 * pages and that tapping a video starts the detail screen with that video's id. A plain Activity
 * built in setUp serves as the screen the router starts from.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceTargetType;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** The video list of a category or a tag (router types 2 and 7, 2010). */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    private BackendServer server;
    /**
     * A bare Activity built before each test, used only as the context for AppearanceRouter and as
     * the source of the started intent.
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

    /**
     * Routes with the given type, target and title, follows the started intent to the new screen,
     * and waits until the adapter exists and row 0 is bound.
     */
    private Activity open(int type, String target, String title) {
        AppearanceRouter.start(from, type, target, title);
        Activity list = follow(from);
        assertTrue(list instanceof VideoListActivity);
        RecyclerView rows = list.findViewById(R.id.rv_class_list);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * TextView whose text equals text exactly. It returns null when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCategoryListsItsVideosAndATagItsOwn() {
        Activity list = open(AppearanceTargetType.VIDEO_TYPE, "153", "营养辅食");
        assertEquals("营养辅食", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        List<String> shown = texts(list.findViewById(R.id.rv_class_list));
        assertTrue(shown.containsAll(Arrays.asList("宝宝蔬菜泥", "南瓜小米粥", "6个月宝宝第一口辅食")));
        // Category 153 leaves out a video from elsewhere, so the list is filtered by its target.
        assertFalse(shown.contains("亲子手指游戏"));
        // fewer than a page: pulling up asks for nothing more
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        assertFalse(refresh.autoLoadMore());

        View video = withText(list.findViewById(R.id.rv_class_list), "南瓜小米粥");
        // Climbs from the matched TextView to the nearest ancestor with a click listener, which is
        // the row that opens the video.
        while (!video.hasOnClickListeners()) {
            video = (View) video.getParent();
        }
        video.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), play.getComponent().getClassName());
        // The detail screen gets the tapped video's id, 202 for this row.
        assertEquals("202", play.getStringExtra(VideoInfoActivity.extraId));

        // For a tag, the target is the tag text itself, and the list holds only that tag's videos.
        List<String> tagged = texts(open(AppearanceTargetType.VIDEO_TAG, "绘本", "绘本").findViewById(R.id.rv_class_list));
        assertTrue(tagged.contains("绘本共读怎么开始"));
        assertFalse(tagged.contains("亲子手指游戏"));
    }
}
