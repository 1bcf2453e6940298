/*
 * Binds coupon views on the shared coupon item layout with a fixed action label, the coupon's
 * value, a name picked by coupon type, and the validity dates.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.mine.CouponView;

import java.util.List;

/**
 * @ Description: 优惠券
 */
public class RvCouponAdapter extends BaseAdapter<CouponView> {

    public RvCouponAdapter(Context context, List<CouponView> list) {
        super(context, R.layout.item_rv_coupon, list);
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CouponView elem) {
        holder.setText(R.id.tv_rv_coupon, "立即使用");
        // A null value leaves the price text unchanged.
        if (null != elem.getValue()) {
            holder.setText(R.id.tv_price_item_rv_coupon, String.valueOf(elem.getValue()));
        }
        TextView textView = holder.getView(R.id.tv_name_item_rv_coupon);
        // Type 1 shows the coupon's course name; type 2 and any other type show the same fixed
        // generic label.
        switch (elem.getType()) {
            case 1:
                textView.setText(elem.getCourseName());
                break;
            case 2:
                textView.setText("通用优惠券");
                break;
            default:
                textView.setText("通用优惠券");
                break;
        }
        // Begin and end dates are joined with "-"; a null date prints as "null".
        holder.setText(R.id.tv_duration_item_rv_coupon, "有效期：" + elem.getBeginDate() + "-" + elem.getEndDate());
    }
}
