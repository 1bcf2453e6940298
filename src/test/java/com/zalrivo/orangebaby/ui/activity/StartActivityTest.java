/*
 * Drives the app's launch screen under Robolectric against a backend server that is started before
 * each test and stopped after it. On a first start an agreement dialog appears, and its web view
 * must have been fed document text. Accepting leads through the intro video's skip button to
 * MainActivity and its tab labels, while declining finishes the screen without opening another.
 * Acceptance outlives the activity, so a second StartActivity built in the same test shows no
 * dialog and goes straight to the video. A last test calls the backend without signing in and
 * checks that the refusal message reaches onHandleError.
 */
package com.zalrivo.orangebaby.ui.activity;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.pass;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.GetHomeMineOut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until the latest dialog exists and is showing, then returns it. The wait's own outcome
     * is not checked here, so callers assert on the dialog they get back.
     */
    private Dialog agreementAfterSplash(Activity start) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartShowsTheAgreementAndAcceptingOpensTheVideoHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog agreement = agreementAfterSplash(start);
        assertNotNull("agreement dialog", agreement);
        WebView document = agreement.findViewById(R.id.wv_user_protocol);
        // The agreement is loaded through loadDataWithBaseURL. Waiting for that call and then
        // requiring non-empty data proves a document was actually loaded, not just that the view
        // exists.
        assertTrue(waitFor(() -> shadowOf(document).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(document).getLastLoadDataWithBaseURL().data.length() > 0);

        agreement.findViewById(R.id.tv_accept_protocol).performClick();
        // Time is passed after accepting so the work scheduled by the click can run before the
        // skip button is looked up on the start screen.
        pass(Duration.ofMillis(400));
        // the intro video shows its skip button; skipping opens the main screen
        start.findViewById(R.id.tv_video_duration).performClick();
        pass(Duration.ofMillis(200));
        // follow gives the screen that start launched, which must be MainActivity. The start
        // screen itself must also be finishing, leaving only the main screen.
        Activity main = follow(start);
        assertTrue(main instanceof MainActivity);
        assertTrue(start.isFinishing());
        // The main screen fills in asynchronously, so the first label is waited for before the
        // five tab labels are checked together.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("热门视频"));
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("推荐", "橙视", "橙圈", "关注", "我的")));

        // a later start does not ask again
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        pass(Duration.ofMillis(600));
        assertNull(ShadowDialog.getLatestDialog());
        // With no dialog, the second start must already be showing the intro video's skip button
        // after 600 ms.
        assertTrue(again.findViewById(R.id.tv_video_duration).isShown());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        agreementAfterSplash(start).findViewById(R.id.tv_refused_protocol).performClick();
        assertTrue(start.isFinishing());
        // Two seconds pass so that any delayed launch would have been recorded. No started
        // activity means declining led nowhere but closing.
        pass(Duration.ofSeconds(2));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void aBackendRefusalReachesOnHandleErrorWithItsMessage() {
        // This class signs no one in, so the backend refuses the personal-info call. The reference
        // starts null and is set by whichever callback runs.
        AtomicReference<String> error = new AtomicReference<>();
        HttpManager.init(RuntimeEnvironment.getApplication()).mineInfo(null, new BaseObserver<GetHomeMineOut>() {
            @Override
            protected void onHandleSuccess(GetHomeMineOut data) {
                error.set("success");
            }

            @Override
            protected void onHandleError(String message) {
                error.set(message);
            }
        });
        assertTrue(waitFor(() -> error.get() != null));
        // The success callback writes a marker string, so this separates success from error before
        // the exact refusal message is compared.
        assertFalse("success".equals(error.get()));
        assertEquals("您还未登录，请先登录", error.get());
    }
}
