/*
 * Shows the items of one hot-circle set as child rows. Each row has an image loaded through
 * GlideUtil, a title, a content line and a count line. The parent row holder creates this adapter
 * with an empty list, sets the click listener once, and calls updateData on every bind. Row taps
 * are passed to that listener with the bound item.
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

//首页热门俱乐部 Item
public class HotCircleAdapter extends RecyclerView.Adapter<HotCircleAdapter.SelfViewHolder> {
    HomeCoterieAdapter.OnItemClickListener onClickListener;

    public void setOnClickListener(HomeCoterieAdapter.OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Refills the list passed to the constructor in place, so that list must be mutable. All rows
     * are then redrawn at once.
     */
    public void updateData(List<AppearanceItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    private List<AppearanceItem> items;

    public HotCircleAdapter(List<AppearanceItem> list) {
        this.items = list;
    }

    @NonNull
    @Override
    public SelfViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SelfViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot_circle_child, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelfViewHolder selfViewHolder, int position) {
        selfViewHolder.bindingData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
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

        public SelfViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindingData(AppearanceItem appearanceItem) {
            // Set on every bind so a reused row reports its current item. setOnClickListener must
            // have been called before a tap, because the listener is called without a null check.
            this.itemView.setOnClickListener((v)->{onClickListener.itemListener(appearanceItem);});
            GlideUtil.loadImage(itemView.getContext(), appearanceItem.getImageUrl(), ivImg);
            tvTitle.setText(appearanceItem.getTitle());
            if(!TextUtils.isEmpty(appearanceItem.getTitle1())){
                tvContent.setText(appearanceItem.getTitle1());
            }else{
                // Empty or null text is written as an empty string so a reused row does not keep
                // the previous item's line.
                tvContent.setText("");
            }
            if(!TextUtils.isEmpty(appearanceItem.getTitle2())){
                tvCount.setText(appearanceItem.getTitle2());
            }else{
                tvCount.setText("");
            }
        }
    }
}
