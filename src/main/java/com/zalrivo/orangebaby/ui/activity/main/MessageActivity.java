/*
 * Shows three message rows (system, ask and order), each with an unread-count badge, the latest
 * title and that message's date. Views and badges are set up once in initView. Every onResume
 * fetches the summary again, so counts and titles refresh whenever the screen returns to the
 * foreground. Tapping a row opens MessageListActivity with messageType 1, 2 or 3 if the user is
 * logged in, or the login screen otherwise. On destroy it posts a MessageEvent on the default
 * EventBus.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.GetNewMessagePageOut;
import com.zalrivo.orangebaby.model.natives.MessageEvent;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.BadgeView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息界面
 */
public class MessageActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Suffixes 1, 2 and 3 map to the system, ask and order rows in that order, matching the badges
     * and the messageType values.
     */
    private TextView mTextView1, mTextView2, mTextView3, mTextViewTime1, mTextViewTime2, mTextViewTime3;
    /**
     * Built in initView with the pattern MM-dd, so dates show only month and day, for example
     * 03-07.
     */
    private SimpleDateFormat mDateFormat;
    private BadgeView mBadgeView1, mBadgeView2, mBadgeView3;

    @Override
    public int bindLayout() {
        return R.layout.activity_message;
    }

    /**
     * The lint suppression covers the locale-less SimpleDateFormat created at the end of this
     * method.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initView() {
        LinearLayout llSystem = findViewById(R.id.ll_message_system);
        llSystem.setOnClickListener(this);
        LinearLayout llService = findViewById(R.id.ll_message_ask);
        llService.setOnClickListener(this);
        LinearLayout llOrder = findViewById(R.id.ll_message_order);
        llOrder.setOnClickListener(this);

        // Each badge is bound to one count view and shows "0" until the first response arrives.
        mBadgeView1 = new BadgeView(this);
        mBadgeView2 = new BadgeView(this);
        mBadgeView3 = new BadgeView(this);
        mBadgeView1.setTargetView(findViewById(R.id.tv_count_system_message));
        mBadgeView1.setBadgeGravity(Gravity.CENTER);
        mBadgeView1.setText("0");
        mBadgeView1.setTextColor(Color.WHITE);
        mBadgeView1.setBadgePadding(5, 1, 5, 1);

        mBadgeView2.setTargetView(findViewById(R.id.tv_count_service_message));
        mBadgeView2.setBadgeGravity(Gravity.CENTER);
        mBadgeView2.setText("0");
        mBadgeView2.setTextColor(Color.WHITE);
        mBadgeView2.setBadgePadding(5, 1, 5, 1);

        mBadgeView3.setTargetView(findViewById(R.id.tv_count_order_message));
        mBadgeView3.setBadgeGravity(Gravity.CENTER);
        mBadgeView3.setText("0");
        mBadgeView3.setTextColor(Color.WHITE);
        mBadgeView3.setBadgePadding(5, 1, 5, 1);

        mTextView1 = findViewById(R.id.tv_system_message);
        mTextView2 = findViewById(R.id.tv_service_message);
        mTextView3 = findViewById(R.id.tv_order_message);
        mTextViewTime1 = findViewById(R.id.tv_time_system_message);
        mTextViewTime2 = findViewById(R.id.tv_time_service_message);
        mTextViewTime3 = findViewById(R.id.tv_time_order_message);

        mDateFormat = new SimpleDateFormat("MM-dd");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "消息";
    }

    @Override
    protected void onResume() {
        // Called before super.onResume, so each return to this screen, including from the message
        // list, reloads the counts and latest titles.
        loadMessage();
        super.onResume();
    }

    private void loadMessage() {

        HttpManager.init(this).messageInfo(null, new BaseObserver<GetNewMessagePageOut>() {
            @Override
            protected void onHandleSuccess(GetNewMessagePageOut out) {
                // A null count leaves the badge at its previous value instead of resetting it to
                // 0.
                if (out.getUnreadSystemCount() != null) {
                    mBadgeView1.setText(String.valueOf(out.getUnreadSystemCount()));
                }
                if (out.getUnreadAskCount() != null) {
                    mBadgeView2.setText(String.valueOf(out.getUnreadAskCount()));
                }
                if (out.getUnreadOrderCount() != null) {
                    mBadgeView3.setText(String.valueOf(out.getUnreadOrderCount()));
                }
                // A null title keeps the previous text, but the date is still rewritten from
                // getCreateTime in MM-dd form.
                if (out.getSystemMessage() != null) {
                    if (out.getSystemMessage().getTitle() != null) {
                        mTextView1.setText(out.getSystemMessage().getTitle());
                    }
                    mTextViewTime1.setText(mDateFormat.format(new Date(out.getSystemMessage().getCreateTime())));
                }
                if (out.getAskMessage() != null) {
                    if (out.getAskMessage().getTitle() != null) {
                        mTextView2.setText(out.getAskMessage().getTitle());
                    }
                    mTextViewTime2.setText(mDateFormat.format(new Date(out.getAskMessage().getCreateTime())));
                }
                if (out.getOrderMessage() != null) {
                    if (out.getOrderMessage().getTitle() != null) {
                        mTextView3.setText(out.getOrderMessage().getTitle());
                    }
                    mTextViewTime3.setText(mDateFormat.format(new Date(out.getOrderMessage().getCreateTime())));
                }
            }

            @Override
            protected void onHandleError(String tipMsg) {
                // The base handler runs first, and a toast appears only when the server gave a
                // tip.
                super.onHandleError(tipMsg);
                if (tipMsg != null) {
                    ToastUtils.getInstance().showToast(tipMsg);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // An unmatched id leaves the bundle empty, so no messageType is sent.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_message_system:
                bundle.putInt("messageType", 1);
                break;
            case R.id.ll_message_ask:
                bundle.putInt("messageType", 2);
                break;
            case R.id.ll_message_order:
                bundle.putInt("messageType", 3);
                break;
            default:
                break;
        }

        // Login is checked on each tap. A logged-out user sees a toast and is sent to
        // LoginActivity without the bundle.
        if (UserStorageUtils.getInstance(this).isLogin()) {
            gotoActivity(MessageListActivity.class, bundle, false);
        } else {
            ToastUtils.getInstance().showToast("您还未登录");
            gotoActivity(LoginActivity.class, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on the default EventBus before super.onDestroy. Any subscriber to MessageEvent
        // receives it with this text.
        EventBus.getDefault().post(new MessageEvent("刷新首页消息"));
        super.onDestroy();
    }
}
