/*
 * Shows the about screen: the current version name, an entry that checks for updates, and three
 * entries that open web documents through startWebActivity. initView connects all five clickable
 * views to the single onClick dispatcher. The update check posts the app ID and version code. It
 * clears the web cache when the server reports a different H5 version, then shows either an update
 * dialog or a no-update toast. showUpdateTip picks an optional or a forced dialog from the force
 * flag, and both kinds open the download URL with a VIEW intent.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.h5.CJWebProxy;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.CheckUpdateParams;
import com.zalrivo.orangebaby.model.main.CheckUpdateResult;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.githang.statusbar.StatusBarCompat;

public class AboutUsActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    protected void addViewLayout() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        // Sets a white status bar and asks for light-status-bar mode so the bar's icons stay
        // readable against white.
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        ((RelativeLayout) findViewById(R.id.rl_aboutus_version)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_aboutus_function)).setOnClickListener(this);
        findViewById(R.id.btn_go_back).setOnClickListener(this);
        // 显示版本信息
        ((TextView) findViewById(R.id.tv_app_version)).setText("当前版本：" + GlobalData.verName);


        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.tv_principles_protocol).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        // The three document entries open the same page and differ only in the type query value.
        switch (view.getId()) {
            case R.id.btn_go_back:
                finish();
                break;
            case R.id.rl_aboutus_version:
                checkUpdate();
                break;
            case R.id.rl_aboutus_function:
                startWebActivity("/pages/document/document.html?type=ABOUT_URL");
                break;
            case R.id.tv_user_protocol:
                startWebActivity("/pages/document/document.html?type=PROTOCOL_CFG");
                break;
            case R.id.tv_principles_protocol:
                startWebActivity("/pages/document/document.html?type=PRINCIPLES");
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        CheckUpdateParams params = new CheckUpdateParams();
        params.setAppId(GlobalData.appId);
        params.setAppVerCode(String.valueOf(GlobalData.verCode));
        HttpManager.init(this).checkUpdate(params, new BaseObserver<CheckUpdateResult>() {
            @Override
            protected void onHandleSuccess(CheckUpdateResult result) {
                if (result != null) {
                    // The stored H5 version defaults to 0 and is compared with the server value.
                    // On a mismatch the web cache is cleared first and then the new code is
                    // stored, so the clear runs once per change. Example: stored 3 and server 4
                    // clears and stores 4; the next check sees 4 and 4 and skips it.
                    if (result.getH5VerCode() != null && StorageProvider.getInstance(AboutUsActivity.this.context).getInt("H5VERSION",0) != result.getH5VerCode()) {
                        CJWebProxy.clearCarche();
                        StorageProvider.getInstance(AboutUsActivity.this.context).put("H5VERSION",result.getH5VerCode());
                    }
                    // 判断当前app是否需要更新
                    if (result.getUpdateFlag() != null && result.getUpdateFlag() == 1) {
                        if (result.getUrl() != null && !result.getUrl().isEmpty()) {
                            showUpdateTip(result.getUrl(),result.getDesc(),result.getForceFlag());
                        }
                    }else {
                        ToastUtils.getInstance().showToast("暂无新版本需要更新");
                    }
                }
            }
        });
    }

    /**
     * @param url 新版本下载地址
     * @param desc 更新说明
     * @param forceFlag 是否强制更新(0：非强制更新。1：强制更新)
     */
    private void showUpdateTip(String url, String desc, Integer forceFlag){
        // A null flag shows no dialog, and values other than 0 and 1 match no case, so they show
        // none either.
        if (forceFlag == null) {
            return;
        }
        switch (forceFlag) {
            case 0:
                // Optional update: only button index 1 opens the URL with a VIEW intent; any other
                // index does nothing.
                ConfirmDialog dialog = new ConfirmDialog(this, (index) -> {
                    switch (index) {
                        case 1:
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(url));
                            intent.setAction("android.intent.action.VIEW");
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }).setCancleBtnText("取消").setSureBtnText("确认")
                        .setTitle("检测到新版本是否更新？");
                if (desc != null && !desc.isEmpty()) {
                    dialog.setContent(desc);
                }
                // Not cancelable, so back presses and outside taps cannot dismiss it; a button
                // must be used.
                dialog.setCancelable(false);
                dialog.show();
                break;
            case 1:
                // Forced update: the listener ignores the index and always opens the URL, and the
                // cancel button is hidden below.
                dialog = new ConfirmDialog(this, (index) -> {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction("android.intent.action.VIEW");
                    startActivity(intent);
                }).setSureBtnText("确认")
                        .setTitle("检测到新版本请更新");
                if (desc != null && !desc.isEmpty()) {
                    dialog.setContent(desc);
                }
                dialog.cancelVisibility(View.GONE);
                dialog.setCancelable(false);
                dialog.show();
                break;
        }
    }
}
