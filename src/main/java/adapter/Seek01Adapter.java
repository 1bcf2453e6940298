/*
 * CommonAdapter calls convert for each string in the history list, and convert writes it into the
 * row's single text view.
 */
package adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Search history (item_seek): one searched text a row.
 */
public class Seek01Adapter extends CommonAdapter<String> {

    public Seek01Adapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String text, int position) {
        // The string is written as it stands, with no trimming or other change.
        holder.setText(R.id.tv_seek_text, text);
    }
}
