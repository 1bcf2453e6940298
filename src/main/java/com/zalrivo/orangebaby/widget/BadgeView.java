/*
 * Draws a count badge as a TextView styled in code: white 11sp text on a rounded red shape, at
 * least 18dp wide. setTargetView places it in a FrameLayout together with the target so the two
 * overlap, and the gravity and padding setters then adjust its place and size.
 */
package com.zalrivo.orangebaby.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.utils.DensityUtils;

/**
 * A small red count badge drawn over a target view.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinWidth(DensityUtils.dip2px(context, 18));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        // Nine dp is half the 18dp minimum width, so a badge 18dp wide and tall is a circle.
        background.setCornerRadius(DensityUtils.dip2px(context, 9));
        setBackground(background);
        // FrameLayout parameters from the start let setBadgeGravity cast them even before the
        // badge is attached, and put it at the top end by default.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /**
     * Where the badge sits over the target, a Gravity value.
     */
    public void setBadgeGravity(int gravity) {
        // Depends on the FrameLayout parameters set in the constructor still being in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Padding in dp.
     */
    public void setBadgePadding(int left, int top, int right, int bottom) {
        Context c = getContext();
        setPadding(DensityUtils.dip2px(c, left), DensityUtils.dip2px(c, top),
                DensityUtils.dip2px(c, right), DensityUtils.dip2px(c, bottom));
    }

    /**
     * Puts the badge over target. Unless target already sits in a FrameLayout, it is wrapped in
     * a new one that takes its place and layout parameters.
     */
    public void setTargetView(View target) {
        // Detaching from any earlier parent first means a second call moves the badge instead of
        // adding it twice.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one not in a view group, leaves the badge unattached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            // Added as the last child, so it draws above the target and its siblings.
            parent.addView(this);
            return;
        }
        // Index and parameters are saved before the target is removed so the new container takes
        // exactly its slot: a target at index 2 with weighted LinearLayout parameters becomes a
        // container at index 2 with those same parameters.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target so the badge draws on top of it.
        container.addView(this);
    }
}
