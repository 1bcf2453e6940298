// Stand-in for com.gamerole.orcameralib (certificate camera): no Maven coordinate is served for it,
// and there is no camera here.
package com.gamerole.orcameralib;

import android.app.Activity;
import android.os.Bundle;

/**
 * The certificate camera screen (extras "outputFilePath" and "contentType"). With no camera to
 * take the photo it writes nothing and answers RESULT_CANCELED at once.
 */
public class OCRCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
