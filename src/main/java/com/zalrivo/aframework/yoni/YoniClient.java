package com.zalrivo.aframework.yoni;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zalrivo.aframework.yoni.anno.ActionRequest;
import com.zalrivo.aframework.yoni.bean.ServiceParams;
import com.zalrivo.aframework.yoni.bean.ServiceResult;
import com.zalrivo.aframework.yoni.bean.UploadResult;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLConnection;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 后台服务客户端：所有请求以表单字段 json = {func, user, params} POST 到 baseUrl，
 * 应答为 {code, message, result}。调用是同步的，请在后台线程使用；出错时返回非 0 的 code，不抛异常。
 */
public class YoniClient {

    private static final String TAG = "YoniClient";

    private static volatile YoniClient instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private volatile String appId;
    private volatile String baseUrl;
    private volatile String resourceUrl;
    private volatile String bucket;
    private volatile String sn;
    private volatile int ver;
    private volatile boolean debug;
    private volatile String userId;

    private YoniClient() {
    }

    public static YoniClient getInstance() {
        if (instance == null) {
            synchronized (YoniClient.class) {
                if (instance == null) {
                    instance = new YoniClient();
                }
            }
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 当前登录用户，随每个请求发送；null 表示未登录
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 为服务接口生成代理：每个方法按 @ActionRequest(func) 发送第一个参数，
     * 并把 result 转成返回类型 ServiceResult&lt;T&gt; 中的 T
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return service.getName() + "@YoniClient";
                    }
                }
                ActionRequest action = method.getAnnotation(ActionRequest.class);
                if (action == null) {
                    return new ServiceResult<Object>(-1, "接口未定义功能号：" + method.getName());
                }
                Object params = args == null || args.length == 0 ? null : args[0];
                return call(action.func(), params, resultType(method.getGenericReturnType()));
            }
        };
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, handler);
    }

    /**
     * 通用调用，clazz 为 null 时 result 保持为 fastjson 解析的原样（JSONObject、JSONArray 等）
     */
    @SuppressWarnings("unchecked")
    public <T> ServiceResult<T> request(ServiceParams serviceParams, Class<T> clazz) {
        return (ServiceResult<T>) call(serviceParams.getFunc(), serviceParams.getParams(), clazz);
    }

    /**
     * 上传到 resourceUrl，类型按文件名推断
     */
    public UploadResult upload(String filePath) {
        return upload(null, filePath, null);
    }

    /**
     * multipart 上传：bucket 与 file 两部分；url 为空时用 resourceUrl，mime 为空时按文件名推断
     */
    public UploadResult upload(String url, String filePath, String mime) {
        if (url == null || url.length() == 0) {
            url = this.resourceUrl;
        }
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            return uploadError(-1, "文件不存在");
        }
        if (mime == null || mime.length() == 0) {
            mime = guessMime(file.getName());
        }
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (bucket != null) {
                builder.addFormDataPart("bucket", bucket);
            }
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file));
            Request request = new Request.Builder().url(url).post(builder.build()).build();
            try (Response response = okHttpClient.newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                log("upload " + file.getName() + " -> " + body);
                if (!response.isSuccessful()) {
                    return uploadError(-2, "文件上传失败");
                }
                UploadResult result = JSON.parseObject(body, UploadResult.class);
                return result == null ? uploadError(-1, "参数解析失败") : result;
            }
        } catch (JSONException e) {
            Log.e(TAG, "upload", e);
            return uploadError(-1, "参数解析失败");
        } catch (Exception e) {
            Log.e(TAG, "upload", e);
            return uploadError(-9, "文件上传失败");
        }
    }

    /**
     * 发送一次调用并把 result 转成 type；type 为 null 或 Object 时不转换
     */
    private ServiceResult<Object> call(String func, Object params, Type type) {
        ServiceResult<Object> result = new ServiceResult<Object>();
        try {
            JSONObject envelope = new JSONObject(true);
            envelope.put("func", func);
            envelope.put("user", userId);
            envelope.put("params", params);
            String json = JSON.toJSONString(envelope);
            log("request " + json);

            RequestBody body = new FormBody.Builder().add("json", json).build();
            Request request = new Request.Builder().url(baseUrl).post(body).build();
            String responseJson;
            boolean ok;
            try (Response response = okHttpClient.newCall(request).execute()) {
                ok = response.isSuccessful();
                responseJson = response.body() == null ? "" : response.body().string();
            }
            log("response " + func + " " + responseJson);
            if (!ok) {
                result.setCode(-2);
                result.setMessage("网络数据请求失败");
                return result;
            }
            JSONObject answer = JSON.parseObject(responseJson);
            result.setCode(answer.getIntValue("code"));
            result.setMessage(answer.getString("message"));
            if (type == null || type == Object.class) {
                result.setResult(answer.get("result"));
            } else {
                result.setResult(answer.getObject("result", type));
            }
        } catch (IOException e) {
            Log.e(TAG, "request " + func, e);
            result.setCode(-9);
            result.setMessage("网络数据请求失败");
        } catch (JSONException | NullPointerException | ClassCastException e) {
            Log.e(TAG, "request " + func, e);
            result.setCode(-1);
            result.setMessage("参数解析失败");
        } catch (Exception e) {
            Log.e(TAG, "request " + func, e);
            result.setCode(-9);
            result.setMessage("网络数据请求失败");
        }
        return result;
    }

    /**
     * ServiceResult&lt;T&gt; 中的 T；原始类型时为 null
     */
    private static Type resultType(Type returnType) {
        if (returnType instanceof ParameterizedType) {
            return ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return null;
    }

    private static String guessMime(String fileName) {
        String mime = URLConnection.guessContentTypeFromName(fileName);
        return mime == null ? "application/octet-stream" : mime;
    }

    private static UploadResult uploadError(int code, String message) {
        UploadResult result = new UploadResult();
        result.setCode(code);
        result.setMessage(message);
        return result;
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
