/*
 * Shows a share card for a circle from the ShareBean passed as the "shareBean" extra: a background
 * image, a head image, the title and a QR code generated from the share URL. onCreate must inflate
 * the layout before initView looks up the views, and initView must run before setData writes into
 * them. Tapping the back area just finishes the activity.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.natives.ShareBean;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.StatusBarUtil;
import com.zalrivo.orangebaby.utils.ZXingUtils;

/**
 * @Description: 分享圈子扫码
 */
public class ShareSocialQRCodeActivity extends AppCompatActivity {
    private ImageView mBgShareQRCodeIv;
    private ImageView mHeadShareQRCodeIv;
    private TextView mShareQRCodeSocialNameTv;
    private ImageView mShareQRCodeQRCodeIv;
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_share_qr_code);
        initView();
        // setData uses shareBean without any check, so the caller has to supply this extra.
        shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
        setData();
    }

    /**
     * @Description: 设置信息
     */

    private void setData() {
        ImageUtils.loadImage(this, shareBean.getImageUrl(), mBgShareQRCodeIv);
        ImageUtils.loadHead(this, shareBean.getHead(), mHeadShareQRCodeIv, "男");
        mShareQRCodeSocialNameTv.setText(shareBean.getTitle());
        // Only the share URL is encoded in the QR code; the image and title are shown beside it,
        // not encoded.
        Bitmap qrImage = ZXingUtils.createQRImage(shareBean.getUrl(), 150, 150);
        mShareQRCodeQRCodeIv.setImageBitmap(qrImage);
    }

    /**
     * @Description: 初始化操作
     */

    private void initView() {
        mBgShareQRCodeIv = findViewById(R.id.iv_bg_ShareQRCode);
        mHeadShareQRCodeIv = findViewById(R.id.iv_head_ShareQRCode);
        mShareQRCodeSocialNameTv = findViewById(R.id.tv_ShareQRCode_socialName);
        mShareQRCodeQRCodeIv = findViewById(R.id.iv_ShareQRCode_QRCode);
        findViewById(R.id.ll_ShareQRCode_back).setOnClickListener(view -> ShareSocialQRCodeActivity.this.finish());
    }

}
