/*
 * Lets the user type a comment and send it for the video whose id comes in the "classId" extra.
 * The send button in the title bar sends the trimmed text and hides the keyboard shortly after. It
 * is made unclickable while the request runs and clickable again on error. Success shows a toast,
 * posts a MessageEvent on EventBus and closes the screen.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.natives.MessageEvent;
import com.zalrivo.orangebaby.model.video.SendClassInfoCommentIn;
import com.zalrivo.orangebaby.model.video.UpdateVideoCommentOut;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SendCommentActivity extends BaseTitleActivity implements View.OnClickListener {
    @Override
    protected void loadData() {

    }

    private String classId;
    private EditText mEditText;
    private TextView mTextViewSend;

    @Override
    protected void initView() {
        mEditText = findViewById(R.id.et_content_send_comment);
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        mTextViewSend = findViewById(R.id.tv_send_topbar);
        mTextViewSend.setVisibility(View.VISIBLE);
        mTextViewSend.setOnClickListener(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_send_comment;
    }

    @Override
    public String setTitle() {
        return "发布评论";
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_send_topbar) {
            try {
                String content = mEditText.getText().toString().trim();
                // Input made only of whitespace trims to empty, so it gets a toast and no request
                // is sent.
                if (!content.isEmpty()) {
                    //延迟切换软键盘
                    final Timer timer = new Timer();
                    // The toggle waits 100 ms and runs on the Timer's own thread; cancelling
                    // inside run ends that thread after its single run.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // toggleSoftInput flips the current state, so it hides the keyboard
                            // only if the keyboard is showing at that moment.
                            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            timer.cancel();
                        }
                    }, 100);

                    // Blocks a second tap from sending a duplicate comment while this request is
                    // pending.
                    mTextViewSend.setClickable(false);
                    SendClassInfoCommentIn sendClassInfoCommentIn = new SendClassInfoCommentIn();
                    sendClassInfoCommentIn.setVideoId(classId);
                    sendClassInfoCommentIn.setContent(content);

                    HttpManager.init(SendCommentActivity.this).sendComment(sendClassInfoCommentIn, new BaseObserver<UpdateVideoCommentOut>() {
                        @Override
                        protected void onHandleSuccess(UpdateVideoCommentOut updateCommentOut) {
                            ToastUtils.getInstance().showToast("发布成功");
                            // Subscribers get this fixed text as the event message.
                            MessageEvent messageEvent = new MessageEvent("发布评论成功");
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }

                        @Override
                        protected void onHandleError(String resultStatus) {
                            super.onHandleError(resultStatus);
                            // Re-enabled only on error; on success the activity finishes instead.
                            mTextViewSend.setClickable(true);
                            if (resultStatus != null) {
                                ToastUtils.getInstance().showToast(resultStatus);
                            }
                        }
                    });

                } else {
                    ToastUtils.getInstance().showToast("请输入评论内容");
                }
            } catch (Exception e) {
                // A thrown exception is only logged, and the button keeps whatever clickable state
                // it had.
                Logger.e(e, e.getMessage());
            }

        }
    }
}
