/*
 * Lets a logged-in user pick a VIP membership plan and pay for it through WeChat or Alipay. On
 * start it fetches the client IP on a background thread, registers with EventBus and the WeChat
 * API, and then requests the plan list. The first plan fills the name, price and expiry views and
 * sets vipConfId, and the picker dialog can replace that choice. Tapping recharge sends an order
 * request for the chosen payType and vipConfId. An Alipay result returns through mHandler on the
 * main thread, while the WeChat result is tracked through Const and UserStorageUtils, and the
 * screen closes when a FinishEvent with isFinish true arrives.
 */
package ui.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import http.IHttpAPi;
import http.handler.MainHandler;
import http.handler.MineHandler;

import java.util.Date;
import java.util.Map;

import com.zalrivo.orangebaby.model.natives.FinishEvent;
import model.GetRechargeVipInfoOut;
import model.PayMentInV2;
import model.PayMentOut;
import model.RechargeVipIn;
import model.VipConfigBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.main.PaySuccessActivity;

import utils.AuthResult;
import utils.CommonToastUtils;
import utils.Const;
import com.zalrivo.orangebaby.utils.PayResult;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

import widget.CustomNumberPicker;

public class MemberPayActivity extends BaseTitleActivity {


    @BindView(R.id.meP_tv_title)
    TextView mePTvTitle;
    @BindView(R.id.meP_tv_data)
    TextView mePTvData;
    @BindView(R.id.meP_tv_month)
    TextView mePTvMonth;
    @BindView(R.id.meP_tv_money)
    TextView mePTvMoney;
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.ll_weichat)
    LinearLayout llWeichat;
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.activity_member_pay)
    LinearLayout activityMemberPay;
    /**
     * Created afresh by each numberPicker call; the confirm listener reads its value, so it always
     * refers to the picker in the dialog most recently shown.
     */
    private CustomNumberPicker mNp;
    /**
     * Plan response kept from httpRequest; the picker confirm handler and payVip read its list and
     * start date, so both rely on that request having completed.
     */
    private GetRechargeVipInfoOut getRechargeVipInfoOut;


    /**
     * Plan names in the same order as the response list, so a picker index maps straight to a list
     * entry; stays null until the plan response arrives.
     */
    String[] datas;
    /**
     * 0 until a payment row is tapped, 1 for WeChat and 2 for Alipay; recharge sends nothing while
     * it is 0.
     */
    private int payType = 0;
    /**
     * Written by the thread started in getIpPath and read on the main thread when an order is
     * built; volatile makes that write visible across threads, and until it happens the field is
     * null.
     */
    private volatile String ipPath;
    /**
     * Set from each successful order response and forwarded to PaySuccessActivity after an Alipay
     * success.
     */
    private String certificateId;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private IWXAPI api;
    /**
     * Id of the chosen plan: the first plan's id after loading, replaced on picker confirm, and
     * sent with every order.
     */
    private int vipConfId;
    /**
     * Built as a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views posted from the Alipay worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the map returned by PayTask.payV2. On status "9000" the success
                // screen gets certificateId, vipConfId and pay_type 2 and this screen finishes;
                // any other status only toasts a failure and leaves the screen open for another
                // try.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(MemberPayActivity.this, PaySuccessActivity.class);
                        intent.putExtra("certificateId", certificateId);
                        intent.putExtra("vipConfId", vipConfId);
                        intent.putExtra("pay_type", 2);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(MemberPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Success here needs both status "9000" and result code "200"; either outcome
                // toasts the auth code.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(MemberPayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(MemberPayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Returns at once without waiting; ipPath receives the result of Tools.getNetIp whenever the
     * thread finishes.
     */
    private void getIpPath() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ipPath = Tools.getNetIp();
            }
        }).start();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_member_pay;
    }

    @Override
    public String setTitle() {
        return "会员支付";
    }

    /**
     * Registration here is paired with the unregister in onDestroy; the WeChat API instance
     * created here is the one payVipWx sends through.
     */
    @Override
    protected void initData() {
        getIpPath();
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");
    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {
        // Fills the screen from the first plan and builds datas for the picker; everything in the
        // callback reads entry 0 of the returned list.
        new MineHandler(this).GetRechargeVipInfoAction(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                getRechargeVipInfoOut = (GetRechargeVipInfoOut) nr.getResult();
                mePTvMonth.setText(((VipConfigBean) getRechargeVipInfoOut.getList().get(0)).getName());
                mePTvMoney.setText("￥" + ((VipConfigBean) getRechargeVipInfoOut.getList().get(0)).getAmount());
                // time is a long, so the day-to-millisecond product is computed in long: 30 days
                // gives 30*24*60*60*1000 = 2,592,000,000 ms, which would overflow an int, added to
                // the start date.
                long time = ((VipConfigBean) getRechargeVipInfoOut.getList().get(0)).getDays().intValue();
                long nowTime = getRechargeVipInfoOut.getStartDate().getTime();
                long endTime = nowTime + time * 24 * 60 * 60 * 1000;
                Date date = new Date(endTime);
                mePTvData.setText(Tools.printDataText(date) + "到期");
                datas = new String[getRechargeVipInfoOut.getList().size()];
                for (int i = 0; i < datas.length; i++) {
                    datas[i] = ((VipConfigBean) getRechargeVipInfoOut.getList().get(i)).getName();
                }
                // Keeps the default plan id so recharge works without opening the picker.
                vipConfId=((VipConfigBean) getRechargeVipInfoOut.getList().get(0)).getId();

            }
        });
    }


    @OnClick({R.id.meP_tv_month, R.id.ll_weichat, R.id.ll_alipay, R.id.tv_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            // Dispatches on the tapped view id; recharge picks the payment path from payType.
            case R.id.tv_recharge:
                if (payType == 1) {
                    payVipWx();
                } else if (payType == 2) {
                    payVipAl();
                } else {
                    CommonToastUtils.toast("请选择支付方式");
                }
                break;
            case R.id.meP_tv_month:
                // Ignores the tap until the plan list has loaded.
                if (datas == null) {
                    break;
                }
                numberPicker("充值时间", datas, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mNp.getValue() indexes both datas and the response list, then the price,
                        // expiry and vipConfId are recomputed exactly as on first load.
                        mePTvMonth.setText(datas[mNp.getValue()] + " ");
                        mePTvMoney.setText("￥" + ((VipConfigBean) getRechargeVipInfoOut.getList().get(mNp.getValue())).getAmount());
                        long time = ((VipConfigBean) getRechargeVipInfoOut.getList().get(mNp.getValue())).getDays().intValue();
                        long nowTime = getRechargeVipInfoOut.getStartDate().getTime();
                        long endTime = nowTime + time * 24 * 60 * 60 * 1000;
                        Date date = new Date(endTime);
                        mePTvData.setText(Tools.printDataText(date) + "到期");
                        vipConfId=((VipConfigBean) getRechargeVipInfoOut.getList().get(mNp.getValue())).getId();
                    }
                });
                break;
            // The two checkboxes are kept mutually exclusive by hand, and payType follows the row
            // tapped.
            case R.id.ll_weichat:
                check2.setChecked(false);
                check1.setChecked(true);
                payType = 1;
                break;
            case R.id.ll_alipay:
                check1.setChecked(false);
                check2.setChecked(true);
                payType = 2;
                break;
            default:
                break;
        }

    }

    /* 选择器*/
    private void numberPicker(String name, String[] strs, DialogInterface.OnClickListener click) {
        // Builds a wheel picker over strs inside a dialog; the caller's listener runs on confirm,
        // and cancel just dismisses it.
        View view = getLayoutInflater().inflate(R.layout.roll_selector, null);
        mNp = (CustomNumberPicker) view.findViewById(R.id.mNp);
        mNp.setNumberPickerDividerColor(mNp);
        //set displayed values
        mNp.setDisplayedValues(strs);
        // Indices run 0 to length-1, so three plans give 0..2; strs must hold at least one name,
        // since NumberPicker rejects a negative maximum.
        mNp.setMaxValue(strs.length - 1);

        mNp.setMinValue(0);
        //allow to rotate number picker
        mNp.setWrapSelectorWheel(true);

        //remove focus from the input field
        mNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The negative button has no listener, so cancelling leaves the current plan untouched.
        new AlertDialog.Builder(this).setTitle(name).setView(view)
                .setPositiveButton("确定", click).setNegativeButton("取消", null).show();
    }


    /**
     * Sends only the plan start date to vipPayResult, then toasts the server message and closes
     * the screen on every callback.
     */
    private void payVip() {
        RechargeVipIn rechargeVipIn = new RechargeVipIn();
        rechargeVipIn.setStartDate(getRechargeVipInfoOut.getStartDate());
        new MainHandler(this).vipPayResult(rechargeVipIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                CommonToastUtils.toast(nr.getMessage());
                finish();
            }
        });
    }

    /* 充值 */
    private void payVipAl() {

        // Builds the Alipay order: payType 2 matches the Alipay value of the payType field, and
        // vipConfId and ipPath are taken as they stand at tap time.
        PayMentInV2 payMentInV2 = new PayMentInV2();
        payMentInV2.setUserId(UserStorageUtils.getInstance(this).getUid());
        payMentInV2.setType(2);
        payMentInV2.setPayType(2);
        payMentInV2.setVipConfId(vipConfId);
        payMentInV2.setStep(1);
        payMentInV2.setClientIp(ipPath);
        payMentInV2.setDeviceType(1);
        new MineHandler(this).payVideos(payMentInV2, new IHttpAPi() {
            @Override
            public void onCallBack(final NetResponse nr) {
                // Code 0 counts as success; certificateId is saved before the SDK runs so mHandler
                // can forward it.
                if (nr.getCode() == 0) {
                    final PayMentOut out = (PayMentOut) nr.getResult();
                    certificateId = out.getCertificateId();
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks this worker thread until the Alipay flow returns its
                            // result map, which is then posted to mHandler because views may only
                            // be touched on the main thread.
                            PayTask alipay = new PayTask(MemberPayActivity.this);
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

    /* 充值 */
    private void payVipWx() {

        // Same order as payVipAl except payType 1, the WeChat value.
        PayMentInV2 payMentInV2 = new PayMentInV2();
        payMentInV2.setUserId(UserStorageUtils.getInstance(this).getUid());
        payMentInV2.setType(2);
        payMentInV2.setPayType(1);
        payMentInV2.setVipConfId(vipConfId);
        payMentInV2.setStep(1);
        payMentInV2.setClientIp(ipPath);
        payMentInV2.setDeviceType(1);
        new MineHandler(this).payVideos(payMentInV2, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                if (nr.getCode() == 0) {
                    final PayMentOut out = (PayMentOut) nr.getResult();
                    certificateId = out.getCertificateId();
                    // No WeChat result returns through mHandler, so the certificate id and check
                    // type 2 are left in Const and persisted through UserStorageUtils for the code
                    // that receives the WeChat response.
                    Const.pay_trade_no = out.getCertificateId();
                    Const.check_type = 2;
                    UserStorageUtils.getInstance(MemberPayActivity.this).setTradeNo(out.getCertificateId());
                    UserStorageUtils.getInstance(MemberPayActivity.this).setTradeType(2);
                    Map<String, String> payParams = out.getPayParams();
                    // Every signed field is copied from the server's payParams; only packageValue
                    // is fixed here.
                    PayReq request = new PayReq();
                    request.appId = payParams.get("appid");
                    request.partnerId = payParams.get("partnerid");
                    request.prepayId = payParams.get("prepayid");
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = payParams.get("noncestr");
                    request.timeStamp = payParams.get("timestamp");
                    request.sign = payParams.get("sign");
                    // Hands the request to the WeChat app; this screen then stays open until a
                    // FinishEvent closes it.
                    api.sendReq(request);
                } else {
                    CommonToastUtils.toast(nr.getMessage());
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so finish can be called directly; events with isFinish false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(FinishEvent finishEvent) {
        if (finishEvent.isFinish()) {
            finish();
        }
    }

    /**
     * Unregisters before the activity is torn down so EventBus holds no reference to a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
