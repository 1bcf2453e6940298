/*
 * Logs each outgoing request body and incoming response body as text through Logger.d, while
 * passing the request on and returning the response unchanged. Each body is decoded with the
 * charset from its content type, or UTF-8 if none is declared.
 */
package com.zalrivo.orangebaby.http;

import androidx.annotation.NonNull;

import com.zalrivo.aframework.util.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 服务请求拦截器，记录请求与响应的内容。
 */
public class TokenInterceptor implements Interceptor {

    /**
     * Default charset when a body declares none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        String requestStr = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // Writes the request body into a separate buffer so its text can be logged, while the
            // request itself is still passed on as is.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if (charset != null) {
                requestStr = buffer.readString(charset);
            }
        }
        Logger.d(requestStr);

        // 通过chain.proceed进行调用
        long startTime = System.nanoTime();
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        long duration = TimeUnit.NANOSECONDS.toMillis((endTime - startTime));

        // 取得bodyString
        ResponseBody responseBody = response.body();
        String responseStr = null;
        if (responseBody != null) {

            BufferedSource source = responseBody.source();
            // Buffers the whole response body in memory so it can be read here as a string.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {

                // If the declared charset is unsupported, the error is logged and decoding keeps
                // UTF-8.
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    Logger.e(e, e.getMessage());
                }
            }
            if (charset != null) {
                // 复制缓冲区，避免消耗响应体
                responseStr = buffer.clone().readString(charset);
            }
        }
        Logger.d(responseStr);
        return response;
    }

}
