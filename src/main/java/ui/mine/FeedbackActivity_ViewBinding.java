/*
 * Assigns the feedback EditText with id et_content_feedback to mEditTextContent of a
 * FeedbackActivity target and clears it on unbind.
 */
package ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

/**
 * Binds 1 field of FeedbackActivity.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_content_feedback, "field 'mEditTextContent'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; the target field is set to null last, so this check sees
        // only a finished unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditTextContent = null;

        this.target = null;
    }
}
