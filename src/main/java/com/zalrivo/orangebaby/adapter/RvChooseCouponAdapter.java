/*
 * Lists coupons on the shared coupon item layout, with a fixed action label, the coupon's value, a
 * name built from one title shared by the whole adapter, and the validity dates.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.mine.CouponBean;

import java.util.List;

public class RvChooseCouponAdapter extends BaseAdapter<CouponBean> {
    /**
     * Set once in the constructor, so every row uses the same title.
     */
    private String title;

    public RvChooseCouponAdapter(Context context, List<CouponBean> list, String title) {
        super(context, R.layout.item_rv_coupon, list);
        this.title = title;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CouponBean couponBean) {
        holder.setText(R.id.tv_rv_coupon, "立即领取");
        // A null value leaves the price text unchanged.
        if (couponBean.getValue() != null)
            holder.setText(R.id.tv_price_item_rv_coupon, String.valueOf(couponBean.getValue()));
        holder.setText(R.id.tv_name_item_rv_coupon, title + "课程优惠券");
        // Begin and end dates are joined with "-"; a null date prints as "null" through string
        // concatenation.
        holder.setText(R.id.tv_duration_item_rv_coupon, "有效期：" + couponBean.getBeginDate() + "-" + couponBean.getEndDate());
    }
}
