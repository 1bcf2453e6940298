/*
 * Posts JSON requests synchronously with OkHttp and uploads files on background threads through
 * the shared YoniClient. request serializes RequestParams into a single "json" form field. It
 * parses the reply into NetResponse and converts the result into clazz, or a list of clazz for
 * arrays. Failures become negative codes instead of exceptions. The upload methods report through
 * ResultCallBack from the worker thread. getInstance creates the single instance lazily on its
 * first call.
 */
package com.zalrivo.orangebaby.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vod.common.utils.StringUtils;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.aframework.yoni.bean.UploadResult;
import com.zalrivo.aframework.util.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomYoniClient {
    private static CustomYoniClient instance;
    private final String TAG = "CustomYoniClient";
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * When null, each request falls back to YoniClient's current base URL.
     */
    private String baseUrl;
    private String resourceUrl;
    private boolean encrypt = false;
    private boolean debug = false;

    private CustomYoniClient() {
    }

    /**
     * 设置baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 设置resourceUrl
     */
    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /**
     * 设置是否输出请求与响应日志
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * single instance
     */
    public static CustomYoniClient getInstance() {
        if (instance == null) {
            instance = new CustomYoniClient();
        }
        return instance;
    }

    /**
     * 请求网络
     */
    public NetResponse request(RequestParams requestParams, Class<?> clazz) {
        return request((String) null, requestParams, clazz);
    }

    /**
     * 请求网络
     */
    public NetResponse request(String url, RequestParams requestParams, Class<?> clazz) {
        NetResponse netResponse = new NetResponse();
        if (url == null || url.length() == 0) {
            // Both null and "" trigger the fallback.
            url = this.baseUrl == null ? YoniClient.getInstance().getBaseUrl() : this.baseUrl;
        }
        try {
            String json = JSON.toJSONString(requestParams);
            if (this.debug) {
                Logger.d(TAG, json);
            }

            // Sent as application/x-www-form-urlencoded with one field, json=<serialized params>.
            RequestBody body = new FormEncodingBuilder().add("json", json).build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // execute blocks the calling thread, so on Android this must not run on the main
            // thread.
            Response response = okHttpClient.newCall(request).execute();
            // The body is read before the status check, so debug logging also shows error replies;
            // string() consumes the body.
            String respnoseJson = response.body().string();
            if (this.debug) {
                Logger.d(TAG, respnoseJson);
            }

            if (response.isSuccessful()) {
                netResponse = JSON.parseObject(respnoseJson, NetResponse.class);
                // Without clazz, the result stays as fastjson's JSONObject or JSONArray.
                if (netResponse.getResult() != null && clazz != null) {
                    // Example: [{"id":1},{"id":2}] with clazz Foo becomes a List of two Foo
                    // objects; non-object elements throw ClassCastException, which ends up as code
                    // -9.
                    if (netResponse.getResult() instanceof JSONArray) {
                        List<Object> results = new ArrayList<Object>();
                        for (int index = 0; index < ((JSONArray) netResponse.getResult()).size(); index++) {
                            Object data = JSON.toJavaObject((JSONObject) ((JSONArray) netResponse.getResult()).get(index), clazz);
                            results.add(data);
                        }
                        netResponse.setResult(results);
                    } else {
                        Object data = JSON.toJavaObject((JSONObject) netResponse.getResult(), clazz);
                        netResponse.setResult(data);
                    }
                }
            } else {
                // Non-2xx HTTP status gives -2; the reply body is ignored.
                netResponse.setCode(-2);
                netResponse.setMessage("网络数据请求失败");
            }
        } catch (JSONException ex) {
            // Malformed JSON during serialization or parsing gives -1. This catch must come before
            // the generic one below.
            netResponse.setCode(-1);
            netResponse.setMessage("参数解析失败");
            ex.printStackTrace();
        } catch (Exception e) {
            // I/O errors, timeouts and cast failures give -9.
            netResponse.setCode(-9);
            netResponse.setMessage("网络数据请求失败");
            e.printStackTrace();
        }
        return netResponse;
    }

    /**
     * 上传文件
     */
    public void uploadFile(Context context, String bucket, String filePath, String type, String name, ResultCallBack resultCallBack) {
        uploadFile(context, bucket, null, filePath, type, name, resultCallBack);
    }

    /**
     * 上传文件，name 作为上传的内容类型
     */
    public void uploadFile(Context context, String bucket, String url, String filePath, String type, String name, final ResultCallBack resultCallBack) {
        // no url: YoniClient uploads to its configured resourceUrl
        final String uploadUrl = url == null || url.length() == 0
                ? null : url;
        File file = new File(filePath);
        getFileExtension(file);
        file.getName();
        // Example: name "image/png" is used as-is, while a null or empty name falls back to
        // octet-stream.
        final String mime = StringUtils.isEmpty(name) ? "application/octet-stream" : name;  //所有未知文件均使用此默认类型
        final YoniClient client = YoniClient.getInstance();


        // Each call starts its own thread; the callbacks run on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadResult result;
                // setBucket changes the shared client, so the lock keeps each bucket paired with
                // its upload when calls run concurrently; the bucket stays changed afterwards for
                // other YoniClient users.
                synchronized (client) {
                    client.setBucket(bucket);
                    result = client.upload(uploadUrl, filePath, mime);
                }
                // Code 0 means success; the second callback argument is the uploaded file's URL.
                if (result.getCode() == 0) {
                    resultCallBack.onComplate(filePath, result.getFile().getUrl());
                } else {
                    resultCallBack.onFailure(result.getMessage());
                }
            }
        }).start();
    }

    /**
     * 上传文件到 YoniClient 的 resourceUrl（旧版调用，type 为旧版的文件类别）；
     * 成功时回调的第二个参数是服务端返回的 file 的 JSON（含 url）
     */
    public void uploadFile(final String filePath, String type, final ResultCallBack resultCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses whatever bucket the shared client currently holds, which may have been left
                // there by the overload above.
                UploadResult result = YoniClient.getInstance().upload(filePath);
                if (result.getCode() == 0) {
                    // Passes the whole file object as JSON, unlike the other overload, which
                    // passes only the URL.
                    resultCallBack.onComplate(filePath, JSON.toJSONString(result.getFile()));
                } else {
                    resultCallBack.onFailure(result.getMessage());
                }
            }
        }).start();
    }

    /**
     * 返回文件的扩展名
     */
    private String getFileExtension(File file) {
        // Example: "a.tar.gz" gives "gz"; ".profile" and "readme" both give "".
        String name = file.getName();
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0)
            return name.substring(name.lastIndexOf(".") + 1);
        else return "";
    }


    /**
     * Both methods are invoked on a background thread, so UI work must be posted to the main
     * thread.
     */
    public interface ResultCallBack {
        void onComplate(String filePath, String fileUrl);

        void onFailure(String message);
    }
}
