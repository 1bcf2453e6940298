/*
 * Binds each AgeBeanView to one age_column_item row: CommonAdapter creates the holders and calls
 * convert for each position, which starts a Glide load of the picture URL into the icon and writes
 * the name.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import model.AgeBeanView;

/**
 * Age groups on the class tab (age_column_item): icon and name.
 */
public class AgeColumnAdapter extends CommonAdapter<AgeBeanView> {

    public AgeColumnAdapter(Context context, int layoutId, List<AgeBeanView> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AgeBeanView age, int position) {
        ImageView icon = holder.getView(R.id.iv_age_icon);
        // Glide cancels any earlier request on this recycled ImageView before it starts the new
        // one.
        Glide.with(mContext).load(age.getImg_url()).into(icon);
        holder.setText(R.id.tv_age_name, age.getName());
    }
}
