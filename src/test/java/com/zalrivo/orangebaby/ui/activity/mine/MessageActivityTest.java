/*
 * Tests the message centre against a fresh stub backend, with users signed in through
 * AppTestSupport. The first test follows MainActivity's unread badges into MessageActivity, a
 * message list and a detail page. It then destroys the centre and waits for the main screen's
 * stored status time to change. The other tests answer a question from the ask list and through
 * ReplyActivity, sign in as the asker to see the answer, and check the signed-out centre. badge()
 * reads an unread count and row() reads a list row, and the tests rely on both.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.main.MessageActivity;
import com.zalrivo.orangebaby.ui.activity.main.MessageDetailActivity;
import com.zalrivo.orangebaby.ui.activity.main.MessageListActivity;
import com.zalrivo.orangebaby.ui.activity.main.ReplyActivity;
import com.zalrivo.orangebaby.widget.FJEditTextCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubserver.BackendServer;

/** The message centre (reached from the mine tab), its lists, the detail page and answering questions. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The unread count that MessageActivity's badge shows over the count view with this id. */
    private static String badge(Activity messages, int countId) {
        // Goes from the count view to its parent and reads the parent's second child, so it
        // depends on the badge sitting at index 1 of that box.
        ViewGroup box = (ViewGroup) messages.findViewById(countId).getParent();
        return ((TextView) box.getChildAt(1)).getText().toString();
    }

    /**
     * Polls until the list has more than position laid-out children, then returns the child at
     * that index. getChildAt counts laid-out children, which matches adapter positions only while
     * the list is unscrolled. The wait is not asserted, so on a timeout the return can be null.
     */
    private static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recyclerView_message);
        waitFor(() -> rv.getChildCount() > position);
        return rv.getChildAt(position);
    }

    /**
     * Opens the centre directly, skipping MainActivity, for tests that do not need the badges.
     */
    private MessageActivity openMessages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        return (MessageActivity) open(intent);
    }

    @Test
    public void messageCentreShowsCountsAndClosingItRefreshesTheMainBadge() {
        signIn(server, "13800000001");
        // her last look at the main screen was before her two unread messages came: a welcome and a paid order
        UserStorageUtils.getInstance(RuntimeEnvironment.getApplication()).setHomeStatusLastUpdateTime(0L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView mineBadge = main.findViewById(R.id.tv_main_badge_mine);
        assertTrue(waitFor(() -> mineBadge.isShown() && "2".equals(mineBadge.getText().toString())));
        main.findViewById(R.id.rb_main_mine).performClick();
        // The mine tab's views exist only once the tab is selected, hence the wait for the message
        // entry to be found.
        assertTrue(waitFor(() -> main.findViewById(R.id.ll_mine_tab_message) != null));
        TextView entryBadge = main.findViewById(R.id.tv_mine_tab_message_badge);
        assertEquals("2", entryBadge.getText().toString());

        main.findViewById(R.id.ll_mine_tab_message).performClick();
        // Clicking the entry hides the mine badge at once, before the centre even starts.
        assertFalse(mineBadge.isShown());
        // The centre is built from the intent MainActivity started, with a controller so that the
        // test can later drive its lifecycle to destroy.
        ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MessageActivity messages = centre.get();
        assertTrue(waitFor(() -> "欢迎使用".equals(((TextView) messages.findViewById(R.id.tv_system_message)).getText().toString())));
        // The centre shows the message time as month-day, while the detail page below shows the
        // full timestamp.
        assertEquals("03-01", ((TextView) messages.findViewById(R.id.tv_time_system_message)).getText().toString());
        assertEquals("订单支付成功", ((TextView) messages.findViewById(R.id.tv_order_message)).getText().toString());
        assertEquals("1", badge(messages, R.id.tv_count_system_message));
        assertEquals("0", badge(messages, R.id.tv_count_service_message));
        assertEquals("1", badge(messages, R.id.tv_count_order_message));

        // reading the system list, and one message in full
        messages.findViewById(R.id.ll_message_system).performClick();
        Activity list = follow(messages);
        assertTrue(list instanceof MessageListActivity);
        assertEquals("系统消息", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        row(list, 0).findViewById(R.id.ll_to_message_detail).performClick();
        Activity detail = follow(list);
        assertTrue(detail instanceof MessageDetailActivity);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(
                "消息详情", "欢迎使用", "2024-03-01 09:00:00", "感谢您的加入，开始探索育儿视频和圈子吧")));

        // closing the centre tells the main screen, which asks again: nothing came since, so no badge is back
        long checked = UserStorageUtils.getInstance(main).getHomeStatusLastUpdateTime();
        centre.pause().stop().destroy();
        assertTrue(waitFor(() -> UserStorageUtils.getInstance(main).getHomeStatusLastUpdateTime() != checked));
        assertFalse(mineBadge.isShown());
        assertFalse(entryBadge.isShown());
    }

    @Test
    public void aQuestionIsAnsweredFromTheAskListAndBecomesTheAskersMessage() {
        // the coterie master of 302 was asked by 橙子妈妈
        signIn(server, "13800000004");
        MessageActivity messages = openMessages();
        messages.findViewById(R.id.ll_message_ask).performClick();
        Activity list = follow(messages);
        assertEquals("提问消息", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        View question = row(list, 0);
        assertTrue(texts(question).containsAll(Arrays.asList("橙子妈妈", "两岁宝宝适合什么早教游戏？")));

        // an empty answer is refused without a request
        question.performClick();
        Dialog reply = latestDialog();
        assertTrue(reply.isShowing());
        reply.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        // An empty send shows the toast and also dismisses the dialog, so the row has to be
        // clicked again to get a new dialog.
        assertFalse(reply.isShowing());

        question.performClick();
        // latestDialog now returns the dialog from the second click, not the dismissed one.
        Dialog again = latestDialog();
        ((EditText) again.findViewById(R.id.et_reply_content)).setText("多玩拼图和积木");
        again.findViewById(R.id.tv_send).performClick();
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));

        // the asker finds the answer in the ask row of the message centre
        signIn(server, "13800000001");
        MessageActivity askers = openMessages();
        assertTrue(waitFor(() -> "您的提问有了新回答".equals(((TextView) askers.findViewById(R.id.tv_service_message)).getText().toString())));
        // The answer counts as one unread item in the service row.
        assertEquals("1", badge(askers, R.id.tv_count_service_message));
        askers.findViewById(R.id.ll_message_ask).performClick();
        Activity askersList = follow(askers);
        assertTrue(texts(row(askersList, 0)).containsAll(Arrays.asList("王老师", "多玩拼图和积木")));
    }

    @Test
    public void replyScreenRefusesAnEmptyAnswerShowsTheServersRefusalAndClosesOnSuccess() {
        signIn(server, "13800000004");
        // a question in a coterie where this user is no master or admin
        Activity refused = open(new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("askId", "473"));
        refused.findViewById(R.id.tv_send_topbar).performClick();
        // An empty answer is refused on the client, so the toast is checked without waiting.
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        ((FJEditTextCount) refused.findViewById(R.id.fjEdit)).setText("不要加盐");
        refused.findViewById(R.id.tv_send_topbar).performClick();
        assertTrue(waitFor(() -> "只有圈主和管理员可以回答".equals(ShadowToast.getTextOfLatestToast())));
        // A server refusal leaves the screen open, so the answer can be edited and sent again.
        assertFalse(refused.isFinishing());

        Activity reply = open(new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("askId", "471"));
        ((FJEditTextCount) reply.findViewById(R.id.fjEdit)).setText("多陪孩子做手指游戏");
        reply.findViewById(R.id.tv_send_topbar).performClick();
        assertTrue(waitFor(reply::isFinishing));
        // The toast is checked after the finish, since the screen shows it on success and then
        // closes.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutTheCentreAsksToSignIn() {
        MessageActivity messages = openMessages();
        // With no session, the centre's load ends in the not-signed-in toast.
        assertTrue(waitFor(() -> "您还未登录，请先登录".equals(ShadowToast.getTextOfLatestToast())));
        messages.findViewById(R.id.ll_message_order).performClick();
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        // Tapping a row while signed out shows a shorter toast and starts LoginActivity instead of
        // the list.
        assertEquals(LoginActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }
}
