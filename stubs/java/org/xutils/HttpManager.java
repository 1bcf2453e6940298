// Stand-in for org.xutils:xutils 3 (org.xutils): not served by any registry here.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads: get() fetches the URL on a worker thread into a new file under the app's cache
 * folder "xUtils_cache", then calls onSuccess(file) (or onError) and onFinished on the main looper.
 */
public final class HttpManager {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    HttpManager() {
    }

    public void get(final RequestParams params, final Callback.CommonCallback<File> callback) {
        new Thread(() -> {
            File result = null;
            Throwable error = null;
            try {
                result = download(params.getUri());
            } catch (Throwable t) {
                error = t;
            }
            final File file = result;
            final Throwable ex = error;
            mMainHandler.post(() -> {
                if (ex != null) {
                    callback.onError(ex, false);
                } else {
                    try {
                        callback.onSuccess(file);
                    } catch (Throwable t) {
                        callback.onError(t, true);
                    }
                }
                callback.onFinished();
            });
        }, "xUtils-download").start();
    }

    private static File download(String uri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + uri);
            }
            File dir = new File(x.app().getCacheDir(), "xUtils_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("无法创建目录: " + dir);
            }
            File file = File.createTempFile("download_", ".tmp", dir);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
