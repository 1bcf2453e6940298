/*
 * Pays for one order, given by the "orderId" extra, through a three-step exchange with requestPay.
 * Step 0 in loadData fetches the amount, balance and title, then enables the pay button. Step 1 in
 * doPayStep1 registers the chosen channel and returns its parameters. Step 2 in doPaymentStep2
 * confirms the payment and opens PaySuccessActivity. Between steps 1 and 2, the WeChat result
 * returns as an in-app broadcast to WechatReceiver, Alipay's comes from a worker thread through
 * mHandler, and wallet payment goes straight on after a balance check.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.coterie.WxAppPayParams;
import com.zalrivo.orangebaby.model.mine.PaymentIn;
import com.zalrivo.orangebaby.model.mine.PaymentOut;
import com.zalrivo.orangebaby.model.natives.FinishEvent;
import com.zalrivo.orangebaby.ui.activity.video.PaySuccessActivity;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.PayResult;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 统一支付
 */
@SuppressLint("HandlerLeak")
public class UnionPayActivity extends BaseTitleActivity implements View.OnClickListener {

    private ImageView mJoinCirclePayWechatConfirmIv;
    private ImageView mJoinCirclePayAliConfirmIv;
    private ImageView mJoinCirclePayWalletConfirmIv;
    private TextView mJoinCirclePayMoney1Tv;
    private TextView mJoinCirclePayMoney2Tv;
    private TextView mJoinCirclePayContentTv;
    private IWXAPI wxApi;
    /**
     * 支付类型(1=微信,2=支付宝,7=钱包余额)
     */
    private int payType = 0;
    /**
     * Holds the last requestPay response; doWxPay and doAliPay read the step-1 channel data from
     * it.
     */
    private PaymentOut mPaymentOut;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * amount and balance arrive as strings in the step-0 response; onClick and doWalletPay parse
     * them as numbers.
     */
    private String orderId, amount, balance, title;
    private WechatReceiver wechatReceiver;
    private LinearLayout mJoinCirclePayLl;

