/*
 * Handles "clearStorage" by asking the StorageProvider instance for the activity to clear its
 * cache, then replying with code 0 and no data. Only the message's callback id is read, and no
 * failure is reported back.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

@CJActionTarget(actionName = "clearStorage")
public class CJStorageClear extends CJBaseAction {
    public CJStorageClear(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        StorageProvider storageProvider = StorageProvider.getInstance(context);
        storageProvider.clearCache();
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
