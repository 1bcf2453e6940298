/*
 * Checks that each of the older version's screens starts under Robolectric and shows something.
 * Every screen is opened by class name through an intent that carries the same full set of extras.
 * Any failure, whether an exception or an empty screen, is collected against that screen's name,
 * and all failures are reported together in one assertion at the end. columns and ages build the
 * two list extras.
 */
package ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalrivo.orangebaby.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** The older version's screens, opened by the system as their callers open them, inflate and show. */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionScreensTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // A backend runs during the test so that screens which load data on start have something
        // to reach.
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ArrayList<model.ColumnView> columns() {
        // Each id comes from the list size before the add, so the four columns get "1" to "4" in
        // order.
        ArrayList<model.ColumnView> columns = new ArrayList<>();
        for (String name : new String[]{"医疗", "健康", "教育", "生活"}) {
            model.ColumnView column = new model.ColumnView();
            column.setId(String.valueOf(columns.size() + 1));
            column.setName(name);
            columns.add(column);
        }
        return columns;
    }

    private static ArrayList<model.AgeBeanView> ages() {
        ArrayList<model.AgeBeanView> ages = new ArrayList<>();
        // Builds three ages with ids 1, 2 and 3 and no other field set.
        for (int i = 1; i <= 3; i++) {
            model.AgeBeanView age = new model.AgeBeanView();
            age.setId(i);
            ages.add(age);
        }
        return ages;
    }

    @Test
    public void everyOlderScreenInflates() {
        String[] screens = {
                "com.zalrivo.orangebaby.MainActivity", "common.WebViewActivity",
                "ui.login.BindPhoneActivity", "ui.login.ForgetPassWordActivity", "ui.login.LoginActivity",
                "ui.login.RegistActivity", "ui.login.ResetPassWordActivity", "ui.login.SetPassWordActivity",
                "ui.main.Baby01Activity", "ui.main.Baby02Activity", "ui.main.ClassSendCommentActivity",
                "ui.main.Details01Activity", "ui.main.Details02Activity", "ui.main.FiltrateActivity",
                "ui.main.FiltrateResultActivity", "ui.main.OnlinePayActivity", "ui.main.PaySuccessActivity",
                "ui.main.Seek01Activity", "ui.main.Seek02Activity", "ui.mine.AboutUsActivity",
                "ui.mine.ChargeCoinActivity", "ui.mine.FeedbackActivity", "ui.mine.MemberInfoActivity",
                "ui.mine.MemberPayActivity", "ui.mine.MyAttentionActivity", "ui.mine.MyBrewseClassActivity",
                "ui.mine.MyBuyClassActivity", "ui.mine.MyCollectActivity", "ui.mine.MyInfoActivity",
                "ui.mine.MyIntegralActivity", "ui.mine.MySupplyActivity", "ui.mine.SettingActivity",
                "ui.mine.SupplyReplyMsgActivity", "ui.supply.ModelReleaseSupplyActivity",
                "ui.supply.PlateNameActivity", "ui.supply.ReleaseSupplyActivity", "ui.supply.SupplyDetailsActivity",
                "ui.supply.SupplyPlateActivity", "ui.supply.SupplyReplyDetailsActivity", "ui.supply.SupplySerachActivity"};
        List<String> failed = new ArrayList<>();
        for (String screen : screens) {
            // By default, every screen receives the column list under "age" and the age list under
            // "column".
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("classId", "1").putExtra("supplyId", "1").putExtra("id", "1")
                    .putExtra("videoId", "1").putExtra("plateId", "1").putExtra("valuse", "宝宝")
                    .putExtra("uid", "1").putExtra("phone", "13800000001").putExtra("url", "about:blank")
                    .putExtra("name", "协议").putExtra("nickname", "橙子妈妈")
                    .putExtra("age", columns()).putExtra("column", ages()).putExtra("ageId", "1").putExtra("columnId", "1");
            // Only ui.main.FiltrateActivity matches, because FiltrateResultActivity ends in
            // "ResultActivity". The later putExtra calls replace the earlier values, so that one
            // screen gets ages under "age" and columns under "column".
            if (screen.endsWith("FiltrateActivity")) {
                intent.putExtra("age", ages()).putExtra("column", columns());
            }
            try {
                Activity activity = AppTestSupport.open(intent);
                // A screen fails when it has no content view, or when its window is not shown and
                // it is not finishing. A screen that finishes itself on start therefore passes.
                if (activity.findViewById(android.R.id.content) == null
                        || !activity.getWindow().getDecorView().isShown() && !activity.isFinishing()) {
                    failed.add(screen + ": nothing shown");
                }
            } catch (RuntimeException e) {
                // The exception is recorded with the screen's name and the loop moves on to the
                // remaining screens.
                failed.add(screen + ": " + e);
            }
        }
        // Failures are joined one per line into the failure message, and an empty list passes.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
