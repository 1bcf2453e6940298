/*
 * Shows a prompt after an upload with two ways out: open UploadChoiceActivity to upload another
 * video, or close this screen to go back. Both buttons use this activity as their listener, and
 * both paths finish it.
 */
package com.zalrivo.orangebaby.ui.activity.contributor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;

/**
 * 上传状态提示页
 */
public class UploadStatusActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        Button btnNext = findViewById(R.id.btn_next_step);
        btnNext.setOnClickListener(this);
        Button btnBackToVideo = findViewById(R.id.btn_go_back_to_creator_center);
        btnBackToVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 再次上传视频
            case R.id.btn_next_step:
                gotoActivity(UploadChoiceActivity.class);
                // Finishing here keeps this status page out of the back stack behind the new
                // chooser.
                finish();
                break;
            // 返回创作者中心
            case R.id.btn_go_back_to_creator_center:
                finish();
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_upload_status;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "提示";
    }
}
