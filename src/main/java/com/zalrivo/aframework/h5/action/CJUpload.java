/*
 * Handles "upload". request stores the message and opens a system file picker, first asking for
 * storage permission on versions below Android 13 when it is not granted. onActivityResult
 * resolves the picked Uri to a file path. An AsyncTask then uploads that path with YoniClient on a
 * worker thread while a non-cancelable progress dialog is shown. The result fields or the failure
 * code go back under the stored message's callback id.
 */
package com.zalrivo.aframework.h5.action;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.aframework.yoni.bean.UploadResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@CJActionTarget(actionName = "upload")
public class CJUpload extends CJBaseAction {

    /**
     * Used both as the permission request code and as the picker's request code.
     */
    private static int REQUEST_FILE = 9802;
    ProgressDialog progressDialog;

    /**
     * Saved by request so the later upload result can be sent to the right page callback.
     */
    WebViewMessage message;
    Intent intent;
    File file;

    public CJUpload(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
    }

    @Override
    public void request(WebViewMessage message) {
        this.message = message;
        openFileManager();
    }

    private void openFileManager() {
        int flag = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        // When the permission is not yet granted, only the prompt is shown. The picker opens on a
        // later request once it is granted. From Android 13 the permission is never granted and
        // the picker needs none, so it opens at once.
        if (flag != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                    context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_FILE
            );
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");

            intent.addCategory(Intent.CATEGORY_OPENABLE);
            context.startActivityForResult(intent, REQUEST_FILE);
        }
    }

    /**
     * Turns a picked Uri into a file path, or returns null where no rule applies. External storage
     * ids like "primary:Download/a.pdf" map to the external storage root plus "/Download/a.pdf".
     * Numeric download ids are looked up in the public downloads table. Media ids like "image:31"
     * are queried in the matching MediaStore table with selection "_id=31". file Uris give their
     * own path, and any other Uri is queried directly.
     */
    private String getFilePath(Uri uri) {
        String s = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if ("primary".equalsIgnoreCase(split[0])) {
                    s = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId)
                    );
                    s = getFilePath(contentUri, null);
                } catch (NumberFormatException e) {
                    // Non-numeric ids: "raw:" ids carry the path itself, others give null.
                    if (docId.startsWith("raw:")) {
                        s = docId.substring(4);
                    }
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Any type other than image, video or audio leaves contentUri and selection null
                // for the query below.
                String type = split[0];
                Uri contentUri = null;
                String selection = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    selection = "_id=" + split[1];
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    selection = "_id=" + split[1];
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    selection = "_id=" + split[1];
                }
                s = getFilePath(contentUri, selection);
            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            s = uri.getPath();
        } else {
            s = getFilePath(uri, null);
        }
        return s;
    }

    /**
     * Queries the Uri with the given selection and returns the DATA column of the first row. It
     * returns null when the cursor is null or has no rows, and the finally block closes the cursor
     * once it is opened.
     */
    private String getFilePath(Uri uri, String selection) {
        String ret = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // MediaStore.Images.Media.DATA names the shared "_data" column, so this one
                    // lookup also serves video, audio and download rows.
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    ret = path;
                }
            } finally {
                cursor.close();
            }
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // nothing was picked
        if (data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // path is null when the Uri could not be resolved, and it is still passed to the upload.
        String path = getFilePath(uri);
        UploadAsyncTask uploadTask = new UploadAsyncTask();
        uploadTask.execute(path);
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground uploads on a worker thread,
     * and onPostExecute dismisses the dialog and answers the page back on the main thread.
     */
    private class UploadAsyncTask extends AsyncTask<String, Void, UploadResult> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected UploadResult doInBackground(String... params) {
            try {
                YoniClient yoniClient = YoniClient.getInstance();
                UploadResult uploadResult = yoniClient.upload(params[0]);
                return uploadResult;
            }catch (Exception e){
                Log.e(CJUpload.class.getName(), "上传文件失败", e);
                UploadResult result = new UploadResult();
                result.setCode(-1);
                return result;
            }
        }

        @Override
        protected void onPostExecute(UploadResult uploadResult) {
            progressDialog.dismiss();
            // Code 0 returns the uploaded file's id, url, name and original name. Any other code
            // shows a toast and sends that code with an empty map.
            if (uploadResult.getCode() == 0) {
                Map<String, Object> result = new HashMap<>();
                result.put("id", uploadResult.getFile().getId());
                result.put("url", uploadResult.getFile().getUrl());
                result.put("name", uploadResult.getFile().getName());
                result.put("originalName",uploadResult.getFile().getOriginalName());
                callback.callbackWithId(message.getCallbackId(), 0, null, result);
            } else {
                Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                callback.callbackWithId(message.getCallbackId(), uploadResult.getCode(), null,
                        new HashMap<String, Object>());
            }
        }
    }

}
