/*
 * Checks that the topic QR-code screen encodes exactly the share URL it is given, by reading the
 * bitmap back from its image view and decoding it with ZXing's QR reader.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.natives.ShareBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTopicQRCodeActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theQrCodeCarriesTheTopicsShareAddress() throws Exception {
        ShareBean share = new ShareBean();
        share.setUrl("http://www.app-home.example/pages/coterie/coterie_topic.html?id=402");
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), ShareTopicQRCodeActivity.class).putExtra("shareBean", share));
        // The cast expects the image to have been set as a BitmapDrawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_QRCode)).getDrawable()).getBitmap();
        // getPixels fills ARGB values row by row, the layout RGBLuminanceSource takes;
        // HybridBinarizer turns them into black and white, and decode throws, failing the test,
        // when no QR code is found.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(share.getUrl(), read);
    }
}
