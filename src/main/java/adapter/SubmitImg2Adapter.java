/*
 * Keeps the caller's ThumbViewInfo list itself, not a copy. getItemCount adds one cell after the
 * pictures, and onBindViewHolder fills that cell with the add icon and each other cell with its
 * picture URL. Clicks on any cell go to the one registered listener with the holder's current
 * position. After changing the list, the caller must notify this adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.widget.previewlibrary.ThumbViewInfo;

import java.util.ArrayList;

/**
 * Pictures picked for a new post (rv_img_show_item), followed by one "add" cell at position
 * list.size(); the caller tells the two apart by that position.
 */
public class SubmitImg2Adapter extends RecyclerView.Adapter<SubmitImg2Adapter.ImgHolder> {
    private final Context context;
    /**
     * This is the caller's list, so any change to it must be followed by a notify call, or the
     * counts fall out of step.
     */
    private final ArrayList<ThumbViewInfo> list;
    /**
     * Clicks are ignored while this field is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SubmitImg2Adapter(Context context, ArrayList<ThumbViewInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_img_show_item, parent, false);
        return new ImgHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImgHolder holder, int position) {
        // Only the index equal to list.size() is the add cell, so it always follows the last
        // picture.
        if (position == list.size()) {
            // The clear cancels any Glide load still running for this recycled view, which could
            // otherwise replace the add icon once it finished.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.mipmap.icon_add_item);
        } else {
            Glide.with(context).load(list.get(position).getUrl()).centerCrop().into(holder.image);
        }
        // A new listener is set on each bind. It reads getAdapterPosition at click time, so the
        // position stays correct after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is always one more cell than pictures. With 3 pictures there are 4 cells, 0–2
        // pictures and 3 the add cell, and an empty list shows only the add cell.
        return list.size() + 1;
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImgHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
        }
    }
}
