/*
 * Robolectric tests take a first-time sign-in through the profile setup screen against a local
 * stub backend that is started fresh for each test and stopped after it. firstSignIn turns a
 * verify screen into the setup activity. pickAvatar writes a real PNG and answers the picker's
 * content request by hand. One test saves a full profile and checks it twice: once on the Mine tab
 * of the signed-in main screen and once by asking the server directly. The other walks the save
 * button through its three refusals in turn.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.mine.UserInfoOut;
import com.zalrivo.orangebaby.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserInitActivityTest {

    /**
     * The backend for the running test; setUp replaces it before every test and tearDown stops it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The port the backend actually listens on is read back with server.port() wherever a
        // server URL is checked.
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A first sign-in: the verify screen goes on to the profile setup instead of answering success. */
    private Activity firstSignIn(String phone) {
        Activity verify = AppTestSupport.signIn(server, phone);
        // A first sign-in does not end on the verify screen; follow yields the activity it started
        // next, which must be the setup screen.
        Activity init = follow(verify);
        assertTrue(init instanceof UserInitActivity);
        return init;
    }

    /** Picks the image through the picker, as the system's document picker would answer it. */
    private static void pickAvatar(Activity init) throws Exception {
        // The picker is answered with a file URI, so an actual decodable 8x8 PNG has to exist in
        // the app's cache directory.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        init.findViewById(R.id.iv_headimg_set).performClick();
        Activity picker = follow(init);
        // The picker screen in turn asks for ACTION_GET_CONTENT for a result; the test plays the
        // system side by answering that exact request.
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Once it has a picture the picker finishes itself, carrying its own result code and data.
        assertTrue(picker.isFinishing());
        // Robolectric does not route a finished activity's result back on its own, so the picker's
        // result is forwarded to the setup screen, matched by the intent that started the picker.
        shadowOf(init).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aFirstSignInSetsAvatarNicknameAndSexThenOpensTheSignedInMain() throws Exception {
        Activity init = firstSignIn("13900000007");
        // The login is already stored before the profile is filled in, so the setup screen runs
        // with a signed-in user.
        assertTrue(UserStorageUtils.getInstance(init).isLogin());
        pickAvatar(init);
        // the upload finishes and its dialog closes
        assertTrue(waitFor(() -> !latestDialog().isShowing()));

        ((TextView) init.findViewById(R.id.et_nickname)).setText(" 小橙子 ");
        // Choosing the female option is what later makes the server hold "女" as the sex.
        init.findViewById(R.id.ll_gender_female).performClick();
        init.findViewById(R.id.bt_set_login).performClick();
        // Saving is asynchronous: the screen finishes only after the server has answered, and it
        // then starts the main screen.
        assertTrue(waitFor(init::isFinishing));
        Activity main = follow(init);
        assertTrue(main instanceof MainActivity);

        main.findViewById(R.id.rb_main_mine).performClick();
        assertTrue(waitFor(() -> texts(main.getWindow().getDecorView()).contains("小橙子")));
        AtomicReference<UserInfoOut> saved = new AtomicReference<>();
        // The server is queried directly for the stored profile, so the test checks what was saved
        // and not only what the UI shows.
        HttpManager.init(main).getUserInfo(null, new BaseObserver<UserInfoOut>() {
            @Override
            protected void onHandleSuccess(UserInfoOut out) {
                saved.set(out);
            }
        });
        assertTrue(waitFor(() -> saved.get() != null));
        assertEquals("女", saved.get().getSex());
        // The avatar URL must point under the stub server's /files/ path, which shows that the
        // uploaded file's URL, not the local file URI, was saved.
        assertTrue(saved.get().getHeadimg().startsWith("http://127.0.0.1:" + server.port() + "/files/"));
    }

    @Test
    public void theProfileNeedsANicknameOfAtMost16AndAnAvatar() {
        // Each click below fails on the first rule still broken, in this order: blank name, name
        // too long, no avatar.
        Activity init = firstSignIn("13900000008");
        TextView name = init.findViewById(R.id.et_nickname);
        // A name of only spaces counts as empty.
        name.setText("   ");
        init.findViewById(R.id.bt_set_login).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Seventeen characters (ten plus seven), one over the 16 limit.
        name.setText("一二三四五六七八九十一二三四五六七");
        init.findViewById(R.id.bt_set_login).performClick();
        assertEquals("昵称最长16位", ShadowToast.getTextOfLatestToast());
        name.setText("小橙子");
        init.findViewById(R.id.bt_set_login).performClick();
        assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());
        // None of the refusals leaves the screen or starts another one.
        assertFalse(init.isFinishing());
        assertNull(shadowOf(init).getNextStartedActivity());
    }
}
