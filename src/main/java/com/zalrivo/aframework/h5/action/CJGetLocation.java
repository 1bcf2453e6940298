/*
 * Answers getLocation by asking the location provider for a fix and replying asynchronously under
 * the message's callback id. The coordinate type comes from the data map's type field and defaults
 * to gcj02. A zero result code returns coordinates and address parts with code 0. Any other code
 * is passed through with the provider's message and no data.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.components.location.LocationProvider;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: getLocation消息响应
 */
@CJActionTarget(actionName = "getLocation")
public class CJGetLocation extends CJBaseAction {

    public CJGetLocation(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {

        LocationProvider.LocationOptions options = new LocationProvider.LocationOptions();
        // The default applies when the message, its data map or the type key is missing. A type
        // key that is present but null is passed on as null.
        if(message == null || message.getData() == null || !message.getData().containsKey("type")){
            options.type = "gcj02";
        }else{
            options.type = (String)message.getData().get("type");
        }

        LocationProvider.getInstance(this.context, options).getLocation(new LocationProvider.LocationCallback() {
            @Override
            public void onReceive(LocationProvider.LocationResult location) {
                if (location.code == 0) {
                    Map<String,Object> data = new HashMap<>();
                    data.put("longitude",location.longitude);
                    data.put("latitude",location.latitude);
                    data.put("province",location.province);
                    data.put("city",location.city);
                    data.put("county",location.country);
                    data.put("address",location.addr);
                    // The provider's message is sent along even on success.
                    CJGetLocation.this.callback.callbackWithId(message.getCallbackId(),0,location.message,data);
                } else {
                    CJGetLocation.this.callback.callbackWithId(message.getCallbackId(), location.code, location.message,null);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

}
