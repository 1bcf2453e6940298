/*
 * Shows picked media as a grid of pictures, followed by one add cell whenever fewer than selectMax
 * are picked. getItemCount and getItemViewType share one rule: the position equal to the list size
 * is the add cell. Binding loads each picture from its compressed or real path and sends taps
 * either to the add listener or to the optional item listener. setList and setSelectMax do not
 * notify the adapter, so the caller must refresh it after changing either.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures that ends with an "add" cell while fewer than selectMax are picked.
 * The list is changed only by the caller (a new pick replaces it), so cells have no remove button.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final OnAddPicClickListener onAddPicClickListener;
    /**
     * Never null, because setList turns a null list into an empty one, so size() is safe to call.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, selectMax 9 with 3 picked gives 4 cells, where positions 0 to 2 are
        // pictures and 3 is the add cell. With 9 picked there are 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position reaches list.size(), so the add type never appears.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_nine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Hidden on every bind because holders are reused across both cell types.
        holder.ivRemove.setVisibility(View.GONE);
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImage.setImageResource(R.mipmap.icon_add_item);
            holder.itemView.setOnClickListener(v -> onAddPicClickListener.onAddPicClick());
        } else {
            LocalMedia media = list.get(position);
            String path = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
            ImageUtils.loadImage(context, path, holder.ivImage);
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it gives the holder's current place
                    // rather than the position it was bound at.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final ImageView ivRemove;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_content_item_rv_nine);
            ivRemove = itemView.findViewById(R.id.iv_remove_item_rv_nine);
        }
    }

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
