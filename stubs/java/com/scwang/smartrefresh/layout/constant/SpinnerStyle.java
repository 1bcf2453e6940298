// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry here.
package com.scwang.smartrefresh.layout.constant;

/** How a header/footer moves while pulled; the stand-in layout only shows or hides it. */
public enum SpinnerStyle {
    Translate
}
