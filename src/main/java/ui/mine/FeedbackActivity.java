/*
 * Lets the user send feedback text. The title bar's send view is shown with the label 提交, and
 * clicking it checks the text and builds a FeedbackIn with the stored user ID and user name plus
 * the optional nickname extra. The request goes through MineHandler.feedback, and the screen
 * closes after the server callback.
 */
package ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;

import http.IHttpAPi;
import http.handler.MineHandler;

import com.zalrivo.orangebaby.model.mine.FeedbackIn;

import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;

/**
 * @描述 帮助与反馈界面
 */
public class FeedbackActivity extends BaseTitleActivity implements View.OnClickListener {
    @BindView(R.id.et_content_feedback)
    EditText mEditTextContent;
    private TextView tv_send;
    private String nickname;

    @Override
    protected void initData() {
        // The send view is looked up directly rather than through BindView, and it is made visible
        // here.
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setVisibility(View.VISIBLE);
        tv_send.setText("提交");
        // This is null when the starting intent has no nickname extra; submitFeedback then leaves
        // the nickname unset.
        nickname=getIntent().getStringExtra("nickname");
    }

    @Override
    protected void iniLogic() {
        tv_send.setOnClickListener(this);
    }

    @Override
    protected void httpRequest() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public String setTitle() {
        return "帮助与反馈";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback(){
        // Only an exactly empty field is rejected; text made only of spaces is still submitted.
        if(mEditTextContent.getText().toString().equals("")){
            CommonToastUtils.toast("请输入反馈意见");
            return;
        }
        FeedbackIn feedbackIn=new FeedbackIn();
        feedbackIn.setUserId(UserStorageUtils.getInstance(FeedbackActivity.this).getUid());
        feedbackIn.setContact(UserStorageUtils.getInstance(FeedbackActivity.this).getUserName());
        feedbackIn.setContent(mEditTextContent.getText().toString());
        if(nickname!=null) {
            feedbackIn.setNickName(nickname);
        }
        MineHandler mineHandler=new MineHandler(FeedbackActivity.this);
        mineHandler.feedback(feedbackIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                CommonToastUtils.toast("意见已提交,感谢您的反馈!");
              // finish runs only inside the callback, so the screen stays open until the response
              // arrives.
              finish();
            }
        });
    }
}
