/*
 * Shows a bottom dialog whose buttons share a ShareInfo to WeChat chat, Moments or Favorites
 * through ShareSDK, or copy its URL to the clipboard. share stores the context, ShareInfo and
 * callback and then shows the fragment. onAttach inflates and wires the layout once, onCreateView
 * records the host activity and returns that cached view, and onStart sizes the window. The click
 * handlers and the platform listener read the stored fields, so share must run before any click.
 * The listener reports 0, -1 or -2 to the callback and closes the dialog on the UI thread.
 */
package com.zalrivo.aframework.components.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalrivo.aframework.R;
import com.zalrivo.aframework.util.Alert;
import com.zalrivo.aframework.util.Logger;

import java.util.HashMap;

public class ShareFrag extends DialogFragment{

    /**
     * Builds rootView only on the first attach. It binds the three WeChat buttons and copy-URL to
     * SHARE_LISTENER, hides the QR-code entry and makes cancel dismiss the fragment.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if(rootView == null){
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_share, null, false);
            rootView.findViewById(R.id.tv_share_wechat).setOnClickListener(SHARE_LISTENER);
            rootView.findViewById(R.id.tv_share_wechatmoments).setOnClickListener(SHARE_LISTENER);
            rootView.findViewById(R.id.tv_share_wechatfavorite).setOnClickListener(SHARE_LISTENER);
            rootView.findViewById(R.id.tv_share_copy_url).setOnClickListener(SHARE_LISTENER);
            rootView.findViewById(R.id.tv_share_QR_code).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> ShareFrag.this.dismiss());
        }
    }

    private void reportShareAction() {
    }

    /**
     * Inflated once in onAttach and handed back by onCreateView instead of being inflated there.
     */
    private View rootView;
    private ShareInfo shareBean;
    /**
     * Receives the status codes that IShareCallback describes; share must set it before the SDK
     * reports.
     */
    IShareCallback callback;
    /**
     * Taken from getActivity in onCreateView; onStart uses it for display metrics and the platform
     * listener uses it for runOnUiThread.
     */
    FragmentActivity activity;
    private Context context;
    /**
     * Each branch closes the dialog through runOnUiThread, so the close runs on the UI thread
     * whatever thread reports. getDialog can already be null because the click handler dismisses
     * the fragment right after starting the share.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // Success passes the platform's id, whereas error and cancel pass -1 as the platform
            // id.
            callback.onShare(0, platform.getId(), null);
            activity.runOnUiThread(() -> {
                if(ShareFrag.this.getDialog() != null){
                    ShareFrag.this.getDialog().dismiss();
                }
            });
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            activity.runOnUiThread(() -> {
                if(ShareFrag.this.getDialog() != null){
                    ShareFrag.this.getDialog().dismiss();
                }
            });
            // 执行错误回调
            callback.onShare(-1, -1, t.getMessage());
            Logger.e(getClass(), t.getMessage(), t);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // 执行取消函数
            callback.onShare(-2, -1, "");
            activity.runOnUiThread(() -> {
                if(ShareFrag.this.getDialog() != null){
                    ShareFrag.this.getDialog().dismiss();
                }
            });
        }

    };

    /**
     * Each WeChat branch builds ShareParams from shareBean as a video share when isVideo is true
     * and as a webpage share otherwise. It sends them through the matching platform and logs any
     * exception, and the dialog is dismissed even when sharing threw.
     */
    private View.OnClickListener SHARE_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_share_wechat) { // 微信
                try {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(shareBean.isVideo() ? Platform.SHARE_VIDEO : Platform.SHARE_WEBPAGE);
                    // A null title becomes a fixed default title and a null description becomes
                    // two spaces, so neither is passed as null.
                    sp.setTitle(shareBean.getTitle() != null ? shareBean.getTitle() : "分享给你一个内容");
                    sp.setText(shareBean.getDesc() != null ? shareBean.getDesc() : "  ");
                    sp.setImageUrl(shareBean.getImageUrl());
                    sp.setUrl(shareBean.getUrl());
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    platform.setPlatformActionListener(platformActionListener);
                    platform.share(sp);
                    reportShareAction();
                } catch (Exception ex) {
                    Logger.e(getClass(), ex.getMessage(), ex);
                }
                dismiss();
            }else if (view.getId() == R.id.tv_share_wechatmoments) { // 朋友圈
                    // The Moments title is the title, two spaces, a newline and then desc2; title
                    // "A" with desc2 "B" gives "A  \nB".
                    try {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(shareBean.isVideo() ? Platform.SHARE_VIDEO : Platform.SHARE_WEBPAGE);
                        // A null title or desc2 is replaced with empty text.
                        sp.setTitle((shareBean.getTitle() != null ? shareBean.getTitle() : "")+"  \n"+(shareBean.getDesc2() != null ? shareBean.getDesc2() : ""));
                        sp.setText(shareBean.getDesc() != null ? shareBean.getDesc() : "  ");
                        sp.setImageUrl(shareBean.getImageUrl());
                        sp.setUrl(shareBean.getUrl());
                        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        platform.setPlatformActionListener(platformActionListener);
                        platform.share(sp);
                        reportShareAction();
                    } catch (Exception ex) {
                        Logger.e(getClass(), ex.getMessage(), ex);
                    }
                    dismiss();
            }else if (view.getId() == R.id.tv_share_wechatfavorite) { // 微信收藏
                try {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(shareBean.isVideo() ? Platform.SHARE_VIDEO : Platform.SHARE_WEBPAGE);
                    // Unlike the other two branches, the title is passed as is and may be null.
                    sp.setTitle(shareBean.getTitle());
                    sp.setText(shareBean.getDesc() != null ? shareBean.getDesc() : "  ");
                    sp.setImageUrl(shareBean.getImageUrl());
                    sp.setUrl(shareBean.getUrl());
                    Platform platform = ShareSDK.getPlatform(WechatFavorite.NAME);
                    platform.setPlatformActionListener(platformActionListener);
                    platform.share(sp);
                    reportShareAction();
                } catch (Exception ex) {
                    Logger.e(getClass(), ex.getMessage(), ex);
                }
                dismiss();
            } else if (view.getId() == R.id.tv_share_copy_url) { // 复制链接
                // The URL is parsed into a raw Uri clip labelled "Label", and a toast confirms the
                // copy before the dialog closes.
                ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(shareBean.getUrl()));
                cm.setPrimaryClip(mClipData);
                Alert.showToast(context, "复制成功");
                dismiss();
            }
        }
    };

    /**
     * Stretches the window to the display's full pixel width at content height and anchors it at
     * the bottom with the ShareDialog animation. Its background is made transparent, and a touch
     * outside cancels it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if(window != null){
            window.setLayout(metrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ShareDialog);
            window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        }

    }

    /**
     * Removes the title bar before the dialog's content is set, which requestWindowFeature
     * requires, then records the host activity and returns the view built in onAttach.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // 设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = getActivity();
        return rootView;
    }

    /**
     * Detaches rootView from the container the dialog placed it in.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        viewGroup.removeView(rootView);
    }

    /**
     * Stores the arguments before showing because the handlers read them; the ShareInfo's refId
     * becomes the fragment tag.
     */
    public void share(FragmentActivity context, ShareInfo bean, IShareCallback callback){
        this.context = context;
        this.shareBean = bean;
        this.callback = callback;
        super.show(context.getSupportFragmentManager(), bean.getRefId());
    }


}
