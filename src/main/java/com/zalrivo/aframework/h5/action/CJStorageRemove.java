/*
 * Handles "removeStorage" by removing the "key" string from the page's data out of the
 * StorageProvider cache, then replying with code 0 and no data.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

import java.util.Map;

@CJActionTarget(actionName = "removeStorage")
public class CJStorageRemove extends CJBaseAction {
    public CJStorageRemove(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        Map<String, Object> data = message.getData();
        StorageProvider storageProvider = StorageProvider.getInstance(context);
        // A missing "key" gives null here, which is passed on to removeCache as is. The reply is
        // code 0 either way.
        String key = (String ) data.get("key");
        storageProvider.removeCache(key);
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
