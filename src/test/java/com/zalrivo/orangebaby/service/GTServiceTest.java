/*
 * Signs a user in against a stub backend, opens the main screen and checks that a Getui
 * pass-through push handled by GTService makes the screen fetch its status again and update the
 * mine badge. A new message is produced on the backend by applying to join a coterie through
 * HttpManager and marking the resulting order paid. The test then pushes twice: the first must
 * show a count of 1, the second, with nothing new, must refresh the stored last-update time and
 * leave the count alone.
 */
package com.zalrivo.orangebaby.service;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.coterie.ApplyJoinCoterieIn;
import com.zalrivo.orangebaby.model.coterie.ApplyJoinCoterieOut;
import com.zalrivo.orangebaby.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.BackendServer;

/** A pass-through push from Getui reaches the main screen, which asks the backend for its badges again. */
@RunWith(RobolectricTestRunner.class)
public class GTServiceTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPushMessageRefreshesTheMainScreensMessageBadgeWithWhatIsNew() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(server, "13800000001");
        MainActivity main = (MainActivity) open(new Intent(app, MainActivity.class));
        // This badge on the mine tab carries the count of messages newer than the last status
        // check.
        TextView badge = main.findViewById(R.id.tv_main_badge_mine);
        // her two unread messages are older than this first look
        assertEquals(View.GONE, badge.getVisibility());

        // a second on (the backend keeps whole seconds), she is sent a message: her order to join a coterie is paid
        Thread.sleep(1000);
        // Coterie 303 makes the stub server record an order; the observer does nothing because
        // only that server-side effect matters.
        ApplyJoinCoterieIn join = new ApplyJoinCoterieIn();
        join.setCoterieId("303");
        HttpManager.init(app).applyJoinCoterie(join, new BaseObserver<ApplyJoinCoterieOut>() {
            @Override
            protected void onHandleSuccess(ApplyJoinCoterieOut out) {
            }
        });
        // The request runs asynchronously, so the order number is awaited before it is marked
        // paid.
        assertTrue(waitFor(() -> server.lastOrderNo() != null));
        server.markOrderPaid(server.lastOrderNo());
        push(app);
        // Marking the order paid leaves one message newer than the first look, so the badge turns
        // visible with "1".
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText())));

        // a push with nothing new since leaves the count as it is
        long checked = UserStorageUtils.getInstance(app).getHomeStatusLastUpdateTime();
        push(app);
        // Waiting for the stored time to change proves the second check finished before the count
        // is compared; asserting "1" at once could pass before the refresh ran.
        assertTrue(waitFor(() -> UserStorageUtils.getInstance(app).getHomeStatusLastUpdateTime() != checked));
        assertEquals("1", badge.getText().toString());
    }

    private static void push(Application app) {
        // The message carries no payload; the test only needs the service to receive an
        // EXTRA_MESSAGE.
        Intent push = new Intent(app, GTService.class).putExtra(GTIntentService.EXTRA_MESSAGE, new GTTransmitMessage());
        // A fresh service is built for each push, created and then started with flags 0 and start
        // id 1.
        Robolectric.buildService(GTService.class, push).create().startCommand(0, 1);
    }
}
