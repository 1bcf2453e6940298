/*
 * Robolectric tests of the topic detail screen against a stub backend, signed in as different
 * accounts. They cover what a topic shows, opening its pictures and video, replying, paging
 * replies, the owner's and a member's actions, deleting a reply, and a paid document that opens
 * only after its order is paid. openTopic waits until the detail has loaded, and row lays a
 * recycler out at a fixed size so the holder at a position exists. menu and choose act on the
 * detail's action icon through CoterieSteps. Screens that must be paused and resumed to reload are
 * built with an ActivityController.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.toastShown;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.aframework.yoni.bean.ServiceParams;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.video.AliyunVideoPlayActivity;
import com.zalrivo.orangebaby.widget.FJEditTextCount;
import com.zalrivo.orangebaby.widget.SubscribePaymentDialog;
import com.zalrivo.orangebaby.widget.previewlibrary.PhotoActivity;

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
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TopicInfoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity openTopic(String id) {
        Activity topic = open(new Intent(RuntimeEnvironment.getApplication(), TopicInfoActivity.class).putExtra("id", id));
        // The nickname filling in marks the detail as loaded; a topic that cannot be shown never
        // reaches this point, so those cases call open directly.
        assertTrue(waitFor(() -> ((TextView) topic.findViewById(R.id.tv_nickname_topic_detail)).length() > 0));
        return topic;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Measures the list 720 px wide and at most 4000 px tall, then lays it out so holders are
        // bound; the assertion message names the position when no holder exists there.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Types into the reply dialog that the screen opened and sends it. */
    private static void sendReply(String content) {
        // Takes the newest dialog to be the reply dialog that the preceding click opened; after
        // sending, it runs the main looper's queued tasks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reply_content)).setText(content);
        dialog.findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The labels of the action menu that the screen shows. */
    private static List<String> menu(Activity topic) {
        return CoterieSteps.menu(topic.findViewById(R.id.iv_collect_topic_detail));
    }

    private static void choose(Activity topic, String label) {
        CoterieSteps.choose(topic.findViewById(R.id.iv_collect_topic_detail), label);
    }

    /** The newest topic of the coterie, as its topic list (3011) gives it. */
    private static String newestTopic(String coterieId) {
        // Asks the coterie's topic list (3011, type 1) as the signed-in account and returns the id
        // of its first entry, which is taken as the newest.
        ServiceParams call = new ServiceParams();
        call.setFunc("3011");
        call.setParams(JSON.parseObject("{\"id\":\"" + coterieId + "\",\"type\":1}"));
        JSONObject out = YoniClient.getInstance().request(call, JSONObject.class).getResult();
        return out.getJSONArray("commentList").getJSONObject(0).getString("id");
    }

    @Test
    public void aTopicShowsItsPicturesAndRepliesAndAPictureOpensTheViewer() {
        signIn(server, "13800000003");
        Activity topic = openTopic("402");
        // Topic 402 loads its text, author, coterie title, a count of one reply, two pictures and
        // that reply.
        assertEquals("分享一周辅食食谱", text(topic, R.id.tv_content_topic_detail));
        assertEquals("橙子妈妈", text(topic, R.id.tv_nickname_topic_detail));
        assertEquals("新手妈妈互助圈", text(topic, R.id.tv_title));
        assertEquals("评论 1", text(topic, R.id.tv_count_comment_topic_detail));
        RecyclerView pictures = topic.findViewById(R.id.rv_images_topic_detail);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertTrue(texts(topic.findViewById(R.id.rv_comment_topic_detail)).contains("收藏了！"));

        // Tapping the second picture starts the picture viewer.
        row(pictures, 1).performClick();
        Intent viewer = shadowOf(topic).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
    }

    @Test
    public void aVisitorOfTheCoterieOpensAVideoTopicAndPlaysIt() {
        signIn(server, "13800000003");
        Activity topic = openTopic("404");
        assertEquals("王老师早教课堂", text(topic, R.id.tv_title));
        // The video frame is shown, and tapping play starts the player with the topic's video id.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.fl_topic_detail).getVisibility());
        topic.findViewById(R.id.iv_play_video_topic_detail).performClick();
        Intent player = shadowOf(topic).getNextStartedActivity();
        assertEquals(AliyunVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("vod404", player.getStringExtra("videos"));
    }

    @Test
    public void aMemberRepliesButAnEmptyReplyIsRefused() {
        signIn(server, "13800000005");
        Activity topic = openTopic("401");
        // Topic 401 starts with two replies.
        assertEquals("评论 2", text(topic, R.id.tv_count_comment_topic_detail));

        topic.findViewById(R.id.iv_comment_item_rv_publish).performClick();
        // An empty reply is refused; a real one raises the count to three and shows in the list.
        sendReply("");
        assertTrue(toastShown("请输入评论内容"));
        sendReply("可以试试白噪音");
        assertTrue(toastShown("发布成功"));
        assertTrue(waitFor(() -> "评论 3".equals(text(topic, R.id.tv_count_comment_topic_detail))));
        assertTrue(texts(topic.findViewById(R.id.rv_comment_topic_detail)).contains("可以试试白噪音"));
    }

    @Test
    public void repliesComeInPagesOfTen() {
        signIn(server, "13800000005");
        Activity first = openTopic("401");
        // Nine more replies on top of the two already there make eleven.
        for (int i = 1; i <= 9; i++) {
            first.findViewById(R.id.iv_comment_item_rv_publish).performClick();
            sendReply("第" + i + "条");
        }
        assertTrue(waitFor(() -> "评论 11".equals(text(first, R.id.tv_count_comment_topic_detail))));
        // A second screen is built through a controller so that it can be paused and resumed
        // below.
        ActivityController<TopicInfoActivity> controller = Robolectric.buildActivity(TopicInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicInfoActivity.class).putExtra("id", "401")).setup();
        Activity topic = controller.get();
        assertTrue(waitFor(() -> "评论 11".equals(text(topic, R.id.tv_count_comment_topic_detail))));
        RecyclerView replies = topic.findViewById(R.id.rv_comment_topic_detail);
        // Replies load ten to a page, so eleven replies give a first page of ten.
        assertEquals(10, replies.getAdapter().getItemCount());
        SmartRefreshLayout refresh = topic.findViewById(R.id.smartRefreshLayout_topic_detail);
        // autoLoadMore returns true when it starts loading the next page, which brings the
        // eleventh reply; once that last page is in, it returns false.
        assertTrue(refresh.autoLoadMore());
        assertTrue(waitFor(() -> replies.getAdapter().getItemCount() == 11));
        assertTrue(texts(replies).contains("睡前别让宝宝太兴奋"));
        assertFalse("no page after the last", refresh.autoLoadMore());

        // Pausing and resuming reloads from the first page: the count leaves eleven, settles at
        // ten, and loading more brings it back to eleven.
        controller.pause().resume();
        assertTrue(waitFor(() -> replies.getAdapter().getItemCount() != 11));
        assertEquals(10, replies.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
        assertTrue(waitFor(() -> replies.getAdapter().getItemCount() == 11));
    }

    @Test
    public void theOwnerLikesFavouritesUnsetsEssenceAndDeletes() {
        signIn(server, "13800000001");
        Activity topic = openTopic("402");
        topic.findViewById(R.id.tv_like_item_rv_publish).performClick();
        assertTrue(toastShown("点赞+1"));
        // After a like, the count shows one.
        assertEquals("赞1", text(topic, R.id.tv_count_like_topic_detail));

        // The owner's menu offers four actions; menu leaves its dialog open, so the dialog is
        // dismissed before choose.
        assertEquals(Arrays.asList("取消精华", "收藏主题", "删除", "分享"), menu(topic));
        ShadowDialog.getLatestDialog().dismiss();
        choose(topic, "收藏主题");
        assertTrue(toastShown("收藏成功"));
        choose(topic, "取消精华");
        assertTrue(toastShown("已取消精华"));
        Activity again = openTopic("402");
        // A fresh screen shows the essence and favourite actions flipped and the like kept.
        assertEquals(Arrays.asList("设为精华", "取消收藏", "删除", "分享"), menu(again));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("赞1", text(again, R.id.tv_count_like_topic_detail));

        choose(again, "删除");
        // Deleting finishes the screen; opening the topic again gives only a toast, so open is
        // used rather than openTopic, whose wait would fail.
        assertTrue(toastShown("删除主题成功"));
        assertTrue(again.isFinishing());
        open(new Intent(RuntimeEnvironment.getApplication(), TopicInfoActivity.class).putExtra("id", "402"));
        assertTrue(toastShown("话题不存在"));
    }

    @Test
    public void aMemberMayNeitherDeleteNorSetEssenceButReportsAndNoLongerSeesTheTopic() {
        signIn(server, "13800000003");
        Activity topic = openTopic("402");
        // A member's menu has no essence or delete action.
        assertEquals(Arrays.asList("取消收藏", "举报", "分享"), menu(topic));
        ShadowDialog.getLatestDialog().dismiss();
        choose(topic, "举报");
        assertTrue(toastShown("举报成功"));
        // After reporting, opening the topic again gives a toast instead of the detail.
        open(new Intent(RuntimeEnvironment.getApplication(), TopicInfoActivity.class).putExtra("id", "402"));
        assertTrue(toastShown("该话题为私密话题"));
    }

    @Test
    public void theAuthorDeletesTheirReplyButNotOthers() {
        signIn(server, "13800000003");
        Activity topic = openTopic("402");
        RecyclerView replies = topic.findViewById(R.id.rv_comment_topic_detail);
                // On topic 402, this user's reply shows the action button.
                assertEquals(View.VISIBLE, row(replies, 0).findViewById(R.id.fl_show_action_pop).getVisibility());
        Activity other = openTopic("401");
        RecyclerView otherReplies = other.findViewById(R.id.rv_comment_topic_detail);
        // newest first: 452 is this user's, 451 someone else's
        assertEquals(View.VISIBLE, row(otherReplies, 0).findViewById(R.id.fl_show_action_pop).getVisibility());
        // The other user's reply hides it.
        assertEquals(View.GONE, row(otherReplies, 1).findViewById(R.id.fl_show_action_pop).getVisibility());

        row(otherReplies, 0).findViewById(R.id.fl_show_action_pop).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The test calls the popup's listener with the delete item instead of tapping the item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.del_comment));
        assertTrue(toastShown("评论删除成功"));
        // One reply is left, and a reopened screen counts one.
        assertEquals(1, otherReplies.getAdapter().getItemCount());
        assertEquals("评论 1", text(openTopic("401"), R.id.tv_count_comment_topic_detail));
    }

    @Test
    public void aPaidDocumentOpensOnlyOnceItsOrderIsPaid() throws Exception {
        // the coterie's owner publishes a paid document
        signIn(server, "13800000004");
        Activity publish = open(new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class)
                .putExtra("coterieId", "302").putExtra("role", 1));
        File pdf = File.createTempFile("plan", ".pdf");
        // Only this file's name and bytes are checked later.
        Files.write(pdf.toPath(), "%PDF-1.4 early games".getBytes(StandardCharsets.UTF_8));
        publish.findViewById(R.id.cv_file_publish_topic).performClick();
        // The file card's picker is answered with a plain intent whose data is the file's Uri, not
        // with picker entries.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf)));
        ((FJEditTextCount) publish.findViewById(R.id.fjEdit_publish)).setText("早教游戏清单");
        publish.findViewById(R.id.iv_purchase_topic_icon).performClick();
        ((EditText) publish.findViewById(R.id.et_topic_purchase)).setText("2.50");
        publish.findViewById(R.id.tv_send_topbar).performClick();
        // Waiting for the screen to finish confirms that the paid topic, with its 2.50 amount, was
        // sent.
        assertTrue(waitFor(publish::isFinishing));
        String id = newestTopic("302");
        // Clears the started-activity record, so the later peeks on the topic screen see only
        // activities started after this point.
        shadowOf(publish).clearNextStartedActivities();

        // a member must pay before the document opens
        signIn(server, "13800000001");
        // Built through a controller so the screen can be paused and resumed after the order is
        // paid.
        ActivityController<TopicInfoActivity> controller = Robolectric.buildActivity(TopicInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicInfoActivity.class).putExtra("id", id)).setup();
        TopicInfoActivity topic = controller.get();
        RecyclerView files = topic.findViewById(R.id.rv_file_topic_detail);
        // One file row appears, labelled with the file's name.
        assertTrue(waitFor(() -> files.getAdapter().getItemCount() == 1));
        assertTrue(texts(row(files, 0)).contains(pdf.getName()));
        // Tapping the file before paying brings up the payment dialog; confirming starts the
        // payment screen with the server's latest order number.
        row(files, 0).findViewById(R.id.ll_content_item_rv_file).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubscribePaymentDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> shadowOf(topic).peekNextStartedActivity() != null));
        Intent pay = shadowOf(topic).getNextStartedActivity();
        assertEquals(UnionPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(server.lastOrderNo(), pay.getStringExtra("orderId"));

        // The order is marked paid on the server, and pausing and resuming makes the screen
        // reload, so the next tap opens the file.
        server.markOrderPaid(server.lastOrderNo());
        controller.pause().resume();
        settle();
        row(files, 0).findViewById(R.id.ll_content_item_rv_file).performClick();
        assertTrue(waitFor(() -> shadowOf(topic).peekNextStartedActivity() != null));
        Intent see = shadowOf(topic).getNextStartedActivity();
        assertEquals(SeeFileActivity.class.getName(), see.getComponent().getClassName());
        Activity seeFile = open(see);
        // The file viewer saves the document into the app's external file directory under its own
        // name; once the progress bar is hidden, the saved bytes must match the original.
        File saved = new File(seeFile.getExternalFilesDir("file"), pdf.getName());
        assertTrue(waitFor(() -> seeFile.findViewById(R.id.progressBar_seeFile).getVisibility() != View.VISIBLE));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
