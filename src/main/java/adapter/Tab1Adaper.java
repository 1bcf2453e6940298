package adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import model.ClassInfoAppView;
import utils.Tools;

/**
 * Class list (item_tab1): cover, title, price and the VIP mark of each class.
 */
public class Tab1Adaper extends CommonAdapter<ClassInfoAppView> {

    public Tab1Adaper(Context context, int layoutId, List<ClassInfoAppView> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ClassInfoAppView classInfo, int position) {
        bindClass(mContext, holder, classInfo.getClass_img_url(), classInfo.getClass_type(), classInfo.getTitle(),
                classInfo.getCurrent_price(), classInfo.getVip());
    }

    /**
     * Fills one class row of item_tab1 / item_tab2. The type mark shows on video classes (type 1);
     * a missing or zero price reads 免费.
     */
    static void bindClass(Context context, ViewHolder holder, String imgUrl, Integer classType, String title,
                          Number price, Integer vip) {
        ImageView cover = holder.getView(R.id.iv_cover);
        Glide.with(context).load(imgUrl).centerCrop().into(cover);
        holder.setVisible(R.id.iv_class_type, classType != null && classType == 1);
        holder.setText(R.id.tv_title, title);
        if (price == null || price.doubleValue() <= 0) {
            holder.setText(R.id.tv_price, "免费");
        } else {
            holder.setText(R.id.tv_price, "¥" + Tools.parseDoubleTwo(price.doubleValue()));
        }
        holder.getView(R.id.iv_vip).setVisibility(vip != null && vip == 1 ? View.VISIBLE : View.GONE);
    }
}
