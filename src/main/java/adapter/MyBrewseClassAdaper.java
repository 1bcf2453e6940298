/*
 * Shows browsed classes in item_tab1 rows. Convert passes the fields of each
 * BrowseClassInfoAppView to Tab1Adaper.bindClass and does no binding of its own.
 */
package adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import model.BrowseClassInfoAppView;

/**
 * Classes the user has watched (item_tab1).
 */
public class MyBrewseClassAdaper extends CommonAdapter<BrowseClassInfoAppView> {

    public MyBrewseClassAdaper(Context context, int layoutId, List<BrowseClassInfoAppView> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BrowseClassInfoAppView classInfo, int position) {
        // Using the shared binder keeps these rows the same as the class list. Changing bindClass
        // changes every adapter that calls it.
        Tab1Adaper.bindClass(mContext, holder, classInfo.getClass_img_url(), classInfo.getClass_type(),
                classInfo.getTitle(), classInfo.getCurrent_price(), classInfo.getVip());
    }
}
