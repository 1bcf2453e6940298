/*
 * Drives SearchActivity under Robolectric against a stub backend that is started fresh for each
 * test. The tests check the hot words, the hot videos, the search history kept through RecordsDao,
 * and the type chooser. A test reaches the screen either through MainActivity's search entry or
 * through search(), which builds the activity and waits for the hot-search block to show.
 * searchFor() types a keyword, fires the IME search action and returns the intent of any activity
 * started, so a null return means the search was refused. withText() and tap() find a view by its
 * exact text and click the nearest ancestor that has a click listener.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.RecordsDao;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** The search entry: history in SQLite (RecordsDao), hot words and videos (1141), the type chooser. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Each test gets its own backend, created in setUp and stopped in tearDown, so records on the
     * server do not carry over between tests.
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

    /**
     * Runs SearchActivity through setup() (create, start, resume) and then polls until the
     * hot-search block is visible, which these tests take as the sign that the backend answer has
     * arrived. The waitFor result is not asserted here, so a timeout only shows up in later
     * assertions.
     */
    private static ActivityController<SearchActivity> search() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        waitFor(() -> controller.get().findViewById(R.id.rl_hot_search).isShown());
        return controller;
    }

    /**
     * Depth-first walk from view that returns the first TextView whose whole text equals text, or
     * null. The match is exact, so surrounding spaces or partial text do not match.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * List rows usually carry the click listener on the row container rather than on the label, so
     * the walk climbs from the matched TextView to the first clickable ancestor. settle() then
     * lets the posted work from the click run.
     */
    private static void tap(View root, String text) {
        View v = withText(root, text);
        assertTrue("shown: " + text, v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH triggers the screen's search listener just as the
     * keyboard's search key would. The returned intent is null when nothing was started, which is
     * how a refused search is detected.
     */
    private static Intent searchFor(Activity screen, String keyword) {
        EditText input = screen.findViewById(R.id.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aSearchKeepsItsKeywordAndOpensTheResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_search).performClick();
        Activity screen = follow(main);
        assertTrue(screen instanceof SearchActivity);
        assertTrue(waitFor(() -> screen.findViewById(R.id.rl_hot_search).isShown()));
        assertEquals(Arrays.asList("辅食", "早教", "睡眠", "绘本"), texts(screen.findViewById(R.id.tfl_recommend_search)));
        List<String> hot = texts(screen.findViewById(R.id.rv_hot_search_video_list));
        // Each hot-video row shows its rank before its title, so index 0 holds the rank "1" and
        // index 1 holds the title.
        assertEquals("1", hot.get(0));
        assertEquals("亲子手指游戏", hot.get(1));
        // No search has been made yet, so the history header must stay hidden.
        assertFalse(screen.findViewById(R.id.rl_search_history_title).isShown());

        // The keyword is padded with spaces, and the intent must carry it trimmed. Type 0 is what
        // the screen sends before the chooser is touched.
        Intent results = searchFor(screen, " 睡眠 ");
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("睡眠", results.getStringExtra("search"));
        assertEquals(0, results.getIntExtra("type", -1));
        // the results screen searches; coming back, the keyword is in the history and leads the hot words
        Activity found = AppTestSupport.open(results);
        assertTrue(waitFor(() -> texts(found.getWindow().getDecorView()).contains("新生儿哄睡技巧")));
        // This is a fresh SearchActivity, so its history and hot words are loaded anew from the
        // database and backend, not kept from the first instance.
        ActivityController<SearchActivity> again = search();
        assertEquals(Arrays.asList("睡眠"), texts(again.get().findViewById(R.id.tfl_search_history)));
        assertEquals("睡眠", texts(again.get().findViewById(R.id.tfl_recommend_search)).get(0));

        // a hot video opens that video
        tap(again.get().findViewById(R.id.rv_hot_search_video_list), "亲子手指游戏");
        Intent play = shadowOf(again.get()).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), play.getComponent().getClassName());
        // The video id travels as a String extra, not an int.
        assertEquals("203", play.getStringExtra("id"));
    }

    @Test
    public void anEmptySearchIsRefused() {
        SearchActivity screen = search().get();
        assertNull(searchFor(screen, "   "));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // A refused search must not write anything into the history table either.
        assertTrue(new RecordsDao(screen).getRecordsList().isEmpty());
    }

    @Test
    public void clearingTheHistoryAsksFirst() {
        ActivityController<SearchActivity> controller = search();
        SearchActivity screen = controller.get();
        searchFor(screen, "辅食");
        searchFor(screen, "绘本");
        // The history list is checked only after a pause/resume cycle, which is the point at which
        // this test expects the screen to reload it from RecordsDao.
        controller.pause().resume();
        assertTrue(texts(screen.findViewById(R.id.tfl_search_history)).containsAll(Arrays.asList("辅食", "绘本")));

        screen.findViewById(R.id.iv_clear_search).performClick();
        Dialog confirm = AppTestSupport.latestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("确认要清空搜索记录？", ((TextView) confirm.findViewById(R.id.dialog_confirm_content)).getText().toString());
        confirm.findViewById(R.id.dialog_confirm_cancle).performClick();
        // Cancel must leave both stored keywords untouched.
        assertEquals(2, new RecordsDao(screen).getRecordsList().size());

        screen.findViewById(R.id.iv_clear_search).performClick();
        AppTestSupport.latestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        // Lets the confirm handler's work finish before the header, the list and the table are
        // checked.
        settle();
        assertFalse(screen.findViewById(R.id.rl_search_history_title).isShown());
        assertTrue(texts(screen.findViewById(R.id.tfl_search_history)).isEmpty());
        assertTrue(new RecordsDao(screen).getRecordsList().isEmpty());
    }

    @Test
    public void theTypeChooserSendsTheChosenTypeWithAHotWord() {
        SearchActivity screen = search().get();
        screen.findViewById(R.id.ll_search_type_container).performClick();
        // The popup is fetched straight after the click, so it is the one this click opened.
        // settle() then lets it lay out before its content is searched.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settle();
        tap(types.getContentView(), "创作者");
        assertFalse(types.isShowing());
        assertEquals("创作者", ((TextView) screen.findViewById(R.id.tv_search_type)).getText().toString());

        tap(screen.findViewById(R.id.tfl_recommend_search), "早教");
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals("早教", results.getStringExtra("search"));
        // The creator entry maps to type 3. A tapped hot word searches at once with that type and
        // becomes the only history record.
        assertEquals(3, results.getIntExtra("type", -1));
        assertEquals(Arrays.asList("早教"), new RecordsDao(screen).getRecordsList());
    }
}
