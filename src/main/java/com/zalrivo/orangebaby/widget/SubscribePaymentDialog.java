/*
 * Shows a full-screen paid-content prompt for one SubscribeInfoModel. The file type and a
 * non-empty file list choose the tip text, and for video and audio they also relabel the amount
 * line and both buttons as trial versus full access. The cancel and confirm buttons report 0 and 1
 * to an optional DialogInterface.OnClickListener and leave dismissing to it. Tapping outside or
 * pressing back closes the dialog.
 */
package com.zalrivo.orangebaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.coterie.SubscribeInfoModel;
import com.zalrivo.orangebaby.utils.StringUtil;

/***
 * 圈子的付费主题
 */
public class SubscribePaymentDialog extends Dialog {
    private Bitmap mBackground;
    /**
     * Read in onCreate without a null check, so it must be non-null by the time the dialog is
     * shown.
     */
    private SubscribeInfoModel topicData;
    /**
     * Optional. When it is unset, both buttons do nothing and only outside taps or back close the
     * dialog.
     */
    private DialogInterface.OnClickListener onButtonClickListener;

    public SubscribePaymentDialog(Context context, SubscribeInfoModel topicData) {
        super(context, R.style.MyDialog);
        this.topicData = topicData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coterie_payment_dialog);
        TextView tip = findViewById(R.id.tv_payment_coterie_tip);
        TextView payment_amount_left = findViewById(R.id.tv_payment_amount_left);
        TextView payment_amount_right = findViewById(R.id.tv_payment_amount_right);
        TextView cancelTv = findViewById(R.id.tv_cancel);
        TextView confirmTv = findViewById(R.id.tv_confirm);
        // Each type-specific text requires a non-empty file list. Types 1 and 4 change only the
        // tip, while types 2 and 3 also change the amount line and the buttons.
        if (topicData.getFileType()==1&&!StringUtil.isEmpty(topicData.getFiles())){
            tip.setText("该图片为付费图片");
        }else if(topicData.getFileType()==4&&!StringUtil.isEmpty(topicData.getFiles())){
            tip.setText("该文档为付费文档");
        }
        else if(topicData.getFileType()==2&&!StringUtil.isEmpty(topicData.getFiles())){
            // For video, the cancel button becomes the 30-second trial and the confirm button
            // becomes the full-version purchase.
            tip.setText("该视频为付费视频\n免费观看30s");
            payment_amount_left.setText("支付");
            payment_amount_right.setText("元可观看完整版");
            cancelTv.setText("试看30s");
            confirmTv.setText("观看完整版");
        }
        else if(topicData.getFileType()==3&&!StringUtil.isEmpty(topicData.getFiles())){
            tip.setText("该音频为付费音频\n免费收听30s");
            payment_amount_left.setText("支付");
            payment_amount_right.setText("元可收听完整版");
            cancelTv.setText("试听30s");
            confirmTv.setText("收听完整版");
        }
        else {
            // Used for any other type, or when there are no files.
            tip.setText("该主题为付费主题");
        }
        TextView payment_amount = findViewById(R.id.tv_payment_amount);
        // The amount is shown exactly as String.valueOf formats it, with no currency formatting.
        payment_amount.setText(String.valueOf(topicData.getPayAmount()));
        final SubscribePaymentDialog dialog = this;
        // Cancel reports which = 0, and confirm below reports which = 1. Neither button dismisses
        // the dialog itself.
        cancelTv.setOnClickListener((v) -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick(dialog, 0);
            }
        });
        confirmTv.setOnClickListener((v) -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick(dialog, 1);
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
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
