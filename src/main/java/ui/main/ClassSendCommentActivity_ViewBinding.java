/*
 * Assigns the etContent EditText of a ClassSendCommentActivity target from a root view and clears
 * it on unbind.
 */
package ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

/**
 * Binds 1 field of ClassSendCommentActivity.
 */
public class ClassSendCommentActivity_ViewBinding<T extends ClassSendCommentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ClassSendCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once; the
        // local copy lets the field be nulled last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etContent = null;

        this.target = null;
    }
}
