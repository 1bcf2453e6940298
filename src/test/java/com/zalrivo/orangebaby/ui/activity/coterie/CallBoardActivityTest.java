/*
 * Opens the bulletin board and the share poster screens straight from intents, with no backend,
 * and reads what they render. The board test checks the displayed bulletin and its author's role
 * label, and that the role view is hidden when no role extra is given. The poster test decodes the
 * QR bitmap with ZXing and compares the result with the shared link.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.natives.ShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The bulletin board and the share poster, which open from the extras they are given. */
@RunWith(RobolectricTestRunner.class)
public class CallBoardActivityTest {

    @Test
    public void theBoardShowsTheBulletinWithItsAuthorsRole() {
        Activity board = open(new Intent(RuntimeEnvironment.getApplication(), CallBoardActivity.class)
                .putExtra("nickname", "乐乐妈").putExtra("desc", "周六上午线上分享").putExtra("time", "2024-03-20 10:00:00").putExtra("role", 2));
        // Role 2 is rendered as the label 管理员, shown alongside the nickname, text and time from
        // the extras.
        assertTrue(shown(board).containsAll(Arrays.asList("公告板", "乐乐妈", "管理员", "周六上午线上分享", "2024-03-20 10:00:00")));

        Activity unknownRole = open(new Intent(RuntimeEnvironment.getApplication(), CallBoardActivity.class).putExtra("nickname", "橙子妈妈"));
        // Only a nickname is given here, and with no role the role view is GONE rather than
        // showing a label.
        assertEquals(View.GONE, unknownRole.findViewById(R.id.tv_role_call_borad).getVisibility());
    }

    @Test
    public void theSharePosterCarriesTheCoterieLinkInItsQrCode() throws Exception {
        ShareBean share = new ShareBean();
        share.setTitle("新手妈妈互助圈");
        share.setUrl("http://www.app-home.example/pages/coterie/coterie_main.html?id=301");
        Activity poster = open(new Intent(RuntimeEnvironment.getApplication(), ShareSocialQRCodeActivity.class).putExtra("shareBean", share));
        assertTrue(shown(poster).contains("新手妈妈互助圈"));

        // The QR image must be a BitmapDrawable on the ImageView, or the casts fail.
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_ShareQRCode_QRCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Pixels are copied row by row into an ARGB array of width times height, the form
        // RGBLuminanceSource takes. The hybrid binarizer then makes it black and white for the QR
        // reader, which throws if it finds no code.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded text must equal the shared URL exactly, character for character.
        assertEquals(share.getUrl(), decoded);
        poster.findViewById(R.id.ll_ShareQRCode_back).performClick();
        assertTrue(poster.isFinishing());
    }
}
