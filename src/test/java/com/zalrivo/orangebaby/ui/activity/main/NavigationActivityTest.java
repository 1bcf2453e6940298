/*
 * Reaches NavigationActivity from the category button of each home tab. Each test checks the
 * category list (rv_1) and the entry list (rv_2), then taps an entry and checks the started
 * activity's intent extras. The video tab's entries open VideoListActivity and close the picker.
 * The coterie tab's entries open CoterieListActivity with a target type. The tap helper finds a
 * view by its text, climbs to the nearest ancestor with a click listener, clicks it and settles.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import static com.zalrivo.orangebaby.AppTestSupport.withText;
import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieListActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.BackendServer;

/** The category picker that both home tabs open from their category button. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void tap(View root, String text) {
        // withText returns the view showing that text, or null when nothing under root shows it.
        View v = withText(root, text);
        // The message names the missing text.
        assertTrue("shown: " + text, v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Settling lets the click's effects run before the caller asserts anything.
        settle();
    }

    @Test
    public void pickingAVideoCategoryOpensItsListAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home content before opening the picker, so the picker's button belongs to
        // a loaded screen.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("热门视频"));
        main.findViewById(R.id.navigation).performClick();
        // follow(main) returns the activity that main started, which must be the picker.
        Activity nav = follow(main);
        assertTrue(nav instanceof NavigationActivity);

        View left = nav.findViewById(R.id.rv_1);
        View right = nav.findViewById(R.id.rv_2);
        assertTrue(texts(left).containsAll(Arrays.asList("年龄", "主题")));
        // "主题" appears in both lists. That is why each tap is scoped to a single list rather than
        // to the whole screen.
        assertTrue(texts(right).containsAll(Arrays.asList("0-1岁", "1-3岁", "主题", "营养辅食", "早教游戏")));
        // the first category starts checked; tapping another checks it instead
        assertTrue(left.findViewById(R.id.check_text).isShown());
        tap(left, "主题");
        // The checked state shows in which view id carries the text: check_text for the selected
        // category and uncheck_text for the others.
        assertEquals(R.id.check_text, withText(left, "主题").getId());
        assertEquals(R.id.uncheck_text, withText(left, "年龄").getId());

        tap(right, "营养辅食");
        Intent list = shadowOf(nav).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        // The entry's target id and its title both travel as extras to the list screen.
        assertEquals("153", list.getStringExtra(VideoListActivity.extraTarget));
        assertEquals("营养辅食", list.getStringExtra(VideoListActivity.extraTitle));
        // Picking a video entry also finishes the picker.
        assertTrue(nav.isFinishing());
    }

    @Test
    public void pickingACoterieCategoryOpensItsCoterieList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the coterie tab, whose fragment has its own navigation button.
        main.findViewById(R.id.rb_main_coterie).performClick();
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        waitFor(() -> texts(home.getView()).contains("推荐圈子"));
        // The button is looked up inside the coterie fragment's view, not in the activity's
        // layout.
        home.getView().findViewById(R.id.navigation).performClick();
        Activity nav = follow(main);
        assertTrue(nav instanceof NavigationActivity);
        assertTrue(texts(nav.findViewById(R.id.rv_1)).containsAll(Arrays.asList("育儿", "教育")));

        tap(nav.findViewById(R.id.rv_2), "绘本");
        Intent list = shadowOf(nav).getNextStartedActivity();
        assertEquals(CoterieListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("166", list.getStringExtra(CoterieListActivity.extraTarget));
        // The getIntExtra default of 0 means a missing target type fails, just as a wrong one
        // does.
        assertEquals(4, list.getIntExtra(CoterieListActivity.extraTargetType, 0));
    }
}
