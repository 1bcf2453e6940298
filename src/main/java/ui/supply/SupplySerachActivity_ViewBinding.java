/*
 * Binds five views of the search activity and puts click listeners on three views, the search
 * icon, the search text button and the back row, each calling the activity's OnClick with the
 * clicked view. Two of those three have no field in the activity, so only this class keeps them,
 * and unbind needs them to detach the listeners. unbind nulls the activity's fields, detaches all
 * three listeners and clears target, so a second call throws.
 */
package ui.supply;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds 5 fields of SupplySerachActivity and sends the clicks to OnClick.
 */
public class SupplySerachActivity_ViewBinding<T extends SupplySerachActivity> implements Unbinder {
    protected T target;

    /**
     * Each of the three view fields exists only so unbind can remove that view's listener.
     */
    private View ivSerachView;

    private View tvSearchSupplyActivityView;

    private View llBackSearchSupplyView;

    @UiThread
    public SupplySerachActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
        // The search icon is both a field and a click source, so the message names both uses.
        view = Utils.findRequiredView(source, R.id.iv_serach, "field 'ivSerach' and method 'OnClick'");
        target.ivSerach = Utils.castView(view, R.id.iv_serach, "field 'ivSerach'", ImageView.class);
        ivSerachView = view;
        // Debounced: clicks arriving before the previous one has been handled on the main thread
        // are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.etSeek = Utils.findRequiredViewAsType(source, R.id.et_seek, "field 'etSeek'", EditText.class);
        // Bound for the click only: the message names just the method, and the activity gets no
        // field for this view.
        view = Utils.findRequiredView(source, R.id.tv_search_supply_activity, "method 'OnClick'");
        tvSearchSupplyActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The back row is also bound only for OnClick, which tells it apart from the other two by
        // the view passed in.
        view = Utils.findRequiredView(source, R.id.ll_back_search_supply, "method 'OnClick'");
        llBackSearchSupplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRv = null;
        target.ivSerach = null;
        target.ll_data = null;
        target.refreshLayout = null;
        target.etSeek = null;

        // Each removal needs the stored view; skipping one would leave that view holding a
        // listener that captures target.
        ivSerachView.setOnClickListener(null);
        ivSerachView = null;
        tvSearchSupplyActivityView.setOnClickListener(null);
        tvSearchSupplyActivityView = null;
        llBackSearchSupplyView.setOnClickListener(null);
        llBackSearchSupplyView = null;

        this.target = null;
    }
}
