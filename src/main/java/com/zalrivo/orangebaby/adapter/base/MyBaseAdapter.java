/*
 * Holds an adapter's data list and offers helpers to replace, append and look up items; it creates
 * and binds no views itself, leaving onCreateViewHolder and onBindViewHolder for subclasses to
 * override.
 */
package com.zalrivo.orangebaby.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Adapter
 */
public class MyBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 运行环境上下文
     */
    protected Context mContext;
    /**
     * 数据源
     */
    protected List<T> mList;

    public MyBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    /**
     * 设置新的数据
     */
    public void setDatas(List<T> list) {
        // Neither setDatas nor the add methods call notifyDataSetChanged, so the caller must
        // refresh the list afterwards.
        mList = list;
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    /**
     * 在原来的基础上添加数据
     */
    public void addDatas(List<T> list) {
        mList.addAll(list);
    }

    /**
     * 在原来的基础上添加数据
     */
    public void addItem(T t) {
        mList.add(t);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItemByPosition(int position) {
        // A position at or past the end returns null instead of throwing; a negative position
        // still throws from List.get.
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }
}
