/*
 * Builds each titled screen in onCreate: it sets the shared bar layout, inflates the subclass
 * layout into the content frame, and sets the title text and back action. It then calls initView()
 * and loadData(). Helpers toggle the bar and its send button, set text by id, request media
 * permissions and start other activities.
 */
package com.zalrivo.orangebaby.ui.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalrivo.aframework.ui.AFActivity;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;

/**
 * Base of the screens with the common title bar (back, title, and the optional send / sure /
 * finish / menu buttons). The layout from bindLayout() is placed below the bar, then initView()
 * and loadData() run.
 */
public abstract class BaseTitleActivity extends AFActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onCreate; isShowTitleLayout dereferences it, so that method must not be called before
     * onCreate.
     */
    private View mTitleLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        mTitleLayout = findViewById(R.id.rl_title_base);
        FrameLayout contentFl = findViewById(R.id.fl_content_base);
        // attachToRoot is true, so the subclass views join the hierarchy here and findViewById in
        // initView() can reach them.
        LayoutInflater.from(this).inflate(bindLayout(), contentFl, true);
        ((TextView) findViewById(R.id.tv_title)).setText(setTitle());
        // The back button has its own listener, so subclasses that override onClick keep it.
        findViewById(R.id.ll_topbar).setOnClickListener(v -> onBackPressed());
        initView();
        loadData();
    }

    /**
     * bindLayout() and setTitle() are called inside onCreate before initView(), so they cannot
     * rely on any state that initView() sets.
     */
    public abstract int bindLayout();

    /**
     * A no-argument overload, separate from Activity.setTitle(CharSequence); its result only fills
     * the bar's text view.
     */
    public abstract String setTitle();

    protected abstract void initView();

    protected abstract void loadData();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * 显示或隐藏标题栏右侧的“发布”按钮，返回该按钮
     */
    public TextView setIsShowSend(boolean isShow) {
        TextView sendTv = findViewById(R.id.tv_send_topbar);
        sendTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return sendTv;
    }

    /**
     * The id must name a TextView in the current layout. Any other view type makes the cast throw
     * ClassCastException, and an id that is not found throws NullPointerException.
     */
    public void setTextView(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void isShowTitleLayout(boolean isShow) {
        mTitleLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 申请相机、录音和存储权限
     */
    public void rxPermissions() {
        // The subscriber does nothing with the grant result and only logs a stream error, so
        // callers get no signal about which permissions were given.
        new RxPermissions(this).request(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                }, e -> Logger.e(e, e.getMessage()));
    }

    public void gotoActivity(Class<?> clz) {
        gotoActivity(clz, null, false);
    }

    public void gotoActivity(Class<?> clz, Bundle bundle) {
        gotoActivity(clz, bundle, false);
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
        // finish() follows startActivity(), so the new screen is launched before this one closes.
        if (isFinish) {
            finish();
        }
    }
}
