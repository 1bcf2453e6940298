/*
 * Checks the video detail screen against a local backend started before each test and stopped
 * after it. The tests cover details and episode playback, the sign-in prompts, and like, favourite
 * and follow state kept by the server. They also cover writing, replying to, liking and deleting
 * comments, comment paging and sorting, the share count and the screens the detail page opens.
 * Most checks reopen the screen as a fresh activity to prove a change reached the server rather
 * than only the old screen.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.video.SendClassInfoCommentIn;
import com.zalrivo.orangebaby.model.video.UpdateVideoCommentOut;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.widget.CommonReplyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the detail screen as the video lists do, and waits for its title. */
    private Activity video(String id, String title) {
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("id", id));
        // Waiting for the expected title doubles as waiting for the detail request to finish, so
        // callers can read other fields at once.
        assertTrue(waitFor(() -> title.equals(text(a, R.id.tv_video_title))));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers must
     * pass a position already on screen or this throws.
     */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts the adapter's items, not the views on screen, so it also covers rows scrolled out of
     * sight.
     */
    private static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the comment dialog that the screen opened and sends it. */
    private static CommonReplyDialog writeComment(String content) {
        // Assumes the dialog opened last is the comment dialog, so the screen must have opened it
        // just before.
        CommonReplyDialog dialog = (CommonReplyDialog) AppTestSupport.latestDialog();
        ((EditText) dialog.findViewById(R.id.et_reply_content)).setText(content);
        dialog.findViewById(R.id.tv_send).performClick();
        settle();
        return dialog;
    }

    @Test
    public void detailsEpisodesAndPlayback() {
        Activity a = video("203", "亲子手指游戏");
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "2101次播放", "锻炼宝宝手眼协调", "王老师", "共2集", "早教", "游戏")));
        assertEquals("1", text(a, R.id.tv_like));
        assertEquals("30", text(a, R.id.tv_share));

        // the play button fetches the play credentials (0019) and hands them to the player
        AliyunVodPlayerView player = a.findViewById(R.id.video_player);
        a.findViewById(R.id.iv_player_btn).performClick();
        // Each poll moves the main looper clock on by 100 ms, so the delayed start can run within
        // a handful of polls.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the player starts 500 ms after the answer
            return player.isPlaying();
        }));
        // The cover image is hidden once playback has begun.
        assertEquals(View.GONE, a.findViewById(R.id.iv_player_cover_bg).getVisibility());

        // the second episode plays under its own title and is highlighted
        row(a, R.id.rv_episode_list, 1).performClick();
        settle();
        assertEquals("手指游戏（下）", text(a, R.id.tv_video_title));
        assertTrue(player.isPlaying());
        // Row 1 is looked up again after the click so the colour is read from the freshly bound
        // view.
        TextView second = row(a, R.id.rv_episode_list, 1).findViewById(R.id.tv_episode_name);
        assertEquals(0xFFF5AE38, second.getCurrentTextColor());

        // an unknown video shows the server's message
        open(new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("id", "999"));
        assertTrue(waitFor(() -> "视频不存在".equals(toast())));
    }

    @Test
    public void signedOutEachActionAsksToSignIn() {
        Activity a = video("201", "6个月宝宝第一口辅食");
        // views and asks are paired by index: tapping views[i] must show asks[i].
        int[] views = {R.id.tv_like, R.id.tv_favorite, R.id.btn_follow, R.id.ll_send_comment};
        String[] asks = {"请登录后点赞", "请登录后收藏", "请登录后关注", "请登录后发表评论"};
        for (int i = 0; i < views.length; i++) {
            a.findViewById(views[i]).performClick();
            settle();
            assertEquals(asks[i], toast());
            // getNextStartedActivity takes the intent out of Robolectric's queue, so each pass
            // only sees the sign-in screen started by its own tap.
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The like tapped while signed out left the count unchanged.
        assertEquals("1", text(a, R.id.tv_like));
    }

    @Test
    public void likeFavouriteAndFollowAreKeptByTheServer() {
        AppTestSupport.signIn(server, "13800000002");
        Activity a = video("201", "6个月宝宝第一口辅食");
        assertEquals("1", text(a, R.id.tv_like));
        assertEquals("0", text(a, R.id.tv_favorite));
        assertEquals("关注", text(a, R.id.btn_follow));

        // Liking is a toggle: the first tap moves 1 to 2, the second moves 2 back to 1, each with
        // its own toast.
        a.findViewById(R.id.tv_like).performClick();
        assertTrue(waitFor(() -> "2".equals(text(a, R.id.tv_like))));
        assertEquals("点赞+1", toast());
        a.findViewById(R.id.tv_like).performClick();
        assertTrue(waitFor(() -> "1".equals(text(a, R.id.tv_like))));
        assertEquals("点赞-1", toast());
        a.findViewById(R.id.tv_favorite).performClick();
        assertTrue(waitFor(() -> "1".equals(text(a, R.id.tv_favorite))));
        assertEquals("收藏成功", toast());
        a.findViewById(R.id.btn_follow).performClick();
        assertTrue(waitFor(() -> "已关注".equals(text(a, R.id.btn_follow))));
        assertEquals("关注成功", toast());

        // A second, freshly loaded screen proves the like, favourite and follow were stored by the
        // server.
        Activity again = video("201", "6个月宝宝第一口辅食");
        assertEquals("1", text(again, R.id.tv_like));
        assertEquals("1", text(again, R.id.tv_favorite));
        assertEquals("已关注", text(again, R.id.btn_follow));
    }

    @Test
    public void commentWriteReplyLikeAndDelete() {
        AppTestSupport.signIn(server, "13800000002");
        Activity a = video("201", "6个月宝宝第一口辅食");
        // The count label reads 2 while the list holds one row, so the label and the row count are
        // checked separately.
        assertEquals("2", text(a, R.id.tv_comment));
        // someone else's comment on another's video can't be deleted
        assertEquals(View.GONE, row(a, R.id.rv_comment, 0).findViewById(R.id.fl_show_action_pop).getVisibility());

        // an empty comment is refused without a call
        a.findViewById(R.id.ll_send_comment).performClick();
        settle();
        writeComment("");
        assertEquals("请输入评论内容", toast());
        assertEquals(1, rows(a, R.id.rv_comment));

        a.findViewById(R.id.ll_send_comment).performClick();
        settle();
        writeComment("学到了");
        // The new comment goes in at position 0, pushing the earlier one down to position 1. Both
        // count labels move from 2 to 3.
        assertTrue(waitFor(() -> rows(a, R.id.rv_comment) == 2));
        assertEquals("发布成功", toast());
        assertEquals("3", text(a, R.id.tv_comment));
        assertEquals("3", text(a, R.id.tv_comment2));
        settle();
        View mine = row(a, R.id.rv_comment, 0);
        assertTrue(texts(mine).contains("学到了"));
        // Only one's own comment shows the action button that leads to deletion.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fl_show_action_pop).getVisibility());

        // liking a comment (2020) and taking the like back
        View other = row(a, R.id.rv_comment, 1);
        // The TextView is held once and reread in each poll, so this depends on the row not being
        // rebound to a new view meanwhile.
        TextView likes = other.findViewById(R.id.tv_comment_like_count);
        assertEquals("1", likes.getText().toString());
        other.findViewById(R.id.ll_comment_like).performClick();
        assertTrue(waitFor(() -> "2".equals(likes.getText().toString())));
        other.findViewById(R.id.ll_comment_like).performClick();
        assertTrue(waitFor(() -> "1".equals(likes.getText().toString())));

        // a reply to that comment comes back as its thread
        other.performClick();
        settle();
        EditText input = AppTestSupport.latestDialog().findViewById(R.id.et_reply_content);
        assertEquals("回复小米粒:", input.getHint().toString());
        writeComment("我家也是");
        // The reply shows up inside the replied-to row as "name: content", next to the original
        // comment's text.
        assertTrue(waitFor(() -> texts(row(a, R.id.rv_comment, 1)).contains("豆豆爸爸: 我家也是")));
        assertTrue(texts(row(a, R.id.rv_comment, 1)).contains("照着做了，宝宝很爱吃"));

        // deleting one's own comment (2016)
        row(a, R.id.rv_comment, 0).findViewById(R.id.fl_show_action_pop).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with the del_comment item, which acts as a
        // tap on that item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.del_comment));
        assertTrue(waitFor(() -> rows(a, R.id.rv_comment) == 1));
        assertEquals("评论删除成功", toast());
        Activity again = video("201", "6个月宝宝第一口辅食");
        // The reopened screen's count and the missing text come from the server after the post,
        // reply and delete.
        assertEquals("3", text(again, R.id.tv_comment));
        assertFalse(texts(again.getWindow().getDecorView()).contains("学到了"));
    }

    @Test
    public void commentsPageAndSort() throws Exception {
        AppTestSupport.signIn(server, "13800000003");
        // The callback runs outside the test's flow and a lambda can only capture effectively
        // final locals, so the count is held in an AtomicInteger.
        AtomicInteger sent = new AtomicInteger();
        // Eleven comments are sent one at a time, each awaited before the next, so they are
        // created in order 评论1 to 评论11. That is one more than the ten rows on the first page.
        for (int i = 1; i <= 11; i++) {
            SendClassInfoCommentIn in = new SendClassInfoCommentIn();
            in.setVideoId("204");
            in.setContent("评论" + i);
            HttpManager.init(RuntimeEnvironment.getApplication()).sendComment(in, new BaseObserver<UpdateVideoCommentOut>() {
                @Override
                protected void onHandleSuccess(UpdateVideoCommentOut data) {
                    sent.incrementAndGet();
                }
            });
            // A final copy of i, because the lambda cannot capture the changing loop variable.
            int expected = i;
            assertTrue(waitFor(() -> sent.get() == expected));
        }
        Activity a = video("204", "新生儿哄睡技巧");
        assertEquals(10, rows(a, R.id.rv_comment));
        assertEquals("最热", text(a, R.id.tv_comment_sort_type));

        // the next page (2017) brings the oldest comment
        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout_videoComment)).autoLoadMore();
        assertTrue(waitFor(() -> rows(a, R.id.rv_comment) == 11));
        settle();
        // Under the default "最热" sort with no likes yet, 评论1 is last, at position 10.
        View oldest = row(a, R.id.rv_comment, 10);
        assertTrue(texts(oldest).contains("评论1"));
        oldest.findViewById(R.id.ll_comment_like).performClick();
        assertTrue(waitFor(() -> "1".equals(((TextView) oldest.findViewById(R.id.tv_comment_like_count)).getText().toString())));

        // re-sorting reloads the first page in that order: the liked one is the hottest
        pickSort(a, 0);
        assertTrue(waitFor(() -> rows(a, R.id.rv_comment) == 10 && texts(row(a, R.id.rv_comment, 0)).contains("评论1")));
        pickSort(a, 1);
        assertTrue(waitFor(() -> texts(row(a, R.id.rv_comment, 0)).contains("评论11")));
        assertEquals("最新", text(a, R.id.tv_comment_sort_type));
        assertEquals(10, rows(a, R.id.rv_comment));
    }

    /**
     * Opens the sort popup and taps the option at the given position. The popup is reached through
     * the activity's private field mSortTypePw by reflection, and the test waits until that
     * option's row is bound before tapping it.
     */
    private static void pickSort(Activity a, int position) throws Exception {
        a.findViewById(R.id.ll_comment_sort_type).performClick();
        settle();
        Field field = VideoInfoActivity.class.getDeclaredField("mSortTypePw");
        field.setAccessible(true);
        View content = ((PopupWindow) field.get(a)).getContentView();
        RecyclerView list = content.findViewById(R.id.rv_popup_menu);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void sharingOpensThePanelAndReportsTheShare() {
        Activity a = video("201", "6个月宝宝第一口辅食");
        // The count starts at 12; after the reported share the reopened screen must read 13.
        assertEquals("12", text(a, R.id.tv_share));
        a.findViewById(R.id.tv_share).performClick();
        settle();
        // The share panel is a DialogFragment tagged with the video's id.
        DialogFragment panel = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("201");
        Dialog dialog = panel.getDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_share_wechat).performClick();
        settle();
        // Choosing WeChat closes the panel.
        assertFalse(dialog.isShowing());
        // the share stand-in reports a cancelled share, which is no success
        assertNotEquals("分享成功", toast());

        // WeChat's answer reaches the app as this broadcast (WXEntryActivity); the screen reports it (2013)
        a.sendBroadcast(new Intent("com.zalrivo.orangebaby.wechat.share").setPackage(a.getPackageName()));
        settle();
        Activity again = video("201", "6个月宝宝第一口辅食");
        assertTrue(waitFor(() -> "13".equals(text(again, R.id.tv_share))));
    }

    @Test
    public void relatedVideosCoteriesTagsAndCreatorOpenTheirScreens() {
        Activity a = video("201", "6个月宝宝第一口辅食");
        // Tapping the first coterie row starts CoterieMainActivity with the coterie id as the "id"
        // extra.
        row(a, R.id.rv_coterie, 0).performClick();
        Intent coterie = shadowOf(a).getNextStartedActivity();
        assertEquals(CoterieMainActivity.class.getName(), coterie.getComponent().getClassName());
        assertEquals("303", coterie.getStringExtra("id"));

        row(a, R.id.rv_markers, 0).performClick();
        Intent tag = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("辅食", tag.getStringExtra(VideoListActivity.extraTarget));

        // the creator's page answers whether one follows them now
        a.findViewById(R.id.rl_follow).performClick();
        Intent creator = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCenterAcitivity.class.getName(), creator.getComponent().getClassName());
        assertEquals("101", creator.getStringExtra(UserCenterAcitivity.extraId));
        // Feeding back a result with follow_flag 1 makes the screen show "已关注" without asking the
        // server.
        shadowOf(a).receiveResult(creator, Activity.RESULT_OK, new Intent().putExtra("follow_flag", 1));
        assertEquals("已关注", text(a, R.id.btn_follow));

        row(a, R.id.rv_video, 0).performClick();
        Activity related = follow(a);
        assertTrue(waitFor(() -> "南瓜小米粥".equals(text(related, R.id.tv_video_title))));
        // Loading the related video's screen starts no further activity.
        assertNull(shadowOf(related).getNextStartedActivity());
    }
}
