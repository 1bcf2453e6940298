/*
 * Checks that the Mine tab's coterie entry opens a screen listing the user's own and joined
 * coteries in two separate lists, against a stub backend started fresh per test. The test signs
 * in, reaches the screen through MainActivity, waits for both lists to load, then clicks the first
 * owned coterie and reads the intent it started.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyCoterieActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myOwnAndJoinedCoteriesAreListedApartAndOpenTheCoterie() {
        signIn(server, "13800000001");
        // Emptying the started-activity queue leaves only intents from this test's own clicks for
        // getNextStartedActivity to return.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_mine).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.tv_mine_tab_coterie_count).performClick();
        Activity coteries = follow(main);

        RecyclerView mine = coteries.findViewById(R.id.rv_my_coterie);
        RecyclerView joined = coteries.findViewById(R.id.rv_join_coterie);
        // Both lists load from the backend asynchronously; the signed-in account owns one coterie
        // and has joined one, so each adapter must reach exactly one item.
        assertTrue(waitFor(() -> mine.getAdapter().getItemCount() == 1 && joined.getAdapter().getItemCount() == 1));
        AppTestSupport.settle();
        // With items in the lists, the shared empty view stays gone.
        assertEquals(View.GONE, coteries.findViewById(R.id.ll_empty_view).getVisibility());
        assertTrue(texts(mine).containsAll(Arrays.asList("新手妈妈互助圈", "3人加入")));
        assertTrue(texts(joined).containsAll(Arrays.asList("王老师早教课堂", "2人加入")));

        // Opening an owned coterie passes its id to CoterieMainActivity as a string extra.
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent coterie = shadowOf(coteries).getNextStartedActivity();
        assertEquals(CoterieMainActivity.class.getName(), coterie.getComponent().getClassName());
        assertEquals("301", coterie.getStringExtra("id"));
    }
}
