/*
 * Covers the invite screen reached from the Mine tab and how a sign-up with an invite code feeds
 * into it, each test on its own stub backend. The first test checks the shown code, count and
 * invited users, then the copy, share and poster actions through the clipboard, toasts and the
 * file written. The second signs up a new number with the code, then signs in as the inviter and
 * reads the count again. Because every test starts a new backend, the count begins at two in both,
 * and only the sign-up raises it to three.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.ui.activity.LoginVerifyCodeActivity;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.assemble.AssembleMainAcitivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyInviteActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String clipboard(Activity a) {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void theInviteCodeInvitedPeopleLinkAndPosterAreShownCopiedAndSaved() {
        signIn(server, "13800000001");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_mine).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.tv_mine_tab_invite).performClick();
        Activity invite = follow(main);

        TextView count = invite.findViewById(R.id.tv_my_invite_count);
        // The count text is filled once the backend answers, so it is polled rather than read at
        // once.
        assertTrue(waitFor(() -> "我的邀请（2）".contentEquals(count.getText())));
        assertEquals("OB101", ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        RecyclerView invited = invite.findViewById(R.id.rv_invite_users);
        AppTestSupport.settle();
        assertTrue(texts(invited).containsAll(Arrays.asList("小米粒", "乐乐妈")));
        View first = invited.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        Intent host = shadowOf(invite).getNextStartedActivity();
        assertEquals(AssembleMainAcitivity.class.getName(), host.getComponent().getClassName());
        // The list's order is not fixed by this test, so the expected host id, 103 or 105, follows
        // from which user the first row shows.
        assertEquals(texts(first).contains("小米粒") ? "103" : "105", host.getStringExtra(AssembleMainAcitivity.extraId));

        invite.findViewById(R.id.btn_copy_invite_code).performClick();
        assertEquals("OB101", clipboard(invite));
        invite.findViewById(R.id.ll_share_copy_link).performClick();
        // The copied share link carries the invite code as its last query value.
        assertTrue(clipboard(invite).endsWith("code=OB101"));
        // WeChat is not on this device
        invite.findViewById(R.id.ll_share_wechat_circle).performClick();
        assertEquals("您还没安装微信", ShadowToast.getTextOfLatestToast());
        // what WXEntryActivity hands on after a share
        invite.sendBroadcast(new Intent(GlobalData.ACTION_WECHAT_SHARE).putExtra("_wxapi_baseresp_errcode", -2));
        AppTestSupport.settle();
        assertEquals("微信分享失败", ShadowToast.getTextOfLatestToast());

        // the poster: shown in a dialog and saved to Download
        invite.findViewById(R.id.ll_share_qrcode).performClick();
        // The poster dialog appears asynchronously; waiting for its save button avoids taking an
        // earlier dialog.
        assertTrue(waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.btn_save_qrcode) != null));
        Dialog poster = latestDialog();
        poster.findViewById(R.id.btn_save_qrcode).performClick();
        // (the gallery registration after it needs a media provider, which this host lacks)
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("图片已保存至")));
        // The Download folder under the external storage directory must then hold exactly one
        // non-empty .png.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    @Test
    public void someoneWhoSignsUpWithTheInviteCodeIsCountedAsInvited() {
        Activity verify = open(new Intent(RuntimeEnvironment.getApplication(), LoginVerifyCodeActivity.class)
                .putExtra("countryCode", "+86").putExtra("phoneNum", "13800000077"));
        // Opening the verify screen requests a code for the number without any click, and the test
        // waits until the backend has issued it.
        assertTrue(waitFor(() -> server.smsCode("13800000077") != null));
        ((TextView) verify.findViewById(R.id.et_invitor_code)).setText("OB101");
        ((TextView) verify.findViewById(R.id.et_auth_code)).setText(server.smsCode("13800000077"));
        verify.findViewById(R.id.btn_login).performClick();
        // The screen finishes once the sign-up succeeds, which is when the inviter's count should
        // have changed.
        assertTrue(waitFor(verify::isFinishing));

        // Signing back in as the inviter makes the invite screen load that account's count.
        signIn(server, "13800000001");
        Activity invite = open(new Intent(RuntimeEnvironment.getApplication(), MyInviteActivity.class));
        TextView count = invite.findViewById(R.id.tv_my_invite_count);
        assertTrue(waitFor(() -> "我的邀请（3）".contentEquals(count.getText())));
    }
}
