package com.zalrivo.aframework.h5;

/**
 * H5 页面的展示方式
 */
public class WebPage {

    public enum WebViewStyle {
        NORMAL
    }
}
