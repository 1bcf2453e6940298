/*
 * Settings screen that opens the profile, account, about and change-phone screens, clears the
 * image cache after confirmation, and logs the user out. initView wires the rows to onClick, hides
 * the network switch and the account row, and shows the current cache size. After a confirmed
 * cache clear, the handler keeps refreshing that size every 100 ms until onDestroy removes its
 * messages. Logout clears local login state, the push alias and the stored phone before calling
 * the server. It finishes the screen only on a successful reply.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zalrivo.aframework.components.storage.StorageProvider;
import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.user.LogOutIn;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.GlideCatchUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.igexin.sdk.PushManager;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView mTextViewCache;
    /**
     * Every message 0 schedules another one 100 ms later. Once started, the cache label is re-read
     * about ten times a second until the screen is destroyed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code, or a null message, are ignored and do not keep the
            // loop going.
            if (msg != null && msg.what == 0) {
                // Re-reads the size on every tick, so the label follows any later change in the
                // cache.
                mTextViewCache.setText(GlideCatchUtil.getInstance().getCacheSize());
                // Reschedules itself. Each confirmed clear posts one more message 0, so two clears
                // run two chains and update about twenty times a second.
                sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public String setTitle() {
        return "设置";
    }

    @Override
    protected void initView() {

        RelativeLayout personalRl = (RelativeLayout) findViewById(R.id.rl_personal_setting);
        RelativeLayout accountRl = (RelativeLayout) findViewById(R.id.rl_account_setting);
        RelativeLayout privacyPolicyRl = (RelativeLayout) findViewById(R.id.rl_aboutus_setting);
        RelativeLayout cache = (RelativeLayout) findViewById(R.id.rl_cache_setting);
        RelativeLayout exit = (RelativeLayout) findViewById(R.id.rl_exit_setting);
        Switch mSwitch = findViewById(R.id.switch_network_setting);
        // The switch is hidden and gets no listener here.
        mSwitch.setVisibility(View.GONE);

        mTextViewCache = (TextView) findViewById(R.id.tv_catch_clear_setting);

        personalRl.setOnClickListener(this);
        accountRl.setOnClickListener(this);
        // A GONE view receives no taps, so the listener set above only takes effect if the row is
        // made visible again.
        accountRl.setVisibility(View.GONE);
        privacyPolicyRl.setOnClickListener(this);
        cache.setOnClickListener(this);
        exit.setOnClickListener(this);
        // Initial value only; polling starts after a cache clear, not here.
        mTextViewCache.setText(GlideCatchUtil.getInstance().getCacheSize());
        RelativeLayout mRlChangePhone = (RelativeLayout) findViewById(R.id.rl_changePhone_setting);
        mRlChangePhone.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        // Removes every pending message, which ends the refresh loop. Without it the handler would
        // keep rescheduling against a finished screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the cases that open no screen or navigate by themselves. This makes the
        // startActivity at the end run only for the three intent cases.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_personal_setting://个人资料
                intent = new Intent(this, PersonalActivity.class);
                break;
            case R.id.rl_account_setting://账户与安全
                intent = new Intent(this, AccountActivity.class);
                break;
            case R.id.rl_aboutus_setting:
                intent = new Intent(this, AboutUsActivity.class);
                break;
            case R.id.rl_cache_setting:     //清除缓存
                new ConfirmDialog(this, which -> {
                    switch (which) {
                        // Only value 1 clears the cache; any other value the dialog passes leaves
                        // it untouched.
                        case 1:
                            boolean isSuccess = GlideCatchUtil.getInstance().clearCacheDiskSelf();
                            ToastUtils.getInstance().showToast(isSuccess ? "清除成功" : "清除失败");
                            // Starts the refresh loop 100 ms later so the label picks up the
                            // cleared size.
                            handler.sendEmptyMessageDelayed(0, 100);
                            break;
                    }
                }).setTitle("清除缓存").setContent("确认要清除缓存？").show();
                break;
            case R.id.rl_exit_setting:      //退出登录
                // Local state is cleared before the request is sent. The user is therefore logged
                // out on this device even if the server call fails.
                UserStorageUtils.getInstance(SettingActivity.this).setLoginState(false);
                StorageProvider.getInstance(this).clearUserInfo();
                YoniClient.getInstance().setUserId(null);
                PushManager.getInstance().unBindAlias(this, UserStorageUtils.getInstance(SettingActivity.this).getUserId(), true);
                UserStorageUtils.getInstance(SettingActivity.this).setPhone(null);

                LogOutIn mLogOutIn = new LogOutIn();
                mLogOutIn.setType(1);
                HttpManager.init(SettingActivity.this).logout(mLogOutIn, new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // This normally passes because setLoginState(false) ran before the
                        // request. Only if the login state was set back meanwhile is the screen
                        // kept open.
                        if (!UserStorageUtils.getInstance(SettingActivity.this).isLogin()) {
                            ToastUtils.getInstance().showToast("退出登陆成功");
                            finish();
                        }
                    }

                    @Override
                    protected void onHandleError(String error) {
                        super.onHandleError(error);
                        // Null or empty messages produce no toast. The screen stays open on any
                        // error.
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils.getInstance().showToast(error);
                        }
                    }
                });
                break;
            case R.id.rl_changePhone_setting:
                gotoActivity(ChangePhoneActivity.class, false);
                break;
        }
        // Reached after every case, including the cache and logout cases, which leave intent null.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
