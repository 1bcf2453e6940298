/*
 * Handles "setStorage" by saving the "key" and "data" strings from the page's data through
 * StorageProvider.putCache, then replying with code 0 and no data.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

import java.util.Map;

@CJActionTarget(actionName = "setStorage")
public class CJStorageSet extends CJBaseAction {
    public CJStorageSet(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        Map<String, Object> data = message.getData();
        String key = (String) data.get("key");
        // The value must be a string. Any other JSON type, such as a number or an object, fails
        // this cast with a ClassCastException before anything is stored.
        String value = (String) data.get("data");

        StorageProvider storageProvider = StorageProvider.getInstance(context);
        storageProvider.putCache(key, value);
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
