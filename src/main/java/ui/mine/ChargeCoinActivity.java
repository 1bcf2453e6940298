/*
 * Lets the user buy 橙币 coins. Each time the screen resumes it fetches the balance and the list of
 * charge packages, and tapping a package stores its price and ID and opens a pay popup over a
 * dimmed window. Choosing WeChat or Alipay in the popup builds one PayMentInV2 request from that
 * stored price and ID, the user ID and the IP fetched at startup. It sends the request through
 * MineHandler.payCoin and hands the returned parameters to the chosen SDK. Alipay's result comes
 * back from a worker thread through mHandler, which opens PaySuccessActivity or shows a failure
 * toast.
 */
package ui.mine;

import adapter.CoinAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import http.IHttpAPi;
import http.handler.MineHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.BalanceConfigBean;
import model.BalanceConfigOut;
import model.PayMentInV2;
import model.PayMentOut;

import ui.main.PaySuccessActivity;

import utils.AuthResult;
import utils.CommonToastUtils;
import utils.Const;
import com.zalrivo.orangebaby.utils.PayResult;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

import com.zalrivo.orangebaby.widget.PayPopupWindow;

/**
 * @描述 充值橙币界面
 */

public class ChargeCoinActivity extends BaseTitleActivity {
    /**
     * Backs the adapter; loadAccount clears and refills this same list, so the adapter created in
     * initData keeps a valid reference.
     */
    private List<BalanceConfigBean> mBeanList;
    private CoinAdapter mCoinAdapter;
    private PayPopupWindow mPopupWindow;
    private IWXAPI api;
    /**
     * Set from each payCoin response and read by mHandler when it starts PaySuccessActivity.
     */
    private String certificateId;  // 微信和支付宝回调ID
    private int balanceId;  // 平台配置ID
    /**
     * price and balanceId hold the package last tapped in the list. They stay at their previous
     * values, or 0, until a tap sets them, and the pay buttons read whatever is there.
     */
    private double price = 0;
    /**
     * Written once by the thread started in getIpPath and read on the main thread when a pay
     * button is clicked; volatile makes that write visible there. If the lookup has not finished
     * by then, the request carries null.
     */
    private volatile String ipPath;//ip地址

    @BindView(R.id.activity_charge_coin)
    LinearLayout mLinearLayoutRoot;
    @BindView(R.id.tv_amount_coin)
    TextView mTvAmountCoin;
    @BindView(R.id.rv_charge_coin)
    RecyclerView mRvChargeCoin;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * 获取ip地址
     */
    private void getIpPath() {

        // The lookup runs on its own thread and returns nothing to the caller; the result only
        // appears in ipPath.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ipPath = Tools.getNetIp();
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_charge_coin;
    }

    @Override
    public String setTitle() {
        return "充值橙币";
    }

