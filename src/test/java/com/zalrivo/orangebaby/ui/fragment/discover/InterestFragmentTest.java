/*
 * Exercises the main screen's follow tab end to end against a fresh stub backend: the strip of
 * followed accounts, the feed below it, narrowing by account, type and search, inline playback,
 * likes and comments, paid audio, subscribing from recommendations, the subscription manager popup
 * and the signed-out view. interestTab signs in or clears the session, builds MainActivity,
 * switches to the tab with its bottom button and keeps the controller and fragment in fields for
 * later steps. Results that depend on the backend are polled with waitFor, and started activities
 * are read from the application's shadow after started() has discarded stale ones. Some checks
 * read package-visible members of the fragment directly, such as its player, its adapter and its
 * manager popup.
 */
package com.zalrivo.orangebaby.ui.fragment.discover;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.pass;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.model.coterie.SubscribeInfoModel;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.UnionPayActivity;
import com.zalrivo.orangebaby.ui.activity.video.PaySuccessActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.widget.AllSubscribePopupWindow;
import com.zalrivo.orangebaby.widget.InterrestVideoItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

/** The follow feed tab of the main screen and its subscription manager. */
@RunWith(RobolectricTestRunner.class)
public class InterestFragmentTest {

    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Kept so a test can pause and resume the activity after signing in.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The follow tab fragment, set by interestTab; tests use it for its player, adapter, manager
     * popup and refreshData.
     */
    private InterestFragment tab;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the main screen (signed in with this phone, or signed out for null) and its follow tab. */
    private View interestTab(String phone) {
        if (phone != null) {
            signIn(server, phone);
            // getNextStartedActivity removes one intent per call, so looping until null empties
            // the queue before the tab's own starts are read.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // drop what the sign-in started
            }
        } else {
            // the app's storage and client are singletons that outlive one test's application
            UserStorageUtils.getInstance(RuntimeEnvironment.getApplication()).setLoginState(false);
            StorageProvider.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
            YoniClient.getInstance().setUserId(null);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The follow tab is shown through its bottom button, and settle lets the fragment commit
        // so it can be found under tag main_tab_2.
        controller.get().findViewById(R.id.rb_main_interest).performClick();
        settle();
        tab = (InterestFragment) controller.get().getSupportFragmentManager().findFragmentByTag("main_tab_2");
        return tab.getView();
    }

    private static List<String> strip(View root) {
        // The strip of followed, or for a new user recommended, accounts at the top of the tab.
        return texts(root.findViewById(R.id.rv_friend_list));
    }

    private static List<String> feed(View root) {
        // The feed of posts from whatever the strip's accounts publish.
        return texts(root.findViewById(R.id.rv_video_list));
    }

