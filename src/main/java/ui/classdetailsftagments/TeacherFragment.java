/*
 * Fills a teacher's avatar, name and description from the fragment arguments and loads a web page
 * into a WebView with the class id added as a query parameter. All of this happens once, in
 * initData, and the fragment makes no requests of its own. When the view is torn down, the WebView
 * is removed from its parent and destroyed.
 */
package ui.classdetailsftagments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.R;

import utils.CircleTransform;

public class TeacherFragment extends BaseFragment {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_teache_name)
    TextView tvTeacheName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_everyday)
    LinearLayout llEveryday;
    Unbinder unbinder;
    @BindView(R.id.webview_teacher_fragment)
    WebView mWebView;
    @Override
    protected View getLayoutView() {
        View view = View.inflate(getActivity(), R.layout.fg_teacher, null);
        return view;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {

        Bundle bundle = getArguments();

        // Without arguments, no text or image is set and the WebView never loads.
        if (bundle != null) {

            // Each of the avatar, name and description is set only when its argument is present,
            // so missing ones keep the layout's defaults.
            if (bundle.getString("headImg") != null) {

                Glide.with(getActivity()).load(bundle.getString("headImg"))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleTransform(getActivity()))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivImg);

            }

            if (bundle.getString("name") != null) {

                tvTeacheName.setText(bundle.getString("name"));
            }
            if (bundle.getString("desc") != null) {

                tvDesc.setText(bundle.getString("desc"));
            }
            // 获取webviewUrl
            String webview =bundle.getString("webview");
            // class_id
            String class_id =bundle.getString("class_id");
            // For example, a URL u with class_id 7 becomes u?classId=7. If class_id is missing or
            // the URL is empty, the URL is used unchanged.
            if (webview !=null && webview.length() >0 && class_id !=null){
                webview = webview + "?classId=" + class_id;
            }

            // 网页加载
            WebSettings webSettings=mWebView.getSettings();
            // JavaScript is switched on before loadUrl, so the page's scripts can run from its
            // first load.
            webSettings.setJavaScriptEnabled(true); // 允许脚本支持
            mWebView.loadUrl(webview);

            if (webview !=null){
                // Loading every followed link in this same view and returning true keeps
                // navigation inside the WebView instead of passing it to another app.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
            }

        }

    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The WebView is detached and destroyed before unbinder.unbind(), because unbinding clears the
     * bound mWebView field.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        super.onDestroyView();
        unbinder.unbind();
    }

}
