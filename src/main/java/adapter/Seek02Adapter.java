/*
 * CommonAdapter calls convert for each SearchBean, and convert writes only its text into the
 * single text view of item_seek02.
 */
package adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import model.SearchBean;

/**
 * Hot search words (item_seek02).
 */
public class Seek02Adapter extends CommonAdapter<SearchBean> {

    public Seek02Adapter(Context context, int layoutId, List<SearchBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchBean bean, int position) {
        // No other field of SearchBean is shown in the row.
        holder.setText(R.id.tv_hot_text, bean.getText());
    }
}
