/*
 * Tests the path from a category to one of its coteries against a stub backend. A bare host
 * activity asks AppearanceRouter to open a category, and follow opens whatever it started. The
 * test then waits for the list to load, checks which coterie names appear and which do not, and
 * taps a row to inspect the intent it fires.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceTargetType;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.BackendServer;

/** The coterie list of a category (router type 4, 3130). */
@RunWith(RobolectricTestRunner.class)
public class CoterieListActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets its own backend, started here and stopped in tearDown, so no server state
        // carries over between tests.
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCategoryListsItsCoteriesAndOpensOne() {
        // The plain Activity only gives the router a context to start from. The title shown on the
        // list screen must be the label passed to the router.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppearanceRouter.start(from, AppearanceTargetType.COTERIE_TYPE, "161", "育儿");
        Activity list = follow(from);
        assertTrue(list instanceof CoterieListActivity);
        assertEquals("育儿", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_class_list);
        // The rows arrive asynchronously, so the test polls until exactly two are bound. Of the
        // three names checked, the third must not appear in this category.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        List<String> shown = texts(rows);
        assertTrue(shown.contains("新手妈妈互助圈"));
        assertTrue(shown.contains("辅食研究所"));
        assertFalse(shown.contains("王老师早教课堂"));

        // Position 1 is the second row. Its click must start CoterieMainActivity with "303" under
        // the extra key that CoterieMainActivity.extraId names.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CoterieMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("303", open.getStringExtra(CoterieMainActivity.extraId));
    }
}
