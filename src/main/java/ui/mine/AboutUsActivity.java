/*
 * Shows the about-us screen, whose layout and title are fixed and whose lifecycle hooks do
 * nothing. Tapping the agreement row asks MineHandler for init data and opens the returned
 * protocol URL in WebViewActivity under the name 用户协议.
 */
package ui.mine;

import android.content.Intent;

import base.BaseTitleActivity;

import butterknife.OnClick;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;

import common.WebViewActivity;

import http.IHttpAPi;
import http.handler.MineHandler;

import com.zalrivo.orangebaby.model.InitResult;

/**
 * @描述 关于我们界面
 */
public class AboutUsActivity extends BaseTitleActivity {
    @Override
    protected void initData() {
    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public String setTitle() {
        return "关于我们";
    }

    @OnClick(R.id.tv_item_us)
    public void onClick() {
        MineHandler mineHandler = new MineHandler(AboutUsActivity.this);
        mineHandler.getUpdateUrl(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                InitResult initResult = (InitResult) nr.getResult();
                String url = initResult.getProtocolUrl();
                if (url != null && !url.startsWith("http")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                intent.putExtra("name", "用户协议");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

    }
}
