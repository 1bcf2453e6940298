// Stand-in for com.zhy:base-rvadapter (com.zhy.adapter.recyclerview): not served by any registry here.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/** A MultiItemTypeAdapter whose items all use one layout. */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return mLayoutId;
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);
}
