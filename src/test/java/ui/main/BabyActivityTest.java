/*
 * Robolectric tests that open the main screen against a backend started fresh for each test, tap
 * an item in one of the class tab's two grids, and check the screen that opens. Each test goes
 * from the main screen to the grid, which is measured and laid out so the tapped row has a view
 * holder, then to the started intent, then to the page fragments reached through the pager
 * adapter. The checks cover the activity type, the tab count and first tab title, and what the
 * first pages list once loading ends.
 */
package ui.main;

import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.MainActivity;
import com.zalrivo.orangebaby.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import ui.agefragments.Age1Fragments;
import ui.agefragments.Age2Fragments;
import ui.mainfragments.MedicalFragments;

/** The older version's class pages by age (Baby01) and by column (Baby02), opened from the class tab. */
@RunWith(RobolectricTestRunner.class)
public class BabyActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, stopped in tearDown, so every test starts from the same
        // data.
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so waitFor can poll before the screen sets
        // its adapter instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The class tab, loaded, tapping the first item of one of its column grids. */
    private static Activity fromClassTab(int gridId, int position) {
        Activity main = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView grid = main.findViewById(gridId);
        // The grid must hold more items than the position, since a position at or past the count
        // has no view holder to tap.
        assertTrue(waitFor(() -> count(grid) > position));
        // Robolectric lays nothing out by itself; measuring at 720 by 1000 px and laying out binds
        // the first rows, so findViewHolderForAdapterPosition does not return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1000);
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The start may be recorded on the activity or on the application, depending on which
        // context launched it, so the activity's queue is read first and the application's is the
        // fallback.
        return AppTestSupport.open(next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Fragment page(Activity baby, int position) {
        ViewPager pager = baby.findViewById(R.id.viewpager);
        // The cast holds only if the pager's adapter is a FragmentPagerAdapter; callers then cast
        // the page to the fragment class they expect.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Taps the view and lets the main looper run: ButterKnife's click debounce opens again on it. */
    private static void tap(View view) {
        view.performClick();
        // Idling runs everything posted to the main looper, including work the click scheduled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAgeShowsItsClassesColumnByColumn() {
        Activity baby = fromClassTab(R.id.mRvAgeColumn, 0);
        assertTrue(baby instanceof Baby01Activity);
        TabLayout tabs = baby.findViewById(R.id.tabLayout);
        // Position 0 of the age grid gives four column tabs, and page 0 is the medical list.
        assertEquals(4, tabs.getTabCount());
        assertEquals("医疗", tabs.getTabAt(0).getText().toString());
        MedicalFragments medical = (MedicalFragments) page(baby, 0);
        RecyclerView list = medical.getView().findViewById(R.id.recycleView);
        // 0-1 years, medical: one class
        assertTrue(waitFor(() -> count(list) == 1));
        // With one class loaded, the no-data view stays hidden.
        assertEquals(View.GONE, medical.getView().findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void aColumnShowsItsClassesAgeByAge() {
        // Position 1 of the column grid opens Baby02Activity, whose three tabs are ages rather
        // than columns.
        Activity baby = fromClassTab(R.id.mRvClassColumn, 1);
        assertTrue(baby instanceof Baby02Activity);
        TabLayout tabs = baby.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("0-1岁", tabs.getTabAt(0).getText().toString());
        // health for 0-1 years has none, for 1-3 years one class
        Age1Fragments first = (Age1Fragments) page(baby, 0);
        assertTrue(waitFor(() -> first.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE));
        Age2Fragments second = (Age2Fragments) page(baby, 1);
        // The second page's view may not exist yet when polling begins, so the null check keeps
        // the poll from throwing before the fragment is created.
        assertTrue(waitFor(() -> second.getView() != null
                && count(second.getView().findViewById(R.id.recycleView)) == 1));
    }
}
