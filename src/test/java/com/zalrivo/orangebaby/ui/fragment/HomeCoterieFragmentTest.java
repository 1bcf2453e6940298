/*
 * Tests the coterie tab of the main screen against a local backend started and stopped around each
 * test. The tab is reached by tapping its button on a freshly built MainActivity. The tests then
 * read the channel pages, the recommended hosts card with its "换一换" refresh, and the "my coteries"
 * page both signed out and signed in. coterieHome must run before tap, because it sets the main
 * field that tap reads started intents from.
 */
package com.zalrivo.orangebaby.ui.fragment;

import static com.zalrivo.orangebaby.AppTestSupport.withText;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.fragment.coterie.HomeCoterieDetailFragment;
import com.zalrivo.orangebaby.ui.fragment.coterie.MyCoterieFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/** The coterie home tab: its channels (1024, 1025) and "my coteries" (1026). */
@RunWith(RobolectricTestRunner.class)
public class HomeCoterieFragmentTest {

    private BackendServer server;
    /**
     * Set by coterieHome and read by tap; it is null until coterieHome has run.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The result of waitFor is not asserted here, so a page that never loads shows up as a failure
     * in the test's own checks.
     */
    private Fragment coterieHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_coterie).performClick();
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        waitFor(() -> texts(home.getView()).contains("推荐圈子"));
        return home;
    }

    /**
     * Returns the first child fragment of the given type. When channelId is given, the fragment is
     * also cast to HomeVideoPageFragment and must carry that channel id. If none match it throws
     * an AssertionError naming the type.
     */
    private static Fragment child(Fragment parent, Class<?> type, String channelId) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && (channelId == null || channelId.equals(((HomeVideoPageFragment) f).getChannelId()))) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Scrolls to the row and runs the main looper so the RecyclerView lays it out; otherwise its
     * holder could be null.
     */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Finds the view showing the text, climbs to its clickable ancestor and clicks it. It returns
     * the next intent started from main, or null when the click started nothing.
     */
    private Intent tap(View root, String text) {
        View v = withText(root, text);
        assertTrue("shown: " + text, v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coterieChannelsShowTheirRows() {
        Fragment home = coterieHome();
        Fragment detail = child(home, HomeCoterieDetailFragment.class, null);
        TabLayout tabs = detail.getView().findViewById(R.id.tab_lesson_result);
        assertEquals(2, tabs.getTabCount());
        assertEquals("热门", tabs.getTabAt(0).getText().toString());
        assertEquals("育儿", tabs.getTabAt(1).getText().toString());

        RecyclerView rows = child(detail, HomeVideoPageFragment.class, "21").getView().findViewById(R.id.rv_recyer);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            types.add(rows.getAdapter().getItemViewType(i));
        }
        // The order of the six row types of channel 21 must match exactly, so a row added, lost or
        // moved fails here.
        assertEquals(Arrays.asList(1, 10, 7, 9, 15, 25), types);
        assertTrue(texts(row(rows, 2)).containsAll(Arrays.asList("热门话题", "新手妈妈互助圈")));
        assertTrue(texts(row(rows, 3)).containsAll(Arrays.asList("推荐圈主", "橙子妈妈", "王老师")));
        assertTrue(texts(row(rows, 4)).containsAll(Arrays.asList("全部圈子", "新手妈妈互助圈", "王老师早教课堂", "辅食研究所")));

        tabs.getTabAt(1).select();
        settle();
        // Channel 22's page is looked up only after its tab is selected.
        RecyclerView parenting = child(detail, HomeVideoPageFragment.class, "22").getView().findViewById(R.id.rv_recyer);
        List<String> shown = texts(row(parenting, 0));
        assertTrue(shown.containsAll(Arrays.asList("育儿圈子", "新手妈妈互助圈", "辅食研究所")));
        // The parenting channel lists only its own coteries.
        assertFalse(shown.contains("王老师早教课堂"));
    }

    @Test
    public void recommendedHostsChangeBatchAnswersFromTheServersState() {
        AppTestSupport.signIn(server, "13800000005");
        Fragment home = coterieHome();
        Fragment detail = child(home, HomeCoterieDetailFragment.class, null);
        RecyclerView rows = child(detail, HomeVideoPageFragment.class, "21").getView().findViewById(R.id.rv_recyer);
        // signed in, each host shows whether 105 follows them
        assertEquals(Arrays.asList("橙子妈妈 已关注", "王老师 关注", "豆豆爸爸 关注"), followStates(row(rows, 3)));

        // 105 follows 王老师 elsewhere; "换一换" asks the server again
        AtomicReference<Integer> followed = new AtomicReference<>();
        BaseParams params = new BaseParams();
        params.setId("104");
        // Follows user 104 through HttpManager directly, without the screen, so the cards on show
        // stay unchanged until "换一换" asks again.
        HttpManager.init(RuntimeEnvironment.getApplication()).updateUserFavoritesAction(params, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult data) {
                followed.set(data.getActionStatus());
            }
        });
        assertTrue(waitFor(() -> followed.get() != null));
        tap(row(rows, 3), "换一换");
        // After the change 王老师 comes first and shows "已关注", so the new batch reflects both the
        // server's order and its follow state.
        assertTrue(waitFor(() -> followStates(row(rows, 3)).equals(Arrays.asList("王老师 已关注", "橙子妈妈 已关注", "豆豆爸爸 关注"))));
    }

    /** Name and follow label of each host card, in the server's order (most followed first). */
    private static List<String> followStates(View row) {
        RecyclerView cards = row.findViewById(R.id.rv_recyer);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Each card is scrolled into view first, because cards off screen may have no bound
            // holder.
            cards.scrollToPosition(i);
            idle();
            View card = cards.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) card.findViewById(R.id.tv_mine_name)).getText() + " "
                    + ((TextView) card.findViewById(R.id.tv_follow_fiend)).getText());
        }
        return out;
    }

    @Test
    public void myCoteriesAskSignedOutPeopleToSignIn() {
        Fragment home = coterieHome();
        home.getView().findViewById(R.id.tv_tab_mine).performClick();
        settle();
        // The pager still moves to the second page while signed out.
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // a pull asks again and ends; leaving the tab asks no more
        SmartRefreshLayout refresh = child(home, MyCoterieFragment.class, null).getView().findViewById(R.id.smartRefreshLayout);
        refresh.autoRefresh();
        settle();
        // The pull ends on its own instead of spinning, and starts the sign-in screen once more.
        assertFalse(refresh.isRefreshing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rb_main_video).performClick();
        settle();
        // After leaving for the video tab, no further sign-in screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myCoteriesShowTheOwnedAndTheJoinedOnes() {
        AppTestSupport.signIn(server, "13800000001");
        Fragment home = coterieHome();
        home.getView().findViewById(R.id.tv_tab_mine).performClick();
        View mine = home.getView().findViewById(R.id.ll_my_coterie_container);
        View joined = home.getView().findViewById(R.id.ll_joined_coterie_container);
        // Both containers are hidden until the signed-in user's coteries arrive.
        assertTrue(waitFor(() -> mine.isShown() && joined.isShown()));
        assertTrue(texts(mine).containsAll(Arrays.asList("新手妈妈互助圈", "3人")));
        // An owned coterie and a joined one are kept in separate containers, each with its member
        // count label.
        assertFalse(texts(mine).contains("王老师早教课堂"));
        assertTrue(texts(joined).containsAll(Arrays.asList("王老师早教课堂", "2人")));

        Intent open = tap(joined, "王老师早教课堂");
        assertEquals(CoterieMainActivity.class.getName(), open.getComponent().getClassName());
        // Tapping a joined coterie starts CoterieMainActivity with that coterie's id as the "id"
        // extra.
        assertEquals("302", open.getStringExtra("id"));
    }
}
