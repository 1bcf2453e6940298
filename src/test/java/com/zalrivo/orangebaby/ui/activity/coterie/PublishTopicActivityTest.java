/*
 * Robolectric tests that drive the topic-publishing screen against a stub backend. They cover
 * opening it from a coterie's home or directly, typing text, answering its media picker with local
 * files, toggling the private, paid and sync switches, sending, and leaving with or without a
 * draft. After a successful send, a test reads back what the server stored by calling the
 * coterie's topic list (function 3011) as the signed-in account. For media, it also downloads the
 * stored URLs and compares them byte for byte with the files it picked. Each test signs in before
 * opening a screen, because both the screen and that list act for the current account.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.aframework.yoni.bean.ServiceParams;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.contributor.UploadVideoActivity;
import com.zalrivo.orangebaby.widget.FJEditTextCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/**
 * Robolectric supplies the Android framework and the shadows used below for started activities,
 * dialogs and media metadata.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicActivityTest {

    /**
     * Assigned before each test; the video test uses its port to check where the cover picture was
     * stored.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets the server returned here and stops it in tearDown, so no test works
        // against a server that another test has changed.
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so no server outlives its test.
        server.stop();
    }

    /**
     * Opens the screen without going through the coterie home, giving it the coterie id and role
     * as intent extras; the tests pass role 1 with the owner's account and 3 with a member's.
     */
    private static Activity openPublish(String coterieId, int role) {
        return open(new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class)
                .putExtra("coterieId", coterieId).putExtra("role", role));
    }

    /**
     * Sets the topic text on the screen's counting editor directly rather than by simulated key
     * presses.
     */
    private static void write(Activity publish, String text) {
        ((FJEditTextCount) publish.findViewById(R.id.fjEdit_publish)).setText(text);
    }

    /**
     * Taps send, then settles, so the toast, the finish and the stored topic that the caller
     * checks next already reflect the request.
     */
    private static void send(Activity publish) {
        publish.findViewById(R.id.tv_send_topbar).performClick();
        settle();
    }

    /**
     * createTempFile adds a unique part to the name, so a test that checks a stored file name
     * compares it with getName() of the returned file, not a fixed string.
     */
    private static File file(String suffix, byte[] bytes) throws Exception {
        File file = File.createTempFile("media", suffix);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Builds an 8x8 bitmap filled with one colour and saves it as PNG, which is lossless and
     * ignores the quality argument; two colours give two files with different bytes, so the
     * picture test can tell which upload came back at which position.
     */
    private static File picture(int color) throws Exception {
        File file = File.createTempFile("pick", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the media picker that the screen opened with these files, as the picker would. */
    private static void pick(Activity publish, String mime, File... files) {
        // Takes the picker launch that the screen recorded; if the last click opened no picker
        // this is null and the next line throws, so call this only right after tapping a media
        // card.
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        List<LocalMedia> media = new ArrayList<>();
        for (File f : files) {
            // Files become picker entries in the order given, each carrying its path and the mime
            // type passed in; the picture test expects its stored URLs in this same order.
            media.add(new LocalMedia(f.getPath(), 0, 1, mime));
        }
        // Delivers RESULT_OK, with the entries packed the way PictureSelector packs them, back
        // under the picker's own request, then settles so the screen has handled them.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        settle();
    }

    /** The newest topic of the coterie as its topic list (3011) shows it to the signed-in user. */
    private static JSONObject newestTopic(String coterieId) {
        // Calls the coterie's topic list synchronously through the service client, with the
        // coterie id and type 1, as the signed-in account.
        ServiceParams call = new ServiceParams();
        call.setFunc("3011");
        call.setParams(JSON.parseObject("{\"id\":\"" + coterieId + "\",\"type\":1}"));
        JSONObject out = YoniClient.getInstance().request(call, JSONObject.class).getResult();
        // The first element of commentList is taken as the newest; if the coterie has no topics,
        // this getJSONObject call fails.
        return out.getJSONArray("commentList").getJSONObject(0);
    }

    /**
     * Downloads a whole stored file from the URL the server returned, for comparison with the
     * local original.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aMemberPublishesATextTopicFromTheCoterieHomeButNotAnEmptyOne() {
        signIn(server, "13800000003");
        // A member opens publishing the way a user does: the home's publish button, once visible,
        // starts the screen for a result, and that exact intent is opened, so the screen gets the
        // extras the home chose.
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), CoterieMainActivity.class).putExtra("id", "301"));
        assertTrue(waitFor(() -> main.findViewById(R.id.iv_publish).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.iv_publish).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Activity publish = open(started.intent);
        // The paid-topic option stays hidden for this member.
        assertEquals(View.GONE, publish.findViewById(R.id.rl_topic_purchase_container).getVisibility());

        // Sending with no text is refused with a toast, and the screen stays open.
        send(publish);
        assertTrue(toastShown("请确认发表的内容"));
        assertFalse(publish.isFinishing());
        write(publish, "今天宝宝第一次翻身");
        send(publish);
        assertTrue(toastShown("新建主题成功"));
        // On success the screen finishes and sets RESULT_OK, which the home receives below.
        assertTrue(publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // Handing that result back to the home, with no data, makes the home show the new topic in
        // its list; waitFor allows time for the reload.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> texts(main.findViewById(R.id.rv_social_detail)).contains("今天宝宝第一次翻身")));
    }

    @Test
    public void picturesAreUploadedAndSentInTheOrderPickedAndNoOtherKindMayJoinThem() throws Exception {
        signIn(server, "13800000003");
        Activity publish = openPublish("301", 3);
        File red = picture(Color.RED);
        File blue = picture(Color.BLUE);
        // Tapping the photo card opens the picker, which pick answers with red first, then blue.
        publish.findViewById(R.id.cv_photo_publish_topic).performClick();
        pick(publish, "image/png", red, blue);
        // Waits until the send button is enabled before going on, so the send below is not tried
        // while the button is still disabled.
        assertTrue(waitFor(() -> publish.findViewById(R.id.tv_send_topbar).isEnabled()));

        // With pictures already picked, the video card opens an alert instead of a picker;
        // dismissing it keeps the pictures.
        publish.findViewById(R.id.cv_video_publish_topic).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains("只能发一种类型"));
        alert.dismiss();

        write(publish, "两张辅食照片");
        send(publish);
        assertTrue(toastShown("新建主题成功"));
        JSONObject topic = newestTopic("301");
        assertEquals("两张辅食照片", topic.getString("content"));
        // fileType is 1 for pictures here, 3 for audio and 2 for video in the tests below.
        assertEquals(1, topic.getIntValue("fileType"));
        // files holds the uploaded URLs joined by commas: two pictures give two URLs, red at index
        // 0 and blue at index 1, the order they were picked.
        String[] urls = topic.getString("files").split(",");
        assertEquals(2, urls.length);
        assertArrayEquals(Files.readAllBytes(red.toPath()), fetch(urls[0]));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), fetch(urls[1]));
    }

    @Test
    public void anAudioClipIsUploadedAndNamed() throws Exception {
        signIn(server, "13800000003");
        Activity publish = openPublish("301", 3);
        // The bytes only have to come back unchanged from the stored URL.
        File clip = file(".mp3", new byte[]{'I', 'D', '3', 4, 0, 0, 1, 2, 3});
        publish.findViewById(R.id.cv_audio_publish_topic).performClick();
        pick(publish, "audio/mpeg", clip);
        // After the pick, the audio panel is shown.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.fl_audio_publish_topic).getVisibility());
        assertTrue(waitFor(() -> publish.findViewById(R.id.tv_send_topbar).isEnabled()));
        send(publish);
        assertTrue(toastShown("新建主题成功"));
        JSONObject topic = newestTopic("301");
        assertEquals(3, topic.getIntValue("fileType"));
        // attachName keeps the generated temp-file name, which has the form media, then digits,
        // then .mp3.
        assertEquals(clip.getName(), topic.getString("attachName"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), fetch(topic.getString("files")));
    }

    @Test
    public void aVideoIsUploadedAndTheTopicIsSyncedToAVideo() throws Exception {
        signIn(server, "13800000001");
        Activity publish = openPublish("301", 1);
        // Asking to sync before any video is picked is refused with a toast.
        publish.findViewById(R.id.iv_publish_to_video).performClick();
        assertTrue(toastShown("您还没有选择上传的视频，不可以同步到橙视"));

        // The file holds 4096 zero bytes; the shadow retriever below reports its metadata instead
        // of parsing it.
        File video = file(".mp4", new byte[4096]);
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        // what the device's media framework tells of the file: 95.4 s, 320x180, a frame in the middle
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "95400");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        // Frame times are in microseconds: half of 95,400 ms is 47,700 ms, which is 47,700,000 us.
        ShadowMediaMetadataRetriever.addFrame(source, 47_700_000L, frame);
        publish.findViewById(R.id.cv_video_publish_topic).performClick();
        pick(publish, "video/mp4", video);
        // Waits for the progress label to show the upload-done text before the test goes on.
        assertTrue(waitFor(() -> "上传成功".equals(((TextView) publish.findViewById(R.id.tv_upload_progress)).getText().toString())));

        // a private topic is not synced
        publish.findViewById(R.id.iv_private_topic_icon).performClick();
        publish.findViewById(R.id.iv_publish_to_video).performClick();
        assertTrue(toastShown("私密话题不允许同步到橙视"));
        publish.findViewById(R.id.iv_private_topic_icon).performClick();
        // Turning private off again lets the sync tap through, so this topic is synced.
        publish.findViewById(R.id.iv_publish_to_video).performClick();
        write(publish, "宝宝学走路");
        send(publish);
        assertTrue(toastShown("新建主题成功"));
        JSONObject topic = newestTopic("301");
        assertEquals(2, topic.getIntValue("fileType"));
        // For a video, files holds an id beginning with vod rather than a URL, and icon is a URL
        // on the stub server, built here from its port.
        assertTrue(topic.getString("files").startsWith("vod"));
        assertTrue(topic.getString("icon").startsWith("http://127.0.0.1:" + server.port() + "/files/"));

        // After sending, the screen starts the video upload screen with the stored id and cover
        // URL; the 95,400 ms duration arrives as 95 seconds.
        Intent sync = shadowOf(publish).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), sync.getComponent().getClassName());
        assertTrue(sync.getBooleanExtra("fromTopic", false));
        assertEquals(topic.getString("files"), sync.getStringExtra("videoId"));
        assertEquals(topic.getString("icon"), sync.getStringExtra("VIDEO_PATH"));
        assertEquals(95, sync.getIntExtra("videoDuration", 0));
        Activity upload = open(sync);
        // The upload screen opens with the topic's text as its description.
        assertEquals("宝宝学走路", ((EditText) upload.findViewById(R.id.et_video_description)).getText().toString());
    }

    @Test
    public void aPaidTopicNeedsItsAmountAndPrivateAndPaidFlagsAreSent() {
        signIn(server, "13800000001");
        Activity publish = openPublish("301", 1);
        write(publish, "付费私享：一周食谱详解");
        publish.findViewById(R.id.iv_private_topic_icon).performClick();
        publish.findViewById(R.id.iv_purchase_topic_icon).performClick();
        // Switching paid on shows the amount field.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.ll_topic_purchase_container).getVisibility());
        // Sending without an amount is refused with a toast.
        send(publish);
        assertTrue(toastShown("请输入主题费用"));
        ((EditText) publish.findViewById(R.id.et_topic_purchase)).setText("3");
        send(publish);
        assertTrue(toastShown("新建主题成功"));
        JSONObject topic = newestTopic("301");
        assertEquals("付费私享：一周食谱详解", topic.getString("content"));
        assertEquals(1, topic.getIntValue("privateFlag"));
        // The amount typed as 3 comes back with two decimal places, so the BigDecimal's plain
        // string is 3.00.
        assertEquals("3.00", topic.getBigDecimal("payAmount").toPlainString());
    }

    @Test
    public void leavingKeepsADraftOrDropsIt() {
        signIn(server, "13800000003");
        Activity publish = openPublish("301", 3);
        write(publish, "还没写完的话题");
        publish.findViewById(R.id.iv_private_topic_icon).performClick();
        // Leaving with unsent text asks whether to keep a draft; the question is read from the
        // latest dialog.
        publish.finish();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("需要保存话题草稿吗？"));
        // Confirming stores the draft, shows a toast and lets the screen finish.
        ask.findViewById(R.id.dialog_confirm_sure).performClick();
        assertTrue(toastShown("已缓存"));
        assertTrue(publish.isFinishing());

        Activity again = openPublish("301", 3);
        // A new screen for the same coterie restores both the text and the private switch; the
        // switch is checked through the resource its icon was loaded from.
        assertEquals("还没写完的话题", ((FJEditTextCount) again.findViewById(R.id.fjEdit_publish)).getText());
        assertEquals(R.mipmap.icon_switch_on, shadowOf(((ImageView) again.findViewById(R.id.iv_private_topic_icon)).getDrawable()).getCreatedFromResId());
        again.finish();
        // Cancelling this time finishes without keeping a draft, so the third screen opens with an
        // empty editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancle).performClick();
        assertTrue(again.isFinishing());
        assertEquals("", ((FJEditTextCount) openPublish("301", 3).findViewById(R.id.fjEdit_publish)).getText());
    }
}
