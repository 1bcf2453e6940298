/*
 * Holds one public integer constant that other classes share as a fixed code.
 */
package com.previewlibrary;

public class Const {

    /**
     * 删除图片
     */
    public static final int DELECT_PHOTO = 100;
}
