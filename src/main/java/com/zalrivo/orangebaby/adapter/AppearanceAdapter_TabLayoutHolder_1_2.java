/*
 * Sizes each grid cell by dividing the grid's span count by the item's colspan, reading the same
 * list the adapter binds.
 */
package com.zalrivo.orangebaby.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zalrivo.orangebaby.model.main.AppearanceItem;

import java.util.List;

class AppearanceAdapter_TabLayoutHolder_1_2 extends GridLayoutManager.SpanSizeLookup {
    final AppearanceAdapter_TabLayoutHolder_1 listener;
    final GridLayoutManager layoutManager;
    final List items;

    AppearanceAdapter_TabLayoutHolder_1_2(AppearanceAdapter_TabLayoutHolder_1 listener, GridLayoutManager gridLayoutManager, List list) {
        super();
        this.listener = listener;
        this.layoutManager = gridLayoutManager;
        this.items = list;
    }

    @Override
    public int getSpanSize(int position) {
        // With 2 spans, colspan 1 takes 2 spans (a full row) and colspan 2 takes 1 (half a row);
        // integer division rounds down.
        return layoutManager.getSpanCount() / ((AppearanceItem) items.get(position)).getColspan();
    }
}
