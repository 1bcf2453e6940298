/*
 * CommonAdapter calls convert for each position, and convert writes the title, the formatted
 * creation time and the points value of one IntegralClassView into the matching item_integral text
 * views.
 */
package adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import model.IntegralClassView;
import utils.Tools;

/**
 * Points records (item_integral): what they were for, when, and how many.
 */
public class IntegralAdapter extends CommonAdapter<IntegralClassView> {

    public IntegralAdapter(Context context, int layoutId, List<IntegralClassView> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, IntegralClassView integral, int position) {
        holder.setText(R.id.tv_title, integral.getTitle());
        // Tools.printData formats the time, and that method sets the format.
        holder.setText(R.id.tv_time, Tools.printData(integral.getCreateTime()));
        holder.setText(R.id.tv_integral, integral.getIntegral());
    }
}
