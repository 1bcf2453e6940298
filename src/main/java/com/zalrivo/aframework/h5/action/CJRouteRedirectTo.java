/*
 * Answers redirectTo like navigateTo, but finishes the current screen right after starting the
 * next. A url not starting with http gets the configured root path prefixed. The first router key
 * found inside the url selects a native activity, which receives each query pair as an extra and
 * all pairs as JSON in _data. Otherwise the web activity opens the url passed in _url.
 */
package com.zalrivo.aframework.h5.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.zalrivo.aframework.h5.CJWebActivity;
import com.zalrivo.aframework.h5.CJWebView;
import com.zalrivo.aframework.h5.IMessageCallback;
import com.zalrivo.aframework.h5.WebViewMessage;

import java.util.HashMap;
import java.util.Map;

@CJActionTarget(actionName = "redirectTo")
public class CJRouteRedirectTo extends CJBaseAction {


    public CJRouteRedirectTo(FragmentActivity context, IMessageCallback callback) {
        super(context, callback);
    }

    @Override
    public void request(WebViewMessage message) {
        String url = (String) message.getData().get("url");
        if (!url.startsWith("http")) {
            url = CJWebView.getWebConfig().getRootPath() + url;
        }
        boolean mate = false;
        for (String path : CJWebView.getWebConfig().getRouters().keySet()) {
            // The first key contained in the url wins, so with overlapping keys the map's
            // iteration order decides.
            if (url.contains(path)) {
                Class clazz = (Class) CJWebView.getWebConfig().getRouters().get(path);
                Intent intent = new Intent(this.context, clazz);
                Map<String, String> params = new HashMap<>();
                // Example: p?a=1&b gives a="1" and b="". Only the text between the first ? and the
                // next ? is parsed.
                String[] args = url.split("[?]");
                if (args.length > 1) {
                    String[] ns = args[1].split("&");
                    for (String n : ns) {
                        String[] m = n.split("=");
                        String value = m.length > 1 ? m[1] : "";
                        params.put(m[0], value);
                        intent.putExtra(m[0], value);
                    }
                }
                intent.putExtra("_data", JSON.toJSONString(params));
                this.context.startActivityForResult(intent, 1);
                // Finishing right after starting lets the new screen take this one's place instead
                // of stacking on top of it.
                this.context.finish();
                mate = true;
                break;
            }
        }
        if (!mate) {
            Intent intent = new Intent(this.context, CJWebActivity.class);
            intent.putExtra("_url", url);
            this.context.startActivityForResult(intent, 9999);
            this.context.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
