// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): a cloud host service
// that is not served here; a plain stand-in that lets the code run.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

public interface VODUploadClient {
    void init(VODUploadCallback callback);

    void addFile(String filePath, VodInfo vodInfo);

    void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress);

    void resumeWithAuth(String uploadAuth);

    void start();

    void stop();

    void clearFiles();
}
