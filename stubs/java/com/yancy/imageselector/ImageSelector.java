// Stand-in for com.yancy.imageselector (ImageSelector): not served by any registry here.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    public static final int IMAGE_REQUEST_CODE = 1002;

    /**
     * Starts ImageSelectorActivity for a result under config's request code; a selection comes
     * back as an ArrayList of file paths under ImageSelectorActivity.EXTRA_RESULT.
     */
    public static void open(Activity activity, ImageConfig config) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.getRequestCode());
    }
}
