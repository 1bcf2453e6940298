/*
 * Answers navigateBack using the integer delta from the data map.
 */
package com.zalrivo.aframework.h5.action;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;
import com.zalrivo.aframework.util.ActivityUtils;

@CJActionTarget(actionName = "navigateBack")
public class CJRouteNavigateBack extends CJBaseAction {


    public CJRouteNavigateBack(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        int delta = (int) message.getData().get("delta");
        // For one step, the page's data is serialized to JSON in the _data extra and set with
        // RESULT_OK. The opener therefore receives it in its activity result after this screen
        // finishes. Any other delta goes to ActivityUtils.back without data.
        if (delta == 1) {
            Intent intent = new Intent();
            intent.putExtra("_data", JSON.toJSONString(message.getData().get("data")));
            this.context.setResult(Activity.RESULT_OK,intent);
            this.context.finish();
        } else {
            ActivityUtils.back(delta);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
