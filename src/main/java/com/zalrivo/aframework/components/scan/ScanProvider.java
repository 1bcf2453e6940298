/*
 * Launches the scanner's CaptureActivity for a result under REQUEST_CODE, but only when
 * PermissionUtils reports the camera usable; otherwise scan returns silently. getResult reads the
 * scanned text from the returned Intent, or returns null when no Intent came back.
 */
package com.zalrivo.aframework.components.scan;

import android.app.Activity;
import android.content.Intent;

import com.zalrivo.aframework.util.PermissionUtils;
import com.skateboard.zxinglib.CaptureActivity;

public class ScanProvider {

    public static final int REQUEST_CODE = 9994;

    public void scan(Activity activity) {
        if (!PermissionUtils.isCameraUseable(activity)) {
            return;
        }
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public String getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringExtra(CaptureActivity.KEY_DATA);
    }

}
