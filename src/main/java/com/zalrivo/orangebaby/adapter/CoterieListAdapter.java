/*
 * Shows AppearanceItem entries as coterie list rows in a RecyclerView, keeping the caller's list
 * by reference. Each row is inflated from the list item layout and filled by the holder. The
 * holder loads the first image URL through GlideUtil and sets the title, content and count text.
 * Row taps go to the listener set with setOnClickListener, which uses the home coterie adapter's
 * listener interface.
 */
package com.zalrivo.orangebaby.adapter;

import android.text.TextUtils;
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

public class CoterieListAdapter extends RecyclerView.Adapter<CoterieListAdapter.SelfViewHolder> {

    /**
     * Must be set before any row is tapped, because the row click handler calls it directly.
     */
    HomeCoterieAdapter.OnItemClickListener onClickListener;

    public void setOnClickListener(HomeCoterieAdapter.OnItemClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }

    private List<AppearanceItem> items;

    public CoterieListAdapter(List<AppearanceItem> items) {
        this.items = items;
    }

    /**
     * Appends to the held list without notifying the RecyclerView, so callers must trigger a
     * refresh afterwards, for example by calling updateData with the held list.
     */
    public void addItems(List<AppearanceItem> items) {
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public SelfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coterie_list, parent, false);
        return new SelfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelfViewHolder holder, int position) {
        holder.bindingData(items.get(position));
    }

    public void updateData(List<AppearanceItem> list) {
        // If the caller passes the held list itself, clear would empty the source before addAll
        // and leave zero items, so the copy is skipped and only the notify runs.
        if (this.items != list) {
            this.items.clear();
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class SelfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public SelfViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindingData(AppearanceItem item) {
            itemView.setOnClickListener(v -> getOuterAdapter().onClickListener.itemListener(item));
            GlideUtil.loadImage(itemView.getContext(), item.getImageUrl1(), ivImg);
            tvTitle.setText(item.getTitle());
            // A null or empty subtitle sets an empty string, so a recycled row does not keep the
            // previous item's text.
            if (!TextUtils.isEmpty(item.getTitle1())) {
                tvContent.setText(item.getTitle1());
            } else {
                tvContent.setText("");
            }
            if (!TextUtils.isEmpty(item.getTitle2())) {
                tvCount.setText(item.getTitle2());
            } else {
                tvCount.setText("");
            }
        }

        private CoterieListAdapter getOuterAdapter() {
            return CoterieListAdapter.this;
        }

    }
}
