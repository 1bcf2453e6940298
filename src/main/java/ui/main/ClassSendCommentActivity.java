/*
 * Sends a comment typed by the user and closes on reply. If the intent carries a "supplyId" extra,
 * the text goes as a supply reply through SupplyHandle; otherwise it goes as a class comment for
 * "classId" through MainHandler. Either callback posts a ClassCommentEvent on the default
 * EventBus, shows a success toast and finishes. The send view is looked up in initData, made
 * visible there, and disabled once a non-empty comment is sent.
 */
package ui.main;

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
import http.handler.MainHandler;
import http.handler.SupplyHandle;

import model.ClassCommentEvent;
import com.zalrivo.orangebaby.model.video.SendClassInfoCommentIn;
import model.SendSupplyReplyIn;

import org.greenrobot.eventbus.EventBus;

import utils.CommonToastUtils;

/**
 * 评论发布
 */
public class ClassSendCommentActivity extends BaseTitleActivity {

    /**
     * Found with findViewById rather than bound, so it is usable only after initData has run.
     */
    private TextView tv_send;
    private String classId;
    /**
     * Stays null when the intent has no "supplyId" extra, which selects the class-comment branch.
     */
    private String supplyId = null;

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    public int bindLayout () {
        return R.layout.ac_class_send_comment;
    }

    @Override
    public String setTitle () {
        return "发布评论";
    }

    @Override
    protected void initData () {
        classId = getIntent().getStringExtra("classId");
        supplyId = getIntent().getStringExtra("supplyId");
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setVisibility(View.VISIBLE);
    }

    @Override
    protected void iniLogic () {
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                String content = etContent.getText().toString();
                // Emptiness is checked without trimming, so text made only of spaces is still
                // sent.
                if (!content.isEmpty()) {
                    // Disabling blocks repeated taps while the request is pending; the callbacks
                    // finish the screen rather than re-enabling it.
                    tv_send.setClickable(false);
                    if (supplyId != null) {//发布供求评论
                        SendSupplyReplyIn sendSupplyReplyIn = new SendSupplyReplyIn();
                        sendSupplyReplyIn.setContent(etContent.getText().toString());
                        sendSupplyReplyIn.setSupplyId(supplyId);
                        new SupplyHandle(ClassSendCommentActivity.this).SendSupplyReplyAction(sendSupplyReplyIn, new IHttpAPi() {
                            @Override
                            public void onCallBack (NetResponse nr) {
                                // Lets screens subscribed to ClassCommentEvent on the default bus
                                // react; the string passed is fixed text.
                                EventBus.getDefault().post(new ClassCommentEvent("没用的字符串"));
                                CommonToastUtils.toast("发布成功");
                                finish();
                            }
                        });
                    } else {//发布圈子评论
                        // The class comment branch sends the classId read from the intent along
                        // with the text.
                        SendClassInfoCommentIn sendClassInfoCommentIn = new SendClassInfoCommentIn();
                        sendClassInfoCommentIn.setClassId(classId);
                        sendClassInfoCommentIn.setContent(etContent.getText().toString());
                        new MainHandler(ClassSendCommentActivity.this).SendClassInfoCommentAction(sendClassInfoCommentIn, new IHttpAPi() {
                            @Override
                            public void onCallBack (NetResponse nr) {
                                EventBus.getDefault().post(new ClassCommentEvent("没用的字符串"));
                                CommonToastUtils.toast("发布成功");
                                finish();
                            }
                        });
                    }
                } else {
                    CommonToastUtils.toast("请输入评论内容");
                }
            }
        });
    }

    @Override
    protected void httpRequest () {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // tv_send is dereferenced here, so it must already be assigned by initData by the time
        // super.onCreate returns.
        tv_send.setClickable(true);
    }
}
