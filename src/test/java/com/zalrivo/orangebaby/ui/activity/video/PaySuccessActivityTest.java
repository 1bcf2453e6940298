/*
 * Drives the payment result screen under Robolectric as the payment screen would open it, with an
 * order id and a pay type, and checks its title. It then presses its back button and expects the
 * screen to finish after exactly one RefreshEvent carrying true on the default EventBus. The
 * listener is registered before each test and unregistered after it, so it only collects events
 * posted while that test runs.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.natives.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {

    private BackendServer server;
    private final Listener listener = new Listener();

    /** Stands for the screens that reload after a payment (coterie main, interest). */
    public static class Listener {
        /**
         * Keeps each event's refresh flag in arrival order, so the final check covers both how
         * many events came and what they carried.
         */
        final List<Boolean> got = new ArrayList<>();

        /**
         * With no thread mode given, EventBus delivers on the posting thread, so the list is
         * already filled when the click returns and no waiting is needed.
         */
        @Subscribe
        public void on(RefreshEvent event) {
            got.add(event.isRefresh());
        }
    }

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so the listener must be removed or it would
        // keep receiving events in later tests.
        EventBus.getDefault().unregister(listener);
        server.stop();
    }

    @Test
    public void leavingTheResultAsksForARefresh() {
        // opened as the payment screen opens it after a paid order
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("orderId", "O1").putExtra("payType", 7));
        assertEquals("支付结果", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        a.findViewById(R.id.btn_back_pay_success_activity).performClick();
        assertTrue(a.isFinishing());
        // A list of exactly one true means one event was posted, with refresh set.
        assertEquals(List.of(true), listener.got);
    }
}
