package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Steps the coterie screens' tests share: finding and tapping views, windows, toasts, the picker. */
final class CoterieSteps {

    private CoterieSteps() {
    }

    static Activity openMain(String coterieId) {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), CoterieMainActivity.class).putExtra("id", coterieId));
        assertTrue(waitFor(() -> main.findViewById(com.zalrivo.orangebaby.R.id.tv_name_social_detail) != null
                && ((TextView) main.findViewById(com.zalrivo.orangebaby.R.id.tv_name_social_detail)).length() > 0));
        return main;
    }

    /**
     * Signs out locally as the settings screen does. The app's storage and client are singletons that
     * outlive one test's application, so a test that starts signed out says so.
     */
    static void signOut() {
        UserStorageUtils.getInstance(RuntimeEnvironment.getApplication()).setLoginState(false);
        StorageProvider.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        YoniClient.getInstance().setUserId(null);
    }

    static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown text view with exactly this text, in this view or in any window on top (dialogs, popups). */
    static TextView find(View root, String text) {
        TextView found = search(root, text);
        if (found == null) {
            for (View window : windows()) {
                found = found == null ? search(window, text) : found;
            }
        }
        return found;
    }

    private static TextView search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text, or its nearest ancestor that listens for taps (a list row). */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Root views of the windows now shown (activities, dialogs, popups), newest first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> list = new ArrayList<>((List<View>) views.get(instance));
            Collections.reverse(list);
            return list;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view that opens an action menu and answers the menu's labels. */
    static List<String> menu(View opener) {
        opener.performClick();
        ShadowLooper.idleMainLooper();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return labels;
    }

    /** Opens the action menu and chooses the item with the label. */
    static void choose(View opener, String label) {
        int index = menu(opener).indexOf(label);
        assertTrue(label, index >= 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    static boolean toastShown(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen that the activity started last, checked for its type, opened as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return (T) open(intent);
    }

    /** Answers the picker that the activity opened with one picture file, as the picker would. */
    static void pickPicture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the picker was not opened", picker);
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(file.getPath(), 0, 1, "image/png"));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }
}
