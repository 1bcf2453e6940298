/*
 * Declares a single no-argument callback that tells an implementer its state changed.
 */
package com.zalrivo.orangebaby.ui.fragment;

public interface  IStateChangeAble {
    void onStateChange();
}
