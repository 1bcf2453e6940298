package com.zalrivo.orangebaby.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that takes the height of all its rows, for use inside a scrolling parent. RecyclerView's
 * own auto-measure does this for a wrap_content grid.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
