/*
 * Drives the Mine tab's settings, feedback and contact screens in Robolectric against a stub
 * backend started fresh for each test. setUp signs in, builds MainActivity and selects its Mine
 * tab. Each test then clicks a tab entry and follows the activity it started. Outcomes are read
 * from toasts, dialogs, the clipboard, the next started intent and the rows the backend stored.
 * The MainActivity controller is shared by the entry helper and by the sign-out test, which pauses
 * and resumes it to see the signed-out state.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** Settings (sign-out, about us and its update check), feedback and the two contact screens, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

    /**
     * A new backend per test, stopped in tearDown, so rows it stores, such as feedback, never
     * carry over between tests.
     */
    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
        signIn(server, "13800000001");
        // getNextStartedActivity removes each intent it returns, so looping until null empties the
        // queue; later checks then see only intents started by this test's own clicks.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_main_mine).performClick();
        AppTestSupport.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks a Mine tab entry by view id and returns the activity that click started, as resolved
     * by follow.
     */
    private Activity entry(int id) {
        main.get().findViewById(id).performClick();
        return follow(main.get());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String clipboard(Activity a) {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void settingsClearTheCacheAndSigningOutLeavesTheMineTabWhichThenAsksToSignIn() {
        Activity settings = entry(R.id.tv_mine_tab_setting);
        // Clearing the cache asks first; only the confirm button of the last shown dialog
        // completes it and brings the success toast.
        settings.findViewById(R.id.rl_cache_setting).performClick();
        latestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("清除成功", toast());

        settings.findViewById(R.id.rl_exit_setting).performClick();
        // Sign-out finishes the settings screen and clears the stored login, which
        // UserStorageUtils is then asked about.
        assertTrue(waitFor(() -> settings.isFinishing()));
        assertEquals("退出登陆成功", toast());
        assertTrue(!UserStorageUtils.getInstance(settings).isLogin());

        // Pausing and resuming lets MainActivity react to the sign-out: it is expected to fall
        // back to the video tab, and choosing Mine again starts LoginActivity instead.
        main.pause().resume();
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_main_video)).isChecked());
        main.get().findViewById(R.id.rb_main_mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutUsChecksForUpdatesAndOffersANewerVersion() {
        Activity settings = entry(R.id.tv_mine_tab_setting);
        settings.findViewById(R.id.rl_aboutus_setting).performClick();
        Activity about = follow(settings);
        about.findViewById(R.id.rl_aboutus_version).performClick();
        assertTrue(waitFor(() -> "暂无新版本需要更新".equals(toast())));

        // GlobalData.verCode is static and shared across the process, so it is lowered only around
        // the second check and restored in finally even if the wait fails; with verCode N the app
        // reports N - 1, so the backend's version counts as newer.
        int verCode = GlobalData.verCode;
        GlobalData.verCode = verCode - 1; // an older install
        try {
            about.findViewById(R.id.rl_aboutus_version).performClick();
            assertTrue(waitFor(() -> latestDialog() != null && latestDialog().isShowing()));
        } finally {
            GlobalData.verCode = verCode;
        }
        Dialog offer = latestDialog();
        assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.dialog_confirm_content)).getText().toString());
        offer.findViewById(R.id.dialog_confirm_sure).performClick();
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith(".apk"));
    }

    @Test
    public void feedbackNeedsATopicAndContentAndSendsItsPictures() throws Exception {
        Activity feedback = entry(R.id.tv_mine_tab_feedback);
        feedback.findViewById(R.id.tv_submit_suggest).performClick();
        assertEquals("请输入主题", toast());
        ((TextView) feedback.findViewById(R.id.et_title_suggest)).setText("播放卡顿");
        feedback.findViewById(R.id.tv_submit_suggest).performClick();
        assertEquals("请输入需要反馈的内容", toast());
        ((TextView) feedback.findViewById(R.id.et_desc_suggest)).setText("视频加载很慢");
        feedback.findViewById(R.id.rb2_suggest).performClick();

        // three pictures from the picker, the first so large that its upload ends last
        RecyclerView grid = feedback.findViewById(R.id.recyclerView_suggest);
        AppTestSupport.settle();
        // The grid's first cell opens the picker; its intent is kept because receiveResult needs
        // that same intent to deliver the picked files back.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        // The first picture is 6,000,000 zero bytes; the other two differ only in their last byte,
        // so each returned URL can be matched to exactly one picked file.
        byte[][] pictures = {new byte[6_000_000], {(byte) 0x89, 'P', 'N', 'G', 2}, {(byte) 0x89, 'P', 'N', 'G', 3}};
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < pictures.length; i++) {
            File picture = new File(feedback.getCacheDir(), "shot" + i + ".png");
            Files.write(picture.toPath(), pictures[i]);
            picked.add(new LocalMedia(picture.getPath(), 0, 1, "image/png"));
        }
        // PictureSelector.putIntentResult builds the intent the picker would return, so the screen
        // gets the three files as though chosen by hand.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

        feedback.findViewById(R.id.tv_submit_suggest).performClick();
        assertTrue(waitFor(() -> feedback.isFinishing()));
        assertEquals("提交成功", toast());
        // sent once, with every picture's URL in the order they were picked
        List<JSONObject> sent = server.rows("feedback");
        assertEquals(1, sent.size());
        // The stored img field holds the URLs joined by ",,", so three pictures must split into
        // three parts.
        String[] urls = sent.get(0).getString("img").split(",,");
        assertEquals(pictures.length, urls.length);
        for (int i = 0; i < urls.length; i++) {
            // Downloading each URL and comparing its bytes with pictures[i] checks that every
            // upload arrived whole and that the large first picture still comes first.
            try (InputStream in = new URL(urls[i]).openStream()) {
                assertArrayEquals(pictures[i], in.readAllBytes());
            }
        }
    }

    @Test
    public void theContactScreensCopyTheirDetails() {
        Activity service = entry(R.id.tv_mine_tab_service);
        // Service rows copy on a single click, while the business email row below first asks in a
        // dialog and toasts once copied.
        service.findViewById(R.id.rl_service_phone).performClick();
        assertEquals("service@company.example", clipboard(service));
        service.findViewById(R.id.ll_wechat_video).performClick();
        assertEquals("DemoVideo01", clipboard(service));

        Activity business = entry(R.id.tv_mine_tab_business);
        business.findViewById(R.id.rl_business_email).performClick();
        latestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("business@sample-company.example", clipboard(business));
        assertEquals("复制成功", toast());
    }
}
