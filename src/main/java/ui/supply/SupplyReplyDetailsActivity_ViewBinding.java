/*
 * Binds seven views of the reply details activity by id, with no click listeners, and nulls them
 * again on unbind. The constructor must run on the UI thread after the layout is in source,
 * because every lookup is required and throws on a missing id or a view of another type. unbind
 * clears target at its end, so calling it twice throws.
 */
package ui.supply;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds 7 fields of SupplyReplyDetailsActivity.
 */
public class SupplyReplyDetailsActivity_ViewBinding<T extends SupplyReplyDetailsActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are gone.
     */
    protected T target;

    @UiThread
    public SupplyReplyDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivTou = Utils.findRequiredViewAsType(source, R.id.iv_tou, "field 'ivTou'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The field names mix styles, rv_comments beside tvDate; they must match the activity's
        // fields exactly as written.
        target.rv_comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comments'", RecyclerView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        // The vip badge uses an id of its own, unlike the shared ids above.
        target.mImageViewVip = Utils.findRequiredViewAsType(source, R.id.iv_head_vip_suppy_reply_detail, "field 'mImageViewVip'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTou = null;
        target.tvName = null;
        target.tvContent = null;
        target.rv_comments = null;
        target.tvDate = null;
        target.tvReply = null;
        target.mImageViewVip = null;

        this.target = null;
    }
}