    /**
     * The Handler is created on the main thread while the activity is being built, so
     * handleMessage runs there even though doAliPay's thread posts the message. Any exception,
     * such as an obj that is not a map, is only logged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                Logger.d("handleMessage: resultInfo：" + payResult.getResult());
                String resultStatus = payResult.getResultStatus();
                Logger.d("resultStatus=" + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    doPaymentStep2();
                } else {
                    ToastUtils.getInstance().showToast("支付失败");
                }
            } catch (Exception e) {
                Logger.e(e, e.getMessage());
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Both were registered in initView; unregistering here stops a destroyed activity from
        // receiving events or broadcasts.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wechatReceiver);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mJoinCirclePayMoney1Tv = findViewById(R.id.tv_joinCircle_pay_money1);
        mJoinCirclePayContentTv = findViewById(R.id.tv_joinCircle_pay_content);
        mJoinCirclePayWechatConfirmIv = findViewById(R.id.iv_joinCircle_pay_wechat_confirm);
        findViewById(R.id.rl_joinCircle_pay_wechat).setOnClickListener(this);
        mJoinCirclePayAliConfirmIv = findViewById(R.id.iv_joinCircle_pay_ali_confirm);
        findViewById(R.id.rl_joinCircle_pay_ali).setOnClickListener(this);
        mJoinCirclePayWalletConfirmIv = findViewById(R.id.iv_joinCircle_pay_wallet_confirm);
        findViewById(R.id.rl_joinCircle_pay_wallet).setOnClickListener(this);
        mJoinCirclePayMoney2Tv = findViewById(R.id.tv_joinCircle_pay_money2);
        mJoinCirclePayLl = findViewById(R.id.ll_joinCircle_pay);
        //默认禁用支付按钮
        mJoinCirclePayLl.setEnabled(false);
        // Disabled views receive no clicks, so onClick cannot parse amount before the step-0
        // response has set it.
        mJoinCirclePayLl.setOnClickListener(this);
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("orderId");
        }
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wechatReceiver = new WechatReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalrivo.orangebaby.wechat.pay");
        // The receiver is not exported, so only broadcasts from this app reach it; the action here
        // must match the one WechatReceiver checks.
        ContextCompat.registerReceiver(this, wechatReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void loadData() {
        // Preselects WeChat the same way the WeChat row click does, so a first tap on pay uses
        // channel 1.
        mJoinCirclePayWechatConfirmIv.setImageResource(R.mipmap.confirm);
        mJoinCirclePayAliConfirmIv.setImageResource(R.mipmap.confirm_default);
        mJoinCirclePayWalletConfirmIv.setImageResource(R.mipmap.confirm_default);
        payType = 1;//默认微信支付
        PaymentIn paymentIn = new PaymentIn();
        // Step 0 only queries the order and charges nothing; its response fills in amount, balance
        // and title.
        paymentIn.setStep(0);
        paymentIn.setOrderId(orderId);
        HttpManager.init(this).requestPay(paymentIn, new BaseObserver<PaymentOut>() {
            @Override
            protected void onHandleSuccess(PaymentOut paymentOut) {
                mPaymentOut = paymentOut;
                amount = paymentOut.getAmount();
                balance = paymentOut.getBalance();
                title = paymentOut.getTitle();
                mJoinCirclePayMoney1Tv.setText(amount);
                mJoinCirclePayMoney2Tv.setText(amount);
                mJoinCirclePayContentTv.setText(title);
                mJoinCirclePayLl.setEnabled(true);
            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_joinCircle_pay_wechat:
                mJoinCirclePayWechatConfirmIv.setImageResource(R.mipmap.confirm);
                mJoinCirclePayAliConfirmIv.setImageResource(R.mipmap.confirm_default);
                mJoinCirclePayWalletConfirmIv.setImageResource(R.mipmap.confirm_default);
                payType = 1;
                break;
            case R.id.rl_joinCircle_pay_ali:
                mJoinCirclePayWechatConfirmIv.setImageResource(R.mipmap.confirm_default);
                mJoinCirclePayAliConfirmIv.setImageResource(R.mipmap.confirm);
                mJoinCirclePayWalletConfirmIv.setImageResource(R.mipmap.confirm_default);
                payType = 2;
                break;
            case R.id.rl_joinCircle_pay_wallet:
                mJoinCirclePayWechatConfirmIv.setImageResource(R.mipmap.confirm_default);
                mJoinCirclePayAliConfirmIv.setImageResource(R.mipmap.confirm_default);
                mJoinCirclePayWalletConfirmIv.setImageResource(R.mipmap.confirm);
                payType = 7;
                break;
            case R.id.ll_joinCircle_pay:
                if (payType == 0) {
                    ToastUtils.getInstance().showToast("请选择支付方式");
                } else {
                    // Zero or negative amounts can only be paid from the wallet. For example,
                    // "0.00" parses to 0.0, so WeChat or Alipay shows a toast, while payType 7
                    // goes on to step 1.
                    if (Double.parseDouble(amount) <= 0 && (payType == 1 || payType == 2)) {
                        ToastUtils.getInstance().showToast("请选择钱包支付");
                    } else {
                        doPayStep1();
                    }
                }
                break;

        }
    }

    /**
     * 1. 第1步：选择支付方式
     */
    private void doPayStep1() {
        // Step 1 tells the server which channel was chosen; its response carries the channel data
        // that doWxPay and doAliPay read from mPaymentOut.
        PaymentIn paymentIn = new PaymentIn();
        paymentIn.setOrderId(orderId);
        paymentIn.setStep(1);
        paymentIn.setPayType(payType);
        final int requestedPayType = payType;
        HttpManager.init(this).requestPay(paymentIn, new BaseObserver<PaymentOut>() {
            @Override
            protected void onHandleSuccess(PaymentOut paymentOut) {
                mPaymentOut = paymentOut;
                // The channel registered in step 1 is used, even if the user tapped another option
                // while step 1 was pending; step 2 then confirms with the same type.
                payType = requestedPayType;
                switch (payType) {
                    case 1: // 微信
                        doWxPay();
                        break;
                    case 2: //支付宝
                        doAliPay();
                        break;
                    case 7: //钱包余额
                        doWalletPay();
                        break;
                    default:
                }
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                // super.onHandleError always runs first; the toast is shown only when there is
                // error text.
                if (error != null) {
                    ToastUtils.getInstance().showToast(error);
                }
            }
        });
    }

