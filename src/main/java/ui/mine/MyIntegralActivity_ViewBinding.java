/*
 * Assigns five views of a MyIntegralActivity target from a root view: a RecyclerView, a
 * SmartRefreshLayout, an ll_data container, the myIn_tv_intergral TextView and the
 * activity_my_integral RelativeLayout. unbind nulls each of them again, and no listeners are
 * registered.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds 5 fields of MyIntegralActivity.
 */
public class MyIntegralActivity_ViewBinding<T extends MyIntegralActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyIntegralActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.recycleViewIntergral = Utils.findRequiredViewAsType(source, R.id.recycleView_intergral, "field 'recycleViewIntergral'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
        target.myInTvIntergral = Utils.findRequiredViewAsType(source, R.id.myIn_tv_intergral, "field 'myInTvIntergral'", TextView.class);
        // This RelativeLayout is found by id inside source like the other views, so the root view
        // passed in must be it or contain it.
        target.activityMyIntegral = Utils.findRequiredViewAsType(source, R.id.activity_my_integral, "field 'activityMyIntegral'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here; after the first, all five target fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleViewIntergral = null;
        target.refreshLayout = null;
        target.ll_data = null;
        target.myInTvIntergral = null;
        target.activityMyIntegral = null;

        this.target = null;
    }
}
