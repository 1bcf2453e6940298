/*
 * Drives the coterie home screen against a stub backend through viewing, paging, joining, paying
 * and renewing. Each test signs in as an account with a different standing in the coterie, opens
 * the home with CoterieSteps.openMain, and follows started screens with next, which asserts their
 * type. Payment is split in two parts. wechatAnswers simulates the SDK's callback, and
 * markOrderPaid changes the order on the server. The assertions show that a client-side success
 * code completes nothing until the server reports the order as paid.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.next;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.openMain;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.shown;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.tap;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.coterie.TopicInsertOrUpdateIn;
import com.zalrivo.orangebaby.model.coterie.UpdateCoterieCommentOut;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.video.PaySuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CoterieMainActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** WeChat's answer to the payment, as WXPayEntryActivity hands it on. */
    private static void wechatAnswers(int errCode) {
        // The response is serialized into a Bundle the way the SDK delivers it, so the receiver
        // parses it exactly as it would parse a real callback.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // setPackage limits the broadcast to this app's receivers. settle then drains the looper
        // so the receiver has run before the caller checks toasts or started screens.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GlobalData.ACTION_WECHAT_PAY)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtras(bundle));
        AppTestSupport.settle();
    }

    private static boolean visible(Activity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aMemberSeesTheHomeAndTogglesTheFavourite() {
        // This account is already a member of 301. The home therefore shows 3 members and 2
        // topics, the publish button is visible and the join bar is hidden.
        signIn(server, "13800000003");
        Activity main = openMain("301");
        assertTrue(waitFor(() -> shown(main).contains("宝宝晚上总是醒，大家有什么办法吗？")));
        assertTrue(shown(main).containsAll(Arrays.asList("新手妈妈互助圈", "新手爸妈交流育儿经验", "by 橙子妈妈", "欢迎加入", "分享一周辅食食谱")));
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_member_social_detail)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_topic_social_detail)).getText().toString());
        assertTrue(visible(main, R.id.iv_publish));
        assertFalse(visible(main, R.id.ll_join_container));

        // Two taps toggle the favourite. The first tap confirms with the saved toast and the
        // second with the cancelled toast.
        main.findViewById(R.id.iv_favorite).performClick();
        assertTrue(toastShown("收藏成功"));
        main.findViewById(R.id.iv_favorite).performClick();
        assertTrue(toastShown("已取消"));
    }

    @Test
    public void membersPageThroughTheTopicList() {
        signIn(server, "13800000003");
        // Counts the server's acknowledgements. An AtomicInteger can be captured by both the
        // observer and the polling lambda.
        AtomicInteger published = new AtomicInteger();
        // Nine new topics plus the two already counted give eleven. That is one more than the
        // first page of 10, so a second page must exist.
        for (int i = 1; i <= 9; i++) {
            TopicInsertOrUpdateIn topic = new TopicInsertOrUpdateIn();
            topic.setType(1);
            topic.setCoterieId("301");
            topic.setContent("话题" + i);
            HttpManager.init(RuntimeEnvironment.getApplication()).topicInsertOrUpdate(topic, new BaseObserver<UpdateCoterieCommentOut>() {
                @Override
                protected void onHandleSuccess(UpdateCoterieCommentOut data) {
                    published.incrementAndGet();
                }
            });
        }
        assertTrue(waitFor(() -> published.get() == 9));

        Activity main = openMain("301");
        RecyclerView topics = main.findViewById(R.id.rv_social_detail);
        // Ten rows with the end footer hidden means more topics remain to load.
        assertTrue(waitFor(() -> topics.getAdapter().getItemCount() == 10));
        assertFalse(visible(main, R.id.layout_end_bottom));
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_container)).autoLoadMore();
        // Loading more adds the eleventh row and shows the end footer, because no further page
        // exists.
        assertTrue(waitFor(() -> topics.getAdapter().getItemCount() == 11 && visible(main, R.id.layout_end_bottom)));
        // once the footer has closed, a refresh starts again from the first page
        AppTestSupport.pass(java.time.Duration.ofMillis(1100));
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_container)).autoRefresh();
        // After the refresh, the adapter drops back to the first page of 10 instead of keeping 11.
        assertTrue(waitFor(() -> topics.getAdapter().getItemCount() == 10));
    }

    @Test
    public void aVisitorSignsInAndJoinsAFreeCoterie() {
        // The test starts signed out so that the home offers the free join button to a visitor.
        CoterieSteps.signOut();
        Activity signedOut = openMain("301");
        assertTrue(shown(signedOut).contains("免费加入圈子"));
        // Joining without a session shows the not-signed-in toast and must start LoginActivity;
        // next fails if anything else was started.
        tap(signedOut.getWindow().getDecorView(), "免费加入圈子");
        assertTrue(toastShown("您还未登录"));
        next(signedOut, LoginActivity.class);

        // This account is not yet a member, so publishing is hidden until it joins.
        signIn(server, "13800000004");
        Activity main = openMain("301");
        assertFalse(visible(main, R.id.iv_publish));
        // A free join needs no payment. The toast appears, publish becomes visible once the
        // membership reloads, the join bar hides, and the member count goes from 3 to 4.
        tap(main.getWindow().getDecorView(), "免费加入圈子");
        assertTrue(toastShown("已加入圈子"));
        assertTrue(waitFor(() -> visible(main, R.id.iv_publish)));
        assertFalse(visible(main, R.id.ll_join_container));
        assertEquals("4", ((TextView) main.findViewById(R.id.tv_member_social_detail)).getText().toString());
    }

    @Test
    public void aPaidJoinStaysUnpaidUntilTheOrderIsPaid() {
        // Coterie 303 charges 79.00 to join, so the join button carries the price and iv_xsyh is
        // visible.
        signIn(server, "13800000001");
        Activity main = openMain("303");
        assertTrue(shown(main).contains("支付(￥79.00元)加入圈子"));
        assertTrue(visible(main, R.id.iv_xsyh));
        tap(main.getWindow().getDecorView(), "支付(￥79.00元)加入圈子");
        // A paid join opens UnionPayActivity instead of joining at once. Its title and amount
        // appear only after the order has loaded.
        UnionPayActivity pay = next(main, UnionPayActivity.class);
        assertTrue(waitFor(() -> shown(pay).contains("加入圈子：辅食研究所")));
        assertEquals("79.00", ((TextView) pay.findViewById(R.id.tv_joinCircle_pay_money1)).getText().toString());

        // WeChat (preselected) and Alipay answer unpaid; the wallet and a WeChat "success" alone don't pay
        pay.findViewById(R.id.ll_joinCircle_pay).performClick();
        // Drains the looper so the WeChat attempt finishes before another method is chosen. No
        // callback is broadcast for it.
        AppTestSupport.settle();
        pay.findViewById(R.id.rl_joinCircle_pay_ali).performClick();
        pay.findViewById(R.id.ll_joinCircle_pay).performClick();
        assertTrue(toastShown("支付失败"));
        pay.findViewById(R.id.rl_joinCircle_pay_wallet).performClick();
        pay.findViewById(R.id.ll_joinCircle_pay).performClick();
        // The wallet path asks the server about the order and gets the unpaid toast, because the
        // server still holds it as unpaid.
        assertTrue(toastShown("订单尚未支付"));
        pay.findViewById(R.id.rl_joinCircle_pay_wechat).performClick();
        // A WeChat success code alone is not enough: the screen rechecks the order, shows the
        // unpaid toast, stays open and starts nothing.
        wechatAnswers(0);
        assertTrue(toastShown("订单尚未支付"));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Once the server marks the latest order as paid, the same success code leads to
        // PaySuccessActivity and the pay screen finishes.
        server.markOrderPaid(server.lastOrderNo());
        pay.findViewById(R.id.ll_joinCircle_pay).performClick();
        wechatAnswers(0);
        PaySuccessActivity success = next(pay, PaySuccessActivity.class);
        assertTrue(pay.isFinishing());
        // Leaving the success screen must find the home already updated, with publishing shown and
        // the join bar gone.
        success.findViewById(R.id.btn_back_pay_success_activity).performClick();
        assertTrue(waitFor(() -> visible(main, R.id.iv_publish)));
        assertFalse(visible(main, R.id.ll_join_container));
    }

    @Test
    public void anExpiredMemberRenews() {
        // This account's membership of 303 has expired. The expiry notice appears in a dialog,
        // which is why find searches window roots as well.
        signIn(server, "13800000004");
        Activity main = openMain("303");
        assertTrue(waitFor(() -> CoterieSteps.find(main.getWindow().getDecorView(), "您的圈子会员已到期，续费后可继续查看圈子内容。") != null));
        // Declining to renew leaves the recharge layout on the home, and the publish button stays
        // visible.
        tap(main.getWindow().getDecorView(), "暂不续费");
        assertTrue(visible(main, R.id.layout_recharge));
        assertTrue(visible(main, R.id.iv_publish));

        // The recharge button opens a pay screen titled as a renewal. That screen is finished
        // unpaid, so only the second route through the profile pays.
        main.findViewById(R.id.btn_pay_social_detail).performClick();
        UnionPayActivity first = next(main, UnionPayActivity.class);
        assertTrue(waitFor(() -> shown(first).contains("圈子续费：辅食研究所")));
        first.finish();
        // the profile screen offers the renewal too
        main.findViewById(R.id.iv_func).performClick();
        Activity info = next(main, CoterieInfoActivity.class);
        assertTrue(waitFor(() -> CoterieSteps.find(info.getWindow().getDecorView(), "立即续费") != null));
        tap(info.getWindow().getDecorView(), "立即续费");
        UnionPayActivity pay = next(info, UnionPayActivity.class);
        assertTrue(waitFor(() -> shown(pay).contains("圈子续费：辅食研究所")));
        // The renewal order is marked paid before the WeChat callback, so the callback completes
        // the renewal.
        server.markOrderPaid(server.lastOrderNo());
        pay.findViewById(R.id.ll_joinCircle_pay).performClick();
        wechatAnswers(0);
        next(pay, PaySuccessActivity.class).finish();
        // After a paid renewal, the home hides the recharge layout and shows the topic list again.
        assertTrue(waitFor(() -> !visible(main, R.id.layout_recharge) && visible(main, R.id.rv_social_detail)));
    }
}
