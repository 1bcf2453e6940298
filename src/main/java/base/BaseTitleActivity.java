/*
 * Wraps every subclass screen in the shared activity_base_title layout. The subclass layout goes
 * into its content frame, and the title text comes from setTitle(). Fields are bound after both
 * layouts exist, and then the three hooks run.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrivo.orangebaby.R;

import butterknife.ButterKnife;

/**
 * 旧版带标题栏页面的基类：bindLayout() 的布局放在标题栏（返回、setTitle() 的标题）下面，
 * 绑定 ButterKnife 后依次调用 initData()、iniLogic()、httpRequest()
 */
public abstract class BaseTitleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        FrameLayout contentFl = findViewById(R.id.fl_content_base);
        // With attachToRoot set to true, the subclass layout becomes a child of fl_content_base,
        // under the title bar.
        LayoutInflater.from(this).inflate(bindLayout(), contentFl, true);
        ((TextView) findViewById(R.id.tv_title)).setText(setTitle());
        // A tap anywhere on ll_topbar goes back, not only a tap on the icon.
        findViewById(R.id.ll_topbar).setOnClickListener(v -> onBackPressed());
        // Binding runs after the subclass layout is inflated. Bound any earlier, its views would
        // not be found.
        ButterKnife.bind(this);
        initData();
        iniLogic();
        httpRequest();
    }

    public abstract int bindLayout();

    public abstract String setTitle();

    protected abstract void initData();

    protected abstract void iniLogic();

    protected abstract void httpRequest();
}
