/*
 * A LinearLayout item that shows one video's title, description, cover, contributor, comment and
 * like counts and tags, and plays the video in an Aliyun player on demand. setVideoInfo must run
 * before playVideo; otherwise requestAuthAndPlay only shows a toast. playVideo fetches a play auth
 * from the server, gives it to the player, and posts a start 500 ms later on mStartHandler.
 * stopPlayVideo and onDetachedFromWindow cancel that pending start. When playback completes, the
 * cover and play icon come back and the external completion listener, if set, is told.
 */
package com.zalrivo.orangebaby.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.DensityUtil;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.video.GetPlayAuthOut;
import com.zalrivo.orangebaby.model.video.VideoInfoModel;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AssembleVideoItemView extends LinearLayout {

    AliyunVodPlayerView mPlayerView;
    private TextView mVideoNameTv;
    private TextView mVideoDescTv;
    ImageView mVideoCoverIv;
    ImageView mPlayIconIv;
    ImageView mVolumeIconIv;
    private ImageView mContributorHeaderIv;
    private TextView mContributorNameTv;
    private TextView mCommentCountTv;
    private TextView mShareVideoTv;
    private TextView mLikeCountTv;
    private TagFlowLayout mVideoTagFlowLayout;
    /**
     * Set by setVideoInfo; requestAuthAndPlay reads it for the request id, and the auth callback
     * reads it for the vid and title.
     */
    VideoInfoModel mVideoInfo;
    /**
     * Bound to the thread that built the view; its only work is the delayed start, which is
     * cleared by stopPlayVideo and onDetachedFromWindow.
     */
    private final Handler mStartHandler = new Handler();

    /**
     * All three constructors call intView, so every instance has the same child views whichever
     * constructor the inflater uses.
     */
    public AssembleVideoItemView(Context context) {
        super(context);
        intView();
    }

    public AssembleVideoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        intView();
    }

    public AssembleVideoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intView();
    }

    private void intView() {
        // Passing this as root attaches the layout's children to this LinearLayout, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_assemble_video_item, this);
        mVideoNameTv = findViewById(R.id.tv_video_name);
        mVideoDescTv = findViewById(R.id.tv_video_desc);
        mPlayerView = findViewById(R.id.video_player);
        mVideoCoverIv = findViewById(R.id.iv_video_poster);
        mPlayIconIv = findViewById(R.id.iv_play_icon);
        mVolumeIconIv = findViewById(R.id.iv_video_volume);
        // Hidden until the delayed start in requestAuthAndPlay shows it, and hidden again by
        // videoPlayCompleted.
        mVolumeIconIv.setVisibility(GONE);
        mVolumeIconIv.setOnClickListener(v -> {
            // A tap toggles sound: at volume 0 it sets 25 and shows the volume icon; at any other
            // volume it sets 0 and shows the mute icon.
            if (mPlayerView.getCurrentVolume() == 0) {
                mPlayerView.setCurrentVolume(25);
                mVolumeIconIv.setImageResource(R.mipmap.ic_volume);
            } else {
                mPlayerView.setCurrentVolume(0);
                mVolumeIconIv.setImageResource(R.mipmap.ic_mute);
            }
        });
        mContributorHeaderIv = findViewById(R.id.iv_video_creator_head);
        mContributorNameTv = findViewById(R.id.tv_video_creator_name);
        mCommentCountTv = findViewById(R.id.tv_video_comment_count);
        mLikeCountTv = findViewById(R.id.tv_video_like_count);
        mShareVideoTv = findViewById(R.id.tv_video_share);
        mVideoTagFlowLayout = findViewById(R.id.tfl_video_tags);
        // Resets this view first, then notifies the outside listener, which stays null until
        // setOnCompletionListener is called.
        mPlayerView.setOnCompletionListener(() -> {
            videoPlayCompleted();
            if (null != onCompletionListener)
                onCompletionListener.onCompletion();
        });
    }

    public void setVideoInfo(VideoInfoModel videoInfo) {
        this.mVideoInfo = videoInfo;
        //设置视频 名称 描述 封面
        mVideoNameTv.setText(StringUtil.convertNull(videoInfo.getTitle()));
        mVideoDescTv.setText(StringUtil.convertNull(videoInfo.getDesc()));
        // With no icon the cover drawable is cleared, so an image set by an earlier call isn't
        // left showing.
        if (!TextUtils.isEmpty(videoInfo.getIcon()))
            ImageUtils.loadImage(getContext(), videoInfo.getIcon(), mVideoCoverIv);
        else
            mVideoCoverIv.setImageDrawable(null);
        //设置视频贡献者信息 头像 名称
        if (!TextUtils.isEmpty(videoInfo.getContributorIcon()))
            ImageUtils.loadHead(getContext(), videoInfo.getContributorIcon(), mContributorHeaderIv, "男");
        mContributorNameTv.setText(videoInfo.getContributorName());
        //评论 点赞 分享
        mCommentCountTv.setText(String.format(Locale.CHINA, " %d", StringUtil.covertInteger(videoInfo.getCommentCount())));
        mLikeCountTv.setText(String.format(Locale.CHINA, " %d", StringUtil.covertInteger(videoInfo.getLikeCount())));
        mShareVideoTv.setOnClickListener(v -> shareVideo());
        //视频标签
        if (!TextUtils.isEmpty(videoInfo.getTags())) {
            // Tags are one comma-separated string, e.g. "baby,food" gives ["baby", "food"]; the
            // tap handler indexes this same list by position.
            final List<String> tags = Arrays.asList(videoInfo.getTags().split(","));
            mVideoTagFlowLayout.setMaxSelectCount(0);
            // Passes the tapped tag's text to AppearanceRouter.start; returning true reports the
            // tap as handled.
            mVideoTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                AppearanceRouter.start(AssembleVideoItemView.this.getContext(), 7, tags.get(position), "");
                return true;
            });
            mVideoTagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // Inflated with a null parent, so the XML root's layout params are dropped and
                    // set here instead: 20 dp tall, 4 dp left margin, 6 dp bottom margin.
                    TextView childView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_assemble_video_tag, null);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            DensityUtil.dip2px(getContext(), 20));
                    layoutParams.setMargins(DensityUtil.dip2px(getContext(), 4), 0, 0, DensityUtil.dip2px(getContext(), 6));
                    childView.setLayoutParams(layoutParams);
                    childView.setText(o);
                    return childView;
                }
            });
            mVideoTagFlowLayout.setVisibility(VISIBLE);
        } else {
            mVideoTagFlowLayout.setVisibility(GONE);
        }
    }

    /**
     * 视频播放结束
     */
    private void videoPlayCompleted() {
        // Undoes what the delayed start did: shows the cover and play icon, hides the volume icon
        // and stops the player; it runs on natural completion and from stopPlayVideo.
        mVideoCoverIv.setVisibility(VISIBLE);
        mPlayIconIv.setVisibility(VISIBLE);
        mVolumeIconIv.setVisibility(GONE);
        mPlayerView.disableNativeLog();
        mPlayerView.onStop();
    }

    /**
     * Asynchronous: playback starts only after the server returns an auth, plus a further 500 ms.
     */
    public void playVideo() {
        requestAuthAndPlay();
    }

    public void pauseVideo() {
        mPlayerView.pause();
    }

    public void resumeVideo() {
        // Always resumes muted, whatever the volume toggle was set to; updating the icon is left
        // to setVolumeStatus.
        mPlayerView.setCurrentVolume(0);
        mPlayerView.start();
    }

    public boolean isPlaying() {
        return mPlayerView.isPlaying();
    }

    public void stopPlayVideo() {
        // Drops a pending delayed start first, so a start already posted can't begin playback
        // after the stop.
        mStartHandler.removeCallbacksAndMessages(null);
        videoPlayCompleted();
    }

    private void shareVideo() {
    }

    /**
     * 设置视频音量状态
     */
    public void setVolumeStatus(int volume) {
        if (volume == 0) {
            mVolumeIconIv.setImageResource(R.mipmap.ic_mute);
        } else {
            mVolumeIconIv.setImageResource(R.mipmap.ic_volume);
        }
    }

    /**
     * 请求权限并播放视频
     */
    private void requestAuthAndPlay() {
        // Without video info there is no resource id to request an auth for, so it stops after the
        // toast.
        if (mVideoInfo == null) {
            ToastUtils.getInstance().showToast("获取视频信息失败");
            return;
        }
        final BaseParams params = new BaseParams();
        // The same resource id serves as the request id and as the player's vid.
        params.setId(mVideoInfo.getResourceId());
        HttpManager.init(getContext()).getVideoPlayAuthAction(params, new BaseObserver<GetPlayAuthOut>() {
            @Override
            protected void onHandleSuccess(GetPlayAuthOut out) {
                final String playAuthInfo = out.getPlayAuthString();
                final AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                builder.setVid(mVideoInfo.getResourceId());
                builder.setTitle(mVideoInfo.getTitle());
                builder.setPlayAuth(playAuthInfo);
                // Quality is fixed at "LD" for every video.
                builder.setQuality("LD");
                mPlayerView.setAuthInfo(builder.build());
                mPlayerView.setTitleBarCanShow(false);
                mPlayerView.setScreenModeBtnCanShow(false);
                // The handler posts to the looper of the thread that created this view.
                // Playback begins 500 ms after the auth info is set.
                mStartHandler.postDelayed(() -> {
                    // Any exception from these player calls is only logged; if one is thrown after
                    // the cover is hidden, the cover stays hidden.
                    try {
                        mVideoCoverIv.setVisibility(GONE);
                        mPlayIconIv.setVisibility(GONE);
                        mPlayerView.setAutoPlay(true);
                        mPlayerView.start();
                        mVolumeIconIv.setVisibility(VISIBLE);
                        mVolumeIconIv.setImageResource(R.mipmap.ic_mute);
                        //手动重置有可能隐藏的虚拟按键显示出来
                        mPlayerView.setSystemUiVisibility(View.VISIBLE);
                        // Forces the small screen mode and volume 0, so each start is muted and
                        // matches the mute icon set just above.
                        mPlayerView.changeScreenMode(AliyunScreenMode.Small);
                        mPlayerView.setCurrentVolume(0);
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }
                }, 500);
            }

            @Override
            protected void onHandleError(String msg) {
                // Shows the server message, then hands off to the base observer's error handling.
                ToastUtils.getInstance().showToast(msg);
                super.onHandleError(msg);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player whenever the view leaves the window, and drops a start still pending.
        super.onDetachedFromWindow();
        mStartHandler.removeCallbacksAndMessages(null);
        mPlayerView.disableNativeLog();
        mPlayerView.onDestroy();
    }

    /**
     * Null until set; the completion callback in intView checks it before use.
     */
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

}
