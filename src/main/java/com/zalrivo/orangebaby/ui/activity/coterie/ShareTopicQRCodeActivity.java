/*
 * Shows a QR code for a topic, generated from the URL of the ShareBean passed as the "shareBean"
 * extra, under the title returned by setTitle. loadData writes into the view that initView looked
 * up, so initView has to run first.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.natives.ShareBean;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ZXingUtils;

/**
 * @Description: 分享话题扫码
 */
public class ShareTopicQRCodeActivity extends BaseTitleActivity {
    private ImageView mQRCodeIv;

    @Override
    protected void initView() {
        mQRCodeIv = findViewById(R.id.iv_QRCode);
    }

    @Override
    protected void loadData() {
        ShareBean shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
        Bitmap qrImage = ZXingUtils.createQRImage(shareBean.getUrl(), 206, 206);
        mQRCodeIv.setImageBitmap(qrImage);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_share_qr_code_topic;
    }

    @Override
    public String setTitle() {
        return "扫码观看";
    }

}
