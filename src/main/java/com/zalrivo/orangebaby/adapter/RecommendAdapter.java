package com.zalrivo.orangebaby.adapter;

import com.zalrivo.orangebaby.model.main.AppearanceItem;

import java.util.List;

/**
 * Recommended coteries in the coterie home page: the coterie list rows of CoterieListAdapter.
 */
public class RecommendAdapter extends CoterieListAdapter {

    public RecommendAdapter(List<AppearanceItem> items) {
        super(items);
    }
}
