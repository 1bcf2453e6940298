/*
 * A clickable text span that forwards taps to an OnAllSpanClickListener, if one was given. It
 * draws in a fixed blue with no underline, and its background turns gray while setPressed(true) is
 * in effect.
 */
package com.zalrivo.orangebaby.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ShowAllSpan extends ClickableSpan {

    /**
     * Toggled by ShowAllTextView's touch handling and read in updateDrawState.
     */
    private boolean isPressed = false;
    private Context context;
    private OnAllSpanClickListener clickListener;

    public ShowAllSpan(Context context, OnAllSpanClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    public void setPressed(boolean isPressed) {
        this.isPressed = isPressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The pressed state only changes the background color; the text color and underline are
        // the same either way.
        if (isPressed) {
            ds.bgColor = context.getResources().getColor(android.R.color.darker_gray);
        } else {
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        }
        ds.setColor(Color.parseColor("#379DF2"));
        ds.setUnderlineText(false);
    }

    public interface OnAllSpanClickListener {
        void onClick(View widget);
    }

}
