/*
 * Signs in, opens UserRelationActivity and waits until the recommendation header and the person
 * "豆豆爸爸" are both shown. It then taps that person and checks that the started intent targets
 * AssembleMainAcitivity with id "102". Next it launches that page from the captured intent,
 * follows the person and checks the result handed back on leaving. Each test gets a BackendServer
 * that setUp starts and tearDown stops. The text, tap and find helpers locate views by the text
 * they show rather than by id.
 */
package com.zalrivo.orangebaby.ui.activity.discover;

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
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.assemble.AssembleMainAcitivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackendServer;

/** "Discover friends": the friend channels, and a recommended person's page (AssembleMainAcitivity). */
@RunWith(RobolectricTestRunner.class)
public class UserRelationActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // A new server is started before each test and is stopped in tearDown, so no server
        // outlives its test.
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        // The cast assumes the id belongs to a TextView. Another view type throws
        // ClassCastException, and a missing id throws NullPointerException on getText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the nearest clickable view around the shown text. */
    private static void tap(View root, String text) {
        // find searches depth first and returns the first visible TextView whose text matches.
        View view = find(root, text);
        if (view == null) {
            // The message lists every text under root, so a failure shows what was on screen
            // instead.
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        // The matched text view usually has no listener of its own, so the climb goes up until
        // some ancestor, such as the row container, handles the click. The loop relies on such an
        // ancestor existing.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // A hidden or gone view is skipped together with its whole subtree, so text inside an
        // invisible container never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so a styled or spanned CharSequence still
        // matches a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view runs zero iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aRecommendedPersonOpensTheirPageWhereTheyCanBeFollowed() {
        signIn(server, "13800000003");
        Activity friends = open(new Intent(RuntimeEnvironment.getApplication(), UserRelationActivity.class));
        View decor = friends.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(decor).contains("推荐好友") && texts(decor).contains("豆豆爸爸")));
        // Drains any activity started so far, so the next getNextStartedActivity call returns only
        // the one the tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        tap(decor, "豆豆爸爸");
        Intent person = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AssembleMainAcitivity.class.getName(), person.getComponent().getClassName());
        assertEquals("102", person.getStringExtra(AssembleMainAcitivity.extraId));

        Activity page = open(person);
        // The page's title fills in asynchronously, so this polls until it shows the person's
        // name.
        assertTrue(waitFor(() -> "豆豆爸爸".equals(text(page, R.id.title))));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_manage_banner).getVisibility());
        // Before the follow, the count text reads zero followers.
        assertEquals("关注TA的人：0", text(page, R.id.follow_times));
        assertTrue(texts(page.findViewById(R.id.tab)).contains("关于TA"));
        page.findViewById(R.id.btn_follow).performClick();
        // The follow completes asynchronously, and the button text changing marks its success.
        assertTrue(waitFor(() -> "已关注".equals(text(page, R.id.btn_follow))));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.back).performClick();
        // getIntExtra defaults to 0 here, so a result without follow_flag fails just like a result
        // without a follow.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("follow_flag", 0));
    }
}
