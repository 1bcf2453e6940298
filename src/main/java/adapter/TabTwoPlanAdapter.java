/*
 * Binds the plate grid from the caller's list, kept by reference. getItemCount caps the grid at
 * MORE_POSITION + 1 cells. onBindViewHolder binds positions 0–4 from the plates and position 5 as
 * a fixed more cell, and every click passes the holder's current position to the one listener. The
 * listener tells the more cell apart only by that position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;

import java.util.List;

import model.SupplyPlateView;
import utils.CircleTransform;

/**
 * The plate grid of the supply tab (supply_plate_item): the first five plates, and when there are
 * more, a sixth cell "更多板块" at position 5 (TabTwoFragment opens the whole list from it).
 */
public class TabTwoPlanAdapter extends RecyclerView.Adapter<TabTwoPlanAdapter.PlateHolder> {
    /**
     * The count is capped at MORE_POSITION + 1, so when the more cell appears it is always the
     * last one.
     */
    private static final int MORE_POSITION = 5;

    private final Context context;
    private final List<SupplyPlateView> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TabTwoPlanAdapter(Context context, List<SupplyPlateView> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PlateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.supply_plate_item, parent, false);
        return new PlateHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlateHolder holder, int position) {
        // With 10 plates there are 6 cells: 0–4 show plates and 5 is the more cell. With exactly 6
        // plates the sixth plate gives way to this cell. With fewer than 6 the count never reaches
        // 5.
        if (position == MORE_POSITION) {
            holder.name.setText("更多板块");
            // The description is cleared so a recycled plate row leaves no text behind.
            holder.describe.setText("");
            // The clear cancels a pending plate load that could otherwise replace the fixed icon.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.mipmap.main_ico_14);
        } else {
            SupplyPlateView plate = list.get(position);
            holder.name.setText(plate.getName());
            holder.describe.setText(plate.getDescribe());
            // Plate icons are cropped round. A failed load falls back to the same mipmap as the
            // more cell.
            Glide.with(context).load(plate.getImg_url()).transform(new CircleTransform(context))
                    .error(R.mipmap.main_ico_14).into(holder.image);
        }
        // The position is read when the click happens, so the listener sees the cell's current
        // index.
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
        // With 3 plates the grid has 3 cells and no more cell. With 20 plates it has 6.
        return Math.min(list.size(), MORE_POSITION + 1);
    }

    static class PlateHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView describe;

        PlateHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image1);
            name = itemView.findViewById(R.id.text1);
            describe = itemView.findViewById(R.id.text_1_1);
        }
    }
}
