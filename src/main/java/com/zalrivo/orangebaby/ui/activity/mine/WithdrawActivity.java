/*
 * Lets the user withdraw wallet balance to WeChat or Alipay. loadData fetches the withdrawal info
 * and keeps the response in mApplyCashMainOut and its balance in mBalance, which the balance label
 * and the "withdraw all" shortcut read. onClick switches the payout choice through cashType and,
 * on submit, checks the amount against fixed limits and the balance. Alipay hands off to
 * WithdrawToAliActivity. WeChat looks up the cashType 1 entry in the info list and either opens
 * WithdrawBindWechatActivity, when that entry cannot apply yet, or calls withdrawCash to submit
 * directly.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.mine.ApplyCashMainModel;
import com.zalrivo.orangebaby.model.mine.ApplyCashMainOut;
import com.zalrivo.orangebaby.model.mine.WithdrawIn;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.FormatUtils;
import com.zalrivo.orangebaby.utils.NetworkUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.zalrivo.orangebaby.widget.CustomProgressDialog;

import java.math.BigDecimal;

/**
 * Description: 提现
 */
public class WithdrawActivity extends BaseTitleActivity implements View.OnClickListener{

    private TextView mBalanceWithdrawTv;
    private EditText mWithdrawAmountEt;
    private ImageView mWithdrawWechatConfirmIv, mWithdrawAliConfirmIv;
    /**
     * Stays null until getWithdrawInfo succeeds; the WeChat branch of the submit button reads its
     * list.
     */
    private ApplyCashMainOut mApplyCashMainOut;
    /**
     * Payout choice: 1 for WeChat, the default, and 2 for Alipay. It is sent as-is in WithdrawIn.
     */
    private int cashType = 1;
    /**
     * Starts at zero and is replaced by the server value, which may be null; every reader checks
     * for null.
     */
    private BigDecimal mBalance = new BigDecimal(0);
    Dialog progressDialog;
    @Override
    public int bindLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    public String setTitle() {
        return "提现";
    }

