/*
 * Tests BindPhoneActivity, the screen that binds a phone number to a WeChat openid, against a
 * fresh stub backend. openForWechat() opens it with the openid extra and waits for the country
 * code to read "+86" before any input is given. The first test requests an SMS code, reads the
 * code the stub issued, binds and checks the stored session and result code. It then calls
 * HttpManager.login with the same openid to confirm that the account is now found. The second test
 * checks that a malformed number gets no code and that a wrong code leaves the user signed out.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.MyApplication;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.LoginParams;
import com.zalrivo.orangebaby.model.main.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/**
 * WeChat itself signs nobody in here; LoginActivity opens this screen with the openid that
 * wxLogin (0002) gave when login type 2 answered bindPhoneFlag 1.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity openForWechat(String openId) {
        Activity bind = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra(BindPhoneActivity.EXTRA_OPEN_ID, openId));
        TextView zone = bind.findViewById(R.id.tv_countryCode_login);
        // The filled-in country code is the readiness signal. Asserting it here keeps later input
        // from landing on a screen that is only half loaded.
        assertTrue(waitFor(() -> "+86".equals(zone.getText().toString())));
        return bind;
    }

    @Test
    public void bindingThePhoneBySmsCodeSignsInAndLaterWechatSignInsFindTheAccount() {
        Activity bind = openForWechat("oWechatTester01");
        ((TextView) bind.findViewById(R.id.et_phone_bind_phone)).setText("13800000002");
        bind.findViewById(R.id.send_code_bind_phone).performClick();
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The stub keeps the code it issued for each number, so the test reads it back instead of
        // receiving a message.
        assertNotNull(server.smsCode("13800000002"));
        ((TextView) bind.findViewById(R.id.et_auth_code)).setText(server.smsCode("13800000002"));
        bind.findViewById(R.id.tv_regist_bind_phone).performClick();
        // Success finishes the screen with RESULT_LOGIN_SUCCESS for its caller and leaves the
        // session in UserStorageUtils under the bound account's id and phone.
        assertTrue(waitFor(bind::isFinishing));
        assertEquals(BindPhoneActivity.RESULT_LOGIN_SUCCESS, shadowOf(bind).getResultCode());
        assertTrue(UserStorageUtils.getInstance(bind).isLogin());
        assertEquals("102", UserStorageUtils.getInstance(bind).getUserId());
        assertEquals("13800000002", UserStorageUtils.getInstance(bind).getPhone());

        // LoginActivity's WeChat step (login type 2 with the openid) now finds the bound account
        LoginParams params = new LoginParams();
        // Type 2 with only the openid and the app info is the request shape that LoginActivity
        // sends for WeChat.
        params.setType(2);
        params.setOpenid("oWechatTester01");
        params.setAppInfo(MyApplication.getAppInfo());
        // The callback fires later, so its result is kept in an AtomicReference that the polling
        // lambda can read.
        AtomicReference<LoginResult> result = new AtomicReference<>();
        HttpManager.init(bind).login(params, new BaseObserver<LoginResult>() {
            @Override
            protected void onHandleSuccess(LoginResult data) {
                result.set(data);
            }
        });
        assertTrue(waitFor(() -> result.get() != null));
        // A bindPhoneFlag of 0 means that binding is no longer asked for, and the user id is that
        // of the account bound above.
        assertEquals(0, result.get().getBindPhoneFlag());
        assertEquals(Integer.valueOf(102), result.get().getUserId());
    }

    @Test
    public void anIllegalPhoneOrAWrongCodeIsRefused() {
        Activity bind = openForWechat("oWechatTester02");
        TextView phone = bind.findViewById(R.id.et_phone_bind_phone);
        phone.setText("12345");
        bind.findViewById(R.id.send_code_bind_phone).performClick();
        // The malformed number is refused on the client, so the toast is there at once.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Lets any queued work run before confirming that the stub issued no code for the bad
        // number.
        AppTestSupport.settle();
        assertNull(server.smsCode("12345"));

        phone.setText("13800000003");
        bind.findViewById(R.id.send_code_bind_phone).performClick();
        // the send's own answer comes first, so that it cannot land after the refusal below
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(server.smsCode("13800000003"));
        String right = server.smsCode("13800000003");
        ((TextView) bind.findViewById(R.id.et_auth_code)).setText(right.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.tv_regist_bind_phone).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code keeps the screen open and stores no session.
        assertFalse(bind.isFinishing());
        assertFalse(UserStorageUtils.getInstance(bind).isLogin());
    }
}
