/*
 * Shows collected classes in item_tab1 rows. Convert passes the fields of each CollectClassAppView
 * to Tab1Adaper.bindClass and does no binding of its own.
 */
package adapter;

import android.content.Context;

import com.zalrivo.orangebaby.model.video.CollectClassAppView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Classes the user has collected (item_tab1).
 */
public class MyCollectAdaper extends CommonAdapter<CollectClassAppView> {

    public MyCollectAdaper(Context context, int layoutId, List<CollectClassAppView> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollectClassAppView classInfo, int position) {
        // The shared binder keeps these rows the same as the class list. A missing or zero price
        // shows 免费.
        Tab1Adaper.bindClass(mContext, holder, classInfo.getClass_img_url(), classInfo.getClass_type(),
                classInfo.getTitle(), classInfo.getCurrent_price(), classInfo.getVip());
    }
}
