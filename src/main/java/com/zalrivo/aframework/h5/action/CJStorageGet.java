/*
 * Handles "getStorage" by looking up the "key" string from the page's data in the StorageProvider
 * cache. The value found is returned under "data" with code 0.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

import java.util.HashMap;
import java.util.Map;

@CJActionTarget(actionName = "getStorage")
public class CJStorageGet extends CJBaseAction {
    public CJStorageGet(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        Map<String, Object> data = message.getData();
        String key = (String ) data.get("key");
        StorageProvider storageProvider = StorageProvider.getInstance(context);
        Object cache = storageProvider.getCache(key);
        Map<String, Object> params = new HashMap<>();
        // A missing entry still answers with code 0, so the page has to check "data" itself. In
        // that case "data" carries whatever getCache returns for an absent key.
        params.put("data", cache);
        callback.callbackWithId(message.getCallbackId(), 0, null, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
