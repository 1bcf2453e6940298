// Stand-in for com.hjm:BottomTabBar: not served by any registry here.
package com.hjm.bottomtabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A page area above a row of tabs (icon over name) with an optional divider between them. Each
 * tab shows its fragment in the page area; the first tab added is shown first. A tap on a tab
 * shows its fragment, recolours the tabs and reports the change.
 */
public class BottomTabBar extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChange(int position, String name);
    }

    private final FrameLayout mPages;
    private final View mDivider;
    private final LinearLayout mTabRow;
    private final List<Tab> mTabs = new ArrayList<>();

    private FragmentManager mFragmentManager;
    private int mImgWidth = LayoutParams.WRAP_CONTENT;
    private int mImgHeight = LayoutParams.WRAP_CONTENT;
    private float mFontSize = 12;
    private int mPaddingTop, mImgPadding, mPaddingBottom;
    private int mSelectColor = 0xFFF5A623;
    private int mUnselectColor = 0xFF666666;
    private int mCurrent = -1;
    private OnTabChangeListener mListener;

    private static class Tab {
        String name;
        int selectedRes, normalRes;
        Class<?> fragmentClass;
        ImageView icon;
        TextView text;
    }

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPages = new FrameLayout(context);
        mPages.setId(View.generateViewId());
        addView(mPages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mDivider = new View(context);
        mDivider.setBackgroundColor(0xFFDDDDDD);
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mTabRow = new LinearLayout(context);
        mTabRow.setOrientation(HORIZONTAL);
        addView(mTabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomTabBar init(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    /** Icon size in pixels. */
    public BottomTabBar setImgSize(float width, float height) {
        mImgWidth = (int) width;
        mImgHeight = (int) height;
        return this;
    }

    /** Tab name size in sp. */
    public BottomTabBar setFontSize(float size) {
        mFontSize = size;
        return this;
    }

    /** Pixels above the icon, between icon and name, and below the name. */
    public BottomTabBar setTabPadding(float top, float middle, float bottom) {
        mPaddingTop = (int) top;
        mImgPadding = (int) middle;
        mPaddingBottom = (int) bottom;
        return this;
    }

    public BottomTabBar setChangeColor(int selectColor, int unselectColor) {
        mSelectColor = selectColor;
        mUnselectColor = unselectColor;
        return this;
    }

    public BottomTabBar addTabItem(String name, int selectedRes, int normalRes, Class<?> fragmentClass) {
        final Tab tab = new Tab();
        tab.name = name;
        tab.selectedRes = selectedRes;
        tab.normalRes = normalRes;
        tab.fragmentClass = fragmentClass;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        tab.icon = new ImageView(getContext());
        item.addView(tab.icon, new LayoutParams(mImgWidth, mImgHeight));
        tab.text = new TextView(getContext());
        tab.text.setText(name);
        tab.text.setTextSize(mFontSize);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = mImgPadding;
        item.addView(tab.text, textParams);
        final int position = mTabs.size();
        item.setOnClickListener(v -> select(position));
        mTabRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTabs.add(tab);
        if (mCurrent < 0) {
            select(0);
        } else {
            paint(tab, false);
        }
        return this;
    }

    public BottomTabBar setTabBarBackgroundResource(int resid) {
        mTabRow.setBackgroundResource(resid);
        return this;
    }

    public BottomTabBar setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    public BottomTabBar isShowDivider(boolean show) {
        mDivider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
        return this;
    }

    private void paint(Tab tab, boolean selected) {
        tab.icon.setImageResource(selected ? tab.selectedRes : tab.normalRes);
        tab.text.setTextColor(selected ? mSelectColor : mUnselectColor);
    }

    /** Shows the fragment of the tab at position (made once, then hidden and shown). */
    private void select(int position) {
        if (position == mCurrent) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            paint(tab, i == position);
            Fragment fragment = mFragmentManager.findFragmentByTag(tag(i));
            if (i == position) {
                if (fragment == null) {
                    fragment = mFragmentManager.getFragmentFactory().instantiate(
                            getContext().getClassLoader(), tab.fragmentClass.getName());
                    transaction.add(mPages.getId(), fragment, tag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        mCurrent = position;
        if (mListener != null) {
            mListener.onTabChange(position, mTabs.get(position).name);
        }
    }

    private String tag(int position) {
        return "BottomTabBar:" + position;
    }
}
