/*
 * Lists AppearanceItem entries as lesson rows, each with an image loaded through GlideUtil, a
 * title and a second line of text. The adapter holds the list passed to its constructor, and
 * updateData refills that same list in place before redrawing every row. Tapping a row passes its
 * item to the listener set with setOnClickListener.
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

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.SelfViewHolder> {

    private List<AppearanceItem> items;
    HomeCoterieAdapter.OnItemClickListener onClickListener;

    public LessonAdapter(List<AppearanceItem> items) {
        // The list is kept by reference, not copied, so updateData also changes the caller's list.
        this.items = items;
    }

    public void setOnClickListener(HomeCoterieAdapter.OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public SelfViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SelfViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lesson_child, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelfViewHolder selfViewHolder, int i) {
        selfViewHolder.bindingData(items.get(i));
    }

    public void updateData(List<AppearanceItem> items) {
        // Clearing and refilling, rather than swapping the reference, keeps the one list object
        // that the adapter and the caller share.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return items != null ? items.size() : 0;
    }

    class SelfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        SelfViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private LessonAdapter outerAdapter() {
            return LessonAdapter.this;
        }

        void bindingData(AppearanceItem item) {
            // The listener is looked up on each tap, so a listener set after binding still
            // receives the click.
            itemView.setOnClickListener(v -> outerAdapter().onClickListener.itemListener(item));
            GlideUtil.loadImage(itemView.getContext(), item.getImageUrl(), ivImg);
            tvName.setText(item.getTitle());
            tvDesc.setText(item.getTitle1());
        }
    }
}
