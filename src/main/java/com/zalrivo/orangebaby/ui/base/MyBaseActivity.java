package com.zalrivo.orangebaby.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalrivo.aframework.ui.AFActivity;

/**
 * Base of the full-screen activities that draw their own top bar. onCreate sets the layout from
 * getLayoutId(), then runs addViewLayout(), initView() and loadData() in that order.
 */
public abstract class MyBaseActivity extends AFActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        addViewLayout();
        initView();
        loadData();
    }

    protected abstract int getLayoutId();

    /**
     * 查找控件、设置状态栏
     */
    protected abstract void addViewLayout();

    protected abstract void initView();

    protected abstract void loadData();

    @Override
    public void onClick(View v) {
    }

    public void gotoActivity(Class<?> clz, boolean isFinish) {
        gotoActivity(clz, null, isFinish);
    }

    /**
     * 打开页面，bundle 作为 extras；isFinish 为 true 时关闭当前页
     */
    public void gotoActivity(Class<?> clz, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }
}
