/*
 * Shows a flat list of video category entries in a RecyclerView, where each entry's own type value
 * picks either a title row or a content row with an icon. getItemViewType reads that type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back so it can read its entry from the shared list by position. Title rows are reported
 * as pinned through isPinnedPosition. Clicks go to the header or item listener set at bind time
 * and pass only the position.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.video.VideoCategoryItemBean;
import com.zalrivo.orangebaby.utils.GlideUtil;
import com.tuacy.pinnedheader.PinnedHeaderAdapter;

import java.util.List;

public class VideoCategoryAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * These values are compared with VideoCategoryItemBean.getType(); onCreateViewHolder builds a
     * content row for any type other than 0.
     */
    private static final int VIEW_TYPE_ITEM_TITLE   = 0; // 标题
    private static final int VIEW_TYPE_ITEM_CONTENT = 1; // 子分类内容
    private List<VideoCategoryItemBean> mDataList;
    private OnHeaderClickListener onHeaderClickListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    View tempView;
    public VideoCategoryAdapter() {
        this(null);
    }

    public VideoCategoryAdapter(List<VideoCategoryItemBean> dataList) {
        super();
        mDataList = dataList;
    }

    /**
     * Keeps a reference to the given list and redraws every row; a null list shows no rows because
     * getItemCount returns 0.
     */
    public void setData(List<VideoCategoryItemBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
                                                                      viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM_TITLE) {
            tempView = LayoutInflater.from(parent.getContext()).inflate (R.layout.item_video_sub_category_title, parent, false);
            holder = new HaderHolder(tempView);
        } else {
            tempView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.item_video_sub_category_item, parent, false);
            holder = new ContentHolder(tempView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // The cast relies on getItemViewType giving the same type here as when the holder was
        // created, because onCreateViewHolder builds a HaderHolder only for type 0.
        if (getItemViewType(position) == VIEW_TYPE_ITEM_TITLE) {
            HaderHolder normalHolder = (HaderHolder) viewholder;
            normalHolder.bindData(position);
        } else {
            ContentHolder groupViewHolder = (ContentHolder) viewholder;
            groupViewHolder.bindData(position);
        }
    }


    class ContentHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title)
        TextView mTextTitle;
        @BindView(R.id.icon)
        ImageView ivIcon;

        ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void bindData(final int position) {
            VideoCategoryItemBean dataBean = mDataList.get(position);
            GlideUtil.loadImage(itemView.getContext(),dataBean.getIcon(),ivIcon);
            mTextTitle.setText(dataBean.getTitle());
            // The listener is checked at bind time, so rows bound before setOnItemClickListener
            // get no click handler until they are bound again.
            if(null!=onItemClickListener){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position captured when the row was bound, not the holder's
                        // current adapter position.
                        onItemClickListener.onClick(position);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * The type comes straight from the entry, so the list must be non-null here, as it is whenever
     * getItemCount reported rows.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Only title rows are pinned; for example, entries of type [0, 1, 1, 0] pin positions 0
        // and 3.
        return getItemViewType(position) == VIEW_TYPE_ITEM_TITLE;
    }

    /**
     * 每个分类的标题
     */
    class HaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView mTextTitle;

        HaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void bindData(final int position) {
            VideoCategoryItemBean dataBean = mDataList.get(position);
            mTextTitle.setText(dataBean.getTitle());
            // The same bind-time check as for content rows applies: the header listener must be
            // set before the row is bound.
            if(null!=onHeaderClickListener){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onHeaderClickListener.onClick(position);
                    }
                });
            }
        }

    }

    public OnHeaderClickListener getOnHeaderClickListener() {
        return onHeaderClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }
    public interface OnHeaderClickListener {
        void onClick(int position);
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
