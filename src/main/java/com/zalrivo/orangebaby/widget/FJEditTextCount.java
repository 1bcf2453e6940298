/*
 * Stacks an EditText over a right-aligned counter TextView and keeps the counter in step through a
 * TextWatcher that calls updateCount() after every edit. The setters only store length and type;
 * show() turns length into an InputFilter and refreshes the counter, so it must run after them.
 * Calling setLength again later changes the counter at once but not the limit until show() runs
 * again.
 */
package com.zalrivo.orangebaby.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.utils.DensityUtils;

/**
 * A multi-line text box with a character counter under it. Set up with the chained setters, then
 * show(). The counter shows "used/length" for type "Percentage" and the characters left for
 * "Singular".
 */
public class FJEditTextCount extends LinearLayout {
    public static final String PERCENTAGE = "Percentage";
    public static final String SINGULAR = "Singular";

    private final EditText editText;
    private final TextView countTv;
    /**
     * Defaults to 100 characters; before show() no limit is applied to the field at all.
     */
    private int length = 100;
    /**
     * Any value other than SINGULAR, including null, gives the used/length format.
     */
    private String type = PERCENTAGE;

    public FJEditTextCount(Context context) {
        this(context, null);
    }

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setBackground(null);
        editText.setTextSize(15);
        editText.setTextColor(Color.parseColor("#333333"));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countTv = new TextView(context);
        countTv.setGravity(Gravity.END);
        countTv.setTextColor(Color.parseColor("#999999"));
        int padding = DensityUtils.dip2px(context, 8);
        countTv.setPadding(padding, 0, padding, padding);
        addView(countTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typed text and for setText alike, so the counter always matches the
                // content.
                updateCount();
            }
        });
    }

    public FJEditTextCount setEtHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    /**
     * Minimum height of the text box in pixels.
     */
    public FJEditTextCount setEtMinHeight(int minHeight) {
        editText.setMinHeight(minHeight);
        return this;
    }

    /**
     * The most characters that can be typed.
     */
    public FJEditTextCount setLength(int length) {
        this.length = length;
        return this;
    }

    /**
     * PERCENTAGE or SINGULAR.
     */
    public FJEditTextCount setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Applies the length limit and shows the counter.
     */
    public void show() {
        // Replaces every existing filter on the field with this single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        updateCount();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the last character so further typing appends.
        editText.setSelection(editText.getText().length());
    }

    private void updateCount() {
        int used = editText.getText().length();
        // With length 100 and 30 characters typed, Percentage shows "30/100" and Singular shows
        // "70".
        countTv.setText(SINGULAR.equals(type) ? String.valueOf(length - used) : used + "/" + length);
    }
}
