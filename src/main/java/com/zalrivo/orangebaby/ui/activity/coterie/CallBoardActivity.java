/*
 * Shows one circle notice: the poster's avatar, nickname, role label, time and text, all read from
 * Intent extras. Nothing is fetched from the server. A missing string extra leaves its view as the
 * layout set it. The role label is settled last, from the integer extra role, and that overrides
 * the label text set alongside the nickname.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ImageUtils;

/**
 * 公告板activity,圈主公告内容
 */
public class CallBoardActivity extends BaseTitleActivity {

    private ImageView mImageView;
    private TextView mTextViewName;
    private TextView mTextViewRole;//角色
    private TextView mTextViewTime;
    private TextView mTextViewDesc;

    @Override
    protected void initView() {
        mImageView = findViewById(R.id.iv_head_call_borad);
        mTextViewName = findViewById(R.id.tv_nickname_call_borad);
        mTextViewRole = findViewById(R.id.tv_role_call_borad);
        mTextViewTime = findViewById(R.id.tv_time_call_borad);
        mTextViewDesc = findViewById(R.id.tv_content_call_board);

        Intent intent = getIntent();
        if (intent != null) {
            String headImg = intent.getStringExtra("headimg");
            if (headImg != null) {
                ImageUtils.loadImage(this, headImg, mImageView);
            }
            String nickName = intent.getStringExtra("nickname");
            if (nickName != null) {
                mTextViewName.setText(nickName);
                // This label is only provisional: the role check below either hides it or rewrites
                // it.
                mTextViewRole.setText("圈主");
            }
            String desc = intent.getStringExtra("desc");
            if (desc != null) {
                mTextViewDesc.setText(desc);
            }
            String time = intent.getStringExtra("time");
            if (time != null) {
                mTextViewTime.setText(time);
            }

            // Role -1, which is also the default when the extra is missing, hides the label. A
            // role of 2 shows 管理员 and 3 shows 圈主. Any other value hides the label, so role 5 hides
            // it even when a nickname was given.
            int role = intent.getIntExtra("role", -1);
            if (role == -1) {
                mTextViewRole.setVisibility(View.GONE);
            } else {
                mTextViewRole.setVisibility(View.VISIBLE);
                switch (role) {
                    case 2:
                        mTextViewRole.setText("管理员");
                        break;
                    case 3:
                        mTextViewRole.setText("圈主");
                        break;
                    default:
                        mTextViewRole.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_call_board;
    }

    @Override
    public String setTitle() {
        return "公告板";
    }
}
