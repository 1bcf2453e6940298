/*
 * Tests the essence topic list and the actions on topic rows in a coterie's home list:
 * favouriting, liking, replying, setting essence, making private, deleting and paying for a paid
 * topic. row finds a topic by laying out the RecyclerView at a fixed size and matching the texts
 * of its bound rows. The action menu opens from the row's collect view through CoterieSteps.menu
 * and choose. Several steps reopen a screen or switch accounts afterwards, to show that changes
 * were stored on the server and are not only displayed.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.toastShown;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.widget.CoteriePaymentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

/** The essence list, and the topic actions of the coterie's topic rows (CoterieCommentAdapter). */
@RunWith(RobolectricTestRunner.class)
public class PerfectTopicListActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity openMain(String coterieId) {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), CoterieMainActivity.class).putExtra("id", coterieId));
        assertTrue(waitFor(() -> ((TextView) main.findViewById(R.id.tv_name_social_detail)).length() > 0));
        return main;
    }

    /** The row of the list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Drains 100 ms of queued main-looper work, then measures at 720 px wide with unbounded
        // height so that every row is bound. Without the layout, findViewHolderForAdapterPosition
        // would find no holders.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Returns the first bound row whose texts include the text, or null if no row matches.
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static List<String> shownTopics(RecyclerView list) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return texts(list);
    }

    /** The labels of the action menu that the row shows. */
    private static List<String> menu(View row) {
        // The row's action menu is opened from its iv_collect_item_rv_publish view.
        return CoterieSteps.menu(row.findViewById(R.id.iv_collect_item_rv_publish));
    }

    private static void choose(View row, String label) {
        CoterieSteps.choose(row.findViewById(R.id.iv_collect_item_rv_publish), label);
    }

    private static Intent started(Activity activity) {
        // Polls until something has been started, then consumes that intent, so a later call sees
        // only starts made after it.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aMemberOpensTheEssenceTopicsFromTheCoterieHome() {
        signIn(server, "13800000003");
        Activity main = openMain("301");
        main.findViewById(R.id.layout_topic).performClick();
        Intent intent = started(main);
        assertEquals(PerfectTopicListActivity.class.getName(), intent.getComponent().getClassName());
        Activity essence = open(intent);
        RecyclerView list = essence.findViewById(R.id.rv_perfect_topic);
        // The essence list of 301 holds one topic. The recipe topic is in it and the night-waking
        // topic is not.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> shown = shownTopics(list);
        assertTrue(shown.contains("分享一周辅食食谱"));
        assertFalse(shown.contains("宝宝晚上总是醒，大家有什么办法吗？"));

        row(list, "分享一周辅食食谱").performClick();
        Intent topic = started(essence);
        assertEquals(TopicInfoActivity.class.getName(), topic.getComponent().getClassName());
        // Tapping the essence row opens TopicInfoActivity with topic id "402".
        assertEquals("402", topic.getStringExtra("id"));
    }

    @Test
    public void aMemberLikesFavouritesAndRepliesFromTheTopicList() {
        signIn(server, "13800000003");
        Activity main = openMain("301");
        RecyclerView list = main.findViewById(R.id.rv_social_detail);
        View row = row(list, "分享一周辅食食谱");
        assertNotNull(row);
        // This member has already favourited the topic, so the menu offers only unfavourite and
        // share. The menu is dismissed because choose opens it again.
        assertEquals(Arrays.asList("取消收藏", "分享"), menu(row));
        ShadowDialog.getLatestDialog().dismiss();
        choose(row, "取消收藏");
        assertTrue(toastShown("已取消"));

        // The row is looked up again after the change, since the list rebinds its rows.
        row = row(list, "分享一周辅食食谱");
        row.findViewById(R.id.tv_like_item_rv_publish).performClick();
        assertTrue(toastShown("点赞+1"));
        // Counts are shown after two spaces, so one like reads as "  1".
        assertEquals("  1", ((TextView) row.findViewById(R.id.tv_like_item_rv_publish)).getText().toString());

        row.findViewById(R.id.tv_comment_item_rv_publish).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        reply.findViewById(R.id.tv_send).performClick();
        // Sending an empty reply is refused with the enter-a-comment toast.
        assertTrue(toastShown("请输入评论内容"));
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("我也试试");
        reply.findViewById(R.id.tv_send).performClick();
        // After the reply is sent, the row's comment count reads "  2" and one of its texts ends
        // with the reply.
        assertTrue(waitFor(() -> texts(row(list, "分享一周辅食食谱")).contains("  2")));
        assertTrue(texts(row(list, "分享一周辅食食谱")).stream().anyMatch(t -> t.endsWith("我也试试")));

        // what the list showed was stored: a fresh home shows the same
        RecyclerView again = openMain("301").findViewById(R.id.rv_social_detail);
        // A new home loads from the server: the like count of 1 remains, and the menu offers
        // favouriting again.
        View fresh = row(again, "分享一周辅食食谱");
        assertEquals("  1", ((TextView) fresh.findViewById(R.id.tv_like_item_rv_publish)).getText().toString());
        assertEquals(Arrays.asList("收藏主题", "分享"), menu(fresh));
    }

    @Test
    public void theOwnerSetsEssenceMakesATopicPrivateAndDeletesOne() {
        signIn(server, "13800000001");
        Activity main = openMain("301");
        RecyclerView list = main.findViewById(R.id.rv_social_detail);
        // The owner's menu has five items, adding essence, delete and the private option to the
        // member's items.
        assertEquals(Arrays.asList("设为精华", "收藏主题", "删除", "分享", "设为私密（不可分享）"),
                menu(row(list, "宝宝晚上总是醒，大家有什么办法吗？")));
        ShadowDialog.getLatestDialog().dismiss();
        choose(row(list, "宝宝晚上总是醒，大家有什么办法吗？"), "设为精华");
        assertTrue(toastShown("已设为精华"));
        choose(row(list, "分享一周辅食食谱"), "设为私密（不可分享）");
        assertTrue(toastShown("设置私密成功"));
        // Once the topic is private, its menu no longer offers share.
        assertFalse(menu(row(list, "分享一周辅食食谱")).contains("分享"));
        ShadowDialog.getLatestDialog().dismiss();

        // Opened directly with owner role 1, the essence list now holds 2 topics: the earlier one
        // and the one just marked.
        Intent essence = new Intent(RuntimeEnvironment.getApplication(), PerfectTopicListActivity.class)
                .putExtra("coterieId", "301").putExtra("myRole", 1);
        RecyclerView essenceList = open(essence).findViewById(R.id.rv_perfect_topic);
        assertTrue(waitFor(() -> essenceList.getAdapter().getItemCount() == 2));

        choose(row(list, "宝宝晚上总是醒，大家有什么办法吗？"), "删除");
        assertTrue(toastShown("删除主题成功"));
        // After deletion, the topic is gone from the owner's list.
        assertFalse(shownTopics(list).contains("宝宝晚上总是醒，大家有什么办法吗？"));

        // a plain member no longer sees the private topic
        signIn(server, "13800000003");
        // A plain member's new home shows neither the private topic nor the deleted one.
        List<String> memberSees = shownTopics(openMain("301").findViewById(R.id.rv_social_detail));
        assertFalse(memberSees.contains("分享一周辅食食谱"));
        assertFalse(memberSees.contains("宝宝晚上总是醒，大家有什么办法吗？"));
    }

    @Test
    public void aPaidTopicInTheListAsksForPaymentUntilItsOrderIsPaid() {
        signIn(server, "13800000001");
        Activity main = openMain("302");
        RecyclerView list = main.findViewById(R.id.rv_social_detail);
        // Coterie 302 has a paid topic. Tapping it shows CoteriePaymentDialog, and confirming
        // starts UnionPayActivity with the order number the server issued last.
        row(list, "语音讲解：如何陪宝宝玩积木").performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoteriePaymentDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent pay = started(main);
        assertEquals(UnionPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(server.lastOrderNo(), pay.getStringExtra("orderId"));

        server.markOrderPaid(server.lastOrderNo());
        // With that order paid, the same tap skips payment and opens TopicInfoActivity for topic
        // "403".
        row(list, "语音讲解：如何陪宝宝玩积木").performClick();
        Intent topic = started(main);
        assertEquals(TopicInfoActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("403", topic.getStringExtra("id"));
    }
}
