package com.zalrivo.orangebaby.http;

import com.alibaba.fastjson.JSONObject;

/**
 * Upload callback in the success / failure / progress / cancel form. As a
 * CustomYoniClient.ResultCallBack it turns onComplate into onSuccess with the JSON
 * {"filePath": ..., "url": ...} and onFailure into onFail.
 */
public interface YoniUploadCallBack extends CustomYoniClient.ResultCallBack {

    void onSuccess(String result);

    void onProgress(long currBytes, long totalBytes);

    void onFail(Exception e);

    void onCancel();

    @Override
    default void onComplate(String filePath, String fileUrl) {
        JSONObject result = new JSONObject();
        result.put("filePath", filePath);
        result.put("url", fileUrl);
        onSuccess(result.toJSONString());
    }

    @Override
    default void onFailure(String message) {
        onFail(new Exception(message));
    }
}
