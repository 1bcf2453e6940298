/*
 * Walks a signed-in creator through publishing under Robolectric, against a backend server started
 * for each test. The path runs from the mine tab into the creator centre, through the upload
 * choice screen that picks a video, to the upload screen whose UploadVideoService sends the file,
 * and on to the status screen. Helpers stand in for the device: deviceVideo writes a file and
 * registers decoder metadata for its path, pick answers the last picker request, and
 * followToUpload runs the service that Robolectric only records. Other tests reopen the upload
 * from its notification, edit an existing video and read back what was stored, and keep, reopen
 * and discard an unsubmitted draft.
 */
package com.zalrivo.orangebaby.ui.activity.contributor;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.pass;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.mine.GetEditVideoInfoOut;
import com.zalrivo.orangebaby.service.UploadVideoService;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/** The creator centre and publishing a video: pick, upload (video and cover), compose, submit, edit, draft. */
@RunWith(RobolectricTestRunner.class)
public class ContributorMainActivityTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
        app = RuntimeEnvironment.getApplication();
        // Signing in before each test makes every flow here run as the same creator account, whose
        // backend data the assertions below expect.
        signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A video file on the device; the device's decoder gives its size, length and a frame. */
    private String deviceVideo(String name) throws Exception {
        // The file must exist under the app's cache directory. The shadow retriever answers width,
        // height, duration and frames by looking up the values registered for this exact path.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), new byte[6000]);
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // The frame time is in microseconds: 4,000,000 µs is 4 s, the middle of the 8000 ms
        // duration registered above.
        ShadowMediaMetadataRetriever.addFrame(path, 4_000_000L, frame);
        return path;
    }

    /** Answers the picker that the activity opened last with this one file. */
    private static void pick(Activity activity, String path, int chooseMode, String mime) {
        // Takes, and so consumes, the activity's latest start-for-result request. Handing the same
        // intent back lets Robolectric match its request code. The activity must have opened a
        // picker first, or there is no request to answer.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The reply carries RESULT_OK and one LocalMedia, built from the path, choose mode and
        // MIME type, in the picker library's own result format.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(path, 0, chooseMode, mime))));
    }

    /** Opens the upload screen that was started, runs the service it starts, and lets its first upload go. */
    private UploadVideoActivity followToUpload(Activity from) {
        UploadVideoActivity upload = (UploadVideoActivity) follow(from);
        // Robolectric only records startService. The recorded intent is therefore checked to
        // target UploadVideoService and replayed on a built instance with flags 0 and start id 1.
        // Without this step no upload would run.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UploadVideoService.class, service).create().startCommand(0, 1);
        // A short pass lets the service's first work run before the screen is handed back.
        pass(Duration.ofMillis(100));
        return upload;
    }

    /**
     * True only when the list has exactly count rows and each row's remove button is shown, which
     * these tests wait for as the sign that every row has uploaded. For example, a count of 2 with
     * one row bound returns false at once, and two rows with the second button hidden return false
     * inside the loop.
     */
    private static boolean uploaded(RecyclerView rows, int count) {
        if (rows.getChildCount() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (!rows.getChildAt(i).findViewById(R.id.tv_remove_video).isShown()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a view's text by id. The view must be a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The publish counter holds its number before a line break, so a text of "12\n…" yields 12. A
     * text with no line break makes indexOf return -1, and substring then throws.
     */
    private static int publishCount(Activity main) {
        String text = text(main, R.id.tv_mine_tab_publish_count);
        return Integer.parseInt(text.substring(0, text.indexOf('\n')));
    }

    @Test
    public void aCreatorPublishesAPickedVideoFromTheCreatorCentre() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_mine).performClick();
        // The mine tab is built on demand, so the contributor entry can be null at first. The wait
        // covers both null and hidden.
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_mine_tab_contributor) != null
                && main.findViewById(R.id.tv_mine_tab_contributor).isShown()));
        // Read before publishing, so the end of the test can expect exactly one more.
        int published = publishCount(main);
        main.findViewById(R.id.tv_mine_tab_contributor).performClick();
        Activity centre = follow(main);
        assertEquals("创作者中心", text(centre, R.id.tv_title));
        // plays, likes, shares and favourites of this creator's two videos
        assertTrue(waitFor(() -> "3070".equals(text(centre, R.id.playCount))));
        assertEquals("1", text(centre, R.id.likeCount));
        assertEquals("30", text(centre, R.id.shareCount));
        assertEquals("0", text(centre, R.id.favoriteCount));

        centre.findViewById(R.id.ll_publish_video).performClick();
        Activity choice = follow(centre);
        assertTrue(choice instanceof UploadChoiceActivity);
        // Next stays disabled until a video is picked. After the pick, the preview frame is shown.
        assertFalse(choice.findViewById(R.id.btn_next_step).isEnabled());
        choice.findViewById(R.id.cv_upload_video).performClick();
        pick(choice, deviceVideo("bath.mp4"), PictureMimeType.ofVideo(), "video/mp4");
        assertTrue(choice.findViewById(R.id.fl_video_image).isShown());
        choice.findViewById(R.id.btn_next_step).performClick();
        // The choice screen finishes as it hands over to the upload screen.
        assertTrue(choice.isFinishing());

        UploadVideoActivity upload = followToUpload(choice);
        RecyclerView rows = upload.findViewById(R.id.rv_video_list);
        // The one row must reach its uploaded state, and its title is the picked file's name.
        assertTrue(waitFor(() -> uploaded(rows, 1)));
        assertEquals("bath.mp4", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_video_title)).getText().toString());
        TagFlowLayout categories = upload.findViewById(R.id.tfl_category);
        // The category chips come from the backend, and four are expected before the second one is
        // chosen below.
        assertTrue(waitFor(() -> categories.getChildCount() == 4));
        View submit = upload.findViewById(R.id.btn_next_step);
        ((EditText) upload.findViewById(R.id.et_video_title)).setText("宝宝第一次洗澡");
        // A title alone is not enough: the submit button stays disabled until a chip supplies the
        // category.
        assertFalse("a category is needed", submit.isEnabled());
        categories.getChildAt(1).performClick();
        // and the cover, the video's first frame uploaded to the backend
        assertTrue(waitFor(submit::isEnabled));
        submit.performClick();
        // Finishing happens asynchronously after submit, so it is waited for rather than checked
        // at once.
        assertTrue(waitFor(upload::isFinishing));

        Activity status = follow(upload);
        assertTrue(status instanceof UploadStatusActivity);
        assertEquals("提示", text(status, R.id.tv_title));
        // The status screen's button back to the creator centre closes it.
        status.findViewById(R.id.btn_go_back_to_creator_center).performClick();
        assertTrue(status.isFinishing());
        // the mine tab, refreshed, counts the new video
        main.findViewById(R.id.rb_main_mine).performClick();
        assertTrue(waitFor(() -> publishCount(main) == published + 1));
    }

    @Test
    public void tappingTheUploadNotificationOpensTheUploadScreenWithTheUploadGoingOn() throws Exception {
        // Starts straight at the upload choice screen, skipping the mine tab and the creator
        // centre.
        Activity choice = open(new Intent(app, UploadChoiceActivity.class));
        choice.findViewById(R.id.cv_upload_video).performClick();
        pick(choice, deviceVideo("bath.mp4"), PictureMimeType.ofVideo(), "video/mp4");
        choice.findViewById(R.id.btn_next_step).performClick();
        follow(choice);
        // The service start is replayed by hand as in followToUpload, but without its pass, so the
        // notification can be read just after the upload begins.
        Robolectric.buildService(UploadVideoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // the screen hands the video to the service, whose notification shows the upload starting
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The first posted notification belongs to the upload, and at this point its text must
        // report zero progress.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("上传进度:0%", shown.extras.getString(Notification.EXTRA_TEXT));

        // The notification's PendingIntent holds the intent that is opened here as a new upload
        // screen. That fresh screen still lists bath.mp4 and then sees the row finish, so the
        // upload's state outlives the screen that began it.
        UploadVideoActivity tapped = (UploadVideoActivity) open(shadowOf(shown.contentIntent).getSavedIntent());
        RecyclerView rows = tapped.findViewById(R.id.rv_video_list);
        assertEquals("bath.mp4", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_video_title)).getText().toString());
        assertTrue(waitFor(() -> uploaded(rows, 1)));
    }

    @Test
    public void aPublishedVideoOpensForEditingAndSavesANewTitleAndCover() throws Exception {
        // as the H5 route /pages/contributor/upload_video.html?id=201 opens it
        Intent edit = new Intent(app, UploadVideoActivity.class).putExtra("id", "201").putExtra("_data", "{\"id\":\"201\"}");
        Activity upload = open(edit);
        // The title, tags and category come from the backend for video 201. The chip at index 2
        // must be selected, and with every field filled, submit is enabled without further input.
        assertTrue(waitFor(() -> "6个月宝宝第一口辅食".equals(text(upload, R.id.et_video_title))));
        TagFlowLayout tags = upload.findViewById(R.id.tfl_tags);
        assertEquals(Arrays.asList("辅食", "营养"), texts(tags));
        TagFlowLayout categories = upload.findViewById(R.id.tfl_category);
        assertTrue(waitFor(() -> categories.getSelectedList().contains(2)));
        View submit = upload.findViewById(R.id.btn_next_step);
        assertTrue(submit.isEnabled());

        // a new cover, picked and uploaded to the backend
        File cover = new File(app.getCacheDir(), "cover.png");
        // Any bytes will do: the test only compares them later with what the stored icon URL
        // serves.
        Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        upload.findViewById(R.id.cv_upload_video).performClick();
        pick(upload, cover.getAbsolutePath(), PictureMimeType.ofImage(), "image/png");
        // On this screen, picking an image replaces the cover. A progress dialog must be showing
        // at once and then go away when the upload ends.
        Dialog progress = latestDialog();
        assertTrue(progress.isShowing());
        assertTrue(waitFor(() -> !progress.isShowing()));
        ((EditText) upload.findViewById(R.id.et_video_title)).setText("宝宝第一口米粉");
        submit.performClick();
        assertTrue(waitFor(upload::isFinishing));
        assertTrue(follow(upload) instanceof UploadStatusActivity);

        // What was saved is read back through the same HttpManager call the app uses, independent
        // of the screens, with the video id set on BaseParams.
        AtomicReference<GetEditVideoInfoOut> saved = new AtomicReference<>();
        BaseParams params = new BaseParams();
        params.setId("201");
        HttpManager.init(app).getEditVideoInfo(params, new BaseObserver<GetEditVideoInfoOut>() {
            @Override
            protected void onHandleSuccess(GetEditVideoInfoOut out) {
                saved.set(out);
            }
        });
        assertTrue(waitFor(() -> saved.get() != null));
        assertEquals("宝宝第一口米粉", saved.get().getVideoInfo().getTitle());
        // the episode, which has no file on this device, keeps its length
        assertEquals(185, (int) saved.get().getVideoInfo().getEpisodeList().get(0).getDuration());
        // The icon URL must serve exactly the bytes written above, which shows the new cover
        // reached the backend unchanged.
        try (InputStream in = new URL(saved.get().getVideoInfo().getIcon()).openStream()) {
            assertArrayEquals(Files.readAllBytes(cover.toPath()), in.readAllBytes());
        }

        // another creator's video is refused
        open(new Intent(app, UploadVideoActivity.class).putExtra("id", "202").putExtra("_data", "{\"id\":\"202\"}"));
        // The refusal for another creator's video arrives asynchronously as the latest toast, so
        // it is waited for.
        assertTrue(waitFor(() -> "无权编辑该视频".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void leavingUnsubmittedKeepsADraftThatTheUploadChoiceReopens() throws Exception {
        Intent choose = new Intent(app, UploadChoiceActivity.class);
        Activity choice = open(choose);
        choice.findViewById(R.id.cv_upload_video).performClick();
        pick(choice, deviceVideo("bath.mp4"), PictureMimeType.ofVideo(), "video/mp4");
        choice.findViewById(R.id.btn_next_step).performClick();
        UploadVideoActivity upload = followToUpload(choice);
        RecyclerView rows = upload.findViewById(R.id.rv_video_list);
        assertTrue(waitFor(() -> uploaded(rows, 1)));

        // a second video, one the device's decoder gives no frame of, then removed again on confirming
        File swim = new File(app.getCacheDir(), "swim.mp4");
        // Unlike deviceVideo, nothing is registered for this path, yet the second row must still
        // reach its uploaded state.
        Files.write(swim.toPath(), new byte[6000]);
        upload.findViewById(R.id.tv_add_video).performClick();
        pick(upload, swim.getAbsolutePath(), PictureMimeType.ofVideo(), "video/mp4");
        pass(Duration.ofMillis(100));
        assertTrue(waitFor(() -> uploaded(rows, 2)));
        // Removing a row asks for confirmation. The sure button of the latest dialog confirms, and
        // the list drops back to one row.
        rows.getChildAt(1).findViewById(R.id.tv_remove_video).performClick();
        latestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        assertTrue(waitFor(() -> rows.getChildCount() == 1));

        ((EditText) upload.findViewById(R.id.et_video_title)).setText("草稿里的洗澡视频");
        // back ends in finish() on a device (Robolectric's own back handling skips the screen's finish)
        upload.finish();
        // finish() is held back while the video is unsubmitted. The screen is not finishing yet
        // and first asks whether to keep a draft.
        assertFalse(upload.isFinishing());
        Dialog ask = latestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("视频尚未提交，保留草稿？"));
        // Confirming keeps the draft and shows the saved toast, and only then does the screen
        // finish.
        ask.findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("已保存草稿", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());

        // the upload choice goes straight to the draft
        Activity again = open(choose);
        // With a draft stored, the choice screen finishes at once and starts the upload screen.
        // followToUpload then replays that screen's service.
        assertTrue(again.isFinishing());
        UploadVideoActivity draft = followToUpload(again);
        // The draft restores the typed title and only the remaining video, not the removed one.
        assertEquals("草稿里的洗澡视频", text(draft, R.id.et_video_title));
        RecyclerView draftRows = draft.findViewById(R.id.rv_video_list);
        assertTrue(waitFor(() -> uploaded(draftRows, 1)));
        assertEquals("bath.mp4", ((TextView) draftRows.getChildAt(0).findViewById(R.id.tv_video_title)).getText().toString());

        // discarding it clears the draft
        draft.finish();
        // The cancel button discards the draft instead of keeping it, and the screen still
        // finishes.
        latestDialog().findViewById(R.id.dialog_confirm_cancle).performClick();
        assertTrue(draft.isFinishing());
        // Without a draft, the choice screen stays open, which shows the draft was cleared.
        assertFalse(open(choose).isFinishing());
    }
}