    /**
     * 1.1 去微信支付，吊起微信支付窗口
     */
    private void doWxPay() {
        // Every field of the request comes from the signed step-1 response, and the client adds
        // nothing. The outcome arrives later through WechatReceiver, not as a return value.
        PayReq payReq = new PayReq();

        WxAppPayParams wxapp = mPaymentOut.getWxapp();
        payReq.appId = wxapp.getAppId();
        payReq.partnerId = wxapp.getPartnerId();
        payReq.prepayId = wxapp.getPrepayId();
        payReq.packageValue = wxapp.getPackageValue();
        payReq.nonceStr = wxapp.getNonceStr();
        payReq.timeStamp = wxapp.getTimeStamp();
        payReq.sign = wxapp.getSign();
        wxApi.sendReq(payReq);
    }

    /**
     * 1.2 支付宝客户端支付
     */
    private void doAliPay() {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and passes its
        // result map to mHandler for the main thread. If it throws, the error is only logged and
        // no message is sent, so no toast appears.
        Runnable payRunnable = () -> {
            try {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(UnionPayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(mPaymentOut.getOrderInfo(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                Logger.e(e, e.getMessage());
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 1.3 钱包支付
     */
    private void doWalletPay() {
        // BigDecimal comparison ignores scale: a balance of "5" and an amount of "5.00" compare
        // equal and the payment goes ahead, while "4.99" against "5.00" gives -1 and a toast. Both
        // values come from the step-0 response.
        int i = new BigDecimal(balance).compareTo(new BigDecimal(amount));
        if (i >= 0) {
            // Wallet payment needs no client-side SDK, so it goes straight to the confirmation
            // step.
            doPaymentStep2();
        } else {
            ToastUtils.getInstance().showToast("您的钱包余额不足，请使用其他支付方式");
        }
    }

    /**
     * 2. 第2步：确认支付结果
     */
    private void doPaymentStep2() {
        // Step 2 confirms the payment for the same order. Only on success does PaySuccessActivity
        // open and this activity finish; on error the user stays here.
        PaymentIn paymentIn = new PaymentIn();
        paymentIn.setOrderId(orderId);
        paymentIn.setStep(2);
        paymentIn.setPayType(payType);
        HttpManager.init(this).requestPay(paymentIn, new BaseObserver<PaymentOut>() {
            @Override
            protected void onHandleSuccess(PaymentOut paymentOut) {
                Intent intent = new Intent(UnionPayActivity.this, PaySuccessActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("payType", payType);
                startActivity(intent);
                finish();
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                if (error != null) {
                    ToastUtils.getInstance().showToast(error);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(FinishEvent finishEvent) {
        // Lets other screens close this one by posting a FinishEvent whose isFinish is true; it is
        // delivered on the main thread.
        if (finishEvent.isFinish()) finish();
    }

    /**
     * An inner class, so it can call doPaymentStep2 and finish on this activity.
     */
    class WechatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalrivo.orangebaby.wechat.pay".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    PayResp payResp = new PayResp(bundle);
                    // errCode 0 means success and moves on to step 2; any other code shows a toast
                    // and closes the activity. A broadcast without extras is ignored.
                    if (payResp.errCode == 0) {
                        doPaymentStep2();
                    } else {
                        ToastUtils.getInstance().showToast("微信支付失败");
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_union_pay;
    }

    @Override
    public String setTitle() {
        return "立即支付";
    }
}
