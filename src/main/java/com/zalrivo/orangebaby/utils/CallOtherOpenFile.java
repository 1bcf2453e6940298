/*
 * Opens a local file in an installed app that can view it, with a toast when the file is absent or
 * no app can open it. The file is exposed through a content Uri with a read grant, and its MIME
 * type comes from the extension.
 */
package com.zalrivo.orangebaby.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Hands a local file to another app that can view it, chosen by the file's extension.
 */
public class CallOtherOpenFile {

    public void openFile(Context context, File file) {
        // A null or absent file stops here with a toast, before any Uri is built.
        if (file == null || !file.exists()) {
            ToastUtils.getInstance().showToast("文件不存在");
            return;
        }
        // Shared through the app's FileProvider (authority <package>.fileprovider), which the
        // manifest declares with res/xml/orangebaby_file_paths.xml.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file));
        // The read grant lets the receiving app open the content Uri; NEW_TASK lets a Context that
        // is not an activity start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showToast("没有可以打开该文件的应用");
        }
    }

    private String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            // The extension is lower-cased first, so a.PDF is looked up as pdf.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        return type == null ? "*/*" : type;
    }
}
