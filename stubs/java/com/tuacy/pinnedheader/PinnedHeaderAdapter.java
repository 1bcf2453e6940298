// Stand-in for the tuacy pinned-header RecyclerView (com.tuacy.pinnedheader): no Maven coordinate is served for it.
package com.tuacy.pinnedheader;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter that says which positions are section headers to pin. */
public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract boolean isPinnedPosition(int position);
}
