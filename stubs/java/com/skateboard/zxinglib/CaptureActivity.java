// Stand-in for com.skateboard.zxinglib (QR code scanning with the camera): no Maven coordinate is
// served for it, and there is no camera here.
package com.skateboard.zxinglib;

import android.app.Activity;
import android.os.Bundle;

/**
 * The scan screen. With no camera to scan with it answers RESULT_CANCELED at once; a scanned text
 * is returned under KEY_DATA.
 */
public class CaptureActivity extends Activity {

    public static final String KEY_DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
