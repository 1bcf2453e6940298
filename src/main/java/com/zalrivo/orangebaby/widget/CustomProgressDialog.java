/*
 * Builds a centred vertical box in code, a spinner over a white caption on a rounded dark
 * background, and wraps it in a Dialog using R.style.dialog. The caller owns the returned dialog
 * and must show and dismiss it.
 */
package com.zalrivo.orangebaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.utils.DensityUtils;

/**
 * A small "加载中..." box with a spinner.
 */
public class CustomProgressDialog {

    /**
     * Not shown yet. Back closes it; a tap outside does not.
     */
    public static Dialog createLoadingDialog(Context context) {
        int padding = DensityUtils.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The leading CC is the alpha byte, so the black background is partly see-through.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(DensityUtils.dip2px(context, 8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(Color.WHITE);
        // Half the box padding, 10 dp, separates the caption from the spinner above it.
        message.setPadding(0, padding / 2, 0, 0);
        layout.addView(message);

        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
