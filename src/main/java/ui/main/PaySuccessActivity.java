/*
 * Runs the second step of a payment once the user is back from paying, and shows the result
 * screen. initData reads the order details from the launching Intent and starts a background
 * lookup of the public IP. httpRequest then builds a step-2 PayMentInV2 request from those fields.
 * It sends the request to payVideos for a course or membership purchase, or to payCoin when a
 * recharge id was passed. The activity's own onCallBack handles the payVideos reply, and an inline
 * callback handles the recharge reply.
 */
package ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zalrivo.orangebaby.global.GlobalData;

import base.BaseTitleActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;

import http.IHttpAPi;
import http.handler.MineHandler;

import model.PayMentInV2;

import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

/**
 * 支付结果页面
 */
public class PaySuccessActivity extends BaseTitleActivity implements IHttpAPi {

    private String certificateId;
    private String classId;
    private int pay_type;
    private String ipPath;
    private int vipConfId;
    /**
     * The value -1 means no recharge option was passed. It selects the purchase branch in
     * httpRequest instead of the recharge branch.
     */
    private int balanceId = -1;
    /**
     * Payment type value copied into purchase requests, 2 when the Intent has no payType extra.
     * pay_type, by contrast, chooses a course (1) or a membership (2).
     */
    private int payType = 2;


    /**
     * 获取外网IP
     */
    private void getIpPath() {
        // The lookup runs off the main thread and assigns ipPath only when it ends, so ipPath
        // stays null until then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ipPath = Tools.getNetIp();
            }
        }).start();
    }

    @Override
    protected void initData() {
        certificateId = getIntent().getStringExtra("certificateId");
        classId = getIntent().getStringExtra("classId");
        balanceId = getIntent().getIntExtra("balanceId", -1);
        vipConfId = getIntent().getIntExtra("vipConfId",0);
        pay_type = getIntent().getIntExtra("pay_type",0);
        payType = getIntent().getIntExtra("payType",2);
        getIpPath();
        mTextViewLink = (TextView)findViewById(R.id.tv_link);
        mTextViewLink.setText(getClickableSpan(mTextViewLink.getText().toString()));
    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {

        // Both branches read fields filled in initData, so initData must have run before this.
        if(balanceId == -1){
            PayMentInV2 payIn = new PayMentInV2();
            payIn.setUserId(UserStorageUtils.getInstance(this).getUid());
            payIn.setPayType(payType);
            payIn.setClientIp(ipPath);
            payIn.setStep(2);
            payIn.setCertificateId(certificateId);
            payIn.setDeviceType(1);

            // A pay_type other than 1 or 2 leaves type, classId and vipConfId unset on the
            // request.
            switch (pay_type){
                case 1://课程开通
                    payIn.setType(1);
                    payIn.setClassId(classId);
                    break;
                case 2://会员开通
                    payIn.setType(2);
                    payIn.setVipConfId(vipConfId);
                    break;
            }

            new MineHandler(this).payVideos(payIn, this);
        }else {
            PayMentInV2 payIn = new PayMentInV2();
            payIn.setUserId(UserStorageUtils.getInstance(this).getUid());
            // Recharge requests always send payType 2 and type 3, whatever payType extra was
            // given.
            payIn.setPayType(2);
            payIn.setType(3);
            payIn.setClientIp(ipPath);
            payIn.setStep(2);
            payIn.setCertificateId(certificateId);
            payIn.setBalanceConfId(balanceId);
            payIn.setDeviceType(1);

            new MineHandler(this).payCoin(payIn, new IHttpAPi() {
                @Override
                public void onCallBack(NetResponse nr) {
                    // Only a failure is reported. A code of 0 does nothing here and leaves the VIP
                    // flag unchanged.
                    if(nr.getCode() != 0){
                        CommonToastUtils.toast("充值失败");
                        return;
                    }
                }
            });
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    public String setTitle() {
        return "支付结果";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.yes)
    public void onClick() {
        finish();
    }


    /**
     * 回调
     */
    @Override
    public void onCallBack(NetResponse nr) {
        // Code 0 marks the shared global user record as VIP for either purchase kind. Any other
        // code shows the server's message.
        if (nr.getCode() == 0){
            GlobalData.userInfo.setIsVip(1);
        }else {
            CommonToastUtils.toast(nr.getMessage());
        }
    }

    private TextView mTextViewLink;
    private SpannableString getClickableSpan(String text){
        SpannableString spanStr = new SpannableString(text);
        // Colors the text from the character after the last 往 through the last closing quote,
        // inclusive. For example, in 前往“A”, start is 2 and end is 5. If 往 is absent, start becomes
        // 0.
        int start = text.lastIndexOf("往")+1;
        int end = text.lastIndexOf("”")+1;
        //设置不同字体颜色
        spanStr.setSpan(new ForegroundColorSpan(Color.rgb(244,180,62)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
