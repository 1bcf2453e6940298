/*
 * Tests the coupon screen reached from MainActivity's Mine tab after signing in, against a fresh
 * stub backend. coupons() signs in, drains the started-activity queue, opens MainActivity, selects
 * the Mine tab and follows the coupon entry. The one test redeems through redeem() a blank number,
 * an unknown one, a valid one and the same valid one again. It then clicks coupon rows found with
 * row() and checks where each one leads.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in, opens the Mine tab and taps the coupon entry. */
    private Activity coupons(String phone) {
        signIn(server, phone);
        // Empties the application's queue of started activities, so follow(main) below returns the
        // coupon screen and not anything the sign-in launched.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_mine).performClick();
        // Lets the Mine tab lay out before its coupon entry is looked up.
        AppTestSupport.settle();
        main.findViewById(R.id.tv_mine_tab_coupon).performClick();
        return follow(main);
    }

    private static void redeem(Activity coupon, String number) {
        ((TextView) coupon.findViewById(R.id.et_coupon_id)).setText(number);
        coupon.findViewById(R.id.tv_active_coupon_activity).performClick();
    }

    /**
     * Reads each adapter position's bound row and returns the first whose texts include text. Only
     * positions that already have a view holder can be read this way.
     */
    private static android.view.View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aCouponNumberIsRedeemedOnceAndEachCouponLeadsToWhereItIsUsed() {
        Activity coupon = coupons("13800000001");
        RecyclerView list = coupon.findViewById(R.id.rv_coupon_usable);
        // The signed-in user starts with exactly one usable coupon.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));

        redeem(coupon, " ");
        // A single space counts as empty and is refused on the client, so the toast is checked
        // without waiting.
        assertEquals("优惠券号不可为空", ShadowToast.getTextOfLatestToast());
        redeem(coupon, "NOSUCH");
        assertTrue(waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast())));
        redeem(coupon, "WELCOME10");
        // A valid number adds a second coupon. The wait covers both the count and the bound course
        // title.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertTrue(waitFor(() -> texts(list).contains("亲子手指游戏")));
        redeem(coupon, "WELCOME10");
        assertTrue(waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast())));
        // Lets the duplicate refusal's work finish before rows are clicked.
        AppTestSupport.settle();

        // a course coupon opens its video, a general one the coterie tab
        row(list, "亲子手指游戏").performClick();
        Intent video = shadowOf(coupon).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("203", video.getStringExtra("id"));

        row(list, "通用优惠券").performClick();
        Activity main = follow(coupon);
        assertTrue(main instanceof MainActivity);
        // The general coupon starts MainActivity with statuCar set to "1" and finishes the coupon
        // screen. MainActivity then has the coterie tab checked.
        assertEquals("1", main.getIntent().getStringExtra("statuCar"));
        assertTrue(coupon.isFinishing());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_main_coterie)).isChecked());
    }
}
