/*
 * Shows a full-screen user-agreement dialog that cannot be cancelled. Its HTML is fetched from the
 * server by HttpManager and shown in a WebView. The refuse and accept buttons report 0 and 1 to
 * the listener given in the constructor. Neither button dismisses the dialog, so the listener
 * decides what follows.
 */
package com.zalrivo.orangebaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.other.GetDocumentIn;
import com.zalrivo.orangebaby.model.other.GetDocumentOut;
import com.zalrivo.orangebaby.utils.ToastUtils;

/***
 * 用户协议确认弹窗
 */
public class UserProtocolDialog extends Dialog {
    /**
     * Called without a null check, so it must be non-null.
     */
    private DialogInterface.OnClickListener portalDialogListener;

    public UserProtocolDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context, R.style.MyDialog);
        this.portalDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_protocol_dialog);
        WebView protocolWv = findViewById(R.id.wv_user_protocol);

        GetDocumentIn in = new GetDocumentIn();
        // Selects which server document is fetched for display.
        in.setType("PROTOCOL_CFG");

        HttpManager.init(getContext()).getDocument(in,new BaseObserver<GetDocumentOut>(){
            @Override
            protected void onHandleSuccess(GetDocumentOut getDocumentOut) {
                // The HTML string is loaded with no base URL.
                protocolWv.loadDataWithBaseURL(null, getDocumentOut.getContent(), "text/html", "UTF-8", null);
            }
            @Override
            protected void onHandleError(String msg) {
                // After the base handling, a non-empty message is also shown as a toast. The
                // WebView then stays empty.
                super.onHandleError(msg);
                if (!TextUtils.isEmpty(msg)){
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });

        // Refuse reports which = 0, and accept below reports which = 1.
        findViewById(R.id.tv_refused_protocol).setOnClickListener((v) -> {
            portalDialogListener.onClick(this, 0);
        });
        findViewById(R.id.tv_accept_protocol).setOnClickListener((v) -> {
            portalDialogListener.onClick(this, 1);
        });
        // Back presses and outside taps do not close the dialog, so the user must pick one of the
        // two buttons.
        setCancelable(false);
    }

    @Override
    public void show() {
        // The window changes need the window that super.show() creates; it then fills the screen
        // with no padding and no dim behind it.
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
            getWindow().setDimAmount(0.0f);
        }
    }
}
