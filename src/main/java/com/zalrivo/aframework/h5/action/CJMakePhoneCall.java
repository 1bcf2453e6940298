/*
 * Answers makePhoneCall by dialing the data map's phoneNumber when CALL_PHONE is granted.
 * Otherwise it only asks for the permission, so this request places no call. No reply is sent
 * through the callback either way.
 */
package com.zalrivo.aframework.h5.action;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

@CJActionTarget(actionName = "makePhoneCall")
public class CJMakePhoneCall extends CJBaseAction {

    /**
     * Request code passed with the permission prompt so the host's permission-result callback can
     * recognize it.
     */
    private static int REQUEST_CALL_PERMISSIONS = 9801;

    public CJMakePhoneCall(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {

        int hasPermission = ContextCompat.checkSelfPermission(this.context, Manifest.permission.CALL_PHONE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSIONS);
        } else {
            Intent intent = new Intent();
            // ACTION_CALL dials at once without showing the dialer, which is why the permission
            // check comes first.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"+message.getData().get("phoneNumber")));//后面应该写对方电话号码
            this.context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
