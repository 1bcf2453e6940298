/*
 * A confirmation dialog built entirely in its constructor: it shows the given title, cannot be
 * closed with the back key, and its cancel view cancels it.
 */
package com.zalrivo.orangebaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;

/**
 * 确认对话框
 */
public class CancelOrOkDialog extends Dialog {

    public CancelOrOkDialog(Context context, String title) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_cancel_or_ok);
        setCancelable(false);

        ((TextView) findViewById(R.id.dialog_title_tv)).setText(title);

        findViewById(R.id.cancel_tv).setOnClickListener(view -> cancel());

        findViewById(R.id.ok_tv).setOnClickListener(view -> ok());

    }

    /**
     * Runs on the OK tap; nothing on that path dismisses the dialog.
     */
    public void ok() {

    }
}
