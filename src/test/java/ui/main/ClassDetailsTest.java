/*
 * Robolectric tests for the class details screens, run against a backend started for each test,
 * with the static sign-in state cleared first. Tests that need a person sign in through the
 * registration screen, reading the SMS code from the backend. They then open a details screen by
 * class id and drive it by tapping views and idling the main looper. Results are read from started
 * intents, toasts, dialogs and list counts. The payment test relies on order: the backend's last
 * order number is marked paid between two pay taps, and only the second tap then succeeds.
 */
package ui.main;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.WebViewActivity;
import stubserver.BackendServer;
import ui.login.LoginActivity;
import ui.login.RegistActivity;
import ui.mine.ChargeCoinActivity;
import ui.mine.MemberPayActivity;

/** The older version's class screens: video details (Details01) with its tabs, playing, collecting, commenting, buying; article details (Details02). */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the sign-in fields are cleared, so nothing from an earlier test reaches
        // this backend.
        server = AppTestSupport.startBackend(0);
        // GlobalData is static, so without clearing it a person signed in by an earlier test would
        // still count as signed in here.
        GlobalData.userId = null;
        GlobalData.userInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Registers a new person through the older registration screen, which signs them in. */
    private void signIn() {
        Activity regist = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
        ((TextView) regist.findViewById(R.id.et_phone)).setText("13900000088");
        tap(regist.findViewById(R.id.send_code));
        // The code arrives asynchronously, so the test polls the backend until it has one for this
        // number before typing it.
        assertTrue(waitFor(() -> server.smsCode("13900000088") != null));
        ((TextView) regist.findViewById(R.id.et_login_code)).setText(server.smsCode("13900000088"));
        ((TextView) regist.findViewById(R.id.mEtPassWord)).setText("abc123");
        ((TextView) regist.findViewById(R.id.mEtRepeatPassWord)).setText("abc123");
        tap(regist.findViewById(R.id.tv_regist));
        assertTrue(waitFor(() -> GlobalData.userInfo != null));
        // Pops the intent registration started, leaving this activity's queue empty.
        shadowOf(regist).getNextStartedActivity();
    }

    private static Activity details(Class<?> screen, String classId) {
        Activity d = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("classId", classId));
        // A details screen counts as loaded once tv_title has text; settle then runs the remaining
        // posted work before other views are read.
        assertTrue(waitFor(() -> !((TextView) d.findViewById(R.id.tv_title)).getText().toString().isEmpty()));
        AppTestSupport.settle();
        return d;
    }

    private static String startedName(Activity from) {
        // Peeking leaves the intent queued, so a test that expects a different start next must pop
        // this one with getNextStartedActivity.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static boolean dialogSays(String text) {
        Dialog d = latestDialog();
        // Only a dialog that is still showing matches, so a dismissed dialog with the same text
        // cannot satisfy a later poll.
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    /** Taps the view and lets the main looper run: ButterKnife's click debounce opens again on it. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoDetailsShowTheClassTeacherAndCommentsAndASignedOutTapAsksToSignIn() {
        Activity d = details(Details01Activity.class, "921");
        assertEquals("宝宝发烧怎么护理", ((TextView) d.findViewById(R.id.tv_title_center)).getText().toString());
        // Class 921 has its price block hidden; the signed-in test plays it as a free class.
        assertEquals(View.GONE, d.findViewById(R.id.ll_price_detail01).getVisibility());
        assertTrue(texts(d.findViewById(R.id.fl_layout)).contains("宝宝发烧怎么护理"));

        // The speaker tab lists the teacher; the comment tab shows the send bar and the class's
        // two comments.
        tap(d.findViewById(R.id.de01_rb_speaker));
        AppTestSupport.settle();
        assertTrue(texts(d.findViewById(R.id.fl_layout)).contains("王医生"));
        tap(d.findViewById(R.id.de01_rb_comment));
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_send_comment).getVisibility());
        RecyclerView comments = d.findViewById(R.id.rv_comments);
        assertTrue(waitFor(() -> count(comments) == 2));

        tap(d.findViewById(R.id.de01_iv_play));
        // Signed out, both play and collect start LoginActivity instead of acting.
        assertEquals(LoginActivity.class.getName(), startedName(d));
        // The first login intent is popped so the next check sees the one started by the collect
        // tap.
        shadowOf(d).getNextStartedActivity();
        tap(d.findViewById(R.id.image_xin));
        assertEquals(LoginActivity.class.getName(), startedName(d));
    }

    @Test
    public void aSignedInPersonCollectsCommentsOnAndPlaysAFreeClass() {
        signIn();
        Activity d = details(Details01Activity.class, "921");
        tap(d.findViewById(R.id.image_xin));
        assertTrue(waitFor(() -> dialogSays("收藏成功")));
        // Once the first dialog is dismissed, the next poll can pass only on a dialog shown by the
        // second tap, which removes the collection.
        latestDialog().dismiss();
        tap(d.findViewById(R.id.image_xin));
        assertTrue(waitFor(() -> dialogSays("取消收藏")));

        tap(d.findViewById(R.id.de01_iv_play));
        AliyunVodPlayerView player = d.findViewById(R.id.video_view);
        assertTrue(waitFor(player::isPlaying));
        assertEquals(View.GONE, d.findViewById(R.id.de01_iv_play).getVisibility());
        // at the class's end (4:00) the replay button shows, and plays it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, d.findViewById(R.id.de01_iv_again_play).getVisibility());
        tap(d.findViewById(R.id.de01_iv_again_play));
        // Each poll moves the clock 100 ms, so the delayed 1.5 s start is passed after about 15
        // polls.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // it starts 1.5 s after the new play auth
            return player.isPlaying();
        }));

        tap(d.findViewById(R.id.de01_rb_comment));
        RecyclerView comments = d.findViewById(R.id.rv_comments);
        assertTrue(waitFor(() -> count(comments) == 2));
        tap(d.findViewById(R.id.ll_send_comment));
        Activity send = follow(d);
        assertTrue(send instanceof ClassSendCommentActivity);
        tap(send.findViewById(R.id.tv_send));
        // Empty content is refused with a toast and the send screen stays open.
        assertTrue(ShadowToast.showedToast("请输入评论内容"));
        ((TextView) send.findViewById(R.id.et_content)).setText("学到了");
        tap(send.findViewById(R.id.tv_send));
        assertTrue(waitFor(send::isFinishing));
        assertTrue(ShadowToast.showedToast("发布成功"));
        // Sending finishes the send screen, and the details list grows from two comments to three,
        // including the new text.
        assertTrue(waitFor(() -> count(comments) == 3));
        assertTrue(texts(comments).contains("学到了"));
    }

    @Test
    public void aPaidClassPlaysOnlyOnceItsOrderIsPaid() {
        signIn();
        Activity d = details(Details01Activity.class, "922");
        // Class 922 is paid: price and old price show with a "¥ " prefix and two decimals.
        assertEquals("¥ 19.90", ((TextView) d.findViewById(R.id.tv_price_detail01)).getText().toString());
        assertEquals("¥ 39.90", ((TextView) d.findViewById(R.id.tv_old_price_detail01)).getText().toString());
        tap(d.findViewById(R.id.de01_iv_play));
        // Play on a class not yet bought opens OnlinePayActivity rather than the player.
        assertTrue(waitFor(() -> OnlinePayActivity.class.getName().equals(startedName(d))));
        Activity pay = follow(d);
        assertTrue(waitFor(() -> "辅食添加全攻略".equals(((TextView) pay.findViewById(R.id.tv_ey_title)).getText().toString())));
        assertEquals("￥19.90", ((TextView) pay.findViewById(R.id.online_money)).getText().toString());
        assertEquals("（剩余0.00）", ((TextView) pay.findViewById(R.id.tv_coin_rest)).getText().toString());

        // no orange coins: sent to top up
        tap(pay.findViewById(R.id.tv_recharge));
        // With 0.00 left against a price of 19.90, the pay tap starts ChargeCoinActivity and shows
        // a toast.
        assertTrue(waitFor(() -> ChargeCoinActivity.class.getName().equals(startedName(pay))));
        assertTrue(ShadowToast.showedToast("余额不足"));
        // Popping the top-up intent lets the check after the Alipay attempt see that nothing new
        // was started.
        shadowOf(pay).getNextStartedActivity();
        // Alipay answers unpaid
        tap(pay.findViewById(R.id.ll_alipay));
        tap(pay.findViewById(R.id.tv_recharge));
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付失败")));
        assertEquals(null, startedName(pay));

        // the payment notification arrives: paying again confirms the paid order
        server.markOrderPaid(server.lastOrderNo());
        tap(pay.findViewById(R.id.ll_coinpay));
        tap(pay.findViewById(R.id.tv_recharge));
        assertTrue(waitFor(() -> PaySuccessActivity.class.getName().equals(startedName(pay))));
        // The pay screen finishes itself as it starts PaySuccessActivity.
        assertTrue(pay.isFinishing());
        Activity done = follow(pay);
        // The success screen receives the paid order number as its certificateId extra.
        assertEquals(server.lastOrderNo(), done.getIntent().getStringExtra("certificateId"));
        AppTestSupport.settle();
        assertFalse(ShadowToast.showedToast("订单尚未支付"));

        // A fresh details screen loads class 922 again, now bought, and play goes straight to the
        // player.
        Activity again = details(Details01Activity.class, "922");
        tap(again.findViewById(R.id.de01_iv_play));
        assertTrue(waitFor(((AliyunVodPlayerView) again.findViewById(R.id.video_view))::isPlaying));
    }

    @Test
    public void membersOnlyAndShareToWatchClassesAreNotPlayedStraightAway() {
        signIn();
        Activity vip = details(Details01Activity.class, "923");
        // Class 923 shows the member block instead of a price, and play sends the person to
        // MemberPayActivity.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_vip_good).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.ll_price_detail01).getVisibility());
        tap(vip.findViewById(R.id.de01_iv_play));
        assertTrue(waitFor(() -> MemberPayActivity.class.getName().equals(startedName(vip))));

        // a class to share first: asked on opening and again on play
        ShadowDialog.reset();
        Activity share = details(Details01Activity.class, "926");
        assertTrue(latestDialog() != null && latestDialog().isShowing());
        latestDialog().dismiss();
        tap(share.findViewById(R.id.de01_iv_play));
        assertTrue(waitFor(() -> latestDialog().isShowing()));
        // The share dialog is shown again on play, and the player stays stopped.
        assertFalse(((AliyunVodPlayerView) share.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void articleDetailsShowThePriceMoreAndNewComments() {
        // Opened signed out, with a price extra of 9.9 that the screen shows as 9.90.
        Activity paid = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), Details02Activity.class)
                .putExtra("classId", "925").putExtra("price", 9.9));
        assertTrue(waitFor(() -> "亲子绘本共读".equals(((TextView) paid.findViewById(R.id.de02_tv_title)).getText().toString())));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_price_detail02).getVisibility());
        assertEquals("9.90", ((TextView) paid.findViewById(R.id.tv_price_detail02)).getText().toString());

        signIn();
        Activity d = details(Details02Activity.class, "924");
        assertEquals("让宝宝自己睡整觉", ((TextView) d.findViewById(R.id.de02_tv_des)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.ll_price_detail02).getVisibility());
        // Class 924 is free and starts with no comments, so its comment block stays hidden until
        // one is sent.
        assertEquals(View.GONE, d.findViewById(R.id.ll_comments).getVisibility());
        tap(d.findViewById(R.id.de02_tv_more));
        Intent more = shadowOf(d).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("http://www.app-home.example/pages/class/article.html", more.getStringExtra("url"));

        // The comment block becomes visible once the sent comment is the list's only item.
        tap(d.findViewById(R.id.ll_send_comment));
        Activity send = follow(d);
        ((TextView) send.findViewById(R.id.et_content)).setText("今晚就试试");
        tap(send.findViewById(R.id.tv_send));
        assertTrue(waitFor(send::isFinishing));
        assertTrue(waitFor(() -> d.findViewById(R.id.ll_comments).getVisibility() == View.VISIBLE));
        RecyclerView comments = d.findViewById(R.id.rv_comments);
        assertEquals(1, count(comments));
    }
}
