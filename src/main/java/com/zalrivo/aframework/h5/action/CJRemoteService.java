/*
 * Answers request by forwarding a remote call off the main thread and relaying its outcome.
 * request copies funcId and data into ServiceParams and starts an AsyncTask. The task calls the
 * remote client in the background. Then, on the main thread, it replies under the captured
 * callback id with the result's code, message and data.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.aframework.yoni.bean.ServiceParams;
import com.zalrivo.aframework.yoni.bean.ServiceResult;

import java.util.HashMap;
import java.util.Map;

@CJActionTarget(actionName = "request")
public class CJRemoteService  extends CJBaseAction {

    public CJRemoteService(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        // funcId must be present; its text form becomes the function name. The data value is
        // passed through as is.
        String funcId = message.getData().get("funcId").toString();
        Object params = message.getData().get("data");
        ServiceParams serviceParams = new ServiceParams();
        serviceParams.setFunc(funcId);
        serviceParams.setParams(params);
        new RequestAsyncTask(message.getCallbackId()).execute(serviceParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private class RequestAsyncTask extends AsyncTask<ServiceParams,Void,ServiceResult>{

        /**
         * Copied at creation because the reply comes after request has returned.
         */
        private String callbackId;

        public RequestAsyncTask(String callbackId){
            this.callbackId = callbackId;
        }

        @Override
        protected ServiceResult doInBackground(ServiceParams... serviceParams) {
            // Runs on a background thread, so the blocking client call does not stall the main
            // thread.
            return YoniClient.getInstance().request(serviceParams[0],null);
        }

        @Override
        protected void onPostExecute(ServiceResult result) {
            Map emptyMap = new HashMap();
            // A missing result becomes an empty map. Otherwise the result must be a JSONObject,
            // which serves as the Map.
            final Map data =  result.getResult() == null ? emptyMap : (JSONObject)result.getResult();
            CJRemoteService.this.callback.callbackWithId(this.callbackId,result.getCode(),result.getMessage(),data);
        }
    }
}
