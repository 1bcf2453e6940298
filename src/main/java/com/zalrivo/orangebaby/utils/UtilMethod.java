/*
 * Groups unrelated helpers: a lazily built shared instance handles keyboard focus and a file
 * check, while static methods read a video's length and send a search click to the server through
 * HttpManager. The instance holds no fields, so the order of calls does not matter.
 */
package com.zalrivo.orangebaby.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers shared by several screens.
 */
public class UtilMethod {
    private static UtilMethod instance;

    /**
     * Synchronized so that two threads making the first call at the same time still get one
     * instance.
     */
    public static synchronized UtilMethod getInstance() {
        if (instance == null) {
            instance = new UtilMethod();
        }
        return instance;
    }

    /**
     * Puts the cursor at the end of the field and opens the keyboard for it.
     */
    public void editTextFocusable(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // A selection at the text length puts the cursor after the last character, e.g. at 3 for
        // "abc".
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Duration of a local video in milliseconds, 0 when it cannot be read.
     */
    public static int getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back as text in milliseconds; text that Integer.parseInt rejects
            // throws and falls through to the catch, which also gives 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Runs in finally so the retriever is released on success and failure alike; an
                // exception from release is swallowed so it cannot replace the value already being
                // returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tells the server which search result was opened (searchRedirect, 1143).
     *
     * @param type 1 video, 2 coterie, 3 creator
     */
    public static void reportSearchItemClick(Activity activity, String keyword, String id, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("id", id);
        params.put("type", type);
        // The success handler is empty, so the server's reply is not used and nothing about the
        // outcome reaches the caller.
        HttpManager.init(activity).searchRedirect(params, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult data) {
            }
        });
    }
}
