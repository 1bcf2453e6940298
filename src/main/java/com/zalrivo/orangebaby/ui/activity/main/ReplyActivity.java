/*
 * Lets the user type an answer to the question named by the "askId" extra and send it. The top-bar
 * send button rejects an empty answer, then posts a ReplyUserAskIn through HttpManager. On success
 * it shows a toast and closes the screen. On error it shows the server message and stays open, so
 * the text can be sent again.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.os.Bundle;
import android.view.View;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.coterie.ReplyUserAskIn;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.FJEditTextCount;

/**
 * 回复用户的提问
 */
public class ReplyActivity extends BaseTitleActivity implements View.OnClickListener {

    private FJEditTextCount fjEdit;
    private String askId;


    @Override
    protected void initView() {
        // setIsShowSend(true) returns the top-bar send view, and its clicks come to onClick here.
        setIsShowSend(true).setOnClickListener(this);
        fjEdit = findViewById(R.id.fjEdit);
    }

    @Override
    protected void loadData() {
        // Sets up the editor's hint, minimum height 300, length 300 and the "Percentage" type
        // before it is shown.
        fjEdit.setEtHint("请输入您的回答")
                .setEtMinHeight(300)
                .setLength(300)
                .setType("Percentage")
                .show();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to "" when the key is absent; askId stays null if there are no extras at
            // all.
            askId = bundle.getString("askId", "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_topbar: {
                String content = fjEdit.getText();
                // Only a zero-length answer is stopped; whitespace alone is sent.
                if (content.isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入回答内容");
                    return;
                }
                replyUserAsk(content);
            }
            break;
            default:
                break;
        }
    }

    private void replyUserAsk(String content) {
        ReplyUserAskIn replyUserAskIn = new ReplyUserAskIn();
        replyUserAskIn.setAskId(askId);
        replyUserAskIn.setContent(content);
        HttpManager.init(this).replyUserAsk(replyUserAskIn, new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(Object o) {
                ToastUtils.getInstance().showToast("发送成功");
                // Closing on success returns to the screen that opened this one.
                finish();
            }

            @Override
            protected void onHandleError(String s) {
                super.onHandleError(s);
                // A null message gives no toast.
                if (s != null) {
                    ToastUtils.getInstance().showToast(s);
                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_reply;
    }

    @Override
    public String setTitle() {
        return "回答";
    }
}
