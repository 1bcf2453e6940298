/*
 * Shows a full-screen poster dialog and saves that poster to the device. The same imageUrl feeds
 * both the ImageView and the download. A tap on the save button makes sure the Download folder
 * exists under external storage, fetches the URL with xUtils, and moves the result into that
 * folder. It then registers the file with MediaStore, broadcasts a media scan, shows a toast with
 * the path and dismisses. Errors and cancellation are only logged, and the dialog stays open.
 */
package com.zalrivo.orangebaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/***
 * 保存二维码海报
 */
public class SaveQrcodeDialog extends Dialog {
    /**
     * Set only by setBackGround, to the bitmap last applied as the window background.
     */
    private Bitmap mBackground;
    private String imageUrl;

    /**
     * imageUrl is used both as the poster source in onCreate and as the download address on each
     * save tap.
     */
    public SaveQrcodeDialog(Context context, String imageUrl) {
        super(context, R.style.MyDialog);
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_code_qr_code_dialog);
        ImageView posterIv = findViewById(R.id.iv_qrcode_poster);
        ImageUtils.loadImage(getContext(),imageUrl,posterIv);
        // Each tap starts a new download, and taps made before an earlier download finishes are
        // not blocked.
        findViewById(R.id.btn_save_qrcode).setOnClickListener((v) -> {
            RequestParams requestParams = new RequestParams(imageUrl);
            // mkdirs also creates missing parent folders, so the target folder exists before the
            // download's file is moved into it.
            File dir = new File(Environment.getExternalStorageDirectory(), "Download");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name keeps its leading slash. For example, a URL ending in "/a/poster.png" gives
            // "/poster.png", which is then resolved inside dir and also passed as the MediaStore
            // title.
            String imgName = imageUrl.substring(imageUrl.lastIndexOf("/"));
            File file = new File(dir, imgName);
            String absPath = file.getAbsolutePath();
            x.http().get(requestParams, new Callback.CommonCallback<File>() {
                // Gets xUtils' downloaded file and renames it to absPath, then logs and toasts
                // that path.
                @Override
                public void onSuccess(File result) {
                    //成功回调
                    result.renameTo(new File(absPath));
                    Log.e("SaveQrcodeDialog","==save img success:"+ absPath);
                    ToastUtils.getInstance().showToast("图片已保存至"+ absPath);
                    try {
                        // insertImage adds the file at absPath to the media store under imgName. A
                        // FileNotFoundException is only printed, so the scan broadcast and dismiss
                        // below still run.
                        MediaStore.Images.Media.insertImage(getContext().getContentResolver(), absPath, imgName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Asks the media scanner to index the saved file so galleries can list it.
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(absPath))));
                    dismiss();
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Failures are only logged; the user sees no toast and the dialog stays open.
                    Log.e("SaveQrcodeDialog","==save img failed:"+ absPath);
                }
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.e("SaveQrcodeDialog","==save img cancelled:"+ absPath);
                }
                @Override
                public void onFinished() {
                }
            });
        });
    }

    @Override
    public void show() {
        super.show();
        // The layout changes come after super.show() because that call is what creates and
        // attaches the window. The dialog then fills the screen with no padding and no dim behind
        // it.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
            getWindow().setDimAmount(0.0f);
        }
    }

    /**
     * 设置对话框的背景
     *
     * @param btp 背景图
     */
    public void setBackGround(Bitmap btp) {
        try {
            // The bitmap is applied only when it is non-null, not recycled, and the window and
            // decor view exist. Otherwise the call does nothing and mBackground is left unchanged.
            if (btp != null && !btp.isRecycled() && getWindow() != null && getWindow().getDecorView() != null) {
                mBackground = btp;
                getWindow().getDecorView().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), btp));
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while building the drawable is caught and printed rather than
            // crashing the dialog.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
