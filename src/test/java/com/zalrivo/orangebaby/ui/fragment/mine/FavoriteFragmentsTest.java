/*
 * Tests the favourites screen that the mine tab opens for a signed-in user, with a local stub
 * backend behind it. mineTab signs in, empties the launch queue and selects the mine tab. entry
 * taps one of the tab's counters and follows the launch to the screen it opens. list finds the
 * results list of a chosen fragment kind, and tapFirst taps that list's first row and returns the
 * launch the tap made. One test walks the favourite videos, coteries and topics and checks that a
 * viewed video then shows in history; the other checks the likes screen.
 */
package com.zalrivo.orangebaby.ui.fragment.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.TopicInfoActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** MyFavoriteActivity's three kinds (favourites, likes, history) with their video, coterie and topic lists. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentsTest {

    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() {
        // Each test starts a fresh backend and tearDown stops it, so data one test changes cannot
        // reach the next.
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void mineTab(String phone) {
        signIn(server, phone);
        // Empties the application's started-activity queue. Without this, the first
        // getNextStartedActivity in tapFirst could return an intent left over from sign-in instead
        // of the one a row tap started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_mine).performClick();
        // Lets pending main-thread work on the tab run before any counter is clicked.
        AppTestSupport.settle();
    }

    private Activity entry(int id) {
        main.findViewById(id).performClick();
        return follow(main);
    }

    private static RecyclerView list(Activity favorites, Class<? extends Fragment> kind) {
        // Returns the list of the first fragment of the wanted class. If no such fragment exists,
        // the test fails with that class's name rather than a null pointer.
        for (Fragment f : ((FragmentActivity) favorites).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView().findViewById(R.id.rv_search_result);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static Intent tapFirst(Activity favorites, RecyclerView list) {
        // Position 0 must already have a bound view holder, which is why the test settles before
        // tapping. The returned intent is taken off the queue, so each call sees only its own
        // launch.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void favouritesListVideosCoteriesAndTopicsAndAViewedVideoJoinsTheHistory() {
        mineTab("13800000003");
        Activity favorites = entry(R.id.tv_mine_tab_favorite_count);
        View root = favorites.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("南瓜小米粥") && texts(root).contains("王老师早教课堂")));
        ((TabLayout) favorites.findViewById(R.id.tab_collection)).getTabAt(2).select();
        assertTrue(waitFor(() -> texts(root).contains("分享一周辅食食谱")));
        AppTestSupport.settle();

        // The three taps run one after another and each consumes its own intent, so ids 402, 302
        // and 202 are each checked against the matching screen.
        Intent topic = tapFirst(favorites, list(favorites, FavoriteTopicFragment.class));
        assertEquals(TopicInfoActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("402", topic.getStringExtra("id"));
        Intent coterie = tapFirst(favorites, list(favorites, FavoriteCoterieFragment.class));
        assertEquals(CoterieMainActivity.class.getName(), coterie.getComponent().getClassName());
        assertEquals("302", coterie.getStringExtra("id"));
        Intent video = tapFirst(favorites, list(favorites, FavoriteVideoFragment.class));
        assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("202", video.getStringExtra("id"));

        // the video page records the view; the history shows it
        open(video);
        // The history entry opens a fresh favourites screen, which must list the video opened just
        // before.
        Activity history = entry(R.id.tv_mine_tab_history);
        View historyRoot = history.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(historyRoot).contains("南瓜小米粥")));
        // Both texts must be on the history screen at once: the viewed video and the no-history
        // message.
        assertTrue(texts(historyRoot).contains("暂无浏览历史"));
    }

    @Test
    public void likesListLikedVideosAndSayWhenThereAreNoLikedTopics() {
        mineTab("13800000003");
        Activity likes = entry(R.id.tv_mine_tab_like);
        View root = likes.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("6个月宝宝第一口辅食") && texts(root).contains("暂无点赞")));
        // The likes screen has exactly two tabs, while the favourites screen needs at least three
        // because index 2 was selected there.
        assertEquals(2, ((TabLayout) likes.findViewById(R.id.tab_collection)).getTabCount());
        // Exactly one liked video is listed.
        assertEquals(1, list(likes, FavoriteVideoFragment.class).getAdapter().getItemCount());
    }
}