    @Override
    protected void initData() {
        // Kept invisible until the first loadAccount response has filled the balance and the list.
        mLinearLayoutRoot.setVisibility(View.INVISIBLE);
        getIpPath();
        mBeanList = new ArrayList<>();
        mCoinAdapter = new CoinAdapter(this, R.layout.item_charge_icon, mBeanList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvChargeCoin.setLayoutManager(manager);
        mRvChargeCoin.setAdapter(mCoinAdapter);
        // The popup's buttons are routed to itemsOnClick, which reads the price and balanceId set
        // by the last list tap.
        mPopupWindow = new PayPopupWindow(this, itemsOnClick);
        // 微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The same app ID both creates the API object and registers with WeChat; api is reused
        // later for sendReq.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void iniLogic() {
        mCoinAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // getAmount is converted to a double, so a package of 6.00 gives a price of 6.0,
                // which is later formatted by Tools.parseDoubleTwo.
                price = mBeanList.get(position).getAmount().doubleValue();
                balanceId = mBeanList.get(position).getId();
                // Dims the window to half opacity while the popup is shown. The dismiss listener
                // below restores full opacity, so every way of closing the popup undoes the dim.
                backgroundAlpha(ChargeCoinActivity.this, 0.5f);
                mPopupWindow.showAtLocation(mLinearLayoutRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(ChargeCoinActivity.this, 1f);
            }
        });
    }

    @Override
    protected void httpRequest() {

    }

    private void loadAccount() {
        MineHandler mineHandler = new MineHandler(this);
        mineHandler.getCoinChargeAction(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                BalanceConfigOut balance = (BalanceConfigOut) nr.getResult();
                // The balance text is shown as the server sends it. The config list replaces the
                // old one in place, so repeated resumes do not duplicate packages.
                mTvAmountCoin.setText(balance.getBalance());
                mBeanList.clear();
                mBeanList.addAll(balance.getConfig());
                mCoinAdapter.notifyDataSetChanged();
                mLinearLayoutRoot.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initData refreshes the balance whenever the user
        // returns, such as after a payment screen.
        loadAccount();  //加载账户信息
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the given activity's window attributes: 0.5 dims the window and 1 restores it.
        // FLAG_DIM_BEHIND is added on each call and never cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closing the popup first also triggers its dismiss listener, which restores the
            // window alpha.
            mPopupWindow.dismiss();
            PayMentInV2 payIn = new PayMentInV2();
            payIn.setUserId(UserStorageUtils.getInstance(ChargeCoinActivity.this).getUid()); // 用户ID
            // Type 3, step 1 and device type 1 are fixed for this screen; the pay type is set per
            // button below.
            payIn.setType(3); // 橙币充值
            payIn.setStep(1);
            // A price of 0, which is also the value before any tap, is sent as the string 0
            // instead of being formatted.
            if (price > 0) {
                payIn.setAmount(Tools.parseDoubleTwo(price));
            } else {
                payIn.setAmount("0");
            }
            payIn.setClientIp(ipPath);
            payIn.setBalanceConfId(balanceId);
            payIn.setDeviceType(1);
            switch (v.getId()) {
                case R.id.btn_pay_wx:
                    payIn.setPayType(1); // 微信
                    MineHandler handler = new MineHandler(ChargeCoinActivity.this);
                    handler.payCoin(payIn, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            // Only code 0 counts as success; any other code shows the server
                            // message, and nothing is sent to WeChat.
                            if (nr.getCode() == 0) {
                                PayMentOut out = (PayMentOut) nr.getResult();
                                certificateId = out.getCertificateId();
                                // The certificate ID is also copied to the static Const fields and
                                // to UserStorageUtils, each tagged with type 3. This keeps it
                                // reachable outside this activity once WeChat takes over.
                                Const.pay_trade_no = out.getCertificateId();
                                Const.check_type = 3;
                                UserStorageUtils.getInstance(ChargeCoinActivity.this).setTradeNo(out.getCertificateId());  // 微信与支付宝返回ID
                                UserStorageUtils.getInstance(ChargeCoinActivity.this).setTradeType(3);
                                Map<String, String> payParams = out.getPayParams();
                                // The request is filled from the server's payParams map by key
                                // (appid, prepayid, noncestr, timestamp, sign). partnerId is a
                                // fixed constant, and the package value is the fixed Sign=WXPay
                                // string that the WeChat SDK expects for app payments.
                                PayReq payReq = new PayReq();
                                payReq.appId = payParams.get("appid");
                                payReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
                                payReq.prepayId = payParams.get("prepayid");
                                payReq.packageValue = "Sign=WXPay";
                                payReq.nonceStr = payParams.get("noncestr");
                                payReq.timeStamp = payParams.get("timestamp");
                                payReq.sign = payParams.get("sign");
                                api.sendReq(payReq);
                            } else {
                                CommonToastUtils.toast(nr.getMessage());
                            }
                        }
                    });
                    break;

                case R.id.btn_pay_al:
                    payIn.setPayType(2); // 支付宝
                    MineHandler handler1 = new MineHandler(ChargeCoinActivity.this);
                    handler1.payCoin(payIn, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            // out is final so that the worker Runnable below can read its
                            // orderString.
                            final PayMentOut out = (PayMentOut) nr.getResult();
                            certificateId = out.getCertificateId();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ChargeCoinActivity.this);
                                    String orderInfo = out.getPayParams().get("orderString");
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread. Its result map is passed back to the main thread as
                                    // an SDK_PAY_FLAG message.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created as a field on the main thread, so handleMessage runs there and can touch the UI. For
     * payments, status 9000 starts PaySuccessActivity with the certificate ID, the package ID and
     * pay_type 3; any other status shows a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。处理支付成功操作
                        Intent i_zhifubao = new Intent(ChargeCoinActivity.this, PaySuccessActivity.class);
                        i_zhifubao.putExtra("certificateId", certificateId);
                        i_zhifubao.putExtra("balanceId", balanceId);
                        i_zhifubao.putExtra("pay_type", 3); // 橙币充值
                        startActivity(i_zhifubao);
                    } else {
                        Toast.makeText(ChargeCoinActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Both toasts build the auth code with String.format, so a missing code
                    // appears as the text null.
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(ChargeCoinActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ChargeCoinActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
