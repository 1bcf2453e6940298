/*
 * Drives UploadVideoService the way an upload screen would: a broadcast with ACTION_UPLOAD_VIDEO
 * and a file path asks for an upload, and the service answers with
 * ACTION_UPLOAD_VIDEO_NOTIFICATION broadcasts that carry progress, a resource id or a failure
 * flag. setUp registers a receiver that flattens each answer into a string in reports, then
 * creates and starts the service so it is listening before any test broadcasts. Tests compare the
 * sequence of reports, the progress and id kept by CacheUploadVideoUtils, and that no notification
 * is left, including after a repeated or failed upload.
 */
package com.zalrivo.orangebaby.service;

import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.utils.CacheUploadVideoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** The background video upload as UploadVideoActivity drives it: by broadcasts, answered by broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoServiceTest {

    private BackendServer server;
    private Application app;
    /** Each report as "path progress id" or "path FAILED". */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
        app = RuntimeEnvironment.getApplication();
        // The report receiver is registered before the service starts; RECEIVER_NOT_EXPORTED
        // limits it to broadcasts from within the app.
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String path = intent.getStringExtra("VIDEO_PATH");
                // A missing PROGRESS extra shows as -1 and a missing VIDEO_ID as "null", which is
                // why the first two expected reports end in null.
                reports.add(intent.getBooleanExtra("FAILED", false) ? path + " FAILED"
                        : path + " " + intent.getIntExtra("PROGRESS", -1) + " " + intent.getStringExtra("VIDEO_ID"));
            }
        }, new IntentFilter(UploadVideoService.ACTION_UPLOAD_VIDEO_NOTIFICATION), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The service takes requests only through broadcasts, so it must be created before upload
        // sends one.
        Robolectric.buildService(UploadVideoService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void upload(String path) {
        // setPackage addresses the broadcast to this app alone, which a not-exported receiver can
        // accept.
        app.sendBroadcast(new Intent(UploadVideoService.ACTION_UPLOAD_VIDEO).putExtra("VIDEO_PATH", path).setPackage(app.getPackageName()));
    }

    private String video(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // 4000 zero bytes are enough; the file only has to exist and be readable.
        Files.write(file.toPath(), new byte[4000]);
        return file.getAbsolutePath();
    }

    @Test
    public void anUploadReportsItsProgressAndResourceIdAndEndsTheNotification() throws Exception {
        signIn(server, "13800000001");
        String path = video("bath.mp4");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        upload(path);
        // A successful upload answers three times: progress 50 and 100 without an id, then 100
        // with the id.
        assertTrue(waitFor(() -> reports.size() == 3));
        // The resource id is the text after the last space of the third report.
        String id = reports.get(2).substring(reports.get(2).lastIndexOf(' ') + 1);
        assertTrue(id.startsWith("vod"));
        assertEquals(Arrays.asList(path + " 50 null", path + " 100 null", path + " 100 " + id), reports);
        // kept for a draft, and the finished upload leaves no notification behind
        assertEquals(100, CacheUploadVideoUtils.getVideoUploadProgress(app, path));
        assertEquals(id, CacheUploadVideoUtils.getVideoUploadId(app, path));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // the same video again is not uploaded twice
        upload(path);
        // A second request for an uploaded path adds no reports, so the count stays at 3.
        AppTestSupport.settle();
        assertEquals(3, reports.size());
    }

    @Test
    public void aFileThatCannotBeReadIsReportedFailed() {
        signIn(server, "13800000001");
        // This file is never written, so reading it fails and the upload is reported as failed.
        String missing = new File(app.getCacheDir(), "gone.mp4").getAbsolutePath();
        upload(missing);
        assertTrue(waitFor(() -> !reports.isEmpty()));
        assertEquals(missing + " FAILED", reports.get(0));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aFailedUploadDoesNotKeepAnotherFromEndingTheNotification() throws Exception {
        signIn(server, "13800000001");
        String missing = new File(app.getCacheDir(), "gone.mp4").getAbsolutePath();
        upload(missing);
        // Waiting for the failure first fixes the order, so reports.get(0) is the failure and the
        // good upload's three reports bring the total to 4.
        assertTrue(waitFor(() -> reports.size() == 1));
        String path = video("bath.mp4");
        upload(path);
        assertTrue(waitFor(() -> reports.size() == 4));
        assertEquals(missing + " FAILED", reports.get(0));
        assertTrue(reports.get(3).startsWith(path + " 100 vod"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The earlier failure does not stop the later success from clearing the notification.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
