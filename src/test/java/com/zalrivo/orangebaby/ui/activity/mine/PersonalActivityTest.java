/*
 * Exercises the profile screen opened from SettingActivity and the name and phone screens it
 * starts, against a stub backend started fresh for each test. A helper signs in, opens the profile
 * and waits until the account's nickname has loaded. Child screens are then followed, filled and
 * clicked, and their results are handed back to the profile with receiveResult. The tests cover
 * saving name and sex and reading them back, changing the phone by SMS code, and the refusals for
 * empty or long names, missing numbers, wrong codes and numbers already taken.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The profile screens reached from the settings: PersonalActivity, EditNameActivity, ChangePhoneActivity. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Delivers the child's result code and data to the parent's result handling, matched by the
     * intent that started the child.
     */
    private static void giveBack(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Signs in and opens the profile from the settings, as the mine tab leads there. */
    private Activity profileOf(String phone, String nickname) {
        AppTestSupport.signIn(server, phone);
        Activity setting = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.rl_personal_setting).performClick();
        Activity personal = follow(setting);
        assertTrue(personal instanceof PersonalActivity);
        TextView name = personal.findViewById(R.id.tv_nickname_personal);
        // Profile fields arrive from the backend, so the nickname is polled until it matches the
        // signed-in account.
        assertTrue(waitFor(() -> nickname.equals(name.getText().toString())));
        return personal;
    }

    @Test
    public void editingTheNicknameAndSexIsSavedToTheAccount() {
        Activity personal = profileOf("13800000003", "小米粒");
        assertEquals("13800000003", ((TextView) personal.findViewById(R.id.tv_phone_personal)).getText().toString());
        assertEquals("新手妈妈", ((TextView) personal.findViewById(R.id.et_summary_personal)).getText().toString());

        personal.findViewById(R.id.rl_nickname_personal).performClick();
        Activity edit = follow(personal);
        TextView editName = edit.findViewById(R.id.et_edit_name);
        assertEquals("小米粒", editName.getText().toString());
        // Surrounding spaces are typed on purpose; once the result comes back, the profile is
        // expected to show the trimmed name.
        editName.setText(" 米粒妈 ");
        edit.findViewById(R.id.tv_sure_topbar).performClick();
        assertTrue(edit.isFinishing());
        giveBack(personal, edit);
        assertEquals("米粒妈", ((TextView) personal.findViewById(R.id.tv_nickname_personal)).getText().toString());

        personal.findViewById(R.id.rl_sex_personal).performClick();
        AlertDialog sex = (AlertDialog) latestDialog();
        // Clicking position 0 of the dialog list picks its first option, which the profile shows
        // at once, before anything is saved.
        sex.getListView().performItemClick(null, 0, 0);
        assertEquals("男", ((TextView) personal.findViewById(R.id.tv_sex_personal)).getText().toString());
        personal.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(personal::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // opened again, the profile comes back from the backend as saved
        Activity again = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        TextView name = again.findViewById(R.id.tv_nickname_personal);
        assertTrue(waitFor(() -> "米粒妈".equals(name.getText().toString())));
        assertEquals("男", ((TextView) again.findViewById(R.id.tv_sex_personal)).getText().toString());
        assertEquals("新手妈妈", ((TextView) again.findViewById(R.id.et_summary_personal)).getText().toString());
    }

    @Test
    public void thePhoneIsChangedBySmsCodeToTheNewNumber() {
        Activity personal = profileOf("13800000004", "王老师");
        personal.findViewById(R.id.rl_phone_personal).performClick();
        Activity change = follow(personal);
        assertTrue(change instanceof ChangePhoneActivity);
        assertEquals("13800000004", ((TextView) change.findViewById(R.id.et_oldPhone)).getText().toString());
        TextView zone = change.findViewById(R.id.tv_countryCode_change);
        // The country code is filled asynchronously, so it is awaited before sending a code.
        assertTrue(waitFor(() -> "+86".equals(zone.getText().toString())));

        ((TextView) change.findViewById(R.id.et_newPhone)).setText("13900000004");
        change.findViewById(R.id.send_smsCode).performClick();
        assertTrue(waitFor(() -> server.smsCode("13900000004") != null));
        ((TextView) change.findViewById(R.id.et_smsCode)).setText(server.smsCode("13900000004"));
        change.findViewById(R.id.bt_changePhone).performClick();
        assertTrue(waitFor(change::isFinishing));
        // The phone screen must finish with RESULT_OK before its result is given back to the
        // profile, which then shows the new number.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        giveBack(personal, change);
        assertEquals("13900000004", ((TextView) personal.findViewById(R.id.tv_phone_personal)).getText().toString());

        // the new number signs in to the same account
        AppTestSupport.signIn(server, "13900000004");
        // The new number must map to the same user id, 104, as the old one did, so the change
        // moved this account's number rather than leading to another account.
        assertEquals("104", UserStorageUtils.getInstance(personal).getUserId());
    }

    @Test
    public void emptyOrTooLongNamesAndWrongOrTakenPhonesAreRefused() {
        Activity personal = profileOf("13800000005", "乐乐妈");
        personal.findViewById(R.id.rl_nickname_personal).performClick();
        Activity edit = follow(personal);
        TextView editName = edit.findViewById(R.id.et_edit_name);
        // The clear button empties the field, so confirming meets the empty-name check first.
        edit.findViewById(R.id.iv_clear_nickname).performClick();
        edit.findViewById(R.id.tv_sure_topbar).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Seventeen characters, one past the 16 the refusal toast names; the screen must stay open
        // after it.
        editName.setText("一二三四五六七八九十一二三四五六七");
        edit.findViewById(R.id.tv_sure_topbar).performClick();
        assertEquals("昵称最长16位", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        personal.findViewById(R.id.rl_phone_personal).performClick();
        Activity change = follow(personal);
        // With no new number typed, the send is refused with a toast.
        change.findViewById(R.id.send_smsCode).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // a wrong code, then a number that another account uses
        TextView newPhone = change.findViewById(R.id.et_newPhone);
        TextView code = change.findViewById(R.id.et_smsCode);
        newPhone.setText("13900000005");
        change.findViewById(R.id.send_smsCode).performClick();
        // the send's own answer comes first, so that it cannot land after the refusal below
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.smsCode("13900000005") != null);
        // Whatever code was issued, this picks a different one: 111111 if it was 000000, otherwise
        // 000000.
        code.setText(server.smsCode("13900000005").equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.bt_changePhone).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        // This number already belongs to the account the other tests sign in with, so even a
        // correct code must be refused and the screen kept open.
        newPhone.setText("13800000001");
        change.findViewById(R.id.send_smsCode).performClick();
        // the send's own answer comes first, so that it cannot land after the refusal below
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.smsCode("13800000001") != null);
        code.setText(server.smsCode("13800000001"));
        change.findViewById(R.id.bt_changePhone).performClick();
        assertTrue(waitFor(() -> "该手机号已被其他账号使用".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
    }
}
