/*
 * Shows bought classes in item_tab2 rows. Convert first uses Tab1Adaper.bindClass for the common
 * class fields, then writes the validity line that only this layout has.
 */
package adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.video.BuyClassInfoAppOut;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Classes the user has bought (item_tab2): the class row plus the end of its validity.
 */
public class MyBuyClassAdaper extends CommonAdapter<BuyClassInfoAppOut> {

    public MyBuyClassAdaper(Context context, int layoutId, List<BuyClassInfoAppOut> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BuyClassInfoAppOut classInfo, int position) {
        // bindClass expects the ids iv_cover, iv_class_type, tv_title, tv_price and iv_vip, so
        // item_tab2 must contain them.
        Tab1Adaper.bindClass(mContext, holder, classInfo.getClass_img_url(), classInfo.getClass_type(),
                classInfo.getTitle(), classInfo.getCurrent_price(), classInfo.getVip());
        String endDate = classInfo.getEndDate();
        // A null or empty end date writes "", which clears text left by a recycled row. An end
        // date X shows as 有效期至 X.
        holder.setText(R.id.tv_valid_time, endDate == null || endDate.isEmpty() ? "" : "有效期至 " + endDate);
    }
}
