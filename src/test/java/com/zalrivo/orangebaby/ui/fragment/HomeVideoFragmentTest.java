/*
 * Drives the main screen's video home tab in Robolectric against a stub backend that is started
 * fresh for each test, and checks what the backend's channel data turns into on screen. Each test
 * finds a channel's page fragment by channel id among the home tab's child fragments. It reads the
 * page's RecyclerView view types and row texts, then acts as a user would: pulling to load more,
 * selecting channel tabs, pressing the batch-change button and tapping row items. Taps go to the
 * nearest clickable ancestor and are followed by idling the main looper, so the started Intent can
 * be read from the activity's shadow.
 */
package com.zalrivo.orangebaby.ui.fragment;

import static com.zalrivo.orangebaby.AppTestSupport.withText;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.assemble.AssembleMainAcitivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieListActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.main.AssembleDetailActivity;
import com.zalrivo.orangebaby.ui.activity.video.FixedVideoListActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoListActivity;
import com.zalrivo.orangebaby.widget.BannerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** The video home tab: channel tabs (1013), a channel's rows (1014), "换一换" and the rows' taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoFragmentTest {

    /**
     * Stub backend, started in setUp and stopped in tearDown, so every test reads the same seeded
     * data.
     */
    private BackendServer server;
    /**
     * Main activity already created, started and resumed by setup(); all view and fragment lookups
     * in these tests go through it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until the recommend channel's first rows are drawn, so the page lookups in each
        // test find a filled list rather than an empty one.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("热门视频"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment page(String channelId) {
        // The home tab is added under tag main_tab_0, and its channel pages live in its child
        // fragment manager, so searching the activity's own fragment manager would miss them.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeVideoPageFragment && channelId.equals(((HomeVideoPageFragment) f).getChannelId())) {
                return f;
            }
        }
        // An unknown channel fails at once and names the id, instead of surfacing later as a null
        // page.
        throw new AssertionError("no page for channel " + channelId);
    }

    private static RecyclerView rows(Fragment page) {
        // Valid only after the page fragment has created its view.
        return page.getView().findViewById(R.id.rv_recyer);
    }

    private static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition only returns holders that are laid out, so the position
        // is scrolled to and the looper idled first; for example position 16 on the second page is
        // off screen until then.
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Integer> types(RecyclerView rows) {
        List<Integer> out = new ArrayList<>();
        // Walks the adapter rather than the laid-out children, so rows that are off screen are
        // counted too and the page's whole shape can be compared as one list.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.add(rows.getAdapter().getItemViewType(i));
        }
        return out;
    }

    /** Taps the view showing the text the way a finger would: its nearest clickable ancestor gets the click. */
    private Intent tap(View root, String text) {
        View v = withText(root, text);
        assertTrue("shown: " + text, v != null);
        // Climbs from the text view to its first ancestor that has a click listener, the way a
        // touch on a plain label reaches the row that handles it.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Click handlers may post work to the looper, so it is drained before the started activity
        // is read.
        idle();
        // Returns null when the tap started nothing; each call also removes the intent it returns,
        // so the next tap reads its own.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper at the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void channelTabsLoadTheirRowsPageOnAndRefresh() {
        TabLayout tabs = main.findViewById(R.id.tab_lesson_result);
        // The backend seeds two channels for this screen; the first tab is the recommend channel
        // with id 11, the second has id 12.
        assertEquals(2, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("辅食", tabs.getTabAt(1).getText().toString());

        Fragment recommend = page("11");
        RecyclerView rows = rows(recommend);
        // The first page holds ten rows, one view type per section kind, in the order the backend
        // sends them.
        assertEquals(Arrays.asList(1, 2, 3, 5, 7, 8, 9, 10, 11, 14), types(rows));
        // paging: the next ten rows come when the list is pulled up
        ((SmartRefreshLayout) recommend.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // Ten first-page rows plus seven from page two give seventeen, which is why the sublist
        // from index 10 to 17 covers exactly the new rows.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 17));
        assertEquals(Arrays.asList(15, 16, 21, 20, 23, 24, 25), types(rows).subList(10, 17));
        // Each new row is scrolled into view and checked by its texts, one section kind per row.
        assertTrue(texts(row(rows, 10)).containsAll(Arrays.asList("圈子列表", "新手妈妈互助圈", "辅食研究所")));
        assertTrue(texts(row(rows, 11)).containsAll(Arrays.asList("关注达人", "橙子妈妈", "王老师")));
        assertTrue(texts(row(rows, 12)).containsAll(Arrays.asList("宝宝辅食合集", "早教精选")));
        assertTrue(texts(row(rows, 13)).contains("早教精选"));
        assertTrue(texts(row(rows, 14)).containsAll(Arrays.asList("圈子优惠", "辅食研究所")));
        assertTrue(texts(row(rows, 15)).containsAll(Arrays.asList("老师团队", "王老师")));
        assertTrue(texts(row(rows, 16)).containsAll(Arrays.asList("圈子分类", "育儿", "教育")));
        // a third page is empty, leaves the list as it is and ends load-more: no fourth page is asked
        SmartRefreshLayout refresh = recommend.getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        settle();
        assertEquals(17, rows.getAdapter().getItemCount());
        // autoLoadMore reports whether it started a load, so false here shows the layout no longer
        // offers more.
        assertFalse(refresh.autoLoadMore());

        // tapping the open tab again pulls the page to refresh: page 1 only
        main.findViewById(R.id.rb_main_video).performClick();
        // The count falling from 17 back to 10 shows the refreshed page replaced the list instead
        // of being appended to it.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 10));

        // the second channel's own rows
        tabs.getTabAt(1).select();
        settle();
        // Tab selection drives the ViewPager, so selecting tab 1 moves its current item to index
        // 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        List<String> fushi = texts(row(rows(page("12")), 0));
        assertTrue(fushi.containsAll(Arrays.asList("辅食视频", "宝宝蔬菜泥", "南瓜小米粥", "6个月宝宝第一口辅食")));
        // The second channel's first row must not show a video that belongs only to the recommend
        // channel's hot row.
        assertFalse(fushi.contains("亲子手指游戏"));
    }

    @Test
    public void changeBatchShowsTheNextItemsOfTheRow() {
        RecyclerView rows = rows(page("11"));
        // Row 3 is the hot-videos section; its first batch shows three videos.
        List<String> hot = texts(row(rows, 3));
        assertTrue(hot.containsAll(Arrays.asList("热门视频", "亲子手指游戏", "新生儿哄睡技巧", "6个月宝宝第一口辅食")));
        // A video from the second batch must not be visible yet.
        assertFalse(hot.contains("南瓜小米粥"));

        tap(row(rows, 3), "换一换");
        // The batch change goes through the backend, so the row is rebound later and waitFor polls
        // until the new items appear.
        assertTrue(waitFor(() -> texts(row(rows, 3)).contains("南瓜小米粥")));
        assertTrue(texts(row(rows, 3)).containsAll(Arrays.asList("绘本共读怎么开始", "宝宝蔬菜泥")));
        // A batch replaces the previous one rather than adding to it.
        assertFalse(texts(row(rows, 3)).contains("亲子手指游戏"));
        // after the last batch it starts over
        tap(row(rows, 3), "换一换");
        // There are two batches here, so a second tap wraps back to the first one.
        assertTrue(waitFor(() -> texts(row(rows, 3)).contains("亲子手指游戏")));

        // the three coteries come two at a time
        List<String> all = Arrays.asList("新手妈妈互助圈", "王老师早教课堂", "辅食研究所");
        // retainAll keeps only the coteries that row 7 shows, so the test works whichever two the
        // backend puts first.
        List<String> first = new ArrayList<>(all);
        first.retainAll(texts(row(rows, 7)));
        assertEquals(2, first.size());
        tap(row(rows, 7), "换一换");
        List<String> rest = new ArrayList<>(all);
        // With three coteries shown two at a time, the next batch must hold the one left over and
        // neither of the first two.
        rest.removeAll(first);
        assertTrue(waitFor(() -> texts(row(rows, 7)).containsAll(rest)));
        assertFalse(texts(row(rows, 7)).contains(first.get(0)));
        assertFalse(texts(row(rows, 7)).contains(first.get(1)));
    }

    @Test
    public void rowItemsOpenTheirScreensThroughTheRouter() {
        Fragment recommend = page("11");
        RecyclerView rows = rows(recommend);

        // banner: the first picture is a collection
        ViewPager banner = (ViewPager) ((BannerLayout) row(rows, 0).findViewById(R.id.banner_lesson)).getChildAt(0);
        View first = null;
        // The pager keeps several pages as children; the one whose left edge equals the pager's
        // scroll offset is the page in view.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                first = banner.getChildAt(i);
            }
        }
        // The banner starts its activity straight from the click, so the intent is read without
        // idling the looper.
        first.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AssembleDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The collection id and title come from the banner entry the backend sends.
        assertEquals("251", intent.getStringExtra(AssembleDetailActivity.extraTarget));
        assertEquals("辅食合集", intent.getStringExtra(AssembleDetailActivity.extraName));

        // A category in row 1 opens the video list by id, marked with target type 2.
        intent = tap(row(rows, 1), "早教");
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("154", intent.getStringExtra(VideoListActivity.extraTarget));
        assertEquals(2, intent.getIntExtra(VideoListActivity.extraTargetType, 0));

        intent = tap(row(rows, 3), "亲子手指游戏");
        assertEquals(VideoInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("203", intent.getStringExtra(VideoInfoActivity.extraId));

        // Here the target is the tag text itself with type 7, not an id; the same list screen
        // takes both kinds, told apart by the type extra.
        intent = tap(row(rows, 5), "睡眠");
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("睡眠", intent.getStringExtra(VideoListActivity.extraTarget));
        assertEquals(7, intent.getIntExtra(VideoListActivity.extraTargetType, 0));

        // A person in row 6 opens their profile screen by id.
        intent = tap(row(rows, 6), "王老师");
        assertEquals(AssembleMainAcitivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("104", intent.getStringExtra(AssembleMainAcitivity.extraId));

        intent = tap(row(rows, 7), "王老师早教课堂");
        assertEquals(CoterieMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("302", intent.getStringExtra(CoterieMainActivity.extraId));

        // The row's more link opens a fixed list carrying the row's id and its heading as the
        // title.
        intent = tap(row(rows, 9), "更多");
        assertEquals(FixedVideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("71", intent.getStringExtra(FixedVideoListActivity.extraTarget));
        assertEquals("最新视频", intent.getStringExtra(FixedVideoListActivity.extraTitle));

        ((SmartRefreshLayout) recommend.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 17));
        intent = tap(row(rows, 13), "早教精选");
        assertEquals(AssembleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("252", intent.getStringExtra(AssembleDetailActivity.extraTarget));

        intent = tap(row(rows, 16), "教育");
        assertEquals(CoterieListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("162", intent.getStringExtra(CoterieListActivity.extraTarget));
        // getIntExtra falls back to 0 when the extra is missing, so the expected 4 shows the type
        // was really set.
        assertEquals(4, intent.getIntExtra(CoterieListActivity.extraTargetType, 0));
    }
}
