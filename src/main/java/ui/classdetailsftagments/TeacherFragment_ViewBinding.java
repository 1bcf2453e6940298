/*
 * Connects TeacherFragment to its view. The constructor looks up an image, the teacher name and
 * description text views, a LinearLayout and a WebView in source and stores them in the fragment,
 * and unbind sets all five back to null. Every lookup is required and checked against the expected
 * class, so a missing id or a different view type throws while binding.
 */
package ui.classdetailsftagments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

/**
 * Binds 5 fields of TeacherFragment.
 */
public class TeacherFragment_ViewBinding<T extends TeacherFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvTeacheName = Utils.findRequiredViewAsType(source, R.id.tv_teache_name, "field 'tvTeacheName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.llEveryday = Utils.findRequiredViewAsType(source, R.id.ll_everyday, "field 'llEveryday'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_teacher_fragment, "field 'mWebView'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this check with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivImg = null;
        target.tvTeacheName = null;
        target.tvDesc = null;
        target.llEveryday = null;
        target.mWebView = null;

        this.target = null;
    }
}
