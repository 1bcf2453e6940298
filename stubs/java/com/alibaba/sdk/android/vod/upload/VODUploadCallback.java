// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): a cloud host service
// that is not served here; a plain stand-in that lets the code run.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

/** Upload events; every method does nothing unless overridden. */
public abstract class VODUploadCallback {

    public void onUploadStarted(UploadFileInfo uploadInfo) {
    }

    public void onUploadSucceed(UploadFileInfo info) {
    }

    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
    }

    public void onUploadRetry(String code, String message) {
    }

    public void onUploadRetryResume() {
    }

    public void onUploadTokenExpired() {
    }
}
