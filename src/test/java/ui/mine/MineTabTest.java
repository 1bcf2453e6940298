/*
 * Robolectric tests for the "我" tab and the screens it opens, all signed in as the seeded account
 * 13800000001 through SupplyTest's helpers, against a backend started for each test. Each check
 * opens a new main screen, so the tab reloads from the backend before its counts and labels are
 * read. Payments follow one pattern: an Alipay attempt leaves the order unpaid, then the backend's
 * last order number is marked paid, and a new main screen shows the result. The sign-out test
 * checks that both the stored uid and the tab's sign-in view are reset.
 */
package ui.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.supply.SupplyTest.shows;
import static ui.supply.SupplyTest.signIn;
import static ui.supply.SupplyTest.tab;
import static ui.supply.SupplyTest.tap;
import static ui.supply.SupplyTest.tapRow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.MainActivity;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.BackendServer;
import ui.login.LoginActivity;
import ui.main.Details01Activity;
import ui.main.OnlinePayActivity;
import ui.supply.SupplyDetailsActivity;
import ui.supply.SupplyTest;

/** The older version's "我" tab and the screens it opens, for the seed person 橙子妈妈. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
        // SupplyTest.reset is called before every test, since its static helpers are shared with
        // this class.
        SupplyTest.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The old main screen on its "我" tab, opened anew (so the tab loads again). */
    private static Activity mine() {
        // A new MainActivity is opened on each call because the tab's badges and labels are read
        // only when it loads.
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tab(main, "我");
        return main;
    }

    private static Activity item(Activity main, int id) {
        tap(main.findViewById(id));
        // Settle runs the posted work the tap started, so follow finds the started intent.
        AppTestSupport.settle();
        return follow(main);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void integralMySupplyAndReplyMessages() {
        signIn(server, "13800000001");
        Activity main = mine();
        assertTrue(shows(main, "橙子妈妈"));
        assertEquals("15", text(main, R.id.tv_integral));
        // one comment by someone else on her supply is unseen
        assertEquals("1", text(main, R.id.tv_reply_content));

        Activity integral = item(main, R.id.ll_myIntegral);
        assertTrue(shows(integral, "可用积分    15"));
        assertTrue(shows(integral, "每日签到"));
        assertTrue(shows(integral, "发布圈子"));

        Activity supplies = item(main, R.id.ll_myInvitation);
        assertTrue(shows(supplies, "宝宝夜醒频繁怎么办"));
        // Only this person's own supplies are listed, so a supply from someone else does not
        // appear.
        assertFalse(texts(supplies.getWindow().getDecorView()).contains("自制米糊分享"));

        Activity replies = item(main, R.id.ll_comment);
        assertTrue(replies instanceof SupplyReplyMsgActivity);
        assertTrue(shows(replies, "可以试试固定作息，睡前别玩太兴奋"));
        // looked at: the badge is gone
        Activity again = mine();
        // Opening the reply list marks the replies as seen, so a reloaded tab hides the badge.
        assertTrue(waitFor(() -> again.findViewById(R.id.tv_reply_content).getVisibility() == View.GONE));
    }

    @Test
    public void attentionListsTheFollowedSupplies() {
        signIn(server, "13800000001");
        Activity details = open(new Intent(RuntimeEnvironment.getApplication(), SupplyDetailsActivity.class).putExtra("supplyId", "711"));
        assertTrue(shows(details, "八个月宝宝辅食怎么安排"));
        // The attention list is read through a new main screen after each toggle, so it shows the
        // followed supply, then the empty view once it is unfollowed.
        tap(details.findViewById(R.id.image_xin));
        assertTrue(waitFor(() -> AppTestSupport.latestDialog() != null
                && texts(AppTestSupport.latestDialog().getWindow().getDecorView()).contains("关注成功")));
        Activity attention = item(mine(), R.id.ll_myAttention);
        assertTrue(shows(attention, "八个月宝宝辅食怎么安排"));

        tap(details.findViewById(R.id.image_xin));
        assertTrue(waitFor(() -> texts(AppTestSupport.latestDialog().getWindow().getDecorView()).contains("取消关注")));
        Activity none = item(mine(), R.id.ll_myAttention);
        assertTrue(waitFor(() -> none.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE));
    }

    @Test
    public void classesCollectedBrowsedAndBought() {
        signIn(server, "13800000001");
        Activity details = open(new Intent(RuntimeEnvironment.getApplication(), Details01Activity.class).putExtra("classId", "922"));
        assertTrue(shows(details, "辅食添加全攻略"));
        tap(details.findViewById(R.id.image_xin));
        assertTrue(waitFor(() -> AppTestSupport.latestDialog() != null
                && texts(AppTestSupport.latestDialog().getWindow().getDecorView()).contains("收藏成功")));

        assertTrue(shows(item(mine(), R.id.ll_myCollect), "辅食添加全攻略"));
        // Opening the details screen alone puts the class in the browsed list, and collecting it
        // puts it in the collected list.
        assertTrue(shows(item(mine(), R.id.ll_myLook), "辅食添加全攻略"));

        // bought with Alipay, which answers unpaid: listed only once the payment is confirmed
        Activity pay = open(new Intent(RuntimeEnvironment.getApplication(), OnlinePayActivity.class).putExtra("videoId", "922"));
        tap(pay.findViewById(R.id.ll_alipay));
        tap(pay.findViewById(R.id.tv_recharge));
        // The buy list is read only once the backend has an order, so the first read sees an order
        // that exists but is not paid.
        assertTrue(waitFor(() -> server.lastOrderNo() != null));
        Activity unpaid = item(mine(), R.id.ll_myBuy);
        assertTrue(waitFor(() -> unpaid.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE));
        server.markOrderPaid(server.lastOrderNo());
        // Once the order is marked paid, the class is listed as bought with a 365-day term.
        Activity bought = item(mine(), R.id.ll_myBuy);
        assertTrue(shows(bought, "辅食添加全攻略"));
        assertTrue(shows(bought, "有效期为365天"));
    }

    @Test
    public void memberPaymentStaysUnpaidUntilConfirmed() {
        signIn(server, "13800000001");
        Activity pay = item(mine(), R.id.ll_vip_info);
        assertTrue(pay instanceof MemberPayActivity);
        assertTrue(shows(pay, "月度会员"));
        assertEquals("￥30.00", text(pay, R.id.meP_tv_money));
        tap(pay.findViewById(R.id.tv_recharge));
        // Paying with no method chosen only shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.ll_alipay));
        tap(pay.findViewById(R.id.tv_recharge));
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        Activity before = mine();
        assertTrue(shows(before, "橙子妈妈"));
        // While the member order is unpaid, the tab still offers to open membership.
        assertEquals("开通会员", text(before, R.id.tv_vip_title));

        server.markOrderPaid(server.lastOrderNo());
        Activity main = mine();
        assertTrue(shows(main, "VIP会员"));
        Activity info = item(main, R.id.ll_vip_info);
        assertTrue(info instanceof MemberInfoActivity);
        // The expected end is the current time plus 30 days of 86,400,000 ms, formatted
        // yyyy-MM-dd, so a run on day D expects D plus 30.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86_400_000L));
        assertTrue(shows(info, "有效期至\n" + end));
    }

    @Test
    public void coinChargeStaysUnpaidUntilConfirmed() {
        signIn(server, "13800000001");
        Activity charge = item(mine(), R.id.ll_my_coin);
        assertTrue(shows(charge, "0.00"));
        assertTrue(shows(charge, "30.00橙币"));
        tapRow(charge, charge.findViewById(R.id.rv_charge_coin), 1);
        // The charge row opens a popup window rather than a new screen, so the Alipay button is
        // read from Robolectric's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.btn_pay_al));
        assertTrue(waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast())));
        // A failed charge leaves the balance at 0.00 until the order is marked paid, after which
        // it reads 30.00.
        assertTrue(shows(item(mine(), R.id.ll_my_coin), "0.00"));

        server.markOrderPaid(server.lastOrderNo());
        assertTrue(shows(item(mine(), R.id.ll_my_coin), "30.00"));
    }

    @Test
    public void myInfoChangesTheName() {
        signIn(server, "13800000001");
        Activity info = item(mine(), R.id.iv_userIcon);
        EditText name = info.findViewById(R.id.myIn_edit_username);
        assertEquals("橙子妈妈", name.getText().toString());
        // An empty name is refused with a toast and the screen stays open.
        name.setText("");
        tap(info.findViewById(R.id.ll_updata));
        assertTrue(waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast())));
        name.setText("橙子妈");
        tap(info.findViewById(R.id.ll_updata));
        assertTrue(waitFor(info::isFinishing));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // A saved name is written to GlobalData.userInfo as well as shown on the reloaded tab.
        assertEquals("橙子妈", GlobalData.userInfo.getNickname());
        assertTrue(shows(mine(), "橙子妈"));
    }

    @Test
    public void settingsFeedbackAboutAndSignOut() {
        signIn(server, "13800000001");
        Activity settings = item(mine(), R.id.ll_setting);
        assertEquals("退出登录", text(settings, R.id.tv_exit));

        Activity feedback = item(settings, R.id.sett_ll_help);
        tap(feedback.findViewById(R.id.tv_send));
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        // Empty feedback is refused with a toast and the screen does not finish.
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_content_feedback)).setText("希望多些早教课程");
        tap(feedback.findViewById(R.id.tv_send));
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals("意见已提交,感谢您的反馈!", ShadowToast.getTextOfLatestToast());

        Activity about = item(settings, R.id.sett_ll_about);
        tap(about.findViewById(R.id.tv_item_us));
        assertTrue(waitFor(() -> shadowOf(about).peekNextStartedActivity() != null));
        assertEquals("http://www.app-home.example/pages/protocol.html", shadowOf(about).getNextStartedActivity().getStringExtra("url"));

        tap(settings.findViewById(R.id.tv_exit));
        // Sign-out asks first; the positive button of the latest AlertDialog confirms it.
        tap(((AlertDialog) AppTestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // After sign-out the stored uid reads 0, and a reloaded tab shows the sign-in view.
        assertEquals(0, UserStorageUtils.getInstance(settings).getUid());
        assertEquals(View.VISIBLE, mine().findViewById(R.id.tv_login).getVisibility());
    }
}
