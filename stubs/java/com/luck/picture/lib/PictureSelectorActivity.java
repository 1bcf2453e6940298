// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the served v2.7.3 lacks
// PictureSelectionModel.glideOverride/sizeMultiplier that the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker. It hands the choice to the system's picker (ACTION_GET_CONTENT for the media kind),
 * copies each picked file into PictureFileUtils.getDiskCacheDir and answers RESULT_OK with them
 * (PictureSelector.putIntentResult). There is no camera here: a camera pick, a cancelled pick or
 * a host without a picker answer RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_CHOOSE_MODE = "chooseMode";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MULTIPLE = "multiple";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            cancel();
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(PictureMimeType.pattern(getIntent().getIntExtra(EXTRA_CHOOSE_MODE, 0)))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
        try {
            startActivityForResult(pick, PICK);
        } catch (RuntimeException e) {
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int chooseMode = getIntent().getIntExtra(EXTRA_CHOOSE_MODE, 0);
        List<LocalMedia> medias = new ArrayList<>();
        for (Uri uri : uris) {
            String path = copy(uri, chooseMode);
            if (path != null) {
                // Duration is always 0 here, so picked video or audio carries no length, unlike
                // the library, which fills it in for those kinds.
                medias.add(new LocalMedia(path, 0, chooseMode, mimeType(uri, path, chooseMode)));
            }
        }
        if (medias.isEmpty()) {
            cancel();
        } else {
            setResult(RESULT_OK, PictureSelector.putIntentResult(medias));
            finish();
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private String mimeType(Uri uri, String path, int chooseMode) {
        String type = getContentResolver().getType(uri);
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if (type == null) {
            type = chooseMode == PictureMimeType.ofVideo() ? "video/mp4"
                    : chooseMode == PictureMimeType.ofAudio() ? "audio/mpeg" : "image/jpeg";
        }
        return type;
    }

    private String copy(Uri uri, int chooseMode) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Each copy gets a fresh time-stamped name, so picking the same file twice leaves two
        // copies in the cache folder until deleteCacheDirFile clears it.
        String name = System.currentTimeMillis() + "_" + uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = System.currentTimeMillis() + "_" + new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
            // no name: keep the generated one
        }
        File target = new File(PictureFileUtils.getDiskCacheDir(this, chooseMode), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
