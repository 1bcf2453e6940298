/*
 * Tests the mine tab of the main screen for signed-in users, with a stub backend behind it.
 * mineTab signs in, empties the launch queue, opens the main screen, selects the mine tab and
 * returns the main activity that both tests read. The first test checks the figures the tab shows
 * and that each of its entries launches the expected screen. The second checks that the
 * creator-centre entry is hidden from a user who is not a creator.
 */
package com.zalrivo.orangebaby.ui.fragment.mine;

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

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.contributor.ContributorMainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieRuleActivity;
import com.zalrivo.orangebaby.ui.activity.main.MessageActivity;
import com.zalrivo.orangebaby.ui.activity.mine.BusinessActivity;
import com.zalrivo.orangebaby.ui.activity.mine.CouponActivity;
import com.zalrivo.orangebaby.ui.activity.mine.FeebackActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyAdmireActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyCoterieActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyFansActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyFavoriteActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyInviteActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyPublishActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyWalletActivity;
import com.zalrivo.orangebaby.ui.activity.mine.ServiceActivity;
import com.zalrivo.orangebaby.ui.activity.mine.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // A fresh backend for each test is stopped in tearDown, so one test's changes never reach
        // another.
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity mineTab(String phone) {
        signIn(server, phone);
        // Draining the application's started-activity queue keeps sign-in launches out of the
        // per-entry checks below, which read exactly one intent per click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_mine).performClick();
        // Lets the tab's pending work run so its views exist before the test reads or clicks them.
        AppTestSupport.settle();
        return main;
    }

    @Test
    public void theMineTabShowsTheUsersFiguresAndOpensEachOfItsScreens() {
        Activity main = mineTab("13800000001");
        // The search starts at the root view of the name field, so texts covers the whole tab
        // rather than a single view.
        View tab = main.findViewById(R.id.tv_mine_tab_name).getRootView();
        assertTrue(waitFor(() -> texts(tab).contains("橙子妈妈")));
        List<String> shown = texts(tab);
        // The shown texts serve as the failure message, so a missing figure prints everything that
        // was on screen. Counters appear as a number, a line break and then a label.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("邀请码：OB101", "余额：￥120.50",
                "3\n发表", "0\n收藏", "2\n粉丝", "2\n圈子", "创作者中心")));

        // Each pair is a clicked view id and the screen it should launch. The favourite counter,
        // the likes entry and the history entry all expect MyFavoriteActivity.
        Object[][] entries = {
                {R.id.tv_mine_tab_publish_count, MyPublishActivity.class}, {R.id.tv_mine_tab_favorite_count, MyFavoriteActivity.class},
                {R.id.tv_mine_tab_fans_count, MyFansActivity.class}, {R.id.tv_mine_tab_coterie_count, MyCoterieActivity.class},
                {R.id.ll_mine_tab_message, MessageActivity.class}, {R.id.tv_mine_tab_wallet, MyWalletActivity.class},
                {R.id.tv_mine_tab_coupon, CouponActivity.class}, {R.id.tv_mine_tab_like, MyFavoriteActivity.class},
                {R.id.tv_mine_tab_history, MyFavoriteActivity.class}, {R.id.tv_mine_tab_admire, MyAdmireActivity.class},
                {R.id.tv_mine_tab_invite, MyInviteActivity.class}, {R.id.tv_mine_tab_contributor, ContributorMainActivity.class},
                {R.id.tv_mine_tab_create_coterie, CoterieRuleActivity.class}, {R.id.tv_mine_tab_feedback, FeebackActivity.class},
                {R.id.tv_mine_tab_service, ServiceActivity.class}, {R.id.tv_mine_tab_business, BusinessActivity.class},
                {R.id.tv_mine_tab_setting, SettingActivity.class}};
        for (Object[] entry : entries) {
            // Each click's launch is taken off the queue straight after it, so the next entry's
            // check never sees it. A click that starts nothing leaves null, and the test then
            // fails with a NullPointerException on getComponent.
            main.findViewById((Integer) entry[0]).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aUserWhoIsNoCreatorSeesNoCreatorCentre() {
        Activity main = mineTab("13800000002");
        View tab = main.findViewById(R.id.tv_mine_tab_name).getRootView();
        // Waiting for the user's name means the profile has loaded before visibility is read.
        assertTrue(waitFor(() -> texts(tab).contains("豆豆爸爸")));
        // The contributor entry must be GONE, not just invisible, for this user.
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_tab_contributor).getVisibility());
    }
}
