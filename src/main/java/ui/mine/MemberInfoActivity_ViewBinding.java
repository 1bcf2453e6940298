/*
 * Binds MemberInfoActivity's date text, recharge button and avatar views by ID, and routes
 * recharge clicks to target.onClick through a debouncing listener. The clicked view is kept in a
 * field so that unbind can remove its listener after clearing the target's fields.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

public class MemberInfoActivity_ViewBinding<T extends MemberInfoActivity> implements Unbinder {
    protected T target;

    private View view2131558632;

    @UiThread
    public MemberInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.meInTvDateContent = Utils.findRequiredViewAsType(source, R.id.meIn_tv_dateContent, "field 'meInTvDateContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
        target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        view2131558632 = view;
        // DebouncingOnClickListener drops clicks that arrive before the first one has been
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        target.iv_tou = Utils.findRequiredViewAsType(source, R.id.iv_tou, "field 'iv_tou'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.meInTvDateContent = null;
        target.tvRecharge = null;
        target.iv_tou = null;

        view2131558632.setOnClickListener(null);
        view2131558632 = null;

        this.target = null;
    }
}
