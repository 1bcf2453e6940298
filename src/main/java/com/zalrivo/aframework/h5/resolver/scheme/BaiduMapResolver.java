package com.zalrivo.aframework.h5.resolver.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrivo.aframework.util.Alert;

/**
 * baidumap:// 链接交给百度地图 App 打开
 */
public class BaiduMapResolver implements ISchemeResolver {

    private static final String SCHEME = "baidumap://";

    @Override
    public boolean isAvailable(Context context, String url) {
        return url != null && url.startsWith(SCHEME);
    }

    @Override
    public void invoke(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Alert.showToast(context, "请先安装百度地图");
        }
    }
}
