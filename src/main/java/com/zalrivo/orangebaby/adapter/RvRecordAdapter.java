/*
 * Builds search-history keyword tags for a FlowLayout. It inflates one keyword view per string
 * each time the layout asks.
 */
package com.zalrivo.orangebaby.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class RvRecordAdapter extends TagAdapter<String> {

    private Activity mContext;

    /**
     * An Activity is required, not just a Context, because inflation uses its layout inflater.
     */
    public RvRecordAdapter(Activity context, List<String> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        //加载布局文件
        View view = mContext.getLayoutInflater().inflate(R.layout.item_search_keywork_view,
                parent, false);
        TextView tv_keyword = view.findViewById(R.id.tv_search_keyword);
        tv_keyword.setText(s);
        return view;
    }
}
