// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the served v2.7.3 lacks
// PictureSelectionModel.glideOverride/sizeMultiplier that the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picker (PictureSelectorActivity) for a result and reads its answer: the picked media
 * as an ArrayList of LocalMedia under PictureConfig.EXTRA_RESULT_SELECTION. Previews are handed
 * to the system's viewer (ACTION_VIEW).
 */
public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** chooseMode: PictureMimeType.ofAll/ofImage/ofVideo/ofAudio. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }

    Activity getActivity() {
        return mActivity;
    }

    /** The media a picker result carries; empty if it carries none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable result = data == null ? null : data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result instanceof List ? (List<LocalMedia>) result : new ArrayList<>();
    }

    /** A result Intent carrying these media, as obtainMultipleResult reads them. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias, int enterAnimation) {
        if (position >= 0 && position < medias.size()) {
            LocalMedia media = medias.get(position);
            view(media.isCompressed() ? media.getCompressPath() : media.getRealPath(), media.getMimeType());
        }
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String mimeType) {
        if (path == null) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (RuntimeException e) {
            // no viewer for it on this host (or file: Uris refused): nothing to show
        }
    }
}
