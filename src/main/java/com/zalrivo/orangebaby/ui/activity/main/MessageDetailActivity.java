/*
 * Shows one message's title, creation time and content from a serializable NewsView passed in the
 * "news" intent extra.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.main.NewsView;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;

public class MessageDetailActivity extends BaseTitleActivity {
    private TextView mTitleTv;
    private TextView mCreateTimeTv;
    private TextView mContentTv;

    @Override
    public int bindLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        // These views are looked up here and filled in loadData, so initView must run first.
        mTitleTv = (TextView) findViewById(R.id.tv_msg_title);
        mCreateTimeTv = (TextView) findViewById(R.id.tv_msg_create_time);
        mContentTv = (TextView) findViewById(R.id.tv_msg_content);
    }

    @Override
    protected void loadData() {
        // Callers must put a NewsView under "news", since its fields are read without a null
        // check.
        NewsView newsView = (NewsView) getIntent().getSerializableExtra("news");
        mTitleTv.setText(newsView.getTitle());
        mCreateTimeTv.setText(newsView.getCreateTime());
        mContentTv.setText(newsView.getContent());
    }

    @Override
    public String setTitle() {
        return "消息详情";
    }
}
