package com.zalrivo.orangebaby.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Holder for list item views (MyBaseExpandableAdapter): inflates the layout when there is no view
 * to reuse, otherwise takes the holder kept in the reused view's tag.
 */
public class ViewHolder {

    private final View mConvertView;

    private ViewHolder(Context context, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder getInstance(Context context, View convertView, int layoutId) {
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }
}
