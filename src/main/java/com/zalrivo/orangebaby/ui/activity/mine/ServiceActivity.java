/*
 * Shows fixed business-contact details (a contact email, a postal address and two WeChat IDs) and
 * lets the user copy each one to the clipboard. initView looks up the views and wires the taps.
 * loadData then fills the labels from the class constants, and onClick handles the email and
 * address rows. The two WeChat rows copy through StringUtil. The address row goes through a
 * confirmation dialog whose callback calls ClipboardManager directly.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;

public class ServiceActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Holds the contact email text. It is shown in the phone row and copied back out of that row's
     * label in onClick.
     */
    private static final String PHONE = "service@company.example";
    /**
     * The embedded line break splits the address over two lines in the label and the dialog.
     * trim() in the copy step strips only leading and trailing whitespace, so the break is copied
     * too.
     */
    private static final String ADDRESS = "某省某市某区示例路1号\n示例大厦A座101室";
    private static final String WECHAT_COTERIE = "DemoCircle01";
    private static final String WECHAT_VIDEO = "DemoVideo01";
    private ImageView mTopServiceIv;
    private TextView mServicePhoneTv;
    private TextView mLocationServiceTv, mWechatCoterie, mWechatVideo;

    @Override
    public int bindLayout() {
        return R.layout.activity_service;
    }

    @Override
    public String setTitle() {
        return "商务合作";
    }

    @Override
    protected void initView() {
        mTopServiceIv = (ImageView) findViewById(R.id.iv_top_service);
        mServicePhoneTv =
                (TextView) findViewById(R.id.tv_service_phone);
        mLocationServiceTv =
                (TextView) findViewById(R.id.tv_location_service);
        mWechatCoterie =
                (TextView) findViewById(R.id.tv_wechat_coterie);
        mWechatVideo =
                (TextView) findViewById(R.id.tv_wechat_video);
        findViewById(R.id.rl_service_phone).setOnClickListener(this);
        findViewById(R.id.rl_service_address).setOnClickListener(this);
        // The two WeChat rows copy the constant itself rather than the label text, so they do not
        // depend on loadData having filled the labels.
        findViewById(R.id.ll_wechat_coterie).setOnClickListener(view -> {
            StringUtil.copyToClipboard(this, WECHAT_COTERIE);
            ToastUtils.getInstance().showToast("橙圈微信号已复制到剪切板");
        });
        findViewById(R.id.ll_wechat_video ).setOnClickListener(view -> {
            StringUtil.copyToClipboard(this, WECHAT_VIDEO);
            ToastUtils.getInstance().showToast("橙视微信号已复制到剪切板");
        });
    }

    @Override
    protected void loadData() {
        // Dereferences fields assigned in initView, so initView must have run first or this throws
        // a NullPointerException.
        mTopServiceIv.setImageResource(R.drawable.customer_service);
        // String.valueOf on a non-null String returns that same string, so the label shows the
        // constant unchanged.
        mServicePhoneTv.setText(String.valueOf(PHONE));
        mLocationServiceTv.setText(ADDRESS);
        mWechatCoterie.setText(WECHAT_COTERIE);
        mWechatVideo.setText(WECHAT_VIDEO );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_service_phone:
                // Copies whatever the label currently shows, which is PHONE once loadData has run,
                // rather than reading the constant.
                StringUtil.copyToClipboard(this, ((TextView) findViewById(R.id.tv_service_phone)).getText().toString());
                ToastUtils.getInstance().showToast("联系邮箱已复制到剪切板");
                break;
            case R.id.rl_service_address:
                // The callback ignores the value the dialog passes in, so any invocation copies
                // the address.
                new ConfirmDialog(this, i -> {
                    try {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", ADDRESS.trim());
                        cmb.setPrimaryClip(clip);
                        ToastUtils.getInstance().showToast("复制成功");
                    } catch (Exception e) {
                        // A failure in the clipboard call is logged, and the success toast is
                        // skipped.
                        Logger.e(e, e.getMessage());
                    }
                }).setSureBtnText("复制").setTitle("联系地址").setContent(ADDRESS).cancelVisibility(View.GONE).show();
                break;
        }
    }
}
