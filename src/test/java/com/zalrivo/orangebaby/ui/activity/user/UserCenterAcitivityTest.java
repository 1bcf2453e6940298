/*
 * Robolectric tests open other users' pages with extraId, plus extraType for the reduced variant,
 * against a stub backend that is restarted per test. userCenter waits until the title is filled,
 * which marks the profile as loaded. tab fetches a page fragment by class, and titles reads the
 * adapter's data rather than the views on screen. started pops the next intent from the
 * application's started-activity queue, so calling it bare throws away what page loading launched.
 * One test also checks that a follow's result is handed back to the video screen and that the
 * server still has it when the page is opened again.
 */
package com.zalrivo.orangebaby.ui.activity.user;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.model.user.VideoInfoModel;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.fragment.user.UserAboutFragment;
import com.zalrivo.orangebaby.ui.fragment.user.UserCoterieFragment;
import com.zalrivo.orangebaby.ui.fragment.user.UserVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** Other users' pages: the user centre with its video, coterie and about tabs. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterAcitivityTest {

    /**
     * A fresh backend per test, started in setUp and stopped in tearDown.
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T tab(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // A missing tab fails with its class name rather than with a null pointer later on.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The titles the list's adapter binds, in order (the pager shows only the first rows). */
    private static List<String> titles(RecyclerView list) {
        BaseAdapter<?> adapter = (BaseAdapter<?>) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItemData(i);
            // Rows are taken to be either videos or coteries; an adapter holding any other type
            // fails here with a cast error.
            out.add(item instanceof VideoInfoModel ? ((VideoInfoModel) item).getTitle() : ((CoterieInfoModel) item).getName());
        }
        return out;
    }

    /**
     * Each call removes one intent from the queue, so one call just before a click means the
     * following call returns what that click started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Activity userCenter(String userId, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterAcitivity.class)
                .putExtra(UserCenterAcitivity.extraId, userId);
        // With no type the extra is left out, which opens the full page.
        Activity page = open(type == null ? intent : intent.putExtra(UserCenterAcitivity.extraType, type));
        assertTrue(waitFor(() -> text(page, R.id.title).length() > 0));
        return page;
    }

    @Test
    public void aCreatorsPageFromTheVideoShowsTheTabsAndAFollowGoesBackToTheVideo() {
        signIn(server, "13800000002");
        Activity video = open(new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("id", "201"));
        assertTrue(waitFor(() -> "6个月宝宝第一口辅食".equals(text(video, R.id.tv_video_title))));
        // Throws away whatever the video screen started while loading, so the follow click's
        // intent is read cleanly.
        started();
        video.findViewById(R.id.rl_follow).performClick();
        // The follow area opens the creator's page for a result, passing the creator's id.
        Intent toUser = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals("101", toUser.getStringExtra(UserCenterAcitivity.extraId));
        Activity page = open(toUser);
        assertTrue(waitFor(() -> "橙子妈妈".equals(text(page, R.id.title))));
        assertEquals("两个孩子的妈妈，分享辅食心得", text(page, R.id.tv_description));
        // The creator starts with 2 followers, and the button offers to follow.
        assertEquals("关注TA的人：2", text(page, R.id.follow_times));
        assertEquals("+ 关注", text(page, R.id.btn_follow));
        assertTrue(texts(page.findViewById(R.id.tab)).containsAll(Arrays.asList("视频", "圈子", "关于TA")));

        RecyclerView videos = tab(page, UserVideoFragment.class).getView().findViewById(R.id.rv);
        // Initial order of the video tab; after the pull below it is reversed.
        assertEquals(Arrays.asList("6个月宝宝第一口辅食", "新生儿哄睡技巧"), titles(videos));
        View coteries = tab(page, UserCoterieFragment.class).getView();
        assertTrue(texts(coteries).containsAll(Arrays.asList("TA创建的圈子", "TA加入的圈子")));
        assertEquals(Arrays.asList("新手妈妈互助圈"), titles(coteries.findViewById(R.id.rv_manageCoterie)));
        assertEquals(Arrays.asList("王老师早教课堂"), titles(coteries.findViewById(R.id.rv_joinCoterie)));
        assertTrue(texts(tab(page, UserAboutFragment.class).getView()).containsAll(Arrays.asList("橙识认证", "32", "杭州")));

        // a pull on the video tab asks for the list again, newest first
        ((SmartRefreshLayout) tab(page, UserVideoFragment.class).getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // Moves the clock on a second so the pull's refresh can run and send its request.
        AppTestSupport.pass(Duration.ofSeconds(1));
        assertTrue(waitFor(() -> titles(videos).equals(Arrays.asList("新生儿哄睡技巧", "6个月宝宝第一口辅食"))));
        // After the pull the first visible row is the video with id 204, and tapping it opens the
        // video screen with that id.
        videos.getChildAt(0).performClick();
        Intent play = started();
        assertEquals(VideoInfoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("204", play.getStringExtra("id"));
        ((RecyclerView) coteries.findViewById(R.id.rv_joinCoterie)).getChildAt(0).performClick();
        Intent coterie = started();
        assertEquals(CoterieMainActivity.class.getName(), coterie.getComponent().getClassName());
        assertEquals("302", coterie.getStringExtra("id"));

        page.findViewById(R.id.btn_follow).performClick();
        assertTrue(waitFor(() -> "已关注".equals(text(page, R.id.btn_follow))));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following raises the count shown on the page from 2 to 3 and changes the button text.
        assertEquals("关注TA的人：3", text(page, R.id.follow_times));

        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
        // Leaving the page finishes it with RESULT_OK and follow_flag 1, the flag the video screen
        // reads.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(1, result.getIntExtra("follow_flag", 0));
        // The result is delivered by hand, matched by the intent that opened the page, and the
        // video screen's button switches to followed.
        shadowOf(video).receiveResult(toUser, Activity.RESULT_OK, result);
        assertEquals("已关注", text(video, R.id.btn_follow));

        // the follow is kept by the server: the page opened again counts it
        Activity again = userCenter("101", null);
        assertEquals("关注TA的人：3", text(again, R.id.follow_times));
        assertEquals("已关注", text(again, R.id.btn_follow));
        again.findViewById(R.id.btn_follow).performClick();
        assertTrue(waitFor(() -> "+ 关注".equals(text(again, R.id.btn_follow))));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // Unfollowing brings the count back from 3 to 2.
        assertEquals("关注TA的人：2", text(again, R.id.follow_times));
    }

    @Test
    public void theReducedPageShowsOnlyAboutAndLinksToTheFullPageOfAnAuthorisedUser() {
        signIn(server, "13800000003");
        // The "fun" type shows a reduced page: no tabs, no follow button, a "TA的关注：" count instead
        // of followers, and only the about fragment.
        Activity reduced = userCenter("104", "fun");
        assertEquals(View.GONE, reduced.findViewById(R.id.tab).getVisibility());
        assertEquals(View.INVISIBLE, reduced.findViewById(R.id.btn_follow).getVisibility());
        assertEquals(View.GONE, reduced.findViewById(R.id.funs).getVisibility());
        assertTrue(text(reduced, R.id.follow_times).startsWith("TA的关注："));
        assertTrue(texts(tab(reduced, UserAboutFragment.class).getView()).contains("王老师"));
        assertFalse(((FragmentActivity) reduced).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UserVideoFragment || f instanceof UserCoterieFragment));
        // User 104 is authorised, so the reduced page offers a link to the full page.
        assertEquals(View.VISIBLE, reduced.findViewById(R.id.to_user_center).getVisibility());
        started();
        reduced.findViewById(R.id.to_user_center).performClick();
        Intent full = started();
        assertEquals("104", full.getStringExtra(UserCenterAcitivity.extraId));
        // The link opens the same screen with the id only, so the full page is shown.
        assertFalse(full.hasExtra(UserCenterAcitivity.extraType));

        Activity notAuthorised = userCenter("102", "fun");
        // User 102 is not authorised: no link, and the about tab shows it as unverified.
        assertEquals(View.GONE, notAuthorised.findViewById(R.id.to_user_center).getVisibility());
        assertTrue(texts(tab(notAuthorised, UserAboutFragment.class).getView()).contains("未认证"));
    }

    @Test
    public void onesOwnPageHasNoFollowButtonAndAnUnknownUserIsRefused() {
        signIn(server, "13800000001");
        // Signed in as 13800000001, page 101 is one's own: no follow button, and labels in the
        // first person.
        Activity own = userCenter("101", null);
        assertEquals(View.INVISIBLE, own.findViewById(R.id.btn_follow).getVisibility());
        assertEquals("关注我的人：2", text(own, R.id.follow_times));
        assertTrue(texts(own.findViewById(R.id.tab)).contains("关于我"));
        assertTrue(texts(tab(own, UserCoterieFragment.class).getView()).containsAll(Arrays.asList("我创建的圈子", "我加入的圈子")));

        // Opened directly because userCenter would wait for a title that never comes for an
        // unknown id.
        Activity unknown = open(new Intent(RuntimeEnvironment.getApplication(), UserCenterAcitivity.class)
                .putExtra(UserCenterAcitivity.extraId, "999"));
        assertTrue(waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        // The page stays open with an empty title after the server refuses the id.
        assertEquals("", text(unknown, R.id.title));
    }
}
