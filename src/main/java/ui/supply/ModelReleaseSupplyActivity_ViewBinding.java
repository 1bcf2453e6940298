/*
 * Assigns the tvLogin TextView, two EditTexts and a RecyclerView of a ModelReleaseSupplyActivity
 * target from a root view, and routes clicks on tvLogin to the target's onViewClicked with the
 * clicked view. unbind clears the four fields, detaches the listener and throws if run twice.
 */
package ui.supply;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds 4 fields of ModelReleaseSupplyActivity and sends the clicks to onViewClicked.
 */
public class ModelReleaseSupplyActivity_ViewBinding<T extends ModelReleaseSupplyActivity> implements Unbinder {
    protected T target;

    private View tvLoginView;

    @UiThread
    public ModelReleaseSupplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // tvLogin is both a field and a click source, so a single findRequiredView result is cast
        // for the field and also receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvLogin = null;
        target.etTitle = null;
        target.mRv = null;
        target.etContent = null;

        // Uses the private copy because target.tvLogin was nulled just above; detaching the
        // listener releases the target it holds.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;

        this.target = null;
    }
}
