// Stand-in for the tuacy pinned-header RecyclerView (com.tuacy.pinnedheader): no Maven coordinate is served for it.
package com.tuacy.pinnedheader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView (with a LinearLayoutManager) that can move a position to its top and, through
 * its RecyclerViewListener, reports the first visible position whenever that changes.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    public interface OnPinnedHeaderChanged {
        void onChange(int position);
    }

    private OnPinnedHeaderChanged mPinnedHeaderChange;
    private int mLastFirstPosition = RecyclerView.NO_POSITION;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmPinnedHeaderChange(OnPinnedHeaderChanged pinnedHeaderChange) {
        mPinnedHeaderChange = pinnedHeaderChange;
    }

    /** Scrolls so that the item at position is the first one shown. */
    public void moveToPosition(int position) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    /** Add as a scroll listener to have OnPinnedHeaderChanged called. */
    public class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (!(getLayoutManager() instanceof LinearLayoutManager) || mPinnedHeaderChange == null) {
                return;
            }
            int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            if (first != RecyclerView.NO_POSITION && first != mLastFirstPosition) {
                mLastFirstPosition = first;
                mPinnedHeaderChange.onChange(first);
            }
        }
    }
}
