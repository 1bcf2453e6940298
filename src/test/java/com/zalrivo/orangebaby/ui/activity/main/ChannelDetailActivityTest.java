/*
 * Builds MainActivity, switches to the coterie tab and waits for its home fragment ("main_tab_1")
 * to load. It then turns the banner to its fourth picture and clicks the page that is actually on
 * screen. The test checks that this starts ChannelDetailActivity, launches that activity from the
 * captured intent, and checks its title and its single row of coteries. Finally it pauses and
 * resumes the screen and counts HomeVideoPageFragment instances, to check that resuming does not
 * add another page.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.fragment.HomeVideoPageFragment;
import com.zalrivo.orangebaby.widget.BannerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.BackendServer;

/** A channel item (router type 11) opens that channel's rows in their own screen (1025). */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBannersChannelItemOpensTheChannelsRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_coterie).performClick();
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        // The result of waitFor is not asserted here. If loading stalls, the banner lookups below
        // fail instead.
        waitFor(() -> texts(home.getView()).contains("推荐圈子"));

        // the coterie banner's fourth picture is the channel "育儿频道"
        BannerLayout banner = home.getView().findViewById(R.id.banner_lesson);
        // The ViewPager is taken as the banner's first child.
        ViewPager pictures = (ViewPager) banner.getChildAt(0);
        // Passing false jumps straight to item 3 with no scroll animation, so no frames have to be
        // pumped.
        pictures.setCurrentItem(3, false);
        settle();
        for (int i = 0; i < pictures.getChildCount(); i++) {
            // The pager's children are not held in item order. The page on screen is the one whose
            // left edge equals scrollX. For example, with 1080 px pages laid out from 0, item 3
            // sits at 3240, the scrollX after the jump.
            if (pictures.getChildAt(i).getLeft() == pictures.getScrollX()) {
                pictures.getChildAt(i).performClick();
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Launching with the captured intent passes its extras, such as the channel name shown in
        // the title, to the new screen.
        ActivityController<ChannelDetailActivity> screen = Robolectric.buildActivity(ChannelDetailActivity.class, opened).setup();
        ChannelDetailActivity channel = screen.get();
        assertEquals("育儿频道", ((TextView) channel.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView rows = channel.findViewById(R.id.rv_recyer);
        // Polls until the channel's data fills the adapter with exactly one row.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        List<String> shown = texts(row);
        assertTrue(shown.contains("育儿圈子"));
        assertTrue(shown.contains("新手妈妈互助圈"));
        assertTrue(shown.contains("辅食研究所"));
        // A coterie that belongs elsewhere must not appear in this channel's row.
        assertFalse(shown.contains("王老师早教课堂"));

        // coming back to the screen keeps its one page
        screen.pause().resume();
        settle();
        int pages = 0;
        // Counts only HomeVideoPageFragment instances among the attached fragments. A resume that
        // added a page would make the count 2.
        for (Fragment f : channel.getSupportFragmentManager().getFragments()) {
            pages += f instanceof HomeVideoPageFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }
}
