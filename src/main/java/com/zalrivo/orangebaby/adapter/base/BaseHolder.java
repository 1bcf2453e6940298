/*
 * Row holder that finds child views by id and caches them in a SparseArray, so later lookups of a
 * found id skip findViewById. Each setter fetches its view through getView, applies text, colour
 * or an image, and returns the holder for chaining.
 */
package com.zalrivo.orangebaby.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.utils.ImageUtils;

public class BaseHolder  extends RecyclerView.ViewHolder {

    private SparseArray<View> mSparseArray;
    private View mItemView;

    public BaseHolder(View itemView) {
        super(itemView);
        this.mItemView = itemView;
        this.mSparseArray = new SparseArray<>();
    }

    public <V extends View> V getView(int id) {
        View view = mSparseArray.get(id);
        // A null lookup result is stored as well, so an id that is not in the row is searched
        // again on every call.
        if (view == null && mItemView != null) {
            view = mItemView.findViewById(id);
            mSparseArray.put(id, view);
        }

        // Unchecked cast: if the caller's type does not match the view for this id, a
        // ClassCastException is thrown where the result is assigned.
        return (V) view;
    }

    public BaseHolder setText(int viewId, String content) {
        TextView tv = getView(viewId);
        tv.setText(content);
        return this;
    }

    public BaseHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public BaseHolder setImage(Context context, int viewId, String url) {
        ImageView iv = getView(viewId);
        ImageUtils.loadImage(context,url,iv);
        return this;
    }

    public BaseHolder setImageResource(int viewId, int iconId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(iconId);
        return this;
    }

    public BaseHolder setImgBitmap(int viewId, Bitmap b) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(b);
        return this;
    }
}
