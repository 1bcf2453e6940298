/*
 * Binds ChargeCoinActivity's three view fields to views found by ID in the given source view. It
 * fails with the quoted field name if a view is missing or of the wrong type, and unbind sets the
 * fields back to null.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class ChargeCoinActivity_ViewBinding<T extends ChargeCoinActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChargeCoinActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mLinearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.activity_charge_coin, "field 'mLinearLayoutRoot'", LinearLayout.class);
        target.mTvAmountCoin = Utils.findRequiredViewAsType(source, R.id.tv_amount_coin, "field 'mTvAmountCoin'", TextView.class);
        target.mRvChargeCoin = Utils.findRequiredViewAsType(source, R.id.rv_charge_coin, "field 'mRvChargeCoin'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mLinearLayoutRoot = null;
        target.mTvAmountCoin = null;
        target.mRvChargeCoin = null;
        this.target = null;
    }
}
