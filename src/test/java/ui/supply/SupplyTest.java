/*
 * Drives the app's 圈子 tab end to end under Robolectric against a local stub backend, checking
 * plate lists, posting with a picture, comments and replies, and search. Each test starts a fresh
 * backend and clears the signed-in user before it runs. Tests either open MainActivity as a guest
 * or sign in through signIn. From there they move between screens with tab, tapRow and follow, and
 * check visible text with shows, which polls instead of asserting at once. Public static helpers
 * such as tap, views and shows can be reused by other test classes.
 */
package ui.supply;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.MainActivity;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import ui.login.ForgetPassWordActivity;
import ui.login.LoginActivity;

/** The older version's supply (圈子) tab: plates, releasing with pictures, details and replies, search. */
@RunWith(RobolectricTestRunner.class)
public class SupplyTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Tests read the backend's port back through server.port() rather than assuming one.
        server = AppTestSupport.startBackend(0);
        // Every test starts with no user id or user info set, so the guest tests really run signed
        // out.
        reset();
    }

    @After
    public void tearDown() {
        // Pairs with setUp: each test gets its own backend, which must not outlive it.
        server.stop();
    }

    /** Clears what outlives a test: ButterKnife's click debounce (shut when the looper's queue is dropped), the signed-in user. */
    public static void reset() throws Exception {
        // These shared static fields hold the signed-in user; clearing them keeps one test's
        // sign-in from carrying into the next.
        GlobalData.userId = null;
        GlobalData.userInfo = null;
    }

    /** Taps the view and lets the main looper run (ButterKnife's click debounce opens again on it). */
    public static void tap(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper, so the test sees its effects before
        // it goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets text directly with no key events; any TextWatcher on the field still fires.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Signs the seed person with that phone in through the older version's screens: they signed up by
     * SMS code, so they first set a password through the forgotten-password screen. Answers the old
     * main screen that the sign-in opens.
     */
    public static Activity signIn(BackendServer server, String phone) {
        Activity forget = open(new Intent(RuntimeEnvironment.getApplication(), ForgetPassWordActivity.class));
        type(forget, R.id.et_phone, phone);
        // The backend records the code it "sends" for that phone; waiting on it shows the request
        // arrived.
        tap(forget.findViewById(R.id.send_code));
        assertTrue(waitFor(() -> server.smsCode(phone) != null));
        type(forget, R.id.et_login_code, server.smsCode(phone));
        type(forget, R.id.mEtPassWord, "abc123");
        type(forget, R.id.mEtRepeatPassWord, "abc123");
        tap(forget.findViewById(R.id.tv_regist));
        // The screen finishing is the only sign here that the new password was accepted.
        assertTrue(waitFor(forget::isFinishing));
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_pass_word, "abc123");
        tap(login.findViewById(R.id.tv_login));
        // Not asserted: if no screen starts, the assertion on the following line fails with the
        // latest toast as its message.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = follow(login);
        assertTrue(ShadowToast.getTextOfLatestToast(), main instanceof MainActivity);
        return main;
    }

    /** Taps the old main screen's tab of that name. */
    public static void tab(Activity main, String name) {
        for (View v : views(main.getWindow().getDecorView())) {
            // Matches the exact text through contentEquals, so styled text also matches, and taps
            // the clickable parent, because the tab's label has no click handler of its own.
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText()) && ((View) v.getParent()).hasOnClickListeners()) {
                tap((View) v.getParent());
                AppTestSupport.settle();
                return;
            }
        }
        // Reached only when no label with that exact text has a clickable parent.
        throw new AssertionError("no tab " + name);
    }

    /**
     * Walks the tree depth first, each parent before its children; a group with two leaf children
     * gives [group, child0, child1], and a plain view gives a list of just itself.
     */
    public static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Taps the list's row at that position (once it is there) and answers the screen it opens. */
    public static Activity tapRow(Activity screen, RecyclerView list, int position) {
        // A RecyclerView has no holder for a row that isn't laid out, so the row is scrolled into
        // place first.
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        AppTestSupport.settle();
        return follow(screen);
    }

    public static boolean shows(Activity screen, String text) {
        // Polls rather than checking once, because the text arrives from the backend
        // asynchronously.
        return waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void platesOpenTheirSupplies() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tab(main, "圈子");
        RecyclerView plates = main.findViewById(R.id.mRc);
        assertTrue(shows(main, "辅食交流"));
        // five plates and the "more" cell; the hot list under them
        assertEquals(6, plates.getAdapter().getItemCount());
        assertTrue(shows(main, "更多板块"));
        assertTrue(shows(main, "自制米糊分享"));
        // a guest's pull on 关注 ends at once
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        SmartRefreshLayout followed = (SmartRefreshLayout) main.findViewById(R.id.recycleView_attention).getParent();
        followed.autoRefresh();
        AppTestSupport.settle();
        assertFalse(followed.isRefreshing());

        // Row 0 is a plate; row 5 is the "more" cell.
        Activity plate = tapRow(main, plates, 0);
        assertTrue(plate instanceof PlateNameActivity);
        assertTrue(shows(plate, "八个月宝宝辅食怎么安排"));
        assertTrue(shows(plate, "自制米糊分享"));
        // A post from another plate must not appear here, so the list is filtered by plate.
        assertFalse(texts(plate.getWindow().getDecorView()).contains("宝宝夜醒频繁怎么办"));

        Activity all = tapRow(main, plates, 5);
        assertTrue(all instanceof SupplyPlateActivity);
        // Row 5 of the full plate list is a sixth plate, one the main screen's five cells don't
        // show.
        Activity last = tapRow(all, all.findViewById(R.id.rv_refresh), 5);
        assertTrue(shows(last, "亲子出游"));
        // Waits for the same ll_data view that the search test checks when no row is shown.
        assertTrue(waitFor(() -> last.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE));
    }

    @Test
    public void releasingNeedsPlateAndTitleAndUploadsThePicture() throws Exception {
        Activity main = signIn(server, "13800000001");
        tab(main, "圈子");
        tap(main.findViewById(R.id.iv_write));
        ReleaseSupplyActivity release = (ReleaseSupplyActivity) follow(main);

        // Submitting with nothing filled in only raises the toast.
        tap(release.findViewById(R.id.tv_login));
        assertEquals("请先填写完整内容", ShadowToast.getTextOfLatestToast());
        tap(release.findViewById(R.id.ll_plate));
        // Accepting the picker dialog's positive button sets the plate shown in tv_plate.
        tap(((AlertDialog) AppTestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("辅食交流", ((TextView) release.findViewById(R.id.tv_plate)).getText().toString());
        // A plate alone is still not enough without a title and content.
        tap(release.findViewById(R.id.tv_login));
        assertEquals("请先填写完整内容", ShadowToast.getTextOfLatestToast());

        // a picture picked through the picker is uploaded to the backend
        File png = new File(release.getCacheDir(), "supply.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x8 PNG gives a real, non-empty image file for the picker to return.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // what Android 13 and later can grant: the storage permissions are never granted there
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView pictures = release.findViewById(R.id.mRv);
        // Row 0 of the picture grid opens a picker screen.
        Activity picker = tapRow(release, pictures, 0);
        // The picker hands off to a system activity for its result; its answer is faked with the
        // PNG's file URI.
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picker's own result is then handed back to the release screen, as if the picker had
        // returned.
        shadowOf(release).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(waitFor(() -> release.listImgs.size() == 1));
        String url = release.listImgs.get(0).getUrl();
        // The URL must point at the stub backend's files path on the port it is bound to.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        // Reading it back proves the bytes were stored, not only that a URL was returned.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        ((EditText) release.findViewById(R.id.et_title)).setText("周末带娃去哪儿");
        ((EditText) release.findViewById(R.id.et_content)).setText("求推荐");
        tap(release.findViewById(R.id.tv_login));
        // Finishing the screen marks a successful post.
        assertTrue(waitFor(release::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // the plate lists it first, and its details show the picture
        Activity plate = tapRow(main, main.findViewById(R.id.mRc), 0);
        assertTrue(shows(plate, "周末带娃去哪儿"));
        // The new post is row 0 of its plate, which shows it is listed first.
        Activity details = tapRow(plate, plate.findViewById(R.id.rv_refresh), 0);
        assertTrue(shows(details, "求推荐"));
        // The details list the single uploaded picture.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.mRv)).getAdapter().getItemCount());
    }

    @Test
    public void detailsTakeCommentsAndReplies() {
        Activity main = signIn(server, "13800000001");
        tab(main, "圈子");
        // The plate at row 1 holds the seeded post with an existing comment and reply.
        Activity plate = tapRow(main, main.findViewById(R.id.mRc), 1);
        Activity details = tapRow(plate, plate.findViewById(R.id.rv_refresh), 0);
        assertTrue(shows(details, "宝宝夜醒频繁怎么办"));
        assertTrue(shows(details, "谢谢，今晚试试"));
        assertTrue(shows(details, "共1条回复,点击查看"));

        // a new comment
        tap(details.findViewById(R.id.tv_send_supply));
        // Tapping send opens a separate comment screen, which finishes once the comment is posted.
        Activity send = follow(details);
        ((EditText) send.findViewById(R.id.et_content)).setText("睡前少喝奶");
        tap(send.findViewById(R.id.tv_send));
        assertTrue(waitFor(send::isFinishing));
        assertTrue(shows(details, "睡前少喝奶"));

        // a reply to the older comment, then its reply page lists both replies
        RecyclerView comments = details.findViewById(R.id.rv_comments);
        // With the new comment added, the seeded comment is at position 1.
        assertTrue(waitFor(() -> comments.findViewHolderForAdapterPosition(1) != null));
        View row = comments.findViewHolderForAdapterPosition(1).itemView;
        tap(row.findViewById(R.id.tv_reply));
        // The reply box is a popup window, reached through the application shadow rather than the
        // activity.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_reply_content)).setText("好的，试试看");
        tap(popup.findViewById(R.id.tv_send));
        // The reply count moves from 1 to 2.
        assertTrue(shows(details, "共2条回复,点击查看"));
        View more = null;
        // Keeps the last visible tv_more in the row; if there is none, more stays null and the tap
        // fails.
        for (View v : views(row)) {
            if (v.getId() == R.id.tv_more && v.getVisibility() == View.VISIBLE) {
                more = v;
            }
        }
        tap(more);
        Activity replies = follow(details);
        assertTrue(replies instanceof SupplyReplyDetailsActivity);
        assertTrue(shows(replies, "谢谢，今晚试试"));
        assertTrue(shows(replies, "好的，试试看"));
    }

    @Test
    public void searchFindsByTitleOrContent() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tab(main, "圈子");
        ((EditText) main.findViewById(R.id.et_seek)).setText("米糊");
        tap(main.findViewById(R.id.iv_serach));
        Activity search = follow(main);
        assertTrue(shows(search, "自制米糊分享"));
        // A post whose title and content lack the query must not match.
        assertFalse(texts(search.getWindow().getDecorView()).contains("八个月宝宝辅食怎么安排"));

        EditText seek = search.findViewById(R.id.et_seek);
        seek.setText("没有这个");
        // Searching again from the results screen goes through the keyboard's search action.
        seek.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> search.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE));
        // No holder at position 0 means the result list is empty.
        assertNull(((RecyclerView) search.findViewById(R.id.mRv)).findViewHolderForAdapterPosition(0));
    }
}
