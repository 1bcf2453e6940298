/*
 * Binds six views of the target activity by id and sends clicks on two of them, the plate row and
 * the login text, to the activity's onViewClicked with the clicked view. The two clicked views are
 * also kept in private fields so that unbind can detach their listeners. unbind nulls the
 * activity's fields, removes both listeners and then clears target, so a second call throws.
 */
package ui.supply;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds 6 fields of ReleaseSupplyActivity and sends the clicks to onViewClicked.
 */
public class ReleaseSupplyActivity_ViewBinding<T extends ReleaseSupplyActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the activity's llPlate field holds the
     * same view.
     */
    private View llPlateView;

    private View tvLoginView;

    @UiThread
    public ReleaseSupplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
        target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'tvPlate'", TextView.class);
        // The view is found once and serves both roles: it is cast for the field and reused for
        // the listener, which is why the message names both.
        view = Utils.findRequiredView(source, R.id.ll_plate, "field 'llPlate' and method 'onViewClicked'");
        target.llPlate = Utils.castView(view, R.id.ll_plate, "field 'llPlate'", LinearLayout.class);
        llPlateView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
        // with the previous one, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same method; the activity tells the plate row and the
                // login text apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRv = null;
        target.tvPlate = null;
        target.llPlate = null;
        target.etTitle = null;
        target.etContent = null;
        target.tvLogin = null;

        // Listeners are detached before the references are dropped, so neither view keeps the
        // anonymous listener, which captures target.
        llPlateView.setOnClickListener(null);
        llPlateView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;

        this.target = null;
    }
}
