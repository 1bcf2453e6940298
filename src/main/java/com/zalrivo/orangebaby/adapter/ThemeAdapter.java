/*
 * Shows appearance items in a RecyclerView, inflating one themed row per item and binding its
 * image and three text lines through a ButterKnife-bound holder. Row taps go to a listener set
 * from outside, and updateData swaps the contents in place.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.utils.GlideUtil;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.SelfViewHolder> {

    private List<AppearanceItem> items;
    /**
     * Must be set before any row is tapped; each row's click calls it with that row's item.
     */
    HomeCoterieAdapter.OnItemClickListener onClickListener;

    public void setOnClickListener(HomeCoterieAdapter.OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ThemeAdapter(List<AppearanceItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public SelfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelfViewHolder holder = new SelfViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme_child, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelfViewHolder holder, int position) {
        holder.bindingData(items.get(position));
    }

    /**
     * Replaces the contents of the list given to the constructor rather than swapping the
     * reference, so that list must be non-null and modifiable. Every row is then rebound.
     */
    public void updateData(List<AppearanceItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class SelfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_date)
        TextView tvDate;


        SelfViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through this holder's binding class.
            ButterKnife.bind(this, itemView);
        }

        void bindingData(AppearanceItem item) {
            // The click listener is set again on each bind, so a recycled holder reports the item
            // it shows now. Because the holder is an inner class, it reads the adapter's current
            // listener at tap time.
            itemView.setOnClickListener(v -> onClickListener.itemListener(item));
            GlideUtil.loadImage(itemView.getContext(), item.getImageUrl(), ivImg);
            tvTitle.setText(item.getTitle());
            tvName.setText(item.getTitle1());
            tvDate.setText(item.getTitle2());
        }
    }

}
