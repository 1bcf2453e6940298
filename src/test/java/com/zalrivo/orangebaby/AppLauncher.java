package com.zalrivo.orangebaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.orangebaby.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubserver.BackendServer;

/**
 * The start command (README): starts the backend replacement, opens StartActivity (or the activity
 * given as -Dlaunch.activity, with -Dlaunch.extras=key=value;key=value) under Robolectric, and does
 * what the device and the person would: it creates the video surface, plays media, taps the views
 * whose text -Dlaunch.tap names (default: accepting the agreement), and opens every activity the app
 * starts. Each screen reached is saved under target/screens/ and its texts are printed.
 * Not a test: surefire's default includes leave it out; run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    private final Set<SurfaceHolder.Callback> created = new HashSet<>();
    private final Set<Dialog> shownDialogs = new HashSet<>();

    @Test
    public void launch() throws Exception {
        BackendServer server = AppTestSupport.startBackend(Integer.getInteger("launch.port", 0));
        System.out.println("backend replacement at " + server.baseUrl());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("launch.activity", StartActivity.class.getName()));
        for (String pair : System.getProperty("launch.extras", "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        String[] taps = System.getProperty("launch.tap", "同意").split(",");
        Activity activity = AppTestSupport.open(intent);
        for (int screen = 1; activity != null && screen <= 8; screen++) {
            Activity next = null;
            for (int step = 0; step < 40 && next == null; step++) {
                createSurfaces(activity.getWindow().getDecorView());
                Dialog dialog = AppTestSupport.latestDialog();
                if (dialog != null && dialog.isShowing() && shownDialogs.add(dialog)) {
                    AppTestSupport.settle();
                    show(dialog.getWindow().getDecorView(), String.format("%02d-%s-dialog", screen, activity.getClass().getSimpleName()));
                    tap(dialog.getWindow().getDecorView(), taps);
                }
                AppTestSupport.pass(Duration.ofMillis(250));
                next = AppTestSupport.follow(activity);
            }
            show(activity.getWindow().getDecorView(), String.format("%02d-%s", screen, activity.getClass().getSimpleName()));
            activity = next;
        }
        server.stop();
    }

    private void show(View root, String name) throws Exception {
        System.out.println("== screen " + name + " -> " + AppTestSupport.render(root, name));
        System.out.println("   texts: " + AppTestSupport.texts(root));
    }

    /** Taps the first visible view whose text is one of the given texts (answers whether one exists). */
    private static boolean tap(View view, String[] texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            for (String text : texts) {
                if (!text.isEmpty() && text.contentEquals(((TextView) view).getText())) {
                    return view.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), texts)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The display creates the surface of each shown SurfaceView, as a device does. */
    private void createSurfaces(View view) {
        if (view instanceof SurfaceView && view.isShown()) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf((SurfaceView) view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                if (created.add(callback)) {
                    callback.surfaceCreated(holder);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
