/*
 * Displays a read-only grid of images given as strings, loaded through ImageUtils, with each
 * cell's remove icon hidden.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.adapter.base.BaseMulAdapter;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

public class RvNineAdapter2 extends BaseMulAdapter<String> {

    private Context mContext;

    public RvNineAdapter2(Context context, List<String> data) {
        super(context, R.layout.item_rv_nine, data);
        this.mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, String data, int position) {
        ImageView iv = holder.getView(R.id.iv_content_item_rv_nine);
        ImageUtils.loadImage(mContext, data, iv);
        ImageView ivRemove = holder.getView(R.id.iv_remove_item_rv_nine);
        // Hidden on every bind because this grid offers no removal and the shared layout shows the
        // icon.
        ivRemove.setVisibility(View.GONE);
    }
}
