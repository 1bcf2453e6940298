/*
 * Base activity that registers itself in the shared activity list from creation until destruction,
 * reads optional JSON parameters from the launching intent, turns the action bar's home button
 * into a back action, can pin the font scale to 1.0, and opens web pages through the navigate-to
 * route.
 */
package com.zalrivo.aframework.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalrivo.aframework.AFApplication;
import com.zalrivo.aframework.h5.WebPage;
import com.zalrivo.aframework.h5.WebViewMessage;
import com.zalrivo.aframework.h5.action.CJRouteNavigateTo;
import com.zalrivo.aframework.util.ActivityUtils;

import java.util.Map;

public class AFActivity extends AppCompatActivity {
    protected String tag;
    public AFActivity context;
    protected Map<String, String> _params;

    {
        // Runs for every instance, so tag is the runtime subclass's simple name, not AFActivity.
        tag = getClass().getSimpleName();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with the removal in onDestroy, keeping the shared list to activities that are not
        // yet destroyed.
        ActivityUtils.add(this);
        Intent intent = getIntent();
        String paramsJson = intent.getStringExtra("_data");
        // _params stays null when the "_data" extra is missing or empty; otherwise the raw-type
        // cast leaves fastjson's parsed values unchecked.
        if (paramsJson != null && paramsJson.length() > 0) {
            _params = (Map<String, String>) (Map) JSON.parseObject(paramsJson);
        }


        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setHomeButtonEnabled(true); // 设置返回键可用
            bar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button acts as back, and the item is still passed to the superclass
            // afterwards.
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.remove(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // When scaling is off, every resource lookup resets fontScale to 1.0, so the system font
        // size setting does not resize text.
        if (!AFApplication.getInstance().isScalable()) {
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }


    /**
     * 打开webview
     *
     * @param title 标题
     * @param url   链接
     */
    public void startWebActivity(String title, String url) {
        WebViewMessage message = new WebViewMessage(url, WebPage.WebViewStyle.NORMAL);
        CJRouteNavigateTo request = new CJRouteNavigateTo(context, null);
        request.request(message);
    }

    /**
     * 打开webview
     *
     * @param url 链接
     */
    public void startWebActivity(String url) {
        startWebActivity(null, url);
    }


}
