/*
 * Opens collections through AppearanceRouter from a bare host activity, and follow() picks up the
 * activity it starts. The first test uses collection "252": it checks the video and coterie tabs,
 * the taps that start VideoInfoActivity and CoterieMainActivity, and a re-sort chosen from a
 * popup. The second test uses "253", which shows an inline video list instead. There it checks
 * that exactly one video plays on its own, that a play button switches playback, and that a
 * finished video hands playback to the next one. list() finds a fragment's RecyclerView, and
 * titles() scrolls through it to collect each row's first text.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceTargetType;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.ui.fragment.AssembleCoterieListFragment;
import com.zalrivo.orangebaby.ui.fragment.AssembleVideoListFragment;
import com.zalrivo.orangebaby.widget.AssembleVideoItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** A collection (router type 12, 7001): video and coterie tabs, sorting, or videos playing in place (0019). */
@RunWith(RobolectricTestRunner.class)
public class AssembleDetailActivityTest {

    private BackendServer server;
    private Activity from;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
        // A plain activity serves only as the context the router starts from. follow() then reads
        // what it launched.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FragmentActivity open(String id, String name) {
        // The router is asked for the ASSEMBLE target with the collection id and display name. The
        // assertion after it fails if the router starts any other screen.
        AppearanceRouter.start(from, AppearanceTargetType.ASSEMBLE, id, name);
        Activity detail = follow(from);
        assertTrue(detail instanceof AssembleDetailActivity);
        return (FragmentActivity) detail;
    }

    private static RecyclerView list(FragmentActivity detail, Class<?> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is not yet created is skipped, and the first matching fragment
            // with a view wins.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_recyer);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first text of each row, scrolling the list through. */
    private static List<String> titles(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        // getItemCount is read on each pass, so the loop tracks the adapter as it is now. A null
        // adapter yields an empty list.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling lays out and binds row i. A row that was never on screen
            // has no view holder.
            rows.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row == null) {
                // the list is being replaced
                return out;
            }
            // Takes the first text of the row. A row showing no text would throw
            // IndexOutOfBoundsException.
            out.add(texts(row.itemView).get(0));
        }
        return out;
    }

    private static void idle() {
        // Runs every main-looper task that is already due without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCollectionShowsItsVideoAndCoterieTabsAndSorts() {
        FragmentActivity detail = open("252", "早教精选");
        assertEquals("早教精选", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = detail.findViewById(R.id.tab_lesson_result);
        // The tabs appear only once the collection has loaded, so this polls until both exist.
        assertTrue(waitFor(() -> tabs.getTabCount() == 2));
        assertEquals("视频", tabs.getTabAt(0).getText().toString());
        assertEquals("圈子", tabs.getTabAt(1).getText().toString());

        assertEquals(Arrays.asList("亲子手指游戏", "绘本共读怎么开始"), titles(list(detail, AssembleVideoListFragment.class)));
        // Position 1 still has a view holder because titles() scrolled to it last.
        list(detail, AssembleVideoListFragment.class).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("206", play.getStringExtra("id"));

        tabs.getTabAt(1).select();
        // Lets the coterie fragment create its view. Without that, list() would throw because that
        // fragment has no view yet.
        settle();
        RecyclerView coteries = list(detail, AssembleCoterieListFragment.class);
        assertEquals(Arrays.asList("王老师早教课堂"), titles(coteries));
        coteries.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent coterie = shadowOf(detail).getNextStartedActivity();
        assertEquals(CoterieMainActivity.class.getName(), coterie.getComponent().getClassName());
        assertEquals("302", coterie.getStringExtra("id"));

        // sort by newest: the list is asked for again in that order
        tabs.getTabAt(0).select();
        // The sort control has to be visible on the video tab before it can be clicked.
        assertTrue(detail.findViewById(R.id.ll_assemble_sort_type).isShown());
        detail.findViewById(R.id.ll_assemble_sort_type).performClick();
        PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Lets the popup's menu list lay out its rows, so that findViewHolderForAdapterPosition
        // returns them.
        settle();
        RecyclerView menu = sorts.getContentView().findViewById(R.id.rv_popup_menu);
        // The menu entry at position 1 is "最新", the entry chosen next.
        assertEquals("最新", ((TextView) menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_menu_name)).getText().toString());
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        // While the list is being reloaded, titles() may return only part of the list, which fails
        // that poll. The poll passes once the reversed order is fully shown.
        assertTrue(waitFor(() -> titles(list(detail, AssembleVideoListFragment.class)).equals(Arrays.asList("绘本共读怎么开始", "亲子手指游戏"))));
        assertEquals("最新", ((TextView) detail.findViewById(R.id.tv_assemble_sort_type)).getText().toString());
    }

    @Test
    public void anInlineCollectionPlaysItsVideosInPlace() {
        FragmentActivity detail = open("253", "辅食连播");
        // For "253" the inline container shows and the default tabbed container stays hidden.
        assertTrue(waitFor(() -> detail.findViewById(R.id.fl_new_video_list_container).isShown()));
        assertFalse(detail.findViewById(R.id.ll_default_assemble_detail_container).isShown());
        assertEquals("辅食连播", ((TextView) detail.findViewById(R.id.tv_assemble_title)).getText().toString());
        RecyclerView videos = detail.findViewById(R.id.rv_video_list);
        // Waits until both videos are attached as children 0 and 1 of the list.
        assertTrue(waitFor(() -> videos.getAdapter() != null && videos.getChildCount() == 2));
        AssembleVideoItemView first = (AssembleVideoItemView) videos.getChildAt(0);
        AssembleVideoItemView second = (AssembleVideoItemView) videos.getChildAt(1);
        assertTrue(texts(first).contains("6个月宝宝第一口辅食"));
        assertTrue(texts(second).contains("宝宝蔬菜泥"));

        // the fully visible one starts by itself (play auth from the server)
        AppTestSupport.pass(Duration.ofMillis(1500));
        // The XOR holds only when exactly one of the two videos plays.
        assertTrue(first.isPlaying() ^ second.isPlaying());
        // The test does not assume which video started, so it reads this from the views.
        AssembleVideoItemView playing = first.isPlaying() ? first : second;
        AssembleVideoItemView other = playing == first ? second : first;
        // A playing item hides its play icon.
        assertFalse(playing.findViewById(R.id.iv_play_icon).isShown());
        // the other one's play button stops it and plays that one instead
        other.findViewById(R.id.iv_play_icon).performClick();
        AppTestSupport.pass(Duration.ofMillis(1000));
        assertTrue(other.isPlaying());
        assertFalse(playing.isPlaying());
        // The stopped item shows its play icon again.
        assertTrue(playing.findViewById(R.id.iv_play_icon).isShown());

        // the first one, played to its end (3:05), goes on to the next, scrolled into view
        first.findViewById(R.id.iv_play_icon).performClick();
        AppTestSupport.pass(Duration.ofMillis(1000));
        assertTrue(first.isPlaying());
        // Moves the clock forward 185 s (3 min 5 s), so the video restarted just before plays
        // through to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(185));
        assertFalse(first.isPlaying());
        View list = detail.findViewById(R.id.nsv_video_list);
        assertTrue(waitFor(() -> {
            // a frame as the screen draws it: the smooth scroll moves on with each
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll advances the scroll view's running smooth scroll by one step per
            // simulated frame. Without that, the next video would never scroll into view and
            // start.
            list.computeScroll();
            return second.isPlaying();
        }));
    }
}
