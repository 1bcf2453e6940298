/*
 * Answers launch by opening the data map's scheme value as a URI in whichever app handles it. It
 * replies 1 when no scheme is given, 0 with ok once the activity starts, and -1 with the exception
 * text if starting it throws.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

@CJActionTarget(actionName = "launch")
public class CJLaunch extends CJBaseAction {


    public CJLaunch(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {

        if(message.getData() == null || message.getData().size() == 0 || !message.getData().containsKey("scheme")){
            this.callback.callbackWithId(message.getCallbackId(),1,"scheme参数未提供",null);
        }else {
            try {
                Uri uri = Uri.parse(String.valueOf(message.getData().get("scheme")));
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                // setFlags replaces any other flags on the intent rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                this.context.startActivity(intent);
                this.callback.callbackWithId(message.getCallbackId(), 0, "ok", null);
            }catch (Exception e){
                this.callback.callbackWithId(message.getCallbackId(), -1, e.getMessage(), null);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

}
