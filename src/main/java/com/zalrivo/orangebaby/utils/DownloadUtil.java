/*
 * Downloads a URL into a named file with OkHttp and reports progress, success or failure to a
 * listener on the main thread. The call runs on OkHttp's threads through enqueue, and each
 * listener call is posted to a Handler on the main looper. One shared instance, created lazily
 * under a lock, reuses a single client for all downloads.
 */
package com.zalrivo.orangebaby.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a folder; the listener is called on the main thread.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      the file's address
     * @param saveDir  folder to save into; created when missing
     * @param fileName name of the saved file
     */
    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        // Request.Builder.url throws on a malformed URL before anything is enqueued, so that error
        // reaches the caller instead of the listener.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveDir, fileName);
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply is turned into an IOException so it takes the same path as a
                    // read error: the file is deleted and onDownloadFailed runs.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败: HTTP " + response.code());
                    }
                    File dir = new File(saveDir);
                    // The folder is created only when missing; a failure to create it also ends in
                    // onDownloadFailed.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("无法创建目录 " + saveDir);
                    }
                    // contentLength is -1 when the server sends no length; progress is then never
                    // reported, only success or failure.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                        int len;
                        int lastProgress = -1;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Multiplying by 100 before dividing, in long, gives e.g. 37 for 3
                                // of 8 bytes instead of 0; only a changed whole percent is posted,
                                // which keeps the main thread from getting a post per buffer.
                                int progress = (int) (sum * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    mainHandler.post(() -> listener.onDownloading(progress));
                                }
                            }
                        }
                    }
                    // Posted after the streams have closed, so the file is complete when the
                    // listener gets it.
                    mainHandler.post(() -> listener.onDownloadSuccess(file));
                } catch (IOException e) {
                    // A partly written file would be taken as downloaded next time.
                    file.delete();
                    mainHandler.post(() -> listener.onDownloadFailed(e));
                }
            }
        });
    }

    /**
     * Every method is called on the main thread.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress 0 to 100
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
