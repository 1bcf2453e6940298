/*
 * Answers chooseImage by choosing an image provider and options from the optional purpose field,
 * then starting image capture. request fills the provider and message fields, and onActivityResult
 * relies on both: it hands the returned intent to that same provider and reports the first
 * uploaded image under the message's callback id. Certificate purposes use the certificate
 * provider. head_img, any other purpose and a missing data map use the general provider. Only the
 * other-purpose case reads extra options from the data map.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.zalrivo.aframework.components.image.CertificateImageProvider;
import com.zalrivo.aframework.components.image.GeneralImageProvider;
import com.zalrivo.aframework.components.image.ImageProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: chooseImage消息响应类
 */
@CJActionTarget(actionName = "chooseImage")
public class CJChooseImage extends CJBaseAction {


    /**
     * Kept from request so that onActivityResult passes the result data to the provider that
     * started the capture.
     */
    ImageProvider provider;
    /**
     * Kept so the later upload callbacks can reply with this message's callback id.
     */
    WebViewMessage message;
    Intent intent;

    public CJChooseImage(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        ImageProvider.ImageOptions options = null;
        this.message = message;
        if (message.getData() != null) {
            String purpose = (String) message.getData().get("purpose");
            // Each certificate purpose gets its own option value for the certificate provider. A
            // missing purpose reads as null, matches none of these, and falls through to the
            // general branch with unpacked parameters.
            if ("id_front".equals(purpose)) {
                options = new CertificateImageProvider.ImageOptions(2);
                provider = new CertificateImageProvider(this.context);
            } else if ("id_back".equals(purpose)) {
                options = new CertificateImageProvider.ImageOptions(3);
                provider = new CertificateImageProvider(this.context);
            } else if ("driver_major".equals(purpose)) {
                options = new CertificateImageProvider.ImageOptions(4);
                provider = new CertificateImageProvider(this.context);
            } else if ("driver_incidental".equals(purpose)) {
                options = new CertificateImageProvider.ImageOptions(5);
                provider = new CertificateImageProvider(this.context);
            } else if ("vehicle_major".equals(purpose)) {
                options = new CertificateImageProvider.ImageOptions(6);
                provider = new CertificateImageProvider(this.context);
            } else if ("vehicle_incidental".equals(purpose)) {
                options = new CertificateImageProvider.ImageOptions(7);
                provider = new CertificateImageProvider(this.context);
            } else if ("head_img".equals(purpose)) {
                options = new GeneralImageProvider.GeneralImageOptions();
                provider = new GeneralImageProvider(this.context);
            } else {
                options = new GeneralImageProvider.GeneralImageOptions();
                unpackParams(message.getData(), (GeneralImageProvider.GeneralImageOptions) options);
                provider = new GeneralImageProvider(this.context);
            }
        } else {
            options = new GeneralImageProvider.GeneralImageOptions();
            provider = new GeneralImageProvider(this.context);
        }

        // Only starts the capture; the outcome arrives later through onActivityResult.
        provider.takeImage(this.context, options);

    }

    /**
     * 解析参数
     *
     * @param data
     * @param options
     */
    private void unpackParams(Map<String, Object> data, GeneralImageProvider.GeneralImageOptions options) {
        if (data == null) return;
        if (data.containsKey("sourceType")) {
            JSONArray array = (JSONArray) data.get("sourceType");
            // An empty list leaves sourceType unchanged. Two entries give 0. Otherwise the first
            // entry decides: ["album"] gives 1, and anything else, such as ["camera"], gives 2.
            if (array.size() > 0) {
                if (array.size() == 2) options.sourceType = 0;
                else if ("album".equals(array.getString(0))) options.sourceType = 1;
                else options.sourceType = 2;
            }

        }
        if (data.containsKey("compress")) {
            options.compress = (Boolean) data.get("compress");
        }
        // size and aspectRatio are read as two-element arrays, and both force compress to true.
        // Because these checks run after the compress key is read, they override a compress value
        // of false.
        if (data.containsKey("size")) {
            options.size = new int[]{(int) ((JSONArray) data.get("size")).get(0), (int) ((JSONArray) data.get("size")).get(1)};
            options.compress = true;
        }
        if (data.containsKey("scale")) {
            // A Float is taken directly; otherwise the value's text is parsed, so 2, 2.0 or "2"
            // all become 2.0f.
            if (data.get("scale") instanceof Float) options.scale = (Float) data.get("scale");
            else options.scale = Float.parseFloat(data.get("scale").toString());
        }
        if (data.containsKey("aspectRatio")) {
            options.aspectRatio = new int[]{(int) ((JSONArray) data.get("aspectRatio")).get(0), (int) ((JSONArray) data.get("aspectRatio")).get(1)};
            options.compress = true;
        }
        if (data.containsKey("count")) {
            // count must arrive as an Integer, which the cast unboxes.
            options.count = (int) data.get("count");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The provider processes the returned intent and reports through these upload callbacks.
        // onStart sends no reply.
        provider.onResult(data, new ImageProvider.UploadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<ImageProvider.Image> images) {
                // A null or empty list sends no reply at all. Otherwise only the first image's
                // fields go back, with code 0.
                if (images == null || images.size() == 0) return;
                Map<String, Object> result = new HashMap<>();
                result.put("id", images.get(0).id);
                result.put("url", images.get(0).url);
                result.put("originalName", images.get(0).originalName);
                result.put("name", images.get(0).name);
                result.put("filePath", images.get(0).filePath);
                callback.callbackWithId(message.getCallbackId(), 0, null, result);
            }

            @Override
            public void onFail() {
                // Failure replies with code -1 and a message meaning upload failed, with no data.
                callback.callbackWithId(message.getCallbackId(), -1, "上传失败", null);
            }
        });
    }
}
