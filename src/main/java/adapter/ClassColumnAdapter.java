/*
 * Binds each ColumnView to one class_column_item row: CommonAdapter creates the holders and calls
 * convert for each position, which starts a Glide load of the column picture into the icon and
 * writes the column name.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import model.ColumnView;

/**
 * Class columns on the class tab (class_column_item): icon and name.
 */
public class ClassColumnAdapter extends CommonAdapter<ColumnView> {

    public ClassColumnAdapter(Context context, int layoutId, List<ColumnView> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ColumnView column, int position) {
        ImageView icon = holder.getView(R.id.iv_column_icon);
        // Glide cancels any earlier request on this recycled ImageView before it starts the new
        // one.
        Glide.with(mContext).load(column.getImg_url()).into(icon);
        holder.setText(R.id.tv_column_name, column.getName());
    }
}
