/*
 * Tests the older sign-in screens end to end against a stub backend that also records the SMS
 * codes it sends. Each test types into fields, taps through tap so the main looper runs, and then
 * reads toasts, GlobalData and the user stored by UserStorageUtils. started waits until a screen's
 * next launch is of a given class and then consumes that launch. sendCode types a phone number,
 * requests a code and types in whatever code the backend recorded for that phone. The flows
 * covered are registration, password sign-in, forgotten and changed passwords, binding a phone
 * after WeChat sign-in, and refusal of empty fields.
 */
package ui.login;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import common.WebViewActivity;
import stubserver.BackendServer;

/** The older version's sign-in: password sign-in, registration, forgotten, changed and set passwords, binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
        // GlobalData is static and keeps its values between tests in the same process, so it is
        // cleared here. Assertions on userId then prove that the sign-in under test set it.
        GlobalData.userId = null;
        GlobalData.userInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity open(Class<?> screen) {
        // Opens the screen with a plain intent that has no extras.
        return AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Waits until the screen asks for the given activity, and answers that request. */
    private static Intent started(Activity from, Class<?> screen) {
        // Only the head of this activity's own started queue is checked: it must be non-null and
        // name the wanted class. An earlier, unconsumed launch of another class therefore makes
        // the wait fail.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName())));
        // Taking the intent off the queue lets the next call see the following launch.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Sends the SMS code from the screen and types the code the backend sent to the phone. */
    private void sendCode(Activity screen, String phone, int phoneId, int sendId, int codeId) {
        type(screen, phoneId, phone);
        tap(screen.findViewById(sendId));
        // The code is read back only once the backend has recorded one for this phone, since the
        // request may complete after the tap returns.
        assertTrue(waitFor(() -> server.smsCode(phone) != null));
        type(screen, codeId, server.smsCode(phone));
    }

    private static void signIn(Activity login, String phone, String password) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_pass_word, password);
        // Both fields are filled before the tap, so the screen reads them at click time.
        tap(login.findViewById(R.id.tv_login));
    }

    /** Taps the view and lets the main looper run: ButterKnife's click debounce opens again on it. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeringSignsTheNewPersonInAndTheirPasswordSignsInAgain() {
        Activity login = open(LoginActivity.class);
        tap(login.findViewById(R.id.tv_agreement_user_login_activity));
        // The agreement link opens WebViewActivity, passing the protocol page as its "url" extra.
        Intent agreement = started(login, WebViewActivity.class);
        assertEquals("http://www.app-home.example/pages/protocol.html", agreement.getStringExtra("url"));

        tap(login.findViewById(R.id.tv_regist));
        // follow turns the login screen's launch into the registration screen that the test then
        // drives.
        Activity regist = follow(login);
        assertTrue(regist instanceof RegistActivity);
        sendCode(regist, "13900000011", R.id.et_phone, R.id.send_code, R.id.et_login_code);
        type(regist, R.id.mEtPassWord, "abc123");
        type(regist, R.id.mEtRepeatPassWord, "abc123");
        tap(regist.findViewById(R.id.tv_regist));
        started(regist, MainActivity.class);
        // The new account's nickname carries the last four digits of its phone: 0011 here, and
        // 0022 in the bound-phone test.
        assertEquals("用户0011", GlobalData.userInfo.getNickname());
        // The id held in GlobalData must equal the uid that UserStorageUtils saved.
        assertEquals(GlobalData.userId, String.valueOf(UserStorageUtils.getInstance(regist).getUid()));

        // a wrong password is refused; the right one signs in
        Activity again = open(LoginActivity.class);
        signIn(again, "13900000011", "abc999");
        // A wrong password shows the error toast, and the screen then launches LoginActivity.
        // started consumes that launch so the next check sees the following one.
        assertTrue(waitFor(() -> ShadowToast.showedToast("用户名或密码错误")));
        started(again, LoginActivity.class);
        // userId is cleared so the final assertion can pass only if the correct password sets it
        // again.
        GlobalData.userId = null;
        signIn(again, "13900000011", "abc123");
        started(again, MainActivity.class);
        assertEquals(String.valueOf(UserStorageUtils.getInstance(again).getUid()), GlobalData.userId);
    }

    @Test
    public void aForgottenPasswordIsSetAgainWithAnSmsCode() {
        Activity login = open(LoginActivity.class);
        // this person signed up by SMS code and never had a password
        signIn(login, "13800000002", "abc123");
        // This account has no password, so password sign-in is refused with a toast that points to
        // the forgotten-password screen.
        assertTrue(waitFor(() -> ShadowToast.showedToast("该账号尚未设置密码，请通过忘记密码设置")));

        tap(login.findViewById(R.id.tv_forget));
        Activity forget = follow(login);
        assertTrue(forget instanceof ForgetPassWordActivity);
        sendCode(forget, "13800000002", R.id.et_phone, R.id.send_code, R.id.et_login_code);
        String code = server.smsCode("13800000002");
        type(forget, R.id.mEtPassWord, "new123");
        type(forget, R.id.mEtRepeatPassWord, "new123");
        // Types a code that is sure to differ from the one sent: 111111 if the backend sent
        // 000000, and 000000 otherwise. The wrong-code toast must follow.
        type(forget, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        tap(forget.findViewById(R.id.tv_regist));
        assertTrue(waitFor(() -> ShadowToast.showedToast("验证码错误")));
        type(forget, R.id.et_login_code, code);
        tap(forget.findViewById(R.id.tv_regist));
        // On success the screen finishes itself. The first login screen is still open, and the
        // test signs in on it with the new password.
        assertTrue(waitFor(forget::isFinishing));
        assertTrue(ShadowToast.showedToast("修改成功"));

        signIn(login, "13800000002", "new123");
        started(login, MainActivity.class);
        assertEquals("102", GlobalData.userId);
    }

    @Test
    public void changingThePasswordNeedsTheOldOneAndSignsOut() {
        Activity forget = open(ForgetPassWordActivity.class);
        // Gives the account a known password through the forgotten-password flow before signing in
        // with it.
        sendCode(forget, "13800000004", R.id.et_phone, R.id.send_code, R.id.et_login_code);
        type(forget, R.id.mEtPassWord, "old123");
        type(forget, R.id.mEtRepeatPassWord, "old123");
        tap(forget.findViewById(R.id.tv_regist));
        assertTrue(waitFor(forget::isFinishing));
        Activity login = open(LoginActivity.class);
        signIn(login, "13800000004", "old123");
        started(login, MainActivity.class);

        Activity reset = open(ResetPassWordActivity.class);
        type(reset, R.id.mOldPassWord, "bad123");
        type(reset, R.id.mNewPassWord, "new456");
        type(reset, R.id.mRepeatPassWord, "new456");
        tap(reset.findViewById(R.id.tv_change_pwd));
        // A wrong old password shows a toast. The new-password fields stay filled, so only the old
        // password is typed again.
        assertTrue(waitFor(() -> ShadowToast.showedToast("原密码错误")));
        type(reset, R.id.mOldPassWord, "old123");
        tap(reset.findViewById(R.id.tv_change_pwd));
        // A successful change launches LoginActivity and sets the stored uid back to 0, which
        // signs the user out.
        started(reset, LoginActivity.class);
        assertTrue(ShadowToast.showedToast("修改成功"));
        // A stored uid of 0 means no user is kept in storage.
        assertEquals(0, UserStorageUtils.getInstance(reset).getUid());

        Activity next = open(LoginActivity.class);
        signIn(next, "13800000004", "new456");
        started(next, MainActivity.class);
    }

    @Test
    public void bindingAnAccountsPhoneAfterWeChatSignsThatPersonIn() {
        Activity bind = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("uid", "wx-uid-1"));
        sendCode(bind, "13800000003", R.id.et_phone_bind_phone, R.id.send_code_bind_phone, R.id.et_bind_phone_code);
        tap(bind.findViewById(R.id.tv_regist_bind_phone));
        // Binding a phone that already has an account goes straight to MainActivity. It signs in
        // as that account, 103, with the account's existing nickname, and stores the WeChat uid.
        started(bind, MainActivity.class);
        assertEquals("103", GlobalData.userId);
        assertEquals("wx-uid-1", UserStorageUtils.getInstance(bind).getWxUid());
        assertEquals("小米粒", GlobalData.userInfo.getNickname());
    }

    @Test
    public void aNewPhoneBoundAfterWeChatSetsAPasswordFirst() {
        Activity bind = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("uid", "wx-uid-2"));
        sendCode(bind, "13900000022", R.id.et_phone_bind_phone, R.id.send_code_bind_phone, R.id.et_bind_phone_code);
        tap(bind.findViewById(R.id.tv_regist_bind_phone));
        // A phone with no account goes first to SetPassWordActivity, with the phone passed on as
        // the "phone" extra. The test opens that intent itself to continue the flow.
        Intent toSet = started(bind, SetPassWordActivity.class);
        assertEquals("13900000022", toSet.getStringExtra("phone"));
        Activity set = AppTestSupport.open(toSet);
        type(set, R.id.mEtPassWord_bind_phone, "pass12");
        type(set, R.id.mEtRepeatPassWord_bind_phone, "pass12");
        tap(set.findViewById(R.id.tv_finish_set_pawd));
        started(set, MainActivity.class);
        assertEquals("用户0022", GlobalData.userInfo.getNickname());

        // the password set there signs in too
        Activity login = open(LoginActivity.class);
        // Cleared so that only the password sign-in below can set it.
        GlobalData.userId = null;
        signIn(login, "13900000022", "pass12");
        started(login, MainActivity.class);
    }

    @Test
    public void emptyRequiredFieldsAreRefused() {
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        // Only the phone is filled in, so sign-in is refused.
        tap(login.findViewById(R.id.tv_login));
        assertTrue(ShadowToast.showedToast("请输入用户名或密码"));

        Activity regist = open(RegistActivity.class);
        type(regist, R.id.et_phone, "13900000033");
        type(regist, R.id.mEtPassWord, "abc123");
        // Registration checks the repeated password before the code. Without the repeat it shows
        // the fill-everything toast; with the repeat but no code it shows the code toast.
        tap(regist.findViewById(R.id.tv_regist));
        assertTrue(ShadowToast.showedToast("请填写完整内容！"));
        type(regist, R.id.mEtRepeatPassWord, "abc123");
        tap(regist.findViewById(R.id.tv_regist));
        assertTrue(ShadowToast.showedToast("请输入验证码！"));

        Activity bind = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("uid", "wx-uid-3"));
        type(bind, R.id.et_phone_bind_phone, "13900000033");
        // Binding is refused while the code is empty.
        tap(bind.findViewById(R.id.tv_regist_bind_phone));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        AppTestSupport.settle();
        // After settling, none of the refusals may have made the login screen launch anything.
        // Only the login screen's queue is read.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
