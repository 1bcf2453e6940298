package com.zalrivo.aframework.h5.resolver.scheme;

import android.content.Context;

/**
 * shemeI链接解析器接口
 */

public interface ISchemeResolver {
    //判断是否可用
    public boolean isAvailable(Context context, String url);

    //调用功能
    public void invoke(Context context, String url);
}
