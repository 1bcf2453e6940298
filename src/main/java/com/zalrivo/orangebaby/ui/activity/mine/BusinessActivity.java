/*
 * Shows the business contact screen, where loadData fills a banner, the contact email, the address
 * and a summary. Tapping the email row or the address row opens a dialog with its cancel button
 * hidden. That dialog's confirm button copies the text to the clipboard and shows a toast on
 * success.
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
import com.zalrivo.orangebaby.utils.StatusBarUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;

/**
 * 商务合作页面
 */
public class BusinessActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String EMAIL = "business@sample-company.example";
    /**
     * Shown in the address view and its dialog, and copied in trimmed form by the address dialog.
     */
    private static final String ADDRESS = "示例省示例市样板区测试路1号\n样板大厦B座101室";
    private ImageView mTopServiceIv;
    private TextView mBusinessPhoneTv;
    private TextView mLocationBusinessTv;
    private TextView mBusinessSummaryTv;

    @Override
    protected void initView() {
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mTopServiceIv = findViewById(R.id.iv_top_service);
        mBusinessPhoneTv = findViewById(R.id.tv_business_phone);
        mLocationBusinessTv = findViewById(R.id.tv_location_business);
        mBusinessSummaryTv = findViewById(R.id.tv_business_summary);
        findViewById(R.id.rl_business_email).setOnClickListener(this);
        findViewById(R.id.rl_business_address).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mTopServiceIv.setImageResource(R.mipmap.business);
        // The email is shown in the view named mBusinessPhoneTv.
        mBusinessPhoneTv.setText(EMAIL);
        mLocationBusinessTv.setText(ADDRESS);
        mBusinessSummaryTv.setText("如果您有合作意向，请随时通过以上方式联系我们，并发送合作方案哦，示例团队会在第一时间向您答复。");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_business_email:
                // The listener ignores the button index, so the dialog's only visible button
                // copies EMAIL.
                new ConfirmDialog(this, (index) -> {
                    try {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("Label", EMAIL));
                        ToastUtils.getInstance().showToast("复制成功");
                    } catch (Exception e) {
                        // A failure to copy is only logged; no toast is shown.
                        Logger.e(e, e.getMessage());
                    }

                })
                        .setSureBtnText("复制")
                        .setTitle("联系邮箱")
                        .setContent(EMAIL)
                        .cancelVisibility(View.GONE)
                        .show();
                break;
            case R.id.rl_business_address:
                new ConfirmDialog(this, (index) -> {
                    try {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("Label", ADDRESS.trim()));
                        ToastUtils.getInstance().showToast("复制成功");
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }

                })
                        .setSureBtnText("复制")
                        .setTitle("联系地址")
                        .setContent(ADDRESS)
                        .cancelVisibility(View.GONE)
                        .show();
                break;
        }


    }

    @Override
    public int bindLayout() {
        return R.layout.activity_business;
    }

    @Override
    public String setTitle() {
        return "商务合作";
    }
}
