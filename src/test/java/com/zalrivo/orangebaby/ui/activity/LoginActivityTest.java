/*
 * Walks the phone sign-in flow from the main screen's mine tab through the country code picker and
 * the verify code screen back to a signed-in mine tab, and checks that an empty phone or a wrong
 * code is refused. Robolectric delivers no activity result by itself, so giveBack hands each
 * finished child's result code and intent to its parent, in the order the screens close. The stub
 * backend keeps the SMS code it sent, so the test can enter the right code and also choose one
 * that surely differs.
 */
package com.zalrivo.orangebaby.ui.activity;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.ui.activity.main.CountryCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Hands the child's result back to the activity that started it for a result. */
    private static void giveBack(Activity parent, Activity child) {
        // The child's own starting intent identifies the request, so Robolectric matches it to the
        // request code the parent used.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static TextView viewWithText(View root, String text) {
        // Depth-first, exact text match; the first TextView found is returned, null if none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signingInByPhoneFromTheMineTabOpensTheSignedInMineTab() {
        // Built with a controller rather than opened, so it can be paused, stopped and destroyed
        // at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Tapping the mine tab while signed out asks for LoginActivity.
        main.findViewById(R.id.rb_main_mine).performClick();
        Activity login = follow(main);
        assertTrue(login instanceof LoginActivity);
        TextView zone = login.findViewById(R.id.tv_countryCode_login);
        // The zone label shows +86 once the screen has set its default.
        waitFor(() -> "+86".equals(zone.getText().toString()));

        // another country code from the picker
        login.findViewById(R.id.ll_countryCode_login).performClick();
        Activity picker = follow(login);
        assertTrue(picker instanceof CountryCodeActivity);
        RecyclerView list = picker.findViewById(R.id.recyclerView_countryCode);
        // Laying the list out binds its rows so the label can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        ((View) viewWithText(list, "中国香港").getParent()).performClick();
        assertTrue(picker.isFinishing());
        giveBack(login, picker);
        // After the picker's result reaches the login screen, the zone reads +852.
        assertEquals("+852", zone.getText().toString());

        ((TextView) login.findViewById(R.id.et_account_login)).setText("13800000001");
        login.findViewById(R.id.btn_next_step).performClick();
        Activity verify = follow(login);
        assertTrue(verify instanceof LoginVerifyCodeActivity);
        // The verify screen shows the chosen code and the number separated by one space.
        assertEquals("+852 13800000001", ((TextView) verify.findViewById(R.id.tv_phone_number)).getText().toString());
        // The code is sent asynchronously; the server records it once the request arrives.
        assertTrue(waitFor(() -> server.smsCode("13800000001") != null));
        ((TextView) verify.findViewById(R.id.et_auth_code)).setText(server.smsCode("13800000001"));
        verify.findViewById(R.id.btn_login).performClick();
        // A correct code finishes the screen with RESULT_LOGIN_SUCCESS and stores the user id 101.
        assertTrue(waitFor(verify::isFinishing));
        assertEquals(LoginVerifyCodeActivity.RESULT_LOGIN_SUCCESS, shadowOf(verify).getResultCode());
        assertTrue(UserStorageUtils.getInstance(verify).isLogin());
        assertEquals("101", UserStorageUtils.getInstance(verify).getUserId());

        giveBack(login, verify);
        // The login screen finishes once it receives the success, so its own result can then be
        // handed to the main screen.
        assertTrue(login.isFinishing());
        giveBack(main, login);
        // the mine tab shows the signed-in person, read from the backend with the kept user id
        assertTrue(waitFor(() -> texts(main.getWindow().getDecorView()).contains("橙子妈妈")));
        // Running the rest of the lifecycle ends the activity this test built itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmptyPhoneOrAWrongCodeIsRefused() {
        Activity login = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        TextView phone = login.findViewById(R.id.et_account_login);
        View next = login.findViewById(R.id.btn_next_step);
        // The next step is enabled only while the phone field holds text, and emptying it disables
        // it again.
        assertFalse(next.isEnabled());
        phone.setText("13800000002");
        assertTrue(next.isEnabled());
        phone.setText("");
        assertFalse(next.isEnabled());

        // the verify screen sends no code for an empty phone and closes
        Activity empty = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), LoginVerifyCodeActivity.class)
                .putExtra("countryCode", "+86").putExtra("phoneNum", ""));
        // With an empty phone the verify screen sends no code, shows the toast and finishes at
        // once.
        assertTrue(empty.isFinishing());
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        Activity verify = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), LoginVerifyCodeActivity.class)
                .putExtra("countryCode", "+86").putExtra("phoneNum", "13800000002"));
        assertTrue(waitFor(() -> server.smsCode("13800000002") != null));
        TextView code = verify.findViewById(R.id.et_auth_code);
        assertFalse(verify.findViewById(R.id.btn_login).isEnabled());
        // A code of only spaces is refused with the toast.
        code.setText("  ");
        verify.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String right = server.smsCode("13800000002");
        // Any six-digit code other than the real one is wrong: 000000 is used unless that is the
        // real code, in which case 111111 is.
        code.setText(right.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_login).performClick();
        // The refusal comes back from the backend asynchronously; afterwards the screen stays
        // open, nobody is signed in and nothing is started.
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(verify.isFinishing());
        assertFalse(UserStorageUtils.getInstance(verify).isLogin());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
