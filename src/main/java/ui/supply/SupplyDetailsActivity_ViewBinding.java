/*
 * Binds thirteen views of the details activity by id, and two of them, the llLaout layout and the
 * tv_send_supply text, also send their clicks to the activity's onViewClicked. Those two views are
 * kept in private fields so that unbind can remove their listeners after nulling the activity's
 * fields. The constructor must run on the UI thread once the layout is in source, and unbind may
 * run only once, since it clears target last and a second call throws.
 */
package ui.supply;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds 13 fields of SupplyDetailsActivity and sends the clicks to onViewClicked.
 */
public class SupplyDetailsActivity_ViewBinding<T extends SupplyDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * This and tv_send_supplyView exist only for unbind to detach the click listeners.
     */
    private View llLaoutView;

    private View tv_send_supplyView;

    @UiThread
    public SupplyDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivTou = Utils.findRequiredViewAsType(source, R.id.iv_tou, "field 'ivTou'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
        // Field and id names differ here: tvTitle is read from the id tv_titles.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // mRv and rvComments are two separate lists; each needs its own id in the layout or the
        // lookup throws.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        // The message names both the field and the method, so a missing id reports every use of
        // it.
        view = Utils.findRequiredView(source, R.id.ll_laout, "field 'llLaout' and method 'onViewClicked'");
        target.llLaout = Utils.castView(view, R.id.ll_laout, "field 'llLaout'", RelativeLayout.class);
        llLaoutView = view;
        // Clicks are debounced, so a quick double tap on this row reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same local view is reused for the second clicked view; the first one is already
        // saved in llLaoutView.
        view = Utils.findRequiredView(source, R.id.tv_send_supply, "field 'tv_send_supply' and method 'onViewClicked'");
        target.tv_send_supply = Utils.castView(view, R.id.tv_send_supply, "field 'tv_send_supply'", TextView.class);
        tv_send_supplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ids of these two views do not follow their field names, so a rename of either side
        // must keep the pair in step.
        target.mImageViewVip = Utils.findRequiredViewAsType(source, R.id.iv_vip_headsupply_detail, "field 'mImageViewVip'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_supply_details, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws here because the first one set target to null at its end.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTou = null;
        target.tvName = null;
        target.tv_date = null;
        target.tvReply = null;
        target.tvLook = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.mRv = null;
        target.rvComments = null;
        target.llLaout = null;
        target.tv_send_supply = null;
        target.mImageViewVip = null;
        target.mRefreshLayout = null;

        // The stored views are needed here because the listeners are removed after the activity's
        // fields are already null.
        llLaoutView.setOnClickListener(null);
        llLaoutView = null;
        tv_send_supplyView.setOnClickListener(null);
        tv_send_supplyView = null;

        // Cleared last, which is what makes the next unbind call throw.
        this.target = null;
    }
}
