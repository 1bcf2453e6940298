/*
 * Generic RecyclerView adapter that inflates one layout for every row and binds each row in one of
 * two ways: through a ViewHolder subclass returned from onCreateViewHolder(View), which binds
 * itself, or through the bindViewHolder hook on a plain BaseHolder. setItems, addItems and addItem
 * change the held list in place and then redraw every row. If an item click listener is set at
 * bind time, it is attached to the row and receives the position.
 */
package com.zalrivo.orangebaby.adapter.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的RecyclerVIew Adapter
 *
 * @param <T> item数据类型
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    public Context mContext;
    private int layoutId;
    private List<T> mDataList;
    protected View view;

    private OnItemClickListener mListener;


    public BaseAdapter(Context context, int layoutId, List<T> dataList) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDataList = dataList;
    }

    /**
     * Clears and refills the held list instead of replacing it, so a list passed to the
     * constructor is changed too.
     */
    public void setItems(List<T> dataList) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addItems(List<T> dataList) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addItem(T data, int position) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        // position must lie between 0 and the current size, as List.add requires; for example, a
        // list of 3 accepts 0 to 3.
        mDataList.add(position, data);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never reused for a different
        // position, and onCreateViewHolder ignores its i argument.
        return position;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // view keeps only the most recently inflated row.
        view = LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
        ViewHolder holder = onCreateViewHolder(view);
        return holder != null ? holder : new BaseHolder(view);
    }

    /**
     * A subclass that binds rows in its own ViewHolder returns one here; null binds through
     * bindViewHolder.
     */
    protected ViewHolder onCreateViewHolder(View itemView) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, @SuppressLint("RecyclerView") int position) {
        // ViewHolder subclasses bind themselves with the item and its position; any other holder
        // goes to bindViewHolder, which does nothing unless overridden.
        if (holder instanceof BaseAdapter.ViewHolder) {
            ((ViewHolder) holder).onBindViewHolder(mDataList.get(position), position);
        } else {
            bindViewHolder(holder, mDataList.get(position));
        }
        // A handler is attached only if a listener is already set at bind time, and it reports the
        // position captured here.
        if (mListener != null) {
            holder.itemView.setOnClickListener(v ->
                    mListener.onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public T getItemData(int position) {
        return mDataList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Binds a row; not called for rows of a ViewHolder from onCreateViewHolder(View).
     */
    protected void bindViewHolder(BaseHolder holder, T data) {
    }

    /**
     * A row holder that binds its own item.
     */
    public abstract class ViewHolder extends BaseHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindViewHolder(T item, int position);
    }

}
