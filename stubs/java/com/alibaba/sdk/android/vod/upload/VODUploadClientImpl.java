// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): a cloud host service
// that is not served here; a plain stand-in that lets the code run.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * "Uploads" the added files one after another without sending them anywhere: for each it reports,
 * posted on the main looper, onUploadStarted, then half and all of its bytes through
 * onUploadProgress and onUploadSucceed; a missing or empty file gets onUploadFailed instead.
 * stop() halts the queue; start() goes on from the file it was at.
 */
public class VODUploadClientImpl implements VODUploadClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> mFiles = new ArrayList<>();
    private VODUploadCallback mCallback;
    private int mNext;
    private boolean mRunning;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        mCallback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        mFiles.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress) {
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        start();
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            mHandler.post(this::uploadNext);
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void clearFiles() {
        stop();
        mFiles.clear();
        mNext = 0;
    }

    private void uploadNext() {
        if (!mRunning || mNext >= mFiles.size()) {
            mRunning = false;
            return;
        }
        UploadFileInfo info = mFiles.get(mNext);
        mCallback.onUploadStarted(info);
        File file = new File(info.getFilePath());
        long total = file.length();
        if (!file.isFile() || total == 0) {
            mHandler.post(() -> {
                mNext++;
                mCallback.onUploadFailed(info, "FileNotExist", "文件不存在或为空: " + info.getFilePath());
                uploadNext();
            });
            return;
        }
        mHandler.post(() -> mCallback.onUploadProgress(info, total / 2, total));
        mHandler.post(() -> mCallback.onUploadProgress(info, total, total));
        mHandler.post(() -> {
            mNext++;
            mCallback.onUploadSucceed(info);
            uploadNext();
        });
    }
}
