/*
 * Shows a purchase screen for one class and pays for it with coin balance, WeChat or Alipay.
 * initData starts a background public-IP lookup, registers with EventBus and the WeChat API, and
 * reads the class id from the launching Intent. httpRequest then loads the price, teacher and
 * balance into the views. Tapping a method row sets payType and the checkboxes, and the pay button
 * dispatches on payType. Coin payment runs two server steps and opens PaySuccessActivity, Alipay
 * runs the SDK on a worker thread and reports back through mHandler, and WeChat hands a PayReq to
 * the WeChat app. A FinishEvent posted on the bus closes the screen.
 */
package ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import http.IHttpAPi;
import http.handler.MainHandler;
import http.handler.MineHandler;

import java.util.Map;

import com.zalrivo.orangebaby.model.video.BuyClassIn;
import com.zalrivo.orangebaby.model.video.BuyClassInfoOut;
import com.zalrivo.orangebaby.model.natives.FinishEvent;
import model.PayMentInV2;
import model.PayMentOut;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.mine.ChargeCoinActivity;

import utils.AuthResult;
import utils.CircleTransform;
import utils.CommonToastUtils;
import utils.Const;
import com.zalrivo.orangebaby.utils.PayResult;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

public class OnlinePayActivity extends BaseTitleActivity {
    @BindView(R.id.tv_ey_title)
    TextView tvEyTitle;
    @BindView(R.id.v_ey_userIcon)
    ImageView vEyUserIcon;
    @BindView(R.id.tv_ey_userName)
    TextView tvEyUserName;
    @BindView(R.id.tv_time_play)
    TextView tvPlayTime;
    @BindView(R.id.online_money)
    TextView onlineMoney;
    @BindView(R.id.tv_jifen_rest)
    TextView tvJiFen;
    @BindView(R.id.tv_coin_rest)
    TextView mTextViewRest;
    @BindView(R.id.check0)
    CheckBox check0;
    @BindView(R.id.ll_coinpay)
    LinearLayout llCoin;
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.ll_weichat)
    LinearLayout llWeichat;
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.activity_online_pay)
    LinearLayout activityOnlinePay;
    @BindView(R.id.rl_integral_online_pay)
    RelativeLayout mRelativeLayoutIntegral;

    /**
     * Filled from the "videoId" extra in initData and sent as the class id in the info request and
     * in every payment request.
     */
    private String classId = "";
    /**
     * Starts at 0, so coin payment is selected, matching check0 being checked in initData. The pay
     * button's toast branch is reached only if a value other than 0, 1 or 2 is stored.
     */
    private int payType = 0;// 0:金币支付;1:微信 2:支付宝
    private IWXAPI api;
    private Intent mIntent;
    /**
     * Parsed from the info response's deal price and 0 until httpRequest's callback runs, so a
     * payment started before then is built from 0.
     */
    private double price;
    private BuyClassInfoOut mBuyClassInfoOut;
    /**
     * Written by the lookup thread in getIpPath and read on the UI thread when requests are built;
     * volatile makes the written value visible to that reader. It has no initializer, so it is
     * null until the lookup finishes.
     */
    private volatile String ipPath;
    /**
     * Set from each step-1 response, then sent back in the coin step-2 request and passed to
     * PaySuccessActivity.
     */
    private String certificateId;

    /**
     * Runs Tools.getNetIp on a new thread so the UI thread does not wait for it; nothing waits for
     * the thread to finish before a payment is made.
     */
    private void getIpPath() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ipWithVc = Tools.getNetIp();
                ipPath = ipWithVc;
            }
        }).start();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_online_pay;
    }

    @Override
    public String setTitle() {
        return "在线支付";
    }

    @Override
    protected void initData() {
        getIpPath();
        // Coin payment is the default selection, in line with payType's initial 0.
        check0.setChecked(true);
        check1.setChecked(false);
        check2.setChecked(false);
        // Registered here and unregistered in onDestroy, so onMainEvent can receive a FinishEvent
        // for as long as the screen exists.
        EventBus.getDefault().register(this);
        // Styles the layout's own text before any server data arrives; httpRequest later rewrites
        // the text with the real valid time.
        String string = tvPlayTime.getText().toString().trim();
        tvPlayTime.setText(getClickableSpan(string));
        tvPlayTime.setMovementMethod(LinkMovementMethod.getInstance());
        mIntent = getIntent();
        classId = mIntent.getStringExtra("videoId");
        mRelativeLayoutIntegral.setVisibility(View.GONE);
        // Creates and registers the WeChat client once; payVideoWx relies on api being set here
        // before any tap.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {
        BuyClassIn params = new BuyClassIn();
        params.setClassId(classId);
        new MainHandler(this).getVideoPayInfo(params, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                mBuyClassInfoOut = (BuyClassInfoOut) nr.getResult();
                // View updates from the response are posted to the UI thread with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Glide.with refuses a destroyed activity, so the avatar load is skipped
                        // once the screen is gone.
                        if (!OnlinePayActivity.this.isDestroyed()) {
                            Glide.with(OnlinePayActivity.this).load(mBuyClassInfoOut.getHeadImg())
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new CircleTransform(OnlinePayActivity.this))
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(vEyUserIcon);
                        }

                        // Double.parseDouble throws on a null or non-numeric deal price. For
                        // example, "19.9" becomes 19.9, and the view shows ￥ followed by the
                        // Tools.parseDoubleTwo form of that value.
                        price = Double.parseDouble(mBuyClassInfoOut.getDealPrice());
                        tvEyUserName.setText(mBuyClassInfoOut.getTeacherName() + "·" + mBuyClassInfoOut.getTeacherDesc());
                        onlineMoney.setText("￥" + Tools.parseDoubleTwo(price));
                        String s = tvPlayTime.getText().toString();
                        // Every "7" in the current text is replaced with the valid time, so a
                        // validTime of 30 turns "7" into "30". The span is rebuilt because
                        // toString() dropped the old styling.
                        s = s.replace("7", "" + mBuyClassInfoOut.getValidTime());
                        tvPlayTime.setText(getClickableSpan(s));
                        tvEyTitle.setText(mBuyClassInfoOut.getTitle());
                        mTextViewRest.setText("（剩余" + mBuyClassInfoOut.getBalance() + "）");
                    }
                });
            }
        });
    }

    /**
     * Rows only change the selection; only tv_recharge starts a payment, so payType must be set
     * before that tap.
     */
    @OnClick({R.id.ll_coinpay, R.id.ll_weichat, R.id.ll_alipay, R.id.tv_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                if (payType == 0) {
                    payByCoin();
                } else if (payType == 1) {
                    payVideoWx();
                } else if (payType == 2) {
                    payVideoAl();
                } else {
                    CommonToastUtils.toast("请选择支付方式");
                }
                break;
            case R.id.ll_weichat:
                check0.setChecked(false);
                check1.setChecked(true);
                check2.setChecked(false);
                payType = 1;
                break;
            case R.id.ll_alipay:
                check0.setChecked(false);
                check1.setChecked(false);
                check2.setChecked(true);
                payType = 2;
                break;
            case R.id.ll_coinpay:
                check0.setChecked(true);
                check1.setChecked(false);
                check2.setChecked(false);
                payType = 0;
                break;
        }
    }

    /**
     * Coin payment is a two-step exchange. Step 1, which carries the amount, returns a certificate
     * id. Step 2 sends that id back without an amount to complete the purchase. PaySuccessActivity
     * opens, and this screen finishes, only after both steps return code 0.
     */
    private void payByCoin() {
        PayMentInV2 payIn = new PayMentInV2();
        payIn.setUserId(UserStorageUtils.getInstance(this).getUid());
        payIn.setType(1);
        payIn.setPayType(4);
        payIn.setClassId(classId);
        payIn.setStep(1);
        payIn.setDeviceType(1);
        // A negative price is sent as amount "0" with integral 0; zero and positive prices are
        // formatted by Tools.parseDoubleTwo.
        if (price >= 0) {
            payIn.setAmount(Tools.parseDoubleTwo(price));
        } else {
            payIn.setAmount("0");
            payIn.setIntegral(0);
        }
        payIn.setClientIp(ipPath);
        new MineHandler(this).payVideos(payIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // Any nonzero step-1 code is treated as insufficient balance. It shows that toast
                // and opens ChargeCoinActivity whatever message the server sent.
                if (nr.getCode() == 0) {
                    PayMentOut out = (PayMentOut) nr.getResult();
                    certificateId = out.getCertificateId();
                    PayMentInV2 rentIn = new PayMentInV2();
                    rentIn.setUserId(UserStorageUtils.getInstance(OnlinePayActivity.this).getUid());
                    rentIn.setType(1);
                    rentIn.setPayType(4);
                    rentIn.setStep(2);
                    rentIn.setClientIp(ipPath);
                    rentIn.setCertificateId(certificateId);
                    rentIn.setClassId(classId);
                    rentIn.setDeviceType(1);
                    new MineHandler(OnlinePayActivity.this).payVideos(rentIn, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            // Only a step-2 failure shows the server's own message.
                            if (nr.getCode() == 0) {
                                Intent intent = new Intent(OnlinePayActivity.this, PaySuccessActivity.class);
                                intent.putExtra("certificateId", certificateId);
                                intent.putExtra("classId", classId);
                                intent.putExtra("pay_type", 1);
                                intent.putExtra("payType", 4);
                                startActivity(intent);
                                finish();
                            } else {
                                CommonToastUtils.toast(nr.getMessage());
                            }
                        }
                    });
                } else {
                    CommonToastUtils.toast("余额不足");
                    startActivity(new Intent(OnlinePayActivity.this, ChargeCoinActivity.class));
                }
            }
        });
    }

    /**
     * These are the Message.what values that mHandler switches on; payVideoAl sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Step 1 returns Alipay order parameters. The "orderString" entry goes to PayTask.payV2, which
     * blocks until the user finishes, so it runs on a new thread and posts its result map to
     * mHandler.
     */
    private void payVideoAl() {
        PayMentInV2 payIn = new PayMentInV2();
        payIn.setUserId(UserStorageUtils.getInstance(this).getUid());
        payIn.setType(1);
        payIn.setPayType(2);
        payIn.setClassId(classId);
        payIn.setStep(1);
        payIn.setDeviceType(1);
        // Same amount rule as coin payment: a negative price sends "0" with integral 0.
        if (price >= 0) {
            payIn.setAmount(Tools.parseDoubleTwo(price));
        } else {
            payIn.setAmount("0");
            payIn.setIntegral(0);
        }
        payIn.setClientIp(ipPath);
        new MineHandler(this).payVideos(payIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                if (nr.getCode() == 0) {
                    final PayMentOut out = (PayMentOut) nr.getResult();
                    certificateId = out.getCertificateId();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(OnlinePayActivity.this);
                            // A missing "orderString" entry yields null here, and that null is
                            // passed straight to payV2.
                            String orderInfo = (String) out.getPayParams().get("orderString");
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    CommonToastUtils.toast(nr.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the other two methods, a price of exactly 0 also takes the else branch, and no
     * integral is ever set.
     */
    private void payVideoWx() {
        PayMentInV2 payIn = new PayMentInV2();
        payIn.setUserId(UserStorageUtils.getInstance(this).getUid());
        payIn.setType(1);
        payIn.setPayType(1);
        payIn.setClassId(classId);
        payIn.setStep(1);
        payIn.setDeviceType(1);
        if (price > 0) {
            payIn.setAmount(Tools.parseDoubleTwo(price));
        } else {
            payIn.setAmount("0");
        }
        payIn.setClientIp(ipPath);
        new MineHandler(this).payVideos(payIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                if (nr.getCode() == 0) {
                    PayMentOut out = (PayMentOut) nr.getResult();
                    certificateId = out.getCertificateId();
                    // The certificate id and type 1 are stored in Const and in UserStorageUtils,
                    // so the order can be identified after the WeChat app returns; nothing in this
                    // activity handles the WeChat result.
                    Const.pay_trade_no = out.getCertificateId();
                    Const.check_type = 1;
                    UserStorageUtils.getInstance(OnlinePayActivity.this).setTradeNo(out.getCertificateId());
                    UserStorageUtils.getInstance(OnlinePayActivity.this).setTradeType(1);
                    Map<String, String> payParams = out.getPayParams();
                    // appId, prepayId, nonceStr, timeStamp and sign come from the server's
                    // payParams map, while partnerId and packageValue are fixed here.
                    PayReq request = new PayReq();
                    request.appId = payParams.get("appid");
                    request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    request.prepayId = payParams.get("prepayid");
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = payParams.get("noncestr");
                    request.timeStamp = payParams.get("timestamp");
                    request.sign = payParams.get("sign");
                    api.sendReq(request);
                } else {
                    CommonToastUtils.toast(nr.getMessage());
                }
            }
        });
    }

    /**
     * Bolds and reddens the text after the last "为" up to and including the last "天". For example,
     * "有效期为30天" gives indexBeg 4 and indexEnd 7, styling "30天". With no "为", indexBeg is 0; with
     * no "天", indexEnd is 0, and an end before the start makes setSpan throw.
     */
    private SpannableString getClickableSpan(String viewString) {
        SpannableString spanStr = new SpannableString(viewString);
        int indexBeg = viewString.lastIndexOf("为") + 1;
        int indexEnd = viewString.lastIndexOf("天") + 1;
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanStr.setSpan(styleSpan, indexBeg, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        spanStr.setSpan(foregroundColorSpan, indexBeg, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * The Handler is created during construction on the main thread, so it uses the main looper
     * and handleMessage runs where it can start activities and show toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The map posted by payVideoAl is parsed into a status string for the check
                    // below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(OnlinePayActivity.this, PaySuccessActivity.class);
                        // Unlike the coin path, no "payType" extra is added here.
                        intent.putExtra("certificateId", certificateId);
                        intent.putExtra("classId", classId);
                        intent.putExtra("pay_type", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(OnlinePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(OnlinePayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(OnlinePayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * EventBus delivers this on the main thread; a FinishEvent whose isFinish is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(FinishEvent finishEvent) {
        if (finishEvent.isFinish()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here releases the bus's reference to this activity before it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
