/*
 * Drives the older main screen under Robolectric against a stub backend started fresh for each
 * test, and checks what each tab shows and which screen each tap asks for. The helpers lay out
 * lists and pagers at fixed sizes so their item views exist, tap a view and then idle the main
 * looper, and read the next requested intent from the activity or else from the application.
 * Static sign-in fields in GlobalData are cleared before each test, so every test begins signed
 * out. The update test keeps GlobalData.verCode and the stored postpone time across several
 * openMain calls, so its steps only hold in the order written.
 */
package com.zalrivo.orangebaby;

import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import common.WebViewActivity;
import stubserver.BackendServer;
import ui.login.LoginActivity;
import ui.main.Details01Activity;
import ui.main.FiltrateActivity;
import ui.main.Seek01Activity;

/** The older version's main screen (com.zalrivo.orangebaby.MainActivity) and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class OlderMainActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
        // These static fields outlast a test, so they are reset here; the mine tab assertions
        // depend on nothing being signed in.
        GlobalData.userId = null;
        GlobalData.userInfo = null;
    }

    @After
    public void tearDown() {
        // Stopping the backend after every test lets the next setUp start its own without sharing
        // state.
        server.stop();
    }

    private static Activity openMain() {
        return AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as zero, so waitFor can poll before the data arrives
        // without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tapItem(RecyclerView list, int position) {
        // Robolectric does no layout pass by itself; measuring 720 by 4000 pixels and laying out
        // binds view holders for items that fit in that height, so
        // findViewHolderForAdapterPosition is non-null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The activity the screen (or one of its fragments) asked for last. */
    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A fragment may start its screen through the application context instead of the activity,
        // so the application's queue is checked when the activity's is empty.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tapTab(Activity main, String name) {
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // A tab is found by its label text rather than by id or index, and each touchable group in
        // the bar that contains the label is tapped.
        for (View v : bar.getTouchables()) {
            if (v instanceof ViewGroup && AppTestSupport.texts(v).contains(name)) {
                tap(v);
            }
        }
        AppTestSupport.settle();
    }

    /** Taps the view and lets the main looper run: ButterKnife's click debounce opens again on it. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void classTabShowsBannersColumnsTheClassOfTheDayAndTheClassList() {
        Activity main = openMain();
        RecyclerView classes = main.findViewById(R.id.recycleView_tab1);
        // The class list fills asynchronously from the backend, so it is awaited; the columns and
        // banners are read only after it, once the same load has filled them.
        assertTrue(waitFor(() -> count(classes) == 6));
        assertEquals(3, count(main.findViewById(R.id.mRvAgeColumn)));
        assertEquals(4, count(main.findViewById(R.id.mRvClassColumn)));
        assertEquals(View.GONE, main.findViewById(R.id.rl_pro).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_everyday).getVisibility());
        assertFalse(((TextView) main.findViewById(R.id.tv_ey_title)).getText().toString().isEmpty());
        // The banner widget holds its ViewPager as the first child, and the pager adapter's count
        // is the number of banners.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());

        // the newest class is a video class: its details screen
        tapItem(classes, 0);
        Intent details = next(main);
        assertEquals(Details01Activity.class.getName(), details.getComponent().getClassName());
        // Position 0 is the newest class, and its id travels to the details screen as the
        // "classId" extra.
        assertEquals("926", details.getStringExtra("classId"));

        // the third banner is an article page
        banner.setCurrentItem(2, false);
        banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 720, 360);
        // With the pager laid out 720 wide, page i has its left edge at i * 720, so page 2 starts
        // at 1440; only that child is tapped, because the pager also keeps neighbouring pages as
        // children.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == 2 * 720) {
                tap(banner.getChildAt(i));
            }
        }
        Intent article = next(main);
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://www.app-home.example/pages/article/1.html", article.getStringExtra("url"));

        tap(main.findViewById(R.id.ll_serach));
        assertEquals(Seek01Activity.class.getName(), next(main).getComponent().getClassName());
        tap(main.findViewById(R.id.iv_seek));
        Intent filter = next(main);
        assertEquals(FiltrateActivity.class.getName(), filter.getComponent().getClassName());
        // The filter screen receives the same age and column lists the tab shows, 3 and 4 entries,
        // as serializable lists.
        assertEquals(3, ((java.util.List<?>) filter.getSerializableExtra("age")).size());
        assertEquals(4, ((java.util.List<?>) filter.getSerializableExtra("column")).size());
    }

    @Test
    public void circleAndMineTabsOpenAndMineAsksASignedOutUserToSignIn() {
        FragmentActivity main = (FragmentActivity) openMain();
        tapTab(main, "圈子");
        // Bottom bar fragments are tagged "BottomTabBar:" plus the tab index, 1 for the second tab
        // and 2 for the third.
        TabTwoFragment circle = (TabTwoFragment) main.getSupportFragmentManager().findFragmentByTag("BottomTabBar:1");
        assertTrue(circle.isVisible());
        RecyclerView plates = circle.getView().findViewById(R.id.mRc);
        assertTrue(waitFor(() -> count(plates) > 0));

        tapTab(main, "我");
        TabThreeFragment mine = (TabThreeFragment) main.getSupportFragmentManager().findFragmentByTag("BottomTabBar:2");
        assertTrue(mine.isVisible());
        // Switching tabs hides the earlier fragment, so only one tab is visible at a time.
        assertFalse(circle.isVisible());
        View me = mine.getView();
        // Signed out, the mine tab shows the sign-in prompt and hides the name and VIP row.
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_username_vip).getVisibility());
        tap(me.findViewById(R.id.ll_myCollect));
        // Opening the collection while signed out asks for LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void anOlderBuildIsOfferedTheUpdateWhichCanBePostponedForADay() {
        // this build is older than the latest the backend knows (71) but not below its minimum (60)
        GlobalData.verCode = 65;
        Activity main = openMain();
        // The update offer appears only after an asynchronous version check, so the dialog is
        // awaited.
        assertTrue(waitFor(() -> latestDialog() != null && latestDialog().isShowing()));
        AlertDialog offer = (AlertDialog) latestDialog();
        assertTrue(AppTestSupport.texts(offer.getWindow().getDecorView()).contains("修复已知问题"));
        // Accepting starts an ACTION_VIEW intent on the APK address, which is awaited because it
        // follows the button's handling.
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent download = next(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.app-home.example/download.apk", download.getDataString());

        // postponed: the next start within a day asks nothing
        org.robolectric.shadows.ShadowDialog.reset();
        // The first run only accepted the offer, so no postpone time is stored yet and this start
        // offers the update again.
        openMain();
        assertTrue(waitFor(() -> latestDialog() != null && latestDialog().isShowing()));
        tap(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        AppTestSupport.settle();
        // Declining stores a postpone time, read back as a value above zero.
        assertTrue(UserStorageUtils.getInstance(main).getAppUpdate() > 0);
        org.robolectric.shadows.ShadowDialog.reset();
        openMain();
        // latestDialog may be null, and instanceof is false for null, so both no dialog and some
        // other dialog pass here.
        assertFalse(latestDialog() instanceof AlertDialog);

        // the latest build is not offered anything
        UserStorageUtils.getInstance(main).setAppUpDate(0);
        // The postpone time is cleared first, so the absence of an offer at 71 comes from the
        // version matching the latest and not from the postponement.
        GlobalData.verCode = 71;
        openMain();
        assertFalse(latestDialog() instanceof AlertDialog);
    }

    @Test
    public void theFirstBackOnlyWarnsBeforeLeaving() {
        Activity main = openMain();
        // Returning true means the back key was consumed: the first press only shows the warning
        // toast, and the activity neither finishes nor loses its window.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(main.isFinishing());
        assertNotNull(main.getWindow());
    }
}