    @Override
    protected void initView() {
        mBalanceWithdrawTv = (TextView) findViewById(R.id.tv_balance_withdraw);
        mWithdrawAmountEt = (EditText)findViewById(R.id.et_withdraw_amount);
        mWithdrawWechatConfirmIv = (ImageView)findViewById(R.id.iv_withdraw_wechat_confirm);
        mWithdrawAliConfirmIv = (ImageView)findViewById(R.id.iv_withdraw_ali_confirm);
        ((RelativeLayout)findViewById(R.id.rl_withdraw_wechat)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.rl_withdraw_ali)).setOnClickListener(this);
        ((Button) findViewById(R.id.bt_withdraw)).setOnClickListener(this);
        mBalanceWithdrawTv.setText("可用余额 0 元");
        // Fills the amount field with the whole balance as formatted by
        // FormatUtils.parseDoubleTwo, or "0" when the server sent no balance.
        findViewById(R.id.tv_withdraw_all).setOnClickListener((v) -> mWithdrawAmountEt.setText(mBalance == null ? "0" : FormatUtils.parseDoubleTwo(mBalance)));
        progressDialog = CustomProgressDialog.createLoadingDialog(this);
    }

    @Override
    protected void loadData() {
        // The loading dialog covers the info request and is dismissed on both success and error.
        progressDialog.show();
        BaseParams params = new BaseParams();
        HttpManager.init(this).getWithdrawInfo(params, new BaseObserver<ApplyCashMainOut>() {
            @Override
            protected void onHandleSuccess(ApplyCashMainOut applyCashMainOut) {
                progressDialog.dismiss();
                mApplyCashMainOut = applyCashMainOut;
                // getBalance may return null; the label shows 0, and validation refuses any
                // amount.
                mBalance = applyCashMainOut.getBalance();
                mBalanceWithdrawTv.setText("可用余额 " + (mBalance == null ? "0" : FormatUtils.parseDoubleTwo(mBalance)) + " 元");
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                progressDialog.dismiss();
                if(!TextUtils.isEmpty(msg)) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_withdraw_wechat: //选择微信提现
                mWithdrawWechatConfirmIv.setImageResource(R.mipmap.confirm);
                mWithdrawAliConfirmIv.setImageResource(R.mipmap.confirm_default);
                cashType = 1;
                break;
            case R.id.rl_withdraw_ali: //选择支付宝提现
                mWithdrawWechatConfirmIv.setImageResource(R.mipmap.confirm_default);
                mWithdrawAliConfirmIv.setImageResource(R.mipmap.confirm);
                cashType = 2;
                break;
            case R.id.bt_withdraw:
                try {
                    String withdrawAmountStr = mWithdrawAmountEt.getText().toString().trim();
                    if(withdrawAmountStr.isEmpty()) {
                        ToastUtils.getInstance().showToast("请输入提现金额");
                        return;
                    }
                    // Input that is not a number, such as ".", throws here and lands in the catch
                    // below, which logs it and tells the user.
                    double withdrawAmount = Double.parseDouble(withdrawAmountStr);
                    // Example: "9.5" and "10000.01" are rejected here, while "10" and "10000" pass
                    // because both bounds are inclusive.
                    if(withdrawAmount<10 ||  withdrawAmount>10000) {
                        ToastUtils.getInstance().showToast("提现金额不能低于 10 元,最高 10000 元");
                        return;
                    }
                    // Compares as double. With a balance of 30.00, entering 30 passes and 30.01 is
                    // refused, and a null balance refuses every amount.
                    if (mBalance == null || withdrawAmount > mBalance.doubleValue()) {
                        ToastUtils.getInstance().showToast("提现金额不能大于余额");
                        return;
                    }

                    if(cashType == 2) { //支付宝提现
                        Bundle bundle = new Bundle();
                        // String.valueOf of the parsed double always carries a decimal part, so
                        // input "50" is passed on as "50.0".
                        bundle.putString("withdrawalAmount", String.valueOf(withdrawAmount));
                        gotoActivity(WithdrawToAliActivity.class, bundle, true);
                    } else if( cashType == 1) { //微信提现
                        ApplyCashMainModel applyCashMainModel = null;
                        // Picks the first entry with cashType 1; if there is none, the click does
                        // nothing further. If the info request never succeeded, mApplyCashMainOut
                        // is null, the loop throws, and the catch below shows the generic failure
                        // toast.
                        for (int i = 0; i < mApplyCashMainOut.getList().size(); i++) {
                            if (mApplyCashMainOut.getList().get(i).getCashType() == 1) {
                                applyCashMainModel = mApplyCashMainOut.getList().get(i);
                                break;
                            }
                        }
                        if (applyCashMainModel != null) {
                            // A canApplyCash of 0 sends the amount on to the bind screen, which
                            // binds WeChat and then submits the withdrawal itself.
                            if (applyCashMainModel.getCanApplyCash() == 0) { //未绑定微信
                                Bundle bundle = new Bundle();
                                bundle.putString("withdrawalAmount", String.valueOf(withdrawAmount));
                                gotoActivity(WithdrawBindWechatActivity.class, bundle, true);
                            } else { //已绑定微信，直接提现
                                withdrawCash(String.valueOf(withdrawAmount));
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                    // A parse error gets the "enter a correct amount" message; any other exception
                    // gets the generic retry message.
                    ToastUtils.getInstance().showToast(e instanceof NumberFormatException ? "请输入正确的提现金额" : "提现失败，请稍后重试");
                }

                break;
        }
    }

    /**
     * Submits a withdrawal of amount, already in "50.0" form, as step 1 with the current cashType.
     * The request is tagged with the stored user id, the device's network IP and the Android
     * device type.
     */
    private void withdrawCash(String amount) {
        progressDialog.show();
        try {
            WithdrawIn withdrawIn = new WithdrawIn();
            withdrawIn.setUserId(UserStorageUtils.getInstance(this).getUserId());
            withdrawIn.setStep(1);
            withdrawIn.setClientIp(NetworkUtils.getNetIp(getApplicationContext()));
            withdrawIn.setDeviceType(GlobalData.DEVICE_TYPE_ANDROID);
            withdrawIn.setAmount(amount);
            withdrawIn.setCashType(cashType);
            HttpManager.init(this).withDrawCash(withdrawIn, new BaseObserver<Object>() {
                @Override
                protected void onHandleSuccess(Object o) {
                    try {
                        progressDialog.dismiss();
                        // getMessage comes from BaseObserver. A non-empty server message is shown
                        // in a dialog with only a confirm button, and confirming closes the
                        // screen. With no message, the screen closes straight after a success
                        // toast.
                        if (!TextUtils.isEmpty(getMessage())) {
                            ConfirmDialog dialog = new ConfirmDialog(WithdrawActivity.this.context, (v) -> finish());
                            dialog.setSureBtnText("确认");
                            dialog.setTitle("提示");
                            dialog.setContent(getMessage());
                            dialog.cancelVisibility(View.GONE);
                            dialog.show();
                            ToastUtils.getInstance().showToast(getMessage());
                        }else{
                            ToastUtils.getInstance().showToast("提现成功");
                            finish();
                        }
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    progressDialog.dismiss();
                    // Unlike the info request, a message that is non-null but empty still reaches
                    // the toast here.
                    if (msg != null) {
                        ToastUtils.getInstance().showToast(msg);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }
}
