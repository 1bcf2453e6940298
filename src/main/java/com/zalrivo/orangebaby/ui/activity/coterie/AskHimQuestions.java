/*
 * Lets a user write a question for a circle owner and post it to the server. The circle ID and the
 * asked user's ID are read from the Intent extras coteriedId and askUserId. The top bar's send
 * button posts the text after checking that it is not empty. On a non-null server reply, the
 * activity returns RESULT_OK to its caller and finishes; on an error it shows the server's
 * message.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.view.View;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.coterie.UpdateCoterieQuestionIn;
import com.zalrivo.orangebaby.model.coterie.UpdateCoterieQuestionOut;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.FJEditTextCount;

/**
 * 向圈主提问
 */
public class AskHimQuestions extends BaseTitleActivity implements View.OnClickListener {

    private String coteriedId;//圈子ID
    private String askUserId;//被提问的用户ID
    private FJEditTextCount fjEdit;

    @Override
    public int bindLayout() {
        return R.layout.activity_ask_him_question;
    }

    @Override
    public String setTitle() {
        return "向圈主提问";
    }

    @Override
    protected void initView() {
        coteriedId = getIntent().getStringExtra("coteriedId");
        askUserId = getIntent().getStringExtra("askUserId");

        // setIsShowSend(true) returns a view that gets this listener, and onClick handles its taps
        // under tv_send_topbar.
        setIsShowSend(true).setOnClickListener(this);

        fjEdit = findViewById(R.id.fjEdit);
    }

    @Override
    protected void loadData() {

        // Limits input to 300 characters, sets a minimum height of 300, and shows the character
        // count in percentage style.
        fjEdit.setEtHint("提问被回答后，将公开显示在圈子内")
                .setEtMinHeight(300)
                .setLength(300)
                .setType("Percentage")//显示字数格式
                .show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发布提问
            case R.id.tv_send_topbar:
                // Only an empty string is blocked here; text made of spaces alone still gets
                // posted.
                if (fjEdit.getText().isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入回答内容");
                } else {
                    topicInsertOrUpdate();
                }
                break;
        }
    }

    private void topicInsertOrUpdate() {
        UpdateCoterieQuestionIn in = new UpdateCoterieQuestionIn();
        in.setCoterieId(coteriedId);//圈子ID
        // The spread flag is fixed at 0 for every question sent from this screen.
        in.setSpreadFlag(0);//是否分享
        in.setContent(fjEdit.getText());//提问内容

        HttpManager.init(this).publishAskCoterieMaster(in, new BaseObserver<UpdateCoterieQuestionOut>() {
            @Override
            protected void onHandleSuccess(UpdateCoterieQuestionOut publishTopicOut) {
                // A null reply counts as no result: no toast is shown, no result is set, and the
                // screen stays open.
                if (publishTopicOut != null) {
                    ToastUtils.getInstance().showToast("发送成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                // Only null is filtered out here, so an empty message still produces an empty
                // toast.
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }
}
