/*
 * Reuses the activity_base_title layout and adds a JavaScript-enabled WebView to its
 * fl_content_base frame; a tap anywhere on the top bar acts as back.
 */
package common;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrivo.orangebaby.R;

/**
 * 旧版网页页：在标题栏下显示 extras 里 "url" 的网页，标题为 "name"
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        findViewById(R.id.ll_topbar).setOnClickListener(v -> onBackPressed());

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links open inside this WebView instead of handing off
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        FrameLayout contentFl = findViewById(R.id.fl_content_base);
        contentFl.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without a url the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
