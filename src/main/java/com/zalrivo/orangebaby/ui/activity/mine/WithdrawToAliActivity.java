/*
 * Collects a payee account and payee name, adds the withdrawal amount passed in the launching
 * intent's extras, and submits a withdrawal request. initView reads the amount and builds the
 * loading dialog. onClick validates both fields and fills a WithdrawIn body. withdrawCash shows
 * the dialog, sends the body through HttpManager and dismisses the dialog in either callback. On
 * success, a non-empty server message is shown in a confirm dialog whose button closes the screen;
 * otherwise the screen toasts and finishes at once.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.mine.WithdrawIn;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.NetworkUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.zalrivo.orangebaby.widget.CustomProgressDialog;

public class WithdrawToAliActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mDetermineWithdrawalAliUserAccountEt;
    private EditText mDetermineWithdrawalAliUserNameEt;
    /**
     * Sent unchanged as the request's cash type on every submission from this screen; what the
     * number means is decided by the server.
     */
    private static final int cashType = 2;
    /**
     * Set only in initView; stays null when the activity starts without extras, and is then sent
     * as it is.
     */
    private String withdrawalAmount;
    Dialog progressDialog;

    @Override
    protected void initView() {
        mDetermineWithdrawalAliUserAccountEt = findViewById(R.id.et_determineWithdrawal_ali_userAccount);
        mDetermineWithdrawalAliUserNameEt = findViewById(R.id.et_determineWithdrawal_ali_userName);
        Button mDetermineWithdrawalBt = findViewById(R.id.bt_determineWithdrawal);
        mDetermineWithdrawalBt.setOnClickListener(this);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, so a missing amount is not
            // caught here.
            withdrawalAmount = bundle.getString("withdrawalAmount");
        }

        // Built once here so withdrawCash and both of its callbacks show and dismiss the same
        // dialog instance.
        progressDialog = CustomProgressDialog.createLoadingDialog(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_withdraw_to_ali;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "提现";
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.bt_determineWithdrawal) {
                // Trimming makes whitespace-only input count as empty in the checks below.
                String mDetermineWithdrawalAliUserAccountStr = mDetermineWithdrawalAliUserAccountEt.getText().toString().trim();
                String mDetermineWithdrawalAliUserNameStr = mDetermineWithdrawalAliUserNameEt.getText().toString().trim();

                WithdrawIn body = new WithdrawIn();

                // These common fields are filled before validation; if a check fails, the body is
                // simply dropped and nothing is sent.
                body.setUserId(UserStorageUtils.getInstance(this).getUserId());
                body.setStep(1);
                body.setClientIp(NetworkUtils.getNetIp(this.getApplicationContext()));
                body.setDeviceType(GlobalData.DEVICE_TYPE_ANDROID);

                // The account is checked first, so with both fields empty only the account prompt
                // appears.
                if (mDetermineWithdrawalAliUserAccountStr.isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入支付宝账号");
                } else if (mDetermineWithdrawalAliUserNameStr.isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入姓名");
                } else {

                    body.setAmount(withdrawalAmount);
                    body.setCashType(cashType);
                    body.setPayeeAccount(mDetermineWithdrawalAliUserAccountStr);
                    body.setRe_user_name(mDetermineWithdrawalAliUserNameStr);
                    withdrawCash(body);
                }
            }

        } catch (Exception ex) {
            Logger.e(ex, ex.getMessage());
        }
    }

    private void withdrawCash(WithdrawIn body) {
        try {
            progressDialog.show();
            // The loading dialog stays up until one of the callbacks below dismisses it.
            HttpManager.init(this).withDrawCash(body, new BaseObserver<Object>() {
                @Override
                protected void onHandleSuccess(Object data) {
                    progressDialog.dismiss();
                    try {
                        // A non-empty server message is shown in a dialog whose cancel button is
                        // hidden; its confirm button is the only way out and finishes the
                        // activity. The same message is also toasted.
                        if (!TextUtils.isEmpty(getMessage())) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(context, i -> finish());
                            confirmDialog.setSureBtnText("确认");
                            confirmDialog.setTitle("提示");
                            confirmDialog.setContent(getMessage());
                            confirmDialog.cancelVisibility(View.GONE);
                            confirmDialog.show();
                            ToastUtils.getInstance().showToast(getMessage());
                        } else {
                            // With no server message, a fixed success toast is shown and the
                            // screen closes immediately.
                            ToastUtils.getInstance().showToast("提现成功");
                            finish();
                        }
                    } catch (Exception ex) {
                        Logger.e(ex, ex.getMessage());
                    }
                }

                @Override
                protected void onHandleError(String errorMsg) {
                    // The base handling runs first, then the dialog is dismissed; a null message
                    // produces no toast.
                    super.onHandleError(errorMsg);
                    progressDialog.dismiss();
                    if (errorMsg != null) {
                        ToastUtils.getInstance().showToast(errorMsg);
                    }
                }
            });
        } catch (Exception ex) {
            Logger.e(ex, ex.getMessage());
        }
    }
}
