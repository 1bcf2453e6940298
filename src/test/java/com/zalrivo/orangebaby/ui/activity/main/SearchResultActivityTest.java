/*
 * Opens SearchResultActivity directly, with the search and type extras that SearchActivity sends,
 * against a fresh stub backend. It checks the combined page, the video page, the coterie page and
 * the creator page. page() finds a fragment's root view by fragment class. titles() scrolls a
 * RecyclerView one position at a time so that each row is bound before its first text is read. The
 * tests drive the screen as a user would: typing a new keyword, switching type through the popup
 * chooser, filtering by category, choosing a sort from a popup menu and following a creator. They
 * then assert on list contents, started intents and toasts.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import static com.zalrivo.orangebaby.AppTestSupport.withText;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.ui.fragment.home.SearchAllFragment;
import com.zalrivo.orangebaby.ui.fragment.home.SearchContributorFragment;
import com.zalrivo.orangebaby.ui.fragment.home.SearchCoterieFragment;
import com.zalrivo.orangebaby.ui.fragment.home.SearchVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** Search results (1142): the combined tab, videos with filter and sort, coteries, creators to follow (4013). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the results as SearchActivity does. */
    private static FragmentActivity results(String keyword, int type) {
        // The cast is needed because page() reads the support fragment manager.
        return (FragmentActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("search", keyword).putExtra("type", type));
    }

    /**
     * Returns the view of the first fragment of the given class that already has one. A fragment
     * that is added but has no view yet is skipped, and having no match at all fails the test.
     */
    private static View page(FragmentActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first text of each row of the list, scrolling it through. */
    private static List<String> titles(RecyclerView rows) {
        // findViewHolderForAdapterPosition only returns rows that are laid out. So each position
        // is first scrolled into view and the main looper idled before the row is read. An empty
        // adapter gives an empty list.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            // Only the first text of each row is kept, so rows are compared by their title alone.
            out.add(texts(rows.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return out;
    }

    /**
     * Same click-nearest-listener walk as in SearchActivityTest, but the view lookup comes from
     * AppTestSupport.withText.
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
     * The menu is fetched straight after the button click, so it is the one just opened. settle()
     * lets it lay out before the entry is searched.
     */
    private static void chooseSort(View button, String title) {
        button.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settle();
        tap(menu.getContentView(), title);
    }

    /**
     * Runs every task queued on the main looper, so that scrolling and binding finish before rows
     * are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCombinedTabShowsVideosCreatorsAndCoterieAndSorts() {
        FragmentActivity screen = results("辅食", 0);
        assertEquals("辅食", ((EditText) screen.findViewById(R.id.et_search)).getText().toString());
        View all = page(screen, SearchAllFragment.class);
        assertTrue(waitFor(() -> texts(all).contains("相关圈子(1)")));
        assertTrue(texts(all).contains("相关创作者(1)"));
        assertTrue(texts(all.findViewById(R.id.rv_search_result_creator)).contains("橙子妈妈"));
        assertTrue(texts(all.findViewById(R.id.rv_search_result_coterie)).contains("辅食研究所"));
        RecyclerView videos = all.findViewById(R.id.rv_search_result_video);
        // Under the default sort the three matches come in this order. Picking the newest-first
        // entry below turns the order into its reverse, which shows that the sort choice reaches
        // the request.
        assertEquals(Arrays.asList("6个月宝宝第一口辅食", "南瓜小米粥", "宝宝蔬菜泥"), titles(videos));

        chooseSort(all.findViewById(R.id.ll_search_sort_type), "最新");
        // The reordered list arrives asynchronously, hence the polling.
        assertTrue(waitFor(() -> titles(videos).equals(Arrays.asList("宝宝蔬菜泥", "南瓜小米粥", "6个月宝宝第一口辅食"))));

        tap(all.findViewById(R.id.rv_search_result_creator), "橙子妈妈");
        Intent user = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserCenterAcitivity.class.getName(), user.getComponent().getClassName());
        // The creator's id is sent as a String under UserCenterAcitivity.extraId.
        assertEquals("101", user.getStringExtra(UserCenterAcitivity.extraId));
        // "more" goes to the coterie tab
        all.findViewById(R.id.tv_show_more_coterie).performClick();
        // Pager index 2 is the page this test expects to hold coteries.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.vp_search_result)).getCurrentItem());
    }

    @Test
    public void aNewKeywordReplacesTheLastResultsAndIsKeptForAnotherType() {
        FragmentActivity screen = results("辅食", 0);
        View all = page(screen, SearchAllFragment.class);
        assertTrue(waitFor(() -> texts(all).contains("相关圈子(1)")));
        EditText input = screen.findViewById(R.id.et_search);
        input.setText("南瓜");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the new keyword, the combined page holds a single video. The earlier creator and
        // coterie entries are also gone, which shows that the results are replaced, not appended.
        assertTrue(waitFor(() -> titles(all.findViewById(R.id.rv_search_result_video)).equals(Arrays.asList("南瓜小米粥"))));
        assertFalse(texts(all).contains("橙子妈妈"));
        assertFalse(texts(all).contains("辅食研究所"));

        screen.findViewById(R.id.ll_search_type_container).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settle();
        tap(types.getContentView(), "视频");
        // Switching the type keeps the last typed keyword in the box, and the video page searches
        // with it rather than with the keyword the screen was opened with.
        assertEquals("南瓜", input.getText().toString());
        RecyclerView videos = page(screen, SearchVideoFragment.class).findViewById(R.id.rv_search_result);
        assertTrue(waitFor(() -> titles(videos).equals(Arrays.asList("南瓜小米粥"))));
    }

    @Test
    public void theVideoTabFiltersByCategoryAndSorts() {
        FragmentActivity screen = results("宝宝", 1);
        // Type 1 hides the tab strip, so only the video page is reachable.
        assertFalse(screen.findViewById(R.id.tab_search_result).isShown());
        View page = page(screen, SearchVideoFragment.class);
        RecyclerView videos = page.findViewById(R.id.rv_search_result);
        // Waiting on the item count first makes sure the first page of results is in before
        // titles() starts scrolling.
        assertTrue(waitFor(() -> videos.getAdapter().getItemCount() == 4));
        assertEquals(Arrays.asList("亲子手指游戏", "新生儿哄睡技巧", "6个月宝宝第一口辅食", "宝宝蔬菜泥"), titles(videos));

        // The category chips are hidden until the filter button is clicked.
        page.findViewById(R.id.ll_search_filter_btn).performClick();
        View filters = page.findViewById(R.id.tfl_search_filter);
        assertTrue(filters.isShown());
        assertEquals(Arrays.asList("全部", "0-1岁", "1-3岁", "营养辅食", "早教游戏"), texts(filters));
        tap(filters, "营养辅食");
        // The category keeps two of the four videos. The sort below then reorders that filtered
        // pair, so the filter survives a sort change.
        assertTrue(waitFor(() -> titles(videos).equals(Arrays.asList("6个月宝宝第一口辅食", "宝宝蔬菜泥"))));

        chooseSort(page.findViewById(R.id.ll_search_sort_type), "最新");
        assertTrue(waitFor(() -> titles(videos).equals(Arrays.asList("宝宝蔬菜泥", "6个月宝宝第一口辅食"))));
        // The sort button's label follows the chosen entry.
        assertEquals("最新", ((TextView) page.findViewById(R.id.tv_search_sort_type)).getText().toString());
    }

    @Test
    public void choosingTheCoterieTypeShowsOnlyCoteries() {
        FragmentActivity screen = results("妈妈", 0);
        // Type 0 shows the tab strip, and choosing the coterie type hides it, leaving that page
        // alone.
        assertTrue(screen.findViewById(R.id.tab_search_result).isShown());
        screen.findViewById(R.id.ll_search_type_container).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settle();
        tap(types.getContentView(), "圈子");
        assertFalse(screen.findViewById(R.id.tab_search_result).isShown());
        View page = page(screen, SearchCoterieFragment.class);
        RecyclerView coteries = page.findViewById(R.id.rv_search_result);
        assertTrue(waitFor(() -> coteries.getAdapter().getItemCount() == 1));
        assertTrue(texts(coteries).contains("新手妈妈互助圈"));

        coteries.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(CoterieMainActivity.class.getName(), open.getComponent().getClassName());
        // The coterie id goes out as a String extra.
        assertEquals("301", open.getStringExtra("id"));
    }

    @Test
    public void followingACreatorIsKeptAndAnotherSearchShowsIt() {
        // The user signs in before the screen opens, so the creator list is loaded with this
        // user's follow state.
        AppTestSupport.signIn(server, "13800000005");
        FragmentActivity screen = results("王", 3);
        View page = page(screen, SearchContributorFragment.class);
        RecyclerView people = page.findViewById(R.id.rv_search_result);
        assertTrue(waitFor(() -> people.getAdapter().getItemCount() == 1));
        View card = people.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(card).containsAll(Arrays.asList("王老师", "关注")));
        // The counts line is matched with its exact run of spaces.
        assertTrue(texts(card).contains("作品：2          粉丝：2"));

        card.findViewById(R.id.ll_follow_fiend).performClick();
        assertTrue(waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // The label changes on the same card, without reloading the list.
        assertEquals("已关注", ((TextView) card.findViewById(R.id.tv_follow_fiend)).getText().toString());

        // a new keyword searches again: the server now counts the follower
        EditText input = screen.findViewById(R.id.et_search);
        input.setText("早教");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same RecyclerView shows the new search. The follower count goes from 2 to 3 because
        // the server recorded the follow made above, and the card now reports it as followed.
        assertTrue(waitFor(() -> people.getAdapter().getItemCount() == 1
                && texts(people).contains("作品：2          粉丝：3")));
        assertTrue(texts(people).containsAll(Arrays.asList("王老师", "已关注")));

        // an empty keyword is refused
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Asserted without waiting, because the empty keyword is refused before any request is
        // sent.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingSignedOutShowsTheServersRefusal() {
        // No sign-in here, so the follow request reaches the server and its refusal arrives
        // asynchronously as a toast. The label must stay unchanged.
        FragmentActivity screen = results("王", 3);
        RecyclerView people = page(screen, SearchContributorFragment.class).findViewById(R.id.rv_search_result);
        assertTrue(waitFor(() -> people.getAdapter().getItemCount() == 1));
        View card = people.findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.ll_follow_fiend).performClick();
        assertTrue(waitFor(() -> "您还未登录，请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("关注", ((TextView) card.findViewById(R.id.tv_follow_fiend)).getText().toString());
    }
}
