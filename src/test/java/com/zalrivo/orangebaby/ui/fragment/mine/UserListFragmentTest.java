/*
 * Tests the followed-people and fans screens that the mine tab opens, with a stub backend behind
 * them. fromMineTab signs in, empties the launch queue, selects the mine tab, taps the given entry
 * and follows the launch to the list screen. lists then collects the RecyclerView of every
 * UserListFragment on that screen, in fragment-manager order. One test toggles following on a row
 * and opens that person's page; the other checks that fans and coterie fans come as two separate
 * lists.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** The people I follow (MyAdmireActivity) and my fans and coterie fans (MyFansActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserListFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets its own backend, and tearDown stops it.
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity fromMineTab(String phone, int entry) {
        signIn(server, phone);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_mine).performClick();
        AppTestSupport.settle();
        main.findViewById(entry).performClick();
        return follow(main);
    }

    private static List<RecyclerView> lists(Activity activity) {
        List<RecyclerView> out = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserListFragment) {
                // Each UserListFragment must already have its view created. The order of the
                // result decides which list the tests treat as first and second.
                out.add(f.getView().findViewById(R.id.rv_recyer));
            }
        }
        return out;
    }

    @Test
    public void followedPeopleCanBeUnfollowedAndFollowedAgainAndOpenTheirPage() {
        Activity admire = fromMineTab("13800000003", R.id.tv_mine_tab_admire);
        RecyclerView list = lists(admire).get(0);
        assertTrue(waitFor(() -> texts(list).containsAll(Arrays.asList("橙子妈妈", "王老师"))));
        // Settles so that position 0 has a bound view holder before it is read.
        AppTestSupport.settle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row order is not fixed by the test, so the expected user id comes from the first
        // row's own text: 104 when that row shows the teacher's name, 101 otherwise.
        String userId = texts(row).contains("王老师") ? "104" : "101";
        TextView button = row.findViewById(R.id.tv_follow_fiend);
        assertEquals("已关注", button.getText().toString());

        // The first tap unfollows, turns the label to the follow text and shows a toast; the
        // second tap follows again.
        row.findViewById(R.id.ll_follow_fiend).performClick();
        assertTrue(waitFor(() -> "关注".contentEquals(button.getText())));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.ll_follow_fiend).performClick();
        assertTrue(waitFor(() -> "已关注".contentEquals(button.getText())));

        // Tapping the row itself, outside the follow button, opens that person's page.
        row.performClick();
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserCenterAcitivity.class.getName(), user.getComponent().getClassName());
        assertEquals(userId, user.getStringExtra(UserCenterAcitivity.extraId));
        // Besides the row's user id, the page receives the type "fun".
        assertEquals("fun", user.getStringExtra("type"));
    }

    @Test
    public void fansAndCoterieFansAreTwoLists() {
        Activity fans = fromMineTab("13800000004", R.id.tv_mine_tab_fans_count);
        List<RecyclerView> lists = lists(fans);
        // The fans screen must hold exactly two UserListFragments.
        assertEquals(2, lists.size());
        // Waits for two items in the first list and one in the second, then settles before reading
        // the rows' texts.
        assertTrue(waitFor(() -> lists.get(0).getAdapter().getItemCount() == 2 && lists.get(1).getAdapter().getItemCount() == 1));
        AppTestSupport.settle();
        assertTrue(texts(lists.get(0)).containsAll(Arrays.asList("小米粒", "橙子妈妈")));
        assertTrue(texts(lists.get(1)).contains("橙子妈妈"));
    }
}
