/*
 * Tests discover fragments by hosting each in a bare FragmentActivity against a fresh stub backend
 * and polling their lists until the backend's data arrives. Started activities are read from the
 * application's shadow, because the host activities are created inside helpers. started() is
 * called once before each tap to throw away any intent left from earlier steps. tap searches the
 * visible views for an exact text and clicks its nearest clickable ancestor, while row picks a
 * laid-out list child by any text it holds.
 */
package com.zalrivo.orangebaby.ui.fragment.discover;

import static com.zalrivo.orangebaby.AppTestSupport.pass;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.model.main.AppearanceChannel;
import com.zalrivo.orangebaby.ui.activity.assemble.AssembleMainAcitivity;
import com.zalrivo.orangebaby.ui.activity.main.AssembleDetailActivity;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/**
 * The discover pages that no screen of the app hosts yet (精选, 排行榜, the channel page, my follows
 * and my fans), each hosted in a plain activity as a tab host would.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPagesTest {

    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view before returning, so the returned view is not
        // null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment.getView();
    }

    private static Intent started() {
        // Reading from the application's shadow catches a start from any activity of the test;
        // each call removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(RecyclerView list, String text) {
        // Only children laid out right now are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    @Test
    public void chosenListsTheCollectionsAndPagesOn() {
        View root = host(ChosenFragment.newInstance());
        RecyclerView list = root.findViewById(R.id.rv_discovery_assemble);
        assertTrue(waitFor(() -> texts(list).contains("宝宝辅食合集")));
        // The first page's size is recorded so paging and refreshing can be compared with it.
        int rows = list.getAdapter().getItemCount();

        // the next page is empty: nothing is added and the list stays shown; a refresh starts over
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // Gives the empty page's reply time to arrive before the count is compared.
        pass(Duration.ofSeconds(1));
        assertEquals(rows, list.getAdapter().getItemCount());
        // An empty next page must not switch to the empty view while rows are still shown.
        assertEquals(View.GONE, root.findViewById(R.id.ll_empty_view).getVisibility());
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        pass(Duration.ofSeconds(2));
        // A refresh reloads page one, so the count comes back to the first page's size instead of
        // doubling.
        assertEquals(rows, list.getAdapter().getItemCount());

        // Drops any earlier intent so the one read after the tap is the tap's own.
        started();
        tap(list, "早教精选");
        Intent assemble = started();
        assertEquals(AssembleDetailActivity.class.getName(), assemble.getComponent().getClassName());
        assertEquals("252", assemble.getStringExtra(AssembleDetailActivity.extraTarget));
    }

    /** Taps the first shown view with this text that sits in something clickable. */
    private static void tap(View root, String text) {
        // All visible matches are collected first, so a label with no clickable ancestor is passed
        // over for a later match that has one.
        List<View> found = new ArrayList<>();
        find(root, text, found);
        for (View view : found) {
            // Climbs until a view has a click listener, and gives null once the parent is no
            // longer a View, which is the top of the hierarchy.
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap with " + text + " in " + texts(root));
    }

    private static void find(View view, String text, List<View> found) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden copies
        // of the text are never tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // contentEquals compares the whole CharSequence with the label, so only an exact match
        // counts, not a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        // The loop condition checks for ViewGroup on every pass, so a leaf view runs no
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    @Test
    public void theChannelPageDrawsItsRowsAndOpensWhatIsTapped() {
        AppearanceChannel channel = new AppearanceChannel();
        channel.setId("13");
        // Channel 13 with a second argument of 0 loads its rows; the same id with 1 is refused
        // further down.
        View root = host(InterrestVideoPageFragment.newInstance(channel, 0));
        RecyclerView list = root.findViewById(R.id.rv_recyer);
        assertTrue(waitFor(() -> texts(list).containsAll(Arrays.asList("推荐达人", "橙子妈妈"))));
        started();
        tap(list, "橙子妈妈");
        Intent person = started();
        assertEquals(AssembleMainAcitivity.class.getName(), person.getComponent().getClassName());
        assertEquals("101", person.getStringExtra(AssembleMainAcitivity.extraId));

        // the same channel asked for as a coterie channel is refused with the server's reason
        ShadowToast.reset();
        View refused = host(InterrestVideoPageFragment.newInstance(channel, 1));
        assertTrue(waitFor(() -> "频道不存在".equals(ShadowToast.getTextOfLatestToast())));
        // The refused load leaves the list with no laid-out rows.
        assertEquals(0, ((RecyclerView) refused.findViewById(R.id.rv_recyer)).getChildCount());
    }

    @Test
    public void rankingShowsThatItIsBeingBuilt() {
        View root = host(RankingFragment.newInstance());
        // No backend wait is needed: the tip is already visible once the view exists.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_developing_tip).getVisibility());
    }

    @Test
    public void myFollowsAndMyFansCountAndOpenThePeople() {
        signIn(server, "13800000003");
        View follows = host(MyFllowFragment.newInstance());
        RecyclerView list = follows.findViewById(R.id.rv_recyer);
        assertTrue(waitFor(() -> texts(list).containsAll(Arrays.asList("王老师", "橙子妈妈"))));
        // The count label shows the list size in parentheses, so two followed people give (2).
        assertEquals("(2)", ((TextView) follows.findViewById(R.id.tv_count)).getText().toString());
        started();
        // Each row here handles its own click, so it is clicked directly instead of through tap.
        row(list, "橙子妈妈").performClick();
        Intent user = started();
        assertEquals(UserCenterAcitivity.class.getName(), user.getComponent().getClassName());
        assertEquals("101", user.getStringExtra(UserCenterAcitivity.extraId));

        // Switches to another seeded user before hosting the fans page; that user has two fans.
        signIn(server, "13800000001");
        View fans = host(MyFansFragment.newInstance());
        RecyclerView fanList = fans.findViewById(R.id.rv_recyer);
        assertTrue(waitFor(() -> texts(fanList).containsAll(Arrays.asList("小米粒", "乐乐妈"))));
        assertEquals("(2)", ((TextView) fans.findViewById(R.id.tv_count)).getText().toString());

        // signed out, the server refuses and says why
        UserStorageUtils.getInstance(RuntimeEnvironment.getApplication()).setLoginState(false);
        StorageProvider.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        YoniClient.getInstance().setUserId(null);
        ShadowToast.reset();
        host(MyFansFragment.newInstance());
        assertTrue(waitFor(() -> "您还未登录，请先登录".equals(ShadowToast.getTextOfLatestToast())));
    }
}
