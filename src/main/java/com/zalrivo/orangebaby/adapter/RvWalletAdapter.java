/*
 * Binds wallet log rows with a title, amount, description and time, coloring negative amounts
 * yellow.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.mine.UserWalletLogBean;

import java.util.List;

public class RvWalletAdapter extends BaseAdapter<UserWalletLogBean> {

    private Context mContext;

    public RvWalletAdapter(Context context, List<UserWalletLogBean> mDataList) {
        super(context, R.layout.item_rv_wallet_detail, mDataList);
        mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, UserWalletLogBean data) {
        // The amount is shown as String.valueOf prints it, with no extra formatting or sign.
        holder.setText(R.id.tv_title_item_rv_wallet_detail, data.getTypeDesc())
                .setText(R.id.tv_price_item_rv_wallet_detail, String.valueOf(data.getAmount()));
        // Only negative amounts, e.g. -5, are recolored here. Zero or positive amounts get back
        // the color the row's layout gave them.
        TextView textView = (TextView) holder.getView(R.id.tv_price_item_rv_wallet_detail);
        // The layout's original color list is saved once, in a tag keyed by the price view's own
        // id, on the first bind and before any recolor. A recycled row that showed -5 in yellow
        // can then restore that color when it later shows a positive amount.
        if (textView.getTag(R.id.tv_price_item_rv_wallet_detail) == null) {
            textView.setTag(R.id.tv_price_item_rv_wallet_detail, textView.getTextColors());
        }
        if (data.getAmount() < 0) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.ibaby_yellow));
        } else {
            textView.setTextColor((ColorStateList) textView.getTag(R.id.tv_price_item_rv_wallet_detail));
        }
        holder.setText(R.id.tv_desc_item_rv_wallet_detail, data.getDescribe())
                .setText(R.id.tv_time_item_rv_wallet_detail, data.getCreateTime());
    }
}
