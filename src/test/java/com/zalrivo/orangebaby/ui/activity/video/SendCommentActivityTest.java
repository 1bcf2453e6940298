/*
 * Tests the comment composer for video 201. A signed-in post must finish the screen, show a
 * success toast, announce the new comment once on the default EventBus, and then appear on that
 * video's detail screen. A blank text or a signed-out user must be refused, with the screen left
 * open and no event posted.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.model.natives.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SendCommentActivityTest {

    private BackendServer server;
    private final Listener listener = new Listener();

    /** Stands for the screens that listen for a new comment. */
    public static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            got.add(event.getMessage());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        server.stop();
    }

    /**
     * Returns right after tapping send without waiting for any answer, so each caller waits or
     * settles on its own.
     */
    private static Activity composer(String content) {
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), SendCommentActivity.class).putExtra("classId", "201"));
        ((EditText) a.findViewById(R.id.et_content_send_comment)).setText(content);
        a.findViewById(R.id.tv_send_topbar).performClick();
        return a;
    }

    @Test
    public void aCommentIsPostedAnnouncedAndShownOnTheVideo() {
        AppTestSupport.signIn(server, "13800000005");
        // The surrounding spaces are part of the test: the detail screen must later show the text
        // exactly as "很实用的视频", because contains compares whole strings.
        Activity a = composer("  很实用的视频 ");
        assertTrue(waitFor(a::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("发布评论成功"), listener.got);

        Activity video = open(new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("id", "201"));
        assertTrue(waitFor(() -> texts(video.getWindow().getDecorView()).contains("很实用的视频")));
    }

    @Test
    public void anEmptyCommentOrASignedOutOneIsRefused() {
        // No user is signed in here. Three spaces count as empty, so the refusal toast appears and
        // the screen stays open.
        Activity blank = composer("   ");
        settle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(blank.isFinishing());

        Activity signedOut = composer("好");
        // Right after the tap the send button is off while the request is pending. It is on again
        // once the sign-in toast arrives, so a failed send does not leave it locked.
        assertFalse(signedOut.findViewById(R.id.tv_send_topbar).isClickable());
        assertTrue(waitFor(() -> "您还未登录，请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(signedOut.findViewById(R.id.tv_send_topbar).isClickable());
        assertFalse(signedOut.isFinishing());
        // Neither refusal may announce a comment.
        assertTrue(listener.got.isEmpty());
    }
}
