/*
 * Generic RecyclerView adapter that inflates one layout for every row into a plain BaseHolder and
 * passes each item, with its position, to the subclass's bindViewHolder. Each row gets a click
 * handler that forwards the position to the item listener if one is set when the row is clicked.
 */
package com.zalrivo.orangebaby.adapter.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseMulAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    private Context mContext;
    private int layoutId;
    private List<T> mDataList;
    private View view;
    private OnItemClickListener mListener;


    public BaseMulAdapter(Context context, int layoutId, List<T> dataList) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so holders are never shared
        // between positions.
        return position;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, @SuppressLint("RecyclerView") int position) {
        bindViewHolder(holder, mDataList.get(position), position);
        // Unlike in BaseAdapter, the listener is checked at click time, so a listener set after
        // binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected abstract void bindViewHolder(BaseHolder holder, T data, int position);

}
