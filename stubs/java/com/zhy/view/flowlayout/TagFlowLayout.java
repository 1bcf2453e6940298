// Stand-in for com.zhy:flowlayout-lib (com.zhy.view.flowlayout): not served by any registry here.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. Each tag sits in a checkable frame, so a
 * tag's state_checked drawables follow its selection. A tap selects or unselects the tag (at most
 * maxSelectCount tags, -1 = no limit, 0 = none; with 1 a tap moves the selection), then reports
 * the selection and the tap.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        if (mSelectedView.size() > count && count >= 0) {
            mSelectedView.clear();
            for (int i = 0; i < getChildCount(); i++) {
                ((TagView) getChildAt(i)).setChecked(false);
            }
        }
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            TagView container = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            container.setLayoutParams(tag.getLayoutParams() != null
                    ? generateLayoutParams(tag.getLayoutParams()) : generateDefaultLayoutParams());
            container.addView(tag, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (preChecked.contains(i)) {
                container.setChecked(true);
                mSelectedView.add(i);
            }
            final int position = i;
            container.setOnClickListener(v -> onTagTapped(container, position));
            addView(container);
        }
    }

    private void onTagTapped(TagView container, int position) {
        if (mSelectedMax != 0) {
            if (container.isChecked()) {
                container.setChecked(false);
                mSelectedView.remove(position);
            } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                int old = mSelectedView.iterator().next();
                ((TagView) getChildAt(old)).setChecked(false);
                mSelectedView.clear();
                container.setChecked(true);
                mSelectedView.add(position);
            } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
                container.setChecked(true);
                mSelectedView.add(position);
            }
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
            }
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(container.getChildAt(0), position, this);
        }
    }

    /** The checkable frame around one tag view. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = {android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (isChecked != checked) {
                isChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
