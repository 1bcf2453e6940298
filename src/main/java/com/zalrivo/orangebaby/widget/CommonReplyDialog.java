/*
 * A full-screen reply input dialog. onCreate applies the hint stored by setHint, so setHint must
 * be called before the first show. show enlarges the window and, 100 ms later, toggles the soft
 * keyboard and focuses the input. cancel hides the keyboard first. The send and quick views report
 * type 1 and 0 to the callback, and then cancel the dialog.
 */
package com.zalrivo.orangebaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;

/**
 * describe:自定义Dialog
 */
public class CommonReplyDialog extends Dialog {

    private EditText replyEt;
    private String textHint;
    private DialogCallback callback;

    public CommonReplyDialog(Context context, CommonReplyDialog.DialogCallback dialogCallback) {
        super(context, R.style.dialog);
        this.callback = dialogCallback;
    }

    public interface DialogCallback {
        void callback(CommonReplyDialog dialog, int type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reply_dialog);
        setCustomDialog();
        setCanceledOnTouchOutside(true);
    }

    private void setCustomDialog() {
        replyEt = (EditText) findViewById(R.id.et_reply_content);
        // Calling setHint after onCreate has run does not change the view.
        replyEt.setHint(textHint);
        TextView quickTv = (TextView) findViewById(R.id.tv_quick);
        TextView sendTv = (TextView) findViewById(R.id.tv_send);

        findViewById(R.id.v_outside).setOnClickListener(v -> this.cancel());

        sendTv.setOnClickListener(v -> {
            // The callback runs before cancel, so getContent still returns the typed text inside
            // it.
            callback.callback(this, 1);
            this.cancel();
        });

        quickTv.setOnClickListener(v -> {
            callback.callback(this, 0);
            this.cancel();
        });
    }

    public CommonReplyDialog setHint(String hint) {
        this.textHint = hint;
        return this;
    }

    public String getContent() {
        // replyEt is assigned in onCreate, which runs on the first show, so calling this before
        // then fails.
        return replyEt.getText().toString();
    }

    @Override
    public void show() {
        super.show();
        try {
            if (getWindow() != null) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(params);

                // toggleSoftInput flips the keyboard's current state rather than forcing it open;
                // the input then takes focus.
                replyEt.postDelayed(() -> {
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    replyEt.requestFocus();
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input's window token, so this must run before super.cancel removes the window.
        inputManager.hideSoftInputFromWindow(replyEt.getWindowToken(), 0);
        super.cancel();
    }

}
