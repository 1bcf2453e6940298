/*
 * Holds one picture URL, fixed at construction; Serializable so a list of them fits in an Intent
 * extra.
 */
package com.zalrivo.orangebaby.widget.previewlibrary;

import java.io.Serializable;

/**
 * One picture for PhotoActivity.
 */
public class ThumbViewInfo implements Serializable {
    private final String url;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
