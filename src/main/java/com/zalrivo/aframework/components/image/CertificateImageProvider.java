/*
 * Takes certificate photos through OCRCameraActivity and uploads them. takeImage builds an intent
 * that carries an output path in the cache dir and a contentType chosen from the options' type,
 * then starts the activity for REQUEST_CODE. onResult reads the same outputFilePath extra back
 * from the returned intent. It hands that path to the inherited UploadAsyncTask, which compresses
 * the file, uploads it and reports through the callback.
 */
package com.zalrivo.aframework.components.image;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import androidx.fragment.app.FragmentActivity;

import com.gamerole.orcameralib.OCRCameraActivity;

public class CertificateImageProvider extends ImageProvider {

    /**
     * Equals 9998, one above GeneralImageProvider's 9997 and one below SilentCameraProvider's
     * 9999, so each provider has its own request code.
     */
    public static final int REQUEST_CODE=9997+1;

    public CertificateImageProvider(FragmentActivity context){
        super(context);
    }

    public CertificateImageProvider(FragmentActivity context, boolean showProgress){
        super(context,showProgress);
    }

    @Override
    public void takeImage(ImageProvider.ImageOptions options) {
        takeImage(this.context,options);
    }

    @Override
    public void takeImage(Activity context, ImageProvider.ImageOptions options) {
        // The cast throws ClassCastException for any options object other than this class's
        // ImageOptions.
        CertificateImageProvider.ImageOptions imageOptions = (CertificateImageProvider.ImageOptions) options;

        Intent intent = new Intent(context, OCRCameraActivity.class);

        // The file is named from the time in milliseconds and ".jpg" and placed inside the cache dir,
        // e.g. ".../cache/1234.jpg".
        intent.putExtra("outputFilePath",new File(context.getCacheDir(), String.valueOf(System.currentTimeMillis()) + ".jpg").getAbsolutePath());

        // The ID types map to their own content types, while both driver types and both vehicle
        // types send bankCard. A type outside 1..7 adds no contentType extra; that can happen only
        // by writing the public field after construction.
        switch (imageOptions.type){
            case ImageOptions.TYPE_ID_HAND:{
                intent.putExtra("contentType","general");
                break;
            }
            case ImageOptions.TYPE_ID_FRONT:{
                intent.putExtra("contentType","IDCardFront");
                break;
            }
            case ImageOptions.TYPE_ID_BACK:{
                intent.putExtra("contentType","IDCardBack");
                break;
            }
            case ImageOptions.TYPE_DRIVER_FRONT:{
                intent.putExtra("contentType","bankCard");
                break;
            }
            case ImageOptions.TYPE_DRIVER_BACK:{
                intent.putExtra("contentType","bankCard");
                break;
            }
            case ImageOptions.TYPE_VEHICLE_FRONT:{
                intent.putExtra("contentType","bankCard");
                break;

            }
            case ImageOptions.TYPE_VEHICLE_BACK:{
                intent.putExtra("contentType","bankCard");
                break;

            }
        }

        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onResult(Intent intent, final UploadCallback callback) {
        // With no returned intent, nothing is uploaded and no callback method is called.
        if(intent==null){
            return;
        }

        String file = intent.getStringExtra("outputFilePath");
        // The upload runs off the main thread; the callback hears the outcome later, from
        // onPostExecute.
        new CertificateImageProvider.UploadAsyncTask(showProgress,callback).execute(file);
    }

    public static class ImageOptions extends ImageProvider.ImageOptions {

        public static final int TYPE_ID_HAND=1;
        public static final int TYPE_ID_FRONT=2;
        public static final int TYPE_ID_BACK=3;
        public static final int TYPE_DRIVER_FRONT=4;
        public static final int TYPE_DRIVER_BACK=5;
        public static final int TYPE_VEHICLE_FRONT=6;
        public static final int TYPE_VEHICLE_BACK=7;

        public int type;

        /**
         * Rejects any value other than the seven TYPE constants, so a freshly built instance holds
         * a type that the switch in takeImage handles.
         */
        public ImageOptions(int type){
            if(type!=TYPE_ID_HAND
                    &&type!=TYPE_ID_FRONT
                    &&type!=TYPE_ID_BACK
                    &&type!=TYPE_DRIVER_FRONT
                    &&type!=TYPE_DRIVER_BACK
                    &&type!=TYPE_VEHICLE_FRONT
                    &&type!=TYPE_VEHICLE_BACK){
                throw new RuntimeException("未知的证件类型");
            }
            this.type=type;
        }
    }

}
