/*
 * A two-button confirmation dialog whose view is inflated and wired in the constructor, so the
 * chainable setters work before show. The sure button reports 1 and the cancel button 0 to the
 * callback, and then the dialog is cancelled. Each setter writes straight into an inflated view
 * and returns this, which allows calls such as setTitle(a).setContent(b).
 */
package com.zalrivo.orangebaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;

/**
 * 一般确认对话框
 */
public class ConfirmDialog extends Dialog {
    public interface DialogCallback {
        void callback(int result);
    }

    private DialogCallback callback;
    private Button sureBtn, cancleBtn;
    private View btnSplitView;
    private TextView title, content;

    public ConfirmDialog(Context context, DialogCallback callback) {
        super(context, R.style.dialog);
        this.callback = callback;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_confirm, null, false);
        sureBtn = (Button) mView.findViewById(R.id.dialog_confirm_sure);
        cancleBtn = (Button) mView.findViewById(R.id.dialog_confirm_cancle);
        title = (TextView) mView.findViewById(R.id.dialog_confirm_title);
        content = (TextView) mView.findViewById(R.id.dialog_confirm_content);
        btnSplitView = mView.findViewById(R.id.dialog_btn_split_view);

        sureBtn.setOnClickListener(v -> {
            callback.callback(1);
            this.cancel();
        });
        cancleBtn.setOnClickListener(v -> {
            callback.callback(0);
            this.cancel();
        });
        // The inflated view is set as content, so the buttons bound above are the ones displayed.
        super.setContentView(mView);
    }

    /**
     * Writes to the layout's title view, not to the window title set by
     * Dialog.setTitle(CharSequence).
     */
    public ConfirmDialog setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public String getContent() {
        return content.getText().toString();
    }

    public ConfirmDialog setContent(String content) {
        // Turns a literal backslash followed by n into a real line break, so the text "a\nb" shows
        // on two lines.
        this.content.setText(content.replace("\\n", "\n"));
        return this;
    }

    public ConfirmDialog setSureBtnText(String sure) {
        sureBtn.setText(sure);
        return this;
    }

    public ConfirmDialog cancelVisibility(int visibility) {
        this.cancleBtn.setVisibility(visibility);
        // Only GONE also hides the divider. INVISIBLE keeps it, and setting VISIBLE later does not
        // restore a divider already hidden.
        if (visibility == View.GONE) {
            btnSplitView.setVisibility(View.GONE);
        }
        return this;
    }

    public ConfirmDialog setCancleBtnText(String cancle) {
        cancleBtn.setText(cancle);
        return this;
    }
}
