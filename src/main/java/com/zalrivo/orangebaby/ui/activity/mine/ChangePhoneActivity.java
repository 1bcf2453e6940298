/*
 * Lets the signed-in user replace their phone number. The screen shows the stored number, loads
 * selectable country codes, sends an SMS code to the new number, and then submits the number, code
 * and zone together. The zone code lives only in the text of mCountryCodeChangeTv. It is set by
 * loadData, by the picker result in onActivityResult, or by the +86 fallback, and every request
 * reads it from there. Sending a code disables the send button, and on success the shared timer
 * counts down for a minute before enabling it again. A successful change stores the new number
 * locally and returns it to the caller.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.main.KeyValueFCode;
import com.zalrivo.orangebaby.model.main.SendAuthCodeParams;
import com.zalrivo.orangebaby.model.main.SmsZoneModel;
import com.zalrivo.orangebaby.model.main.SmsZoneOut;
import com.zalrivo.orangebaby.model.mine.UserChangePhoneParams;
import com.zalrivo.orangebaby.ui.activity.main.CountryCodeActivity;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.AESEncryptor;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.utils.UtilMethod;

import java.util.List;

public class ChangePhoneActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mOldPhoneEt;
    private EditText mNewPhoneEt;
    private EditText mSmsCodeEt;
    private TextView mSmsCodeSend;
    private TextView mCountryCodeChangeTv;
    /**
     * Country-code groups from the server; null until smsZone succeeds, and passed as JSON to the
     * picker screen.
     */
    private List<SmsZoneModel> zones;


    @Override
    protected void initView() {
        mOldPhoneEt = findViewById(R.id.et_oldPhone);
        mNewPhoneEt = findViewById(R.id.et_newPhone);
        mSmsCodeEt = findViewById(R.id.et_smsCode);
        mSmsCodeSend = findViewById(R.id.send_smsCode);
        mSmsCodeSend.setOnClickListener(this);
        mCountryCodeChangeTv = findViewById(R.id.tv_countryCode_change);
        findViewById(R.id.ll_countryCode_change).setOnClickListener(this);
        findViewById(R.id.bt_changePhone).setOnClickListener(this);

        // The old-number field is only filled here from local storage; it is never read when
        // sending or submitting.
        mOldPhoneEt.setText(UserStorageUtils.getInstance(this).getPhone());
    }

    @Override
    protected void loadData() {
        HttpManager.init(this).smsZone(null, new BaseObserver<SmsZoneOut>() {
            @Override
            protected void onHandleSuccess(SmsZoneOut out) {
                zones = out.getGroupList();
                // Takes the first zone of the first group as the default, e.g. groups whose first
                // zone key is +86 show +86. If any guard fails, the label keeps whatever text it
                // already had.
                if (zones!=null && zones.size()>0 && zones.get(0).getZoneList().size()>0 &&zones.get(0).getZoneList().get(0).getKey()!=null){
                    mCountryCodeChangeTv.setText(zones.get(0).getZoneList().get(0).getKey());
                }
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                ToastUtils.getInstance().showToast("国家代码加载失败");
                /**
                 * 若加载失败,默认设置为+86
                 */
                mCountryCodeChangeTv.setText("+86");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read once for all branches: the new-number field feeds both the SMS request and the
        // change request, and the picker branch ignores it.
        String phone = mNewPhoneEt.getText().toString();
        switch (v.getId()) {
            case R.id.ll_countryCode_change:
                Intent intent = new Intent(ChangePhoneActivity.this, CountryCodeActivity.class);
                intent.putExtra("zones", JSON.toJSONString(zones));
                // Request code 1 is what onActivityResult matches to accept the picked zone.
                startActivityForResult(intent,1);
                break;
            case R.id.send_smsCode:
                try {
                    // Disabled first so repeated taps cannot send several codes. The empty-number
                    // exit and the error callback enable it again, while after a successful send
                    // it waits for the timer's onFinish.
                    mSmsCodeSend.setEnabled(false);
                    if (phone.isEmpty()) {
                        ToastUtils.getInstance().showToast("请输入手机号码");
                        mSmsCodeSend.setEnabled(true);
                        UtilMethod.getInstance().editTextFocusable(mNewPhoneEt);
                        return;
                    }
                    SendAuthCodeParams params = new SendAuthCodeParams();
                    // The number is sent encrypted here; any exception thrown inside the try block
                    // is logged and the tap ends there.
                    params.setPhone(AESEncryptor.encrypt(phone));
                    params.setZoneCode(mCountryCodeChangeTv.getText().toString());
                    HttpManager.init(this).sendAuthCode(params, new BaseObserver<BaseResult>() {
                        @Override
                        protected void onHandleSuccess(BaseResult data) {
                            // Starting the countdown is the only path that enables the button
                            // again after a successful send.
                            timer.start();
                            ToastUtils.getInstance().showToast("发送成功");
                        }

                        @Override
                        protected void onHandleError(String message) {
                            super.onHandleError(message);
                            mSmsCodeSend.setEnabled(true);
                            if (message != null) {
                                ToastUtils.getInstance().showToast(message);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }

                break;
            case R.id.bt_changePhone:
                // Submitting only requires a non-empty new number and a trimmed, non-empty code;
                // it does not check that a code was sent in this session.
                if (phone.isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入手机号码");
                    UtilMethod.getInstance().editTextFocusable(mNewPhoneEt);
                    return;
                }
                String smsCode = mSmsCodeEt.getText().toString().trim();
                if (smsCode.isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入验证码");
                    UtilMethod.getInstance().editTextFocusable(mSmsCodeEt);
                    return;
                }
                UserChangePhoneParams params = new UserChangePhoneParams();
                // Unlike the SMS request, the number is passed as typed, without AESEncryptor, and
                // the zone is read from the label at submit time.
                params.setPhone(phone);
                params.setAuthCode(smsCode);
                params.setZoneCode(mCountryCodeChangeTv.getText().toString());
                HttpManager.init(this).changePhone(params, new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        /**
                         * 修改成功，保存到缓存中
                         */
                        UserStorageUtils.getInstance(ChangePhoneActivity.this).setPhone(phone);
                        ToastUtils.getInstance().showToast("修改成功");
                        // The intent only carries the new number back to the caller under the
                        // phone extra; its target class is never started.
                        Intent intent = new Intent(ChangePhoneActivity.this,ChangePhoneActivity.class);
                        intent.putExtra("phone",phone);
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    protected void onHandleError(String message) {
                        super.onHandleError(message);
                        if (message != null) {
                            ToastUtils.getInstance().showToast(message);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker launched with request code 1 is handled; a missing or empty zone extra
        // leaves the current code unchanged.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null){
            String key = data.getStringExtra("zone");
            if (key!= null && !key.isEmpty()){
                mCountryCodeChangeTv.setText(key);
            }
        }
    }

    /**
     * One timer per activity, running 60,000 ms in 1,000 ms ticks. Each tick shows whole seconds
     * by integer division, e.g. 42,300 ms left shows 42秒, and greys the label. onFinish restores
     * the enabled send state and the theme colour.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mSmsCodeSend.setText(String.valueOf(millisUntilFinished / 1000 + "秒"));
            mSmsCodeSend.setTextColor(Color.parseColor("#666666"));
        }

        @Override
        public void onFinish() {
            mSmsCodeSend.setEnabled(true);
            mSmsCodeSend.setText("发送");
            mSmsCodeSend.setTextColor(ContextCompat.getColor(ChangePhoneActivity.this, R.color.ibaby_yellow));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the button after the screen is gone.
        timer.cancel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    public String setTitle() {
        return "更改手机号码";
    }
}
