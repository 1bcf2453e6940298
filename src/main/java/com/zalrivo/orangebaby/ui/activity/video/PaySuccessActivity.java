/*
 * Confirms a finished payment; its button closes the screen, and each call to finish first posts a
 * refresh event on EventBus for subscribers to reload.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import android.view.View;
import android.widget.Button;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.natives.RefreshEvent;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseTitleActivity implements View.OnClickListener {
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        Button btn_back_pay_success_activity = findViewById(R.id.btn_back_pay_success_activity);
        btn_back_pay_success_activity.setOnClickListener(this);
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
    public void finish() {
        // The event is posted from every finish call, not only from the button, and it is posted
        // before the activity actually finishes.
        RefreshEvent message = new RefreshEvent();
        message.setRefresh(true);
        EventBus.getDefault().post(message);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back_pay_success_activity) {
            finish();

        }
    }
}
