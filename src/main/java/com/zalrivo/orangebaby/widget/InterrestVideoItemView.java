/*
 * Shows one video entry in a list and plays it inline. setVideoInfo fills the title, description,
 * duration, cover, avatar, counts and like icon from a SubscribeInfoModel, and wires the like,
 * share and comment clicks to network calls. Those calls change the bound model's counts in place
 * and then ask the adapter to refresh, so the views change only when the item is bound again.
 * playVideo fetches a play auth for the model's files value, hands it to the embedded player and,
 * after a delay, hides the cover overlay and starts playback. Completion, stopPlayVideo and
 * detaching from the window restore the cover or tear the player down.
 */
package com.zalrivo.orangebaby.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.components.share.ShareProvider;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.SubscribeInfoModel;
import com.zalrivo.orangebaby.model.natives.MessageEvent;
import com.zalrivo.orangebaby.model.video.GetPlayAuthOut;
import com.zalrivo.orangebaby.model.video.SendClassInfoCommentIn;
import com.zalrivo.orangebaby.model.video.UpdateVideoCommentOut;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class InterrestVideoItemView extends LinearLayout {

    /**
     * Set in setVideoInfo together with the click listeners, so every handler that calls
     * notifyDataSetChanged runs after it has been assigned.
     */
    private BaseAdapter mAdapter;
    /**
     * Model currently bound. The like and comment callbacks change its counts in place, and the
     * play request reads its files value and title.
     */
    SubscribeInfoModel mVideoInfo;

    AliyunVodPlayerView mPlayerView;
    /**
     * Cover and info overlay above the player. It is hidden when playback starts and shown again
     * on completion or stop.
     */
    FrameLayout mVideoInfoContainerFl;
    private TextView mVideoNameTv;
    private TextView mVideoDurationTv;
    private TextView mVideoDescTv;
    private ImageView mVideoCoverIv;
    private ImageView mPlayIconIv;

    private ImageView mContributorHeaderIv;
    private TextView mContributorNameTv;
    private TextView mCommentCountTv;
    private TextView mLikeCountTv;
    private ImageView mLikeStatusIv;
    private TextView mVideoPublicTimeTv;

    /**
     * Optional outside listener. It is called after this view's own completion handling; null
     * means only the internal handling runs.
     */
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;

    /**
     * Uses the looper of the thread that builds the view. It carries the delayed start posted by
     * requestAuthAndPlay, and stopPlayVideo and onDetachedFromWindow clear its queue so a pending
     * start cannot run afterwards.
     */
    private final Handler mHandler = new Handler();

    public InterrestVideoItemView(Context context) {
        super(context);
        intView();
    }

    public InterrestVideoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        intView();
    }

    public InterrestVideoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Called by every constructor, so the cached child views are set once construction returns,
     * provided the layout contains each id.
     */
    private void intView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_interrest_video_item, this);
        mVideoInfoContainerFl = findViewById(R.id.fl_video_info_container);
        mVideoNameTv = findViewById(R.id.title);
        mVideoDurationTv = findViewById(R.id.title2);
        mVideoDescTv = findViewById(R.id.info);
        mPlayerView = findViewById(R.id.video_player);
        mPlayerView.setRootActivity(true);
        mVideoCoverIv = findViewById(R.id.image);
        mPlayIconIv = findViewById(R.id.iv_play_icon);
        mContributorHeaderIv = findViewById(R.id.iv_head);
        mContributorNameTv = findViewById(R.id.tv_name);
        mCommentCountTv = findViewById(R.id.tv_comment_times);
        mLikeStatusIv = findViewById(R.id.iv_video_like_icon);
        mLikeCountTv = findViewById(R.id.tv_video_like_count);
        mVideoPublicTimeTv = findViewById(R.id.public_time);

        // On completion the cover is restored and the player stopped first, and only then is the
        // outside listener told, so it sees the item already reset.
        mPlayerView.setOnCompletionListener(() -> {
            videoPlayCompleted();
            if (onCompletionListener != null){
                onCompletionListener.onCompletion();
            }
        });

    }


    /**
     * Called on every adapter rebind, including those triggered by likes and comments. Duration
     * visibility is set both ways so a reused view does not keep the previous item's state.
     */
    public void setVideoInfo(BaseAdapter adapter, SubscribeInfoModel subscribeInfoModel) {
        mAdapter = adapter;
        mVideoInfo = subscribeInfoModel;
        mVideoNameTv.setText(StringUtil.convertNull(subscribeInfoModel.getContent()));
        mVideoDescTv.setText(StringUtil.convertNull(subscribeInfoModel.getDesc()));

        String duration = subscribeInfoModel.getVideoDuration();
        if (!TextUtils.isEmpty(duration)) {
            mVideoDurationTv.setVisibility(VISIBLE);
            mVideoDurationTv.setText(duration);
        } else {
            mVideoDurationTv.setVisibility(GONE);
        }

        // When the cover URL is empty the cover is cleared. When the avatar URL is empty, nothing
        // loads and the avatar keeps whatever it showed before.
        if (!TextUtils.isEmpty(subscribeInfoModel.getAttachCover())) {
            ImageUtils.loadImage(getContext(), subscribeInfoModel.getAttachCover(), mVideoCoverIv);
        } else {
            mVideoCoverIv.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(subscribeInfoModel.getIcon())) {
            ImageUtils.loadHead(getContext(), subscribeInfoModel.getIcon(), mContributorHeaderIv, "男");
        }

        // A like flag of 0 shows the unliked icon; any other value shows the liked icon.
        mLikeStatusIv.setImageResource((subscribeInfoModel.getLikeFlag() == 0 ? R.mipmap.explore_icon_unlike : R.mipmap.explore_icon_like));

        mContributorNameTv.setText(subscribeInfoModel.getName());
        // Appending an empty string turns the numbers into text. Passing a bare int to setText
        // would be read as a string resource id.
        mCommentCountTv.setText(subscribeInfoModel.getReplyCount() + "");
        mVideoPublicTimeTv.setText(subscribeInfoModel.getCreateTime() + "");
        mLikeCountTv.setText(subscribeInfoModel.getLikeCount() + "");

        // Listeners are replaced on each bind and read mVideoInfo when clicked, so they always act
        // on the most recently bound model.
        findViewById(R.id.ll_video_like).setOnClickListener(v -> likeVideo());
        findViewById(R.id.ll_video_share).setOnClickListener(v -> shareVideo());
        mCommentCountTv.setOnClickListener(v -> sendComment());
    }


    /**
     * Shared by the completion callback and stopPlayVideo. It shows the cover again and stops the
     * player but keeps the player view, so playVideo can be called again later.
     */
    private void videoPlayCompleted() {
        mVideoInfoContainerFl.setVisibility(VISIBLE);
        mPlayerView.disableNativeLog();
        mPlayerView.onStop();
    }

    /**
     * A dialog callback with status 1 is handled as a submit, and any other status is ignored.
     * Empty text only shows a toast; otherwise the comment is sent keyed by the model's refId.
     */
    private void sendComment() {
        CommonReplyDialog dialog = new CommonReplyDialog(getContext(), new CommonReplyDialog.DialogCallback() {
            @Override
            public void callback(CommonReplyDialog dialog, int status) {
                if (1 == status) {
                    String content = dialog.getContent();


                    if (content.isEmpty()) {
                        ToastUtils.getInstance().showToast("请输入评论内容");
                        return;
                    }

                    SendClassInfoCommentIn out = new SendClassInfoCommentIn();
                    out.setVideoId(mVideoInfo.getRefId());
                    out.setContent(content);

                    HttpManager.init(getContext()).sendComment(out, new BaseObserver<UpdateVideoCommentOut>() {
                        @Override
                        protected void onHandleSuccess(UpdateVideoCommentOut outInfo) {
                            ToastUtils.getInstance().showToast("发布成功");
                            EventBus.getDefault().post(new MessageEvent("发布评论成功"));
                            // The toast and the event are posted on any success, but the local
                            // count is raised only when the response carries comment info (for
                            // example 4 becomes 5). The rebind then redraws it.
                            if (outInfo != null && outInfo.getCommentInfo() != null) {

                                int replyCount = mVideoInfo.getReplyCount();
                                mVideoInfo.setReplyCount(replyCount + 1);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onHandleError(String errorMsg) {
                            super.onHandleError(errorMsg);
                            if (errorMsg != null) {
                                ToastUtils.getInstance().showToast(errorMsg);
                            }
                        }
                    });
                }
            }
        });

        dialog.setHint("写评论......");
        dialog.show();
    }

    private void likeVideo() {

        // A logged-out user is sent to the login screen, and no request is made.
        if (!UserStorageUtils.getInstance(getContext()).isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            ToastUtils.getInstance().showToast("请登录后点赞");
            return;
        }

        BaseParams out = new BaseParams();
        // Likes are keyed by the model's id, while comments and shares use refId and playback uses
        // the files value.
        out.setId(mVideoInfo.getId());


        HttpManager.init(getContext()).updateVideoLike(out, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult resultObject) {
                int count = mVideoInfo.getLikeCount();

                // The server toggles the like, and its action status gives the result. A status of
                // 1 means liked, so the count goes up by one; any other value means unliked, so
                // the count goes down (for example 10 becomes 9).
                if (resultObject.getActionStatus() == 1) {
                    mVideoInfo.setLikeFlag(1);
                    mVideoInfo.setLikeCount(count + 1);
                } else {
                    mVideoInfo.setLikeFlag(0);
                    mVideoInfo.setLikeCount(count - 1);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String errorMsg) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        });
    }

    private void shareVideo() {
        // Stops with a toast when there is no model or it has no share info, before any field is
        // read from them.
        if (mVideoInfo == null || mVideoInfo.getShareInfo() == null) {
            ToastUtils.getInstance().showToast("分享失败");
            return;
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setRefId(mVideoInfo.getRefId());
        shareInfo.setTitle(mVideoInfo.getShareInfo().getTitle());
        shareInfo.setVideo(true);
        shareInfo.setUrl(mVideoInfo.getShareInfo().getUrl());
        shareInfo.setDesc(mVideoInfo.getShareInfo().getDesc());
        shareInfo.setImageUrl(mVideoInfo.getShareInfo().getIcon());

        // The context is cast to FragmentActivity, so this view must be hosted in one.
        ShareProvider.share((FragmentActivity) getContext(), shareInfo,
                (type, platformId, errorMsg) -> {
                    // Only callback type 0 shows the success toast; other types are ignored.
                    if (type == 0) {
                        ToastUtils.getInstance().showToast("分享成功");
                    }
                });
    }

    /**
     * Nothing plays until the auth request succeeds and the 500 ms delay has passed.
     */
    public void playVideo() {
        requestAuthAndPlay();
    }

    public void pauseVideo() {
        Objects.requireNonNull(mPlayerView).pause();
    }

    public void resumeVideo() {
        // The player's volume is set to 0 before it starts again.
        Objects.requireNonNull(mPlayerView).setCurrentVolume(0);
        Objects.requireNonNull(mPlayerView).start();
    }

    public boolean isPlaying() {
        return Objects.requireNonNull(mPlayerView).isPlaying();
    }

    /**
     * Pending delayed starts are cleared first, so an auth response that has already arrived
     * cannot restart playback after the stop. The view is then reset as on completion, but without
     * calling the outside listener.
     */
    public void stopPlayVideo() {
        mHandler.removeCallbacksAndMessages(null);
        videoPlayCompleted();
    }

    /**
     * Without a bound model this shows a toast and makes no request. The files value is both the
     * request id and the vid in the auth, and the returned auth string is applied with LD quality.
     */
    private void requestAuthAndPlay() {
        if (mVideoInfo == null) {
            ToastUtils.getInstance().showToast("获取视频信息失败");
            return;
        }
        BaseParams out = new BaseParams();
        out.setId(mVideoInfo.getFiles());
        HttpManager.init(getContext())
                .getVideoPlayAuthAction(out, new BaseObserver<GetPlayAuthOut>() {
                    @Override
                    protected void onHandleSuccess(GetPlayAuthOut playAuthOut) {
                        String playAuth = playAuthOut.getPlayAuthString();

                        AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                        builder.setVid(mVideoInfo.getFiles());
                        builder.setTitle(mVideoInfo.getContent());
                        builder.setPlayAuth(playAuth);
                        builder.setQuality("LD");

                        mPlayerView.setAuthInfo(builder.build());

                        mPlayerView.setTitleBarCanShow(false);
                        mPlayerView.setScreenModeBtnCanShow(false);

                        // 延迟 500ms 后隐藏封面信息并开始播放
                        mHandler.postDelayed(() -> {
                            // This runs later on the handler with no caller to catch errors, so
                            // any exception from the player calls is logged instead of being
                            // thrown.
                            try {
                                mVideoInfoContainerFl.setVisibility(GONE);
                                mPlayerView.setAutoPlay(true);
                                mPlayerView.start();
                                mPlayerView.setSystemUiVisibility(View.VISIBLE);
                                mPlayerView.changeScreenMode(AliyunScreenMode.Small);
                            } catch (Exception e) {
                                Logger.e(e, e.getMessage());
                            }
                        }, 500);
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        ToastUtils.getInstance().showToast(errorMsg);
                        super.onHandleError(errorMsg);
                    }
                });


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending starts are removed before the player is destroyed, so a delayed start cannot
        // reach a destroyed player.
        mHandler.removeCallbacksAndMessages(null);
        mPlayerView.disableNativeLog();
        mPlayerView.onDestroy();
    }

    /**
     * Replaces any earlier listener; passing null removes it.
     */
    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener){
        onCompletionListener = listener;
    }
}
