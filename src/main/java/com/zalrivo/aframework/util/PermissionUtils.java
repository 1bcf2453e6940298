package com.zalrivo.aframework.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查：未授权时发起申请并返回 false，授权后由用户再次操作
 */
public class PermissionUtils {

    public static final int REQUEST_CAMERA = 9803;
    public static final int REQUEST_EXTERNAL_RW = 9804;

    public static boolean isCameraUseable(Activity activity) {
        return check(activity, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    /**
     * 读写外部存储；Android 13 起改为读取图片权限
     */
    public static boolean isGrantExternalRW(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            return check(activity, REQUEST_EXTERNAL_RW, Manifest.permission.READ_MEDIA_IMAGES);
        }
        return check(activity, REQUEST_EXTERNAL_RW,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 相机加选图的权限；Android 13 起读写外部存储不再授予，改为读取图片权限
     */
    public static String[] cameraAndImages() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static boolean check(Activity activity, int requestCode, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        return false;
    }
}
