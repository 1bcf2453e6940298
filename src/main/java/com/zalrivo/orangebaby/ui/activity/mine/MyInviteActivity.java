/*
 * Shows the user's invite code, join time and a five-column grid of invited users, all fetched
 * once in loadData. It offers sharing through WeChat (an image to a chat, a web page to the
 * timeline), copying the code or link to the clipboard, and a QR poster dialog. The share info
 * from that fetch is kept in mShareInfo and blocks most share actions until it arrives. After
 * users load, a blurred quarter-size capture of the window is taken and reused as the QR dialog
 * background. A broadcast receiver is registered in addViewLayout, unregistered in onDestroy, and
 * toasts the WeChat share result.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.ShareInfoModel;
import com.zalrivo.orangebaby.model.mine.GetMyRecruitedOut;
import com.zalrivo.orangebaby.model.mine.RequestPosterOut;
import com.zalrivo.orangebaby.model.user.UserInfoModel;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.Blur;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.CustomProgressDialog;
import com.zalrivo.orangebaby.widget.SaveQrcodeDialog;
import com.githang.statusbar.StatusBarCompat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请
 */
@SuppressLint("CheckResult")
public class MyInviteActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Null until getMyRecruited succeeds; while it is null, the friend, timeline and copy-link
     * actions show a toast instead of sharing.
     */
    private ShareInfoModel mShareInfo;
    private TextView mInviteCodeTv;
    private TextView mJoinTimeTv;
    private TextView mInviteCountTv;
    private RecyclerView inviteUsersRv;
    /**
     * Bound to userList, which loadData refills in place, so the list object the adapter received
     * is the one updated before notifyDataSetChanged.
     */
    private BaseAdapter<UserInfoModel> inviteUserAdapter;
    private List<UserInfoModel> userList;
    /**
     * Loading dialog created in initView and shown only for the friend image share; every outcome
     * of that flow dismisses it.
     */
    private Dialog dlg;
    protected Bitmap screenCaptBmp;// 高斯模糊背景

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void addViewLayout() {
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), true);

        LinearLayout topContainer = findViewById(R.id.ll_top_container);
        LinearLayout goBackIv = findViewById(R.id.btn_go_back);//返回按钮
        TextView copyInviteCodeIv = findViewById(R.id.btn_copy_invite_code);//复制邀请码
        goBackIv.setOnClickListener(this);
        copyInviteCodeIv.setOnClickListener(this);

        LinearLayout.LayoutParams my_linerLayout = (LinearLayout.LayoutParams) topContainer.getLayoutParams();
        int statusHeight = ScreenUtils.getStatusBarHeight(this, 1);
        // The top bar grows by the status bar height, and the same amount becomes top padding, so
        // its content clears the translucent status bar: a 200 px bar with a 60 px status bar
        // becomes 260 px, with content starting 60 px down.
        LinearLayout.LayoutParams res_linerLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, my_linerLayout.height + statusHeight);
        topContainer.setLayoutParams(res_linerLayout);
        topContainer.setPadding(0, statusHeight, 0, 0);

        mInviteCodeTv=findViewById(R.id.tv_invite_code);
        mInviteCountTv=findViewById(R.id.tv_my_invite_count);
        inviteUsersRv=findViewById(R.id.rv_invite_users);
        mJoinTimeTv=findViewById(R.id.tv_join_time);
        inviteUsersRv.setLayoutManager(new GridLayoutManager(this, 5));
        userList=new ArrayList<>();
        inviteUserAdapter=new BaseAdapter<UserInfoModel>(this, R.layout.item_my_invite_user, userList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, UserInfoModel model) {
                holder.setText(R.id.title,model.getNickname());
                ImageUtils.loadHead(context,model.getIcon(),(ImageView) holder.itemView.findViewById(R.id.iv_head),model.getSex());
            }

        };
        // position indexes userList, the same list the grid displays.
        inviteUserAdapter.setOnItemClickListener(position -> {
            UserInfoModel userInfoModel=userList.get(position);
            AppearanceRouter.start(context, 9,userInfoModel.getUserId(),userInfoModel.getName());
        });
        inviteUsersRv.setAdapter(inviteUserAdapter);

        //分享
        findViewById(R.id.ll_share_wechat_friend).setOnClickListener(this);//微信好友
        findViewById(R.id.ll_share_wechat_circle).setOnClickListener(this);//微信朋友圈
        findViewById(R.id.ll_share_copy_link).setOnClickListener(this);//复制链接
        findViewById(R.id.ll_share_qrcode).setOnClickListener(this);//分享二维码
        // Registered here and released in onDestroy; it listens only for the share-result action
        // added to the filter.
        wechatReceiver=new WechatReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalrivo.orangebaby.wechat.share");
        registerReceiver(wechatReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        dlg = CustomProgressDialog.createLoadingDialog(this);
    }

    @Override
    protected void loadData() {
        // Sent with null parameters. On success the code, join time and share info are always
        // applied, while the user grid and the screenshot depend on whether a user list came back.
        HttpManager.init(this).getMyRecruited(null, new BaseObserver<GetMyRecruitedOut>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onHandleSuccess(GetMyRecruitedOut out) {
                mInviteCodeTv.setText(out.getInviteCode());
                mJoinTimeTv.setText(out.getJoinTime());
                mShareInfo = out.getShareInfo();
                if (out.getUserInfo() == null) {//显示0
                    mInviteCountTv.setText("我的邀请（0）");
                } else {
                    userList.clear();
                    userList.addAll(out.getUserInfo());
                    // The count label shows the list size; three users give 我的邀请（3）.
                    mInviteCountTv.setText("我的邀请（" + userList.size() + "）");
                    // The capture is made only in this branch, so with no user list screenCaptBmp
                    // stays null and the QR dialog gets no blurred background.
                    inviteUserAdapter.notifyDataSetChanged();

                    //截屏
                    takeScreenShot();
                }
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                ToastUtils.getInstance().showToast(error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_back:
                MyInviteActivity.this.finish();
                break;
            case R.id.btn_copy_invite_code://复制邀请码
                // Copies whatever text the code view currently shows, so before loadData succeeds
                // it copies the layout's initial text.
                StringUtil.copyToClipboard(this, ((TextView) findViewById(R.id.tv_invite_code)).getText().toString());
                ToastUtils.getInstance().showToast("邀请码已复制到剪切板");
                break;
            case R.id.ll_share_wechat_friend://微信好友
                // The friend share needs share info, an installed WeChat app and a non-empty
                // invite image. Only then does it fetch the type-4 poster and send that poster,
                // not the invite image, as the picture.
                if (mShareInfo != null) {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    if (!api.isWXAppInstalled()) {
                        ToastUtils.getInstance().showToast("您还没安装微信");
                    } else {
                        //微信图片分享
                        if (TextUtils.isEmpty(mShareInfo.getInviteImage())) {
                            ToastUtils.getInstance().showToast("未找到分享信息");
                        } else {
                            // Shown before the poster request; each exit below (bitmap loaded,
                            // load failed, empty URL, request error) dismisses it.
                            dlg.show();
                            BaseParams baseParams = new BaseParams();
                            baseParams.setType(4);//ShareInfoModel接口分享类型：4-我的邀请
                            HttpManager.init(context).getPoster(baseParams, new BaseObserver<RequestPosterOut>() {
                                @Override
                                protected void onHandleSuccess(final RequestPosterOut out) {
                                    if (!TextUtils.isEmpty(out.getImgUrl())) {
                                        // Glide decodes the poster URL into a Bitmap and delivers
                                        // it through one of the two callbacks below.
                                        Glide.with(context).asBitmap().load(out.getImgUrl()).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                dlg.dismiss();
                                                WXImageObject imgObj = new WXImageObject(resource);
                                                WXMediaMessage msg = new WXMediaMessage();
                                                msg.mediaObject = imgObj;
                                                // The 176x264 thumbnail is scaled from resource,
                                                // which stays owned by the image loader.
                                                Bitmap tbBmp = Bitmap.createScaledBitmap(resource, 176, 264, true);
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.transaction = buildTransaction("img");
                                                req.message = msg;
                                                // WXSceneSession sends to a chat, while the timeline
                                                // case below uses WXSceneTimeline.
                                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                                msg.setThumbImage(tbBmp);
                                                api.sendReq(req);
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                dlg.dismiss();
                                                ToastUtils.getInstance().showToast("获取分享信息失败");
                                            }
                                        });
                                    } else {
                                        dlg.dismiss();
                                        ToastUtils.getInstance().showToast("获取分享链接失败");
                                    }
                                }

                                @Override
                                protected void onHandleError(String error) {
                                    super.onHandleError(error);
                                    dlg.dismiss();
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.getInstance().showToast("未获取到链接");
                }
                break;
            case R.id.ll_share_wechat_circle://微信朋友圈
                // The timeline share sends the share page URL with its title and description
                // instead of an image, so it needs no network request or loading dialog.
                if (mShareInfo != null) {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    if (!api.isWXAppInstalled()) {
                        ToastUtils.getInstance().showToast("您还没安装微信");
                    } else {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = mShareInfo.getUrl();
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = mShareInfo.getTitle();
                        msg.description = mShareInfo.getDesc();
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        // The logo thumbnail is decoded on the first timeline share and reused
                        // afterwards through thumbBitmap.
                        if (thumbBitmap == null) {
                            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                        }
                        msg.setThumbImage(thumbBitmap);
                        api.sendReq(req);
                    }
                } else {
                    ToastUtils.getInstance().showToast("未获取到链接");
                }
                break;
            case R.id.ll_share_copy_link://复制链接
                if (mShareInfo != null) {
                    StringUtil.copyToClipboard(this, mShareInfo.getUrl());
                    ToastUtils.getInstance().showToast("链接已复制到剪切板");
                } else {
                    ToastUtils.getInstance().showToast("获取分享链接失败");
                }
                break;
            case R.id.ll_share_qrcode://分享二维码
                // Unlike the friend share, this path does not check mShareInfo and shows no
                // loading dialog; on success the poster URL goes to SaveQrcodeDialog.
                BaseParams baseParams = new BaseParams();
                baseParams.setType(4);//ShareInfoModel接口分享类型：4-我的邀请
                HttpManager.init(context).getPoster(baseParams, new BaseObserver<RequestPosterOut>() {
                    @Override
                    protected void onHandleSuccess(final RequestPosterOut out) {
                        if (!TextUtils.isEmpty(out.getImgUrl())) {
                            SaveQrcodeDialog saveQrcodeDialog = new SaveQrcodeDialog(context, out.getImgUrl());
                            saveQrcodeDialog.show();
                            // The blurred capture is applied after show() and only when a capture
                            // exists.
                            if (screenCaptBmp != null)
                                saveQrcodeDialog.setBackGround(screenCaptBmp);
                        } else {
                            ToastUtils.getInstance().showToast("获取分享链接失败");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Makes the transaction tag unique per call by appending the current time in milliseconds to
     * the prefix: "img" becomes "img" followed by those digits, and a null prefix gives the digits
     * alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //微信分享回调
    private MyInviteActivity.WechatReceiver wechatReceiver;//微信分享回调

    /**
     * Reacts only to the share action. When extras are present, an error code of 0 toasts success
     * and any other value toasts failure; a broadcast without extras is ignored.
     */
    class WechatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalrivo.orangebaby.wechat.share".equals(intent.getAction())) {
                //获取 Intent 中的 Bundle 数据
                Bundle bundle = intent.getExtras();
                //获取 Bundle 中的数据，注意类型和 key
                if (bundle != null) {
                    int code = bundle.getInt("_wxapi_baseresp_errcode");
                    if (code == 0) { //微信分享成功
                        ToastUtils.getInstance().showToast("微信分享成功");
                    } else {
                        ToastUtils.getInstance().showToast("微信分享失败");
                    }
                }
            }
        }
    }

    private Bitmap thumbBitmap; //分享缩略图

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in addViewLayout, so the receiver registered when this
        // activity was created is released with it.
        unregisterReceiver(wechatReceiver);
    }

    protected void takeScreenShot() {
        // The previous capture is recycled before a new one is made, so repeated loads do not keep
        // two blurred bitmaps.
        if (screenCaptBmp != null) {
            screenCaptBmp.recycle();
        }
        try {
            // Drawing the decor view into an RGB_565 bitmap of the window's size captures the
            // current screen. If the view has not been measured yet, its zero width makes
            // createBitmap throw, and the catch below turns that into a null capture.
            View view = getWindow().getDecorView();
            //创建对应大小的bitmap
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Scales each side to a quarter before blurring, so 1080x1920 becomes 270x480. The
            // full-size bitmap is recycled at once because only the thumbnail is kept.
            Bitmap test = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
            bitmap.recycle();
            view.destroyDrawingCache();
            screenCaptBmp = Blur.doBlur(test, 32, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            screenCaptBmp = null;
        } catch (Exception e) {
            e.printStackTrace();
            screenCaptBmp = null;
        }
    }
}
