/*
 * Builds the discount dialog entirely in code: a title, a tip quoting the price, a decimal text
 * field and two equal-width buttons inside a rounded white box. Pressing 确定 parses the trimmed
 * text as a BigDecimal and checks it against the price before calling the listener. The amount
 * itself is not passed, so the caller reads it with getDiscount() while handling type 1. Invalid
 * input only shows a toast and leaves the dialog open.
 */
package com.zalrivo.orangebaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.utils.DensityUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * Lets the coterie master set the discount (yuan off the joining price). The listener gets 1 with
 * a valid amount (0 up to the price) or 0 for cancel; the dialog then closes.
 */
public class CoterieSetDiscountDialog extends Dialog {

    /**
     * The dialog passes itself as the first argument so the handler can call getDiscount();
     * dismiss() follows the call, so the handler runs while the dialog is still showing.
     */
    public interface OnDiscountListener {
        void onClick(CoterieSetDiscountDialog dialog, int type);
    }

    private final EditText discountEt;

    public CoterieSetDiscountDialog(Context context, BigDecimal price, OnDiscountListener listener) {
        super(context, R.style.dialog);
        int padding = DensityUtils.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dip2px(context, 8));
        layout.setBackground(background);

        TextView title = new TextView(context);
        title.setText("设置优惠");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        TextView tip = new TextView(context);
        // A null price drops the price from the tip and, in the 确定 handler, also removes the upper
        // limit.
        tip.setText(price == null ? "请输入优惠金额（元）" : "圈子价格 " + price.toPlainString() + " 元，请输入优惠金额（元）");
        tip.setTextColor(Color.parseColor("#666666"));
        tip.setPadding(0, padding, 0, padding / 2);
        layout.addView(tip);

        discountEt = new EditText(context);
        discountEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        discountEt.setHint("0.00");
        layout.addView(discountEt);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button sure = new Button(context);
        sure.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        cancel.setOnClickListener(v -> {
            listener.onClick(this, 0);
            dismiss();
        });
        sure.setOnClickListener(v -> {
            BigDecimal discount;
            try {
                // Empty text, as when nothing is typed, makes the BigDecimal constructor throw, so
                // a blank field gets the format toast rather than counting as zero.
                discount = new BigDecimal(getDiscount());
            } catch (NumberFormatException e) {
                ToastUtils.getInstance().showToast("请输入正确的优惠金额");
                return;
            }
            // compareTo ignores scale, so with price 10 an input of "10.00" passes while "10.01"
            // is rejected.
            if (discount.signum() < 0 || (price != null && discount.compareTo(price) > 0)) {
                ToastUtils.getInstance().showToast("优惠金额不能大于圈子价格");
                return;
            }
            listener.onClick(this, 1);
            dismiss();
        });
        // The box is four fifths of the screen width, e.g. 864 px on a 1080 px wide display.
        setContentView(layout, new LinearLayout.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The amount as typed, trimmed.
     */
    public String getDiscount() {
        return discountEt.getText().toString().trim();
    }
}
