/*
 * Robolectric tests for class search and class filtering, each starting from the main screen's
 * class tab against a backend started for each test. The helper waits until the class column grid
 * holds four items, so the tab has loaded before anything is tapped. It then follows the started
 * intent to the search or filter screen. Results come back as list counts, the no-data view and
 * the classId extra of the details screen a tapped row starts. The filter test reuses one filter
 * screen for a second query, so that query depends on the chips chosen in the first.
 */
package ui.main;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.MainActivity;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.RecordsDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The older version's class search (Seek01/Seek02) and filter (Filtrate/FiltrateResult), opened from the class tab. */
@RunWith(RobolectricTestRunner.class)
public class ClassSearchTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so polling can begin before results arrive.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tapItem(RecyclerView list, int position) {
        // A 4000 px tall layout binds every row of these short lists, so the view holder for the
        // position exists when it is tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The class tab, loaded, tapping the view that opens the screen. */
    private static Activity fromClassTab(int id) {
        Activity main = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Four items in the column grid is taken as the sign that the class tab has loaded.
        assertTrue(waitFor(() -> count(main.findViewById(R.id.mRvClassColumn)) == 4));
        tap(main.findViewById(id));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The activity's own start queue is read first; if it is empty, the start was recorded on
        // the application.
        return AppTestSupport.open(next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the view and lets the main looper run: ButterKnife's click debounce opens again on it. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchingFindsClassesKeepsTheWordAndOpensAResult() {
        Activity seek = fromClassTab(R.id.ll_serach);
        RecyclerView hot = seek.findViewById(R.id.recycleView_hot);
        // The hot-word list loads three entries before any search.
        assertTrue(waitFor(() -> count(hot) == 3));

        tap(seek.findViewById(R.id.iv_serach));
        // An empty search word is refused with a toast and starts nothing.
        assertTrue(ShadowToast.showedToast("搜索内容不能为空"));
        ((TextView) seek.findViewById(R.id.et_seek)).setText("辅食");
        tap(seek.findViewById(R.id.iv_serach));
        // The word is saved to the local record store on the same tap that starts the result
        // screen.
        assertTrue(new RecordsDao(seek).isHasRecord("辅食"));
        Activity result = follow(seek);
        assertTrue(result instanceof Seek02Activity);
        RecyclerView found = result.findViewById(R.id.mRv);
        assertTrue(waitFor(() -> count(found) == 1));
        // With one match found, the no-data view stays hidden.
        assertEquals(View.GONE, result.findViewById(R.id.ll_data).getVisibility());
        tapItem(found, 0);
        Intent details = shadowOf(result).getNextStartedActivity();
        assertEquals(Details01Activity.class.getName(), details.getComponent().getClassName());
        // The found row carries classId 922 to Details01Activity.
        assertEquals("922", details.getStringExtra("classId"));

        // nothing found: the empty view
        Activity none = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), Seek02Activity.class).putExtra("valuse", "没有这个"));
        assertTrue(waitFor(() -> none.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE));
        assertEquals(0, count(none.findViewById(R.id.mRv)));
    }

    @Test
    public void filteringByColumnAgeAndTypeListsTheMatchingClasses() {
        Activity filter = fromClassTab(R.id.iv_seek);
        ViewGroup columns = filter.findViewById(R.id.id_flowlayout);
        ViewGroup ages = filter.findViewById(R.id.id_flowlayout2);
        ViewGroup types = filter.findViewById(R.id.id_flowlayout3);
        // The filter screen shows four column chips and three age chips.
        assertEquals(4, columns.getChildCount());
        assertEquals(3, ages.getChildCount());
        tap(columns.getChildAt(1)); // 健康
        tap(ages.getChildAt(1)); // 1-3
        tap(types.getChildAt(1)); // 视频
        // The filter is run from the tv_recharge view.
        tap(filter.findViewById(R.id.tv_recharge));
        Activity result = follow(filter);
        assertTrue(result instanceof FiltrateResultActivity);
        RecyclerView found = result.findViewById(R.id.mRv);
        // Column 1, age 1 and type 1 together match only class 922.
        assertTrue(waitFor(() -> count(found) == 1));
        tapItem(found, 0);
        assertEquals("922", shadowOf(result).getNextStartedActivity().getStringExtra("classId"));

        // articles only, any column and age
        tap(columns.getChildAt(1));
        tap(ages.getChildAt(1));
        tap(types.getChildAt(0));
        tap(filter.findViewById(R.id.tv_recharge));
        Activity articles = follow(filter);
        RecyclerView list = articles.findViewById(R.id.mRv);
        // The articles-only query, with no column or age chosen, matches two classes.
        assertTrue(waitFor(() -> count(list) == 2));
    }
}
