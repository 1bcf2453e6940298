/*
 * Robolectric tests open the Aliyun player with the video id in "videos" and an optional preview
 * limit in "limitedSeconds", against a stub backend restarted per test. Time is moved by hand on
 * the main looper. startsPlaying advances it in 100 ms steps until the player reports playing.
 * From there the timings are checked: a 3-second preview is still open after 2 s, and has stopped
 * with a pay prompt after 3.2 s. Without a limit, the same 90-second video is still playing at 5 s
 * and closes its screen by 5 + 86 = 91 s.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AliyunVideoPlayActivityTest {

    /**
     * A fresh backend per test, stopped in tearDown.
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

    /** Opens the player as a topic's attachment video does. */
    private static Activity play(String videos, Integer limitedSeconds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliyunVideoPlayActivity.class);
        // A null argument leaves the extra out altogether, which is how the missing-video case is
        // built.
        if (videos != null) {
            intent.putExtra("videos", videos);
        }
        if (limitedSeconds != null) {
            intent.putExtra("limitedSeconds", limitedSeconds);
        }
        return open(intent);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by the given time, running what falls due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean startsPlaying(Activity a) {
        AliyunVodPlayerView player = a.findViewById(R.id.aliyun_play);
        return waitFor(() -> {
            // Each poll moves time on 100 ms, so loading and the start of playback can happen
            // between checks.
            idle(100);
            return player.isPlaying();
        });
    }

    @Test
    public void aPreviewStopsAtItsLimitAndAsksToPay() {
        Activity a = play("vod404", 3);
        assertTrue(startsPlaying(a));
        // 2 s into a 3 s limit: still open.
        idle(2000);
        assertFalse(a.isFinishing());
        // 3.2 s in, past the limit: the pay toast is shown and the screen finishes.
        idle(1200);
        assertEquals("请付费观看完整视频", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // without a limit the same video plays on, to its end (1:30), where the screen closes
        Activity full = play("vod404", null);
        assertTrue(startsPlaying(full));
        idle(5000);
        assertFalse(full.isFinishing());
        assertTrue(((AliyunVodPlayerView) full.findViewById(R.id.aliyun_play)).isPlaying());
        idle(86_000);
        assertTrue(full.isFinishing());
    }

    @Test
    public void anUnknownOrMissingVideoIsReported() {
        // An id the server does not know is only reported: the screen stays open and nothing
        // plays.
        Activity unknown = play("nope", 3);
        assertTrue(waitFor(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(unknown.isFinishing());
        assertFalse(((AliyunVodPlayerView) unknown.findViewById(R.id.aliyun_play)).isPlaying());

        Activity missing = play(null, null);
        // With no video extra the message is shown at once and the screen finishes without any
        // request.
        assertEquals("视频地址为空", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }
}