    /** The shown row of the list that holds this text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    private static boolean shown(View view) {
        // INVISIBLE and GONE both count as not shown.
        return view.getVisibility() == View.VISIBLE;
    }

    private static boolean toast(String text) {
        // Polls until the most recent toast has exactly this text.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theFeedShowsWhatIsFollowedAndNarrowsToOneAccountATypeOrASearch() {
        View root = interestTab("13800000003");
        // This seeded user follows two creators and one coterie, and the feed mixes their videos
        // with the coterie's topics.
        assertTrue(waitFor(() -> strip(root).containsAll(Arrays.asList("王老师", "橙子妈妈", "新手妈妈互助圈"))));
        assertTrue(feed(root).containsAll(Arrays.asList("绘本共读怎么开始", "新生儿哄睡技巧", "宝宝晚上总是醒，大家有什么办法吗？")));
        RecyclerView friends = root.findViewById(R.id.rv_friend_list);
        // a creator with videos not yet looked at has a red dot
        assertTrue(shown(row(friends, "橙子妈妈").findViewById(R.id.v_dot)));

        // Tapping a creator narrows the feed to that account: the other creator's video and the
        // coterie topic leave it, while the strip still lists all three accounts.
        row(friends, "橙子妈妈").performClick();
        assertTrue(waitFor(() -> !feed(root).contains("绘本共读怎么开始")));
        assertTrue(feed(root).containsAll(Arrays.asList("新生儿哄睡技巧", "6个月宝宝第一口辅食")));
        assertFalse(feed(root).contains("宝宝晚上总是醒，大家有什么办法吗？"));
        assertEquals(3, strip(root).stream().filter(t -> Arrays.asList("王老师", "橙子妈妈", "新手妈妈互助圈").contains(t)).count());

        // the type filter: 橙圈 keeps the coterie topics only
        root.findViewById(R.id.ll_search_filter_container).performClick();
        // The filter opens as a popup window, read here from the application's shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_type_coterie).performClick();
        assertEquals("橙圈", ((TextView) root.findViewById(R.id.tv_search_filter)).getText().toString());
        assertTrue(waitFor(() -> feed(root).contains("分享一周辅食食谱") && !feed(root).contains("新生儿哄睡技巧")));
        // The coterie question hidden by the account narrowing comes back under the type filter,
        // so choosing a type replaces narrowing by account.
        assertTrue(feed(root).contains("宝宝晚上总是醒，大家有什么办法吗？"));

        ((EditText) root.findViewById(R.id.et_interest_search)).setText("食谱");
        // The search applies when the search icon is clicked and combines with the type filter, so
        // only the coterie topic that matches the text stays.
        root.findViewById(R.id.img_search).performClick();
        assertTrue(waitFor(() -> !feed(root).contains("宝宝晚上总是醒，大家有什么办法吗？")));
        assertTrue(feed(root).contains("分享一周辅食食谱"));

        // tapping the tab again pulls to refresh: filters and search are cleared, the creator seen
        controller.get().findViewById(R.id.rb_main_interest).performClick();
        // The pull-to-refresh needs simulated time for its animation and request before the feed
        // is polled.
        pass(Duration.ofSeconds(2));
        assertTrue(waitFor(() -> feed(root).contains("绘本共读怎么开始")));
        assertEquals("全部", ((TextView) root.findViewById(R.id.tv_search_filter)).getText().toString());
        assertEquals("", ((EditText) root.findViewById(R.id.et_interest_search)).getText().toString());
        assertFalse(shown(row(friends, "橙子妈妈").findViewById(R.id.v_dot)));
        // Only the creator that was narrowed to loses the dot; the creator never narrowed to keeps
        // it.
        assertTrue(shown(row(friends, "王老师").findViewById(R.id.v_dot)));
    }

    @Test
    public void anInlineVideoPlaysTakesALikeAndAComment() {
        View root = interestTab("13800000003");
        RecyclerView list = root.findViewById(R.id.rv_video_list);
        assertTrue(waitFor(() -> feed(root).contains("绘本共读怎么开始")));
        View card = row(list, "绘本共读怎么开始");
        // The card's container holds the inline video view as its first child.
        InterrestVideoItemView video = (InterrestVideoItemView) ((ViewGroup) card.findViewById(R.id.ll_video_item_container)).getChildAt(0);

        video.findViewById(R.id.iv_play_icon).performClick();
        // Gives the player time to start before the info overlay is checked.
        pass(Duration.ofMillis(800));
        assertTrue(waitFor(() -> !shown(video.findViewById(R.id.fl_video_info_container))));
        assertTrue(((AliyunVodPlayerView) video.findViewById(R.id.video_player)).isPlaying());

        video.findViewById(R.id.ll_video_like).performClick();
        // The like count goes from 0 to 1 once the backend accepts the like.
        assertTrue(waitFor(() -> "1".equals(((TextView) card.findViewById(R.id.tv_video_like_count)).getText().toString())));

        // an empty comment is refused before any call; a written one is sent
        card.findViewById(R.id.tv_comment_times).performClick();
        // The comment box opens as a dialog, taken as the latest one shown.
        Dialog reply = ShadowDialog.getLatestDialog();
        reply.findViewById(R.id.tv_send).performClick();
        assertTrue(toast("请输入评论内容"));
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("我家也在读");
        reply.findViewById(R.id.tv_send).performClick();
        assertTrue(toast("发布成功"));
        // The card's comment count rises to 1 once the backend accepts the comment.
        assertTrue(waitFor(() -> "1".equals(((TextView) card.findViewById(R.id.tv_comment_times)).getText().toString())));

        // the counts came from the server: a reload shows them, and the card opens the video
        tab.refreshData();
        pass(Duration.ofSeconds(2));
        // The row is looked up again because the list rebinds its views on reload.
        View again = row(list, "绘本共读怎么开始");
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_video_like_count)).getText().toString());
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_comment_times)).getText().toString());
        started();
        again.performClick();
        Intent open = started();
        assertEquals(VideoInfoActivity.class.getName(), open.getComponent().getClassName());
        // The card passes the video id under the plain extra key id.
        assertEquals("206", open.getStringExtra("id"));
    }

    @Test
    public void aPaidAudioTopicOffersAPreviewAndPaymentAndTheFeedReloadsAfterPaying() {
        // This seeded user has not bought the audio topic.
        View root = interestTab("13800000001");
        RecyclerView list = root.findViewById(R.id.rv_video_list);
        String title = "语音讲解：如何陪宝宝玩积木";
        assertTrue(waitFor(() -> feed(root).contains(title)));

        row(list, title).findViewById(R.id.ll_play_audio).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog pay = ShadowDialog.getLatestDialog();
        // The dialog shows the price and a thirty-second preview choice.
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("该音频为付费音频\n免费收听30s", "1.99", "试听30s")));
        // Cancelling starts the preview: the dialog closes and the tab's player is loaded with the
        // item's own audio file.
        pay.findViewById(R.id.tv_cancel).performClick();
        assertFalse(pay.isShowing());
        assertNotNull(tab.player);
        assertEquals(itemOf(title).getFiles(), tab.player.videoUrl);

        row(list, title).findViewById(R.id.ll_play_audio).performClick();
        // A new dialog must appear for the second tap; comparing with the first one rules out
        // reading the dialog just closed.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().isShowing()));
        started();
        // Confirming creates an order at the backend and starts the payment screen with that order
        // number.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent union = started();
        assertEquals(UnionPayActivity.class.getName(), union.getComponent().getClassName());
        assertEquals(server.lastOrderNo(), union.getStringExtra("orderId"));
        // The item stays unpaid until the backend marks the order paid.
        assertEquals(0, itemOf(title).getPayFlag());

        // once paid, leaving the result screen reloads the feed
        server.markOrderPaid(server.lastOrderNo());
        // Opening and then finishing the pay-result screen is what brings the feed to reload, and
        // the reloaded item carries a pay flag of 1.
        open(new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)).finish();
        assertTrue(waitFor(() -> itemOf(title).getPayFlag() == 1));
    }

    private SubscribeInfoModel itemOf(String content) {
        // Searches the adapter's data rather than the views, so an item scrolled off screen is
        // still found.
        for (int i = 0; i < tab.interestSubscribeAdapter.getItemCount(); i++) {
            if (content.equals(tab.interestSubscribeAdapter.getItemData(i).getContent())) {
                return tab.interestSubscribeAdapter.getItemData(i);
            }
        }
        throw new AssertionError("no item " + content);
    }

    @Test
    public void aNewUserSubscribesFromTheRecommendedStrip() {
        // This phone has no follows, so the strip offers recommended accounts and the feed shows
        // its empty view.
        View root = interestTab("13900000009");
        RecyclerView friends = root.findViewById(R.id.rv_friend_list);
        assertTrue(waitFor(() -> strip(root).containsAll(Arrays.asList("橙子妈妈", "王老师早教课堂", "新手妈妈互助圈"))));
        assertTrue(shown(root.findViewById(R.id.ll_empty_view)));

        // a paid coterie is joined on its own page
        row(friends, "王老师早教课堂").findViewById(R.id.fl_add_item).performClick();
        // A paid coterie cannot be joined from the strip; a toast points to its own page instead.
        assertTrue(toast("付费圈子请到圈子主页加入"));

        row(friends, "新手妈妈互助圈").findViewById(R.id.fl_add_item).performClick();
        assertTrue(waitFor(() -> feed(root).contains("宝宝晚上总是醒，大家有什么办法吗？")));
        // After joining, the strip holds only the joined coterie, its add button is hidden and the
        // feed is no longer empty.
        assertEquals(Arrays.asList("新手妈妈互助圈"), strip(root));
        assertFalse(shown(row(friends, "新手妈妈互助圈").findViewById(R.id.fl_add_item)));
        assertFalse(shown(root.findViewById(R.id.ll_empty_view)));
    }

    @Test
    public void theSubscriptionManagerFollowsOpensAndUnfollows() {
        View root = interestTab("13800000003");
        assertTrue(waitFor(() -> strip(root).contains("新手妈妈互助圈")));
        root.findViewById(R.id.tv_friends).performClick();
        // The manager popup is kept in a fragment field, from which the test reads its lists.
        AllSubscribePopupWindow manager = tab.mAllSubscribePw;
        View pop = manager.getContentView();
        RecyclerView mine = pop.findViewById(R.id.rv_item_list);
        RecyclerView recommended = pop.findViewById(R.id.rv_recommend_item_list);
        // This first wait only gives the list time to load; the assertEquals after it reports a
        // mismatch with both lists.
        waitFor(() -> texts(mine).equals(Arrays.asList("王老师", "橙子妈妈", "新手妈妈互助圈")));
        assertEquals(Arrays.asList("王老师", "橙子妈妈", "新手妈妈互助圈"), texts(mine));
        assertTrue(texts(recommended).containsAll(Arrays.asList("豆豆爸爸", "王老师早教课堂", "辅食研究所")));
        // The video tab lists creators only and the coterie tab coteries only; the all tab
        // restores the full list before following.
        pop.findViewById(R.id.ll_video_tab).performClick();
        settle();
        assertEquals(Arrays.asList("王老师", "橙子妈妈"), texts(mine));
        pop.findViewById(R.id.ll_coterie_tab).performClick();
        settle();
        assertEquals(Arrays.asList("新手妈妈互助圈"), texts(mine));
        pop.findViewById(R.id.ll_all_tab).performClick();
        settle();

        // follow a recommended creator: both lists and the strip take it
        row(recommended, "豆豆爸爸").findViewById(R.id.fl_add_item).performClick();
        // Following moves the creator into the manager's own list and the strip, and out of the
        // recommended list.
        assertTrue(waitFor(() -> texts(mine).contains("豆豆爸爸")));
        assertTrue(waitFor(() -> strip(root).contains("豆豆爸爸")));
        assertFalse(texts(recommended).contains("豆豆爸爸"));

        // a tap closes the manager and narrows the feed to that account
        row(mine, "橙子妈妈").performClick();
        // Tapping an account in the manager closes it and narrows the feed, just as a tap on the
        // strip does.
        assertFalse(manager.isShowing());
        assertTrue(waitFor(() -> !feed(root).contains("绘本共读怎么开始") && feed(root).contains("新生儿哄睡技巧")));

        // edit mode: unfollow the filtered creator and quit the coterie, each confirmed
        root.findViewById(R.id.tv_friends).performClick();
        // The popup is read again from the fragment instead of reusing the earlier views.
        View pop2 = tab.mAllSubscribePw.getContentView();
        RecyclerView mine2 = pop2.findViewById(R.id.rv_item_list);
        assertTrue(waitFor(() -> texts(mine2).contains("橙子妈妈")));
        // A long press turns on edit mode, which shows a delete button on every item.
        row(mine2, "橙子妈妈").performLongClick();
        settle();
        assertTrue(shown(pop2.findViewById(R.id.fl_edit_mode)));
        row(mine2, "橙子妈妈").findViewById(R.id.fl_del_item).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否取消关注创作者？"));
        confirm.findViewById(R.id.dialog_confirm_sure).performClick();
        // Confirming removes the creator from both the manager and the strip.
        assertTrue(waitFor(() -> !texts(mine2).contains("橙子妈妈") && !strip(root).contains("橙子妈妈")));
        // the filter on the removed creator is dropped
        assertTrue(waitFor(() -> feed(root).contains("绘本共读怎么开始")));

        row(mine2, "新手妈妈互助圈").findViewById(R.id.fl_del_item).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(texts(quit.getWindow().getDecorView()).contains("确认退出圈子？"));
        quit.findViewById(R.id.dialog_confirm_sure).performClick();
        assertTrue(waitFor(() -> !texts(mine2).contains("新手妈妈互助圈") && !strip(root).contains("新手妈妈互助圈")));
        // Quitting the coterie also takes its topic out of the feed.
        assertTrue(waitFor(() -> !feed(root).contains("宝宝晚上总是醒，大家有什么办法吗？")));
    }

    @Test
    public void draggingInTheManagerReordersTheStrip() {
        View root = interestTab("13800000003");
        assertTrue(waitFor(() -> strip(root).equals(Arrays.asList("王老师", "橙子妈妈", "新手妈妈互助圈"))));
        root.findViewById(R.id.tv_friends).performClick();
        RecyclerView mine = tab.mAllSubscribePw.getContentView().findViewById(R.id.rv_item_list);
        assertTrue(waitFor(() -> texts(mine).size() == 3));
        // the first long press turns on edit mode, the next one picks the item up
        mine.getChildAt(0).performLongClick();
        settle();
        View first = mine.getChildAt(0);
        View last = mine.getChildAt(2);
        // The drag runs from the centre of the first item to 5 px past the centre of the third,
        // along the same y.
        float x = first.getX() + first.getWidth() / 2f;
        float y = first.getY() + first.getHeight() / 2f;
        float to = last.getX() + last.getWidth() / 2f + 5;
        // All events share the down time t, and each move comes 16 ms after the last, like one
        // frame.
        long t = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Pressing long again while the finger is down picks the item up, so the moves that follow
        // drag it.
        first.performLongClick();
        for (int i = 1; i <= 20; i++) {
            // Step i sits at x + (to − x)·i/20, so the twentieth move lands exactly on to.
            mine.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + (to - x) * i / 20, y, 0));
            // Advances the looper one frame between moves so the drag's swaps and animations run.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, to, y, 0));
        pass(Duration.ofSeconds(1));
        // Dropping the first item after the last shifts the other two up, and the strip takes the
        // manager's new order.
        assertTrue(waitFor(() -> strip(root).equals(Arrays.asList("橙子妈妈", "新手妈妈互助圈", "王老师"))));
    }

    @Test
    public void signedOutTheTabGuessesWhatYouLikeAndSigningInShowsTheFeed() {
        View root = interestTab(null);
        RecyclerView guess = root.findViewById(R.id.rv_find_guess_you_like);
        // The guess list fills from the backend before the signed-out panel is checked.
        assertTrue(waitFor(() -> guess.getAdapter().getItemCount() > 0));
        settle();
        assertTrue(shown(root.findViewById(R.id.ll_find_without_login)));
        // While signed out, the feed's refresh layout stays hidden.
        assertFalse(shown(root.findViewById(R.id.refreshLayout)));
        assertTrue(texts(guess).contains("亲子手指游戏"));
        row(guess, "亲子手指游戏").performClick();
        Intent video = started();
        assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("203", video.getStringExtra(VideoInfoActivity.extraId));

        root.findViewById(R.id.btn_find_login).performClick();
        // The login button only starts the login screen; signing in itself goes through the
        // backend helper.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        signIn(server, "13800000003");
        // Pausing and resuming the activity makes the tab show the feed for the new session.
        controller.pause().resume();
        assertTrue(waitFor(() -> feed(root).contains("绘本共读怎么开始")));
        assertFalse(shown(root.findViewById(R.id.ll_find_without_login)));
        assertTrue(shown(root.findViewById(R.id.refreshLayout)));
    }
}
