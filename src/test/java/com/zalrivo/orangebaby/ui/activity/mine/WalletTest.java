/*
 * Robolectric tests reach the wallet through the Mine tab of a freshly opened main screen and
 * check it against a stub backend that is restarted for every test. The account behind the phone
 * number starts at 120.50. Each accepted withdrawal lowers that amount, and refreshedTo confirms
 * the lower figure by pressing the wallet's refresh control: 120.50 − 50 = 70.50 via Alipay,
 * 120.50 − 20 = 100.50 and then 100.50 − 10 = 90.50 via WeChat. The WeChat test sends the login
 * result as a broadcast in the way the WeChat answer would arrive.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The wallet, its log, and the three withdraw screens, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * A new backend for each test, set up in setUp and stopped in tearDown.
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

    /** Signs in, opens the Mine tab and taps the wallet entry. */
    private Activity wallet(String phone) {
        // Sign-in leaves started intents queued on the application shadow; the loop drains them
        // all so later checks of started activities see only what the wallet does.
        signIn(server, phone);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        // The main screen is opened directly rather than followed from sign-in, whose intents were
        // just dropped.
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_mine).performClick();
        // The tab switch has to settle before the wallet entry inside the Mine tab can be found
        // and clicked.
        AppTestSupport.settle();
        main.findViewById(R.id.tv_mine_tab_wallet).performClick();
        Activity wallet = follow(main);
        // The balance text is empty until the wallet's request returns; the result of the wait is
        // not checked here but by the tests' own assertions.
        waitFor(() -> text(wallet, R.id.tv_balance_wallet).length() > 0);
        return wallet;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fills a text field directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The balance after the wallet's refresh button fetched it again. */
    private static boolean refreshedTo(Activity wallet, String balance) {
        wallet.findViewById(R.id.iv_favorite).performClick();
        // True only if the field shows exactly this balance before waitFor gives up, so a stale or
        // partly formatted value fails.
        return waitFor(() -> balance.equals(text(wallet, R.id.tv_balance_wallet)));
    }

    @Test
    public void walletShowsTheBalanceAndItsLogLeadsToOneEntry() {
        Activity wallet = wallet("13800000001");
        // The stub account's starting balance, shown with two decimals.
        assertEquals("120.50", text(wallet, R.id.tv_balance_wallet));
        wallet.findViewById(R.id.tv_normal_quest_wallet).performClick();
        // The question entry starts its screen with an intent whose URI names that key; it is read
        // from the application-level queue.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().toUri(0).contains("WALLET_FREQUENTLY_ASKED"));

        wallet.findViewById(R.id.tv_detail_wallet).performClick();
        Activity detail = follow(wallet);
        RecyclerView list = detail.findViewById(R.id.rv_wallet_detail);
        // The stub log for this account has two entries; the first one is opened.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity entry = follow(detail);
        assertTrue(entry instanceof TransactionDetailsActivity);
        // The detail screen shows the entry's own fields: amount 20.5, a description and a
        // certificate id.
        assertEquals("20.5", text(entry, R.id.tv_transactionDetails_price));
        assertEquals("圈子收入", text(entry, R.id.tv_transactionDetails_describe));
        assertEquals("T652", text(entry, R.id.tv_transactionDetails_certificateId));
    }

    @Test
    public void withdrawToAlipayIsCheckedAndShowsTheServersMessage() {
        Activity wallet = wallet("13800000001");
        wallet.findViewById(R.id.tv_withdraw_wallet).performClick();
        Activity withdraw = follow(wallet);
        waitFor(() -> text(withdraw, R.id.tv_balance_withdraw).contains("120.50"));

        // With no amount entered, the first rule is that an amount is required.
        withdraw.findViewById(R.id.bt_withdraw).performClick();
        assertEquals("请输入提现金额", toast());
        type(withdraw, R.id.et_withdraw_amount, "200");
        withdraw.findViewById(R.id.bt_withdraw).performClick();
        // 200 is over the 120.50 balance and is refused before any screen opens.
        assertEquals("提现金额不能大于余额", toast());
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        // The Alipay method is chosen before a valid amount of 50, so the next click opens the
        // Alipay confirm screen.
        withdraw.findViewById(R.id.rl_withdraw_ali).performClick();
        type(withdraw, R.id.et_withdraw_amount, "50");
        withdraw.findViewById(R.id.bt_withdraw).performClick();
        Activity ali = follow(withdraw);
        assertTrue(ali instanceof WithdrawToAliActivity);
        // An empty account is refused first.
        ali.findViewById(R.id.bt_determineWithdrawal).performClick();
        assertEquals("请输入支付宝账号", toast());

        type(ali, R.id.et_determineWithdrawal_ali_userAccount, "mama@example.com");
        type(ali, R.id.et_determineWithdrawal_ali_userName, "橙子妈妈");
        ali.findViewById(R.id.bt_determineWithdrawal).performClick();
        // The same message appears as a toast and in a confirm dialog.
        assertTrue(waitFor(() -> "提现申请已提交".equals(toast())));
        Dialog dialog = latestDialog();
        assertEquals("提现申请已提交", ((TextView) dialog.findViewById(R.id.dialog_confirm_content)).getText().toString());
        // The balance is checked while the dialog is still open: 120.50 − 50 = 70.50.
        assertTrue(refreshedTo(wallet, "70.50"));
        // Confirming the dialog closes the Alipay screen.
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        assertTrue(ali.isFinishing());
    }

    @Test
    public void withdrawToWechatBindsWechatFirstThenGoesStraightThrough() {
        Activity wallet = wallet("13800000001");
        wallet.findViewById(R.id.tv_withdraw_wallet).performClick();
        Activity withdraw = follow(wallet);
        waitFor(() -> text(withdraw, R.id.tv_balance_withdraw).contains("120.50"));
        // 20 is within the balance; because WeChat is not bound yet, the click opens the bind
        // screen instead of submitting.
        type(withdraw, R.id.et_withdraw_amount, "20");
        withdraw.findViewById(R.id.bt_withdraw).performClick();
        Activity bind = follow(withdraw);
        assertTrue(bind instanceof WithdrawBindWechatActivity);

        // WeChat answers the sign-in through WXEntryActivity, which hands the result on as this broadcast
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 with a code stands for a granted authorisation; the code is serialised into
        // the bundle the way the SDK's response does it.
        resp.errCode = 0;
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The broadcast is limited to the app's own package; on receiving it the bind screen binds
        // the account and submits the pending 20 at once.
        bind.sendBroadcast(new Intent(GlobalData.ACTION_WECHAT_AUTH).setPackage(bind.getPackageName()).putExtras(bundle));
        assertTrue(waitFor(() -> "提现申请已提交".equals(toast())));
        Dialog first = latestDialog();
        // 120.50 − 20 = 100.50.
        assertTrue(refreshedTo(wallet, "100.50"));

        // now bound: the withdraw screen sends it at once
        wallet.findViewById(R.id.tv_withdraw_wallet).performClick();
        Activity again = follow(wallet);
        waitFor(() -> text(again, R.id.tv_balance_withdraw).contains("100.50"));
        type(again, R.id.et_withdraw_amount, "10");
        again.findViewById(R.id.bt_withdraw).performClick();
        // Now that the account is bound, no bind screen opens. The wait is for a dialog other than
        // the first one that has the confirm text view, so the old dialog cannot satisfy it.
        assertTrue(waitFor(() -> latestDialog() != first && latestDialog().findViewById(R.id.dialog_confirm_content) != null));
        assertEquals("提现申请已提交", ((TextView) latestDialog().findViewById(R.id.dialog_confirm_content)).getText().toString());
        // 100.50 − 10 = 90.50.
        assertTrue(refreshedTo(wallet, "90.50"));
    }
}
