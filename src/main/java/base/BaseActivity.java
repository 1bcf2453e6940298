/*
 * A subclass supplies a layout id and five hooks. onCreate calls them in a fixed order, so each
 * later hook can use what the earlier ones set up.
 */
package base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 旧版全屏页面的基类：onCreate 里设置 getLayoutId() 的布局并绑定 ButterKnife，
 * 然后依次调用 addViewLayout()、initData()、iniLogic()、httpRequest()
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // This must follow setContentView, because ButterKnife looks up views in the content just
        // set. The hooks after it rely on the bound fields.
        ButterKnife.bind(this);
        addViewLayout();
        initData();
        iniLogic();
        httpRequest();
    }

    protected abstract int getLayoutId();

    protected abstract void addViewLayout();

    protected abstract void initData();

    protected abstract void iniLogic();

    protected abstract void httpRequest();
}
