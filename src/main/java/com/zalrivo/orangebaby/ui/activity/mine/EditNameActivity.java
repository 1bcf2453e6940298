/*
 * Edits a nickname. It prefills the field from the name extra, empties it when the clear icon is
 * tapped, and on confirm returns the trimmed name under editName with RESULT_OK once it is 1 to 16
 * characters long.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;

public class EditNameActivity extends BaseTitleActivity implements View.OnClickListener{

    private EditText mEditText;


    @Override
    protected void initView() {
        mEditText = findViewById(R.id.et_edit_name);
        ImageView imageView = findViewById(R.id.iv_clear_nickname);
        imageView.setOnClickListener(this);

        TextView textView = findViewById(R.id.tv_sure_topbar);
        // The top-bar confirm button is made visible and acts as this screen's save action.
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        String name = getIntent().getStringExtra("name");
        if (name != null){
            mEditText.setText(name);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure_topbar:
                String editName = mEditText.getText().toString().trim();
                // Length is counted after trimming, so surrounding spaces neither pass the empty
                // check nor count toward the limit. For example, a 17-character name is rejected
                // and the screen stays open.
                if (editName.isEmpty()){
                    ToastUtils.getInstance().showToast("请输入昵称");
                    return;
                }else if (editName.length() > 16){
                    ToastUtils.getInstance().showToast("昵称最长16位");
                    return;
                }
                // The intent only carries the name back under editName; returning a result does
                // not start PersonalActivity.
                Intent intent = new Intent(this,PersonalActivity.class);
                intent.putExtra("editName",editName);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.iv_clear_nickname:
                /**
                 * 清空文本
                 */
                mEditText.setText("");
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_edit_name;
    }

    @Override
    public String setTitle() {
        return "昵称";
    }
}
