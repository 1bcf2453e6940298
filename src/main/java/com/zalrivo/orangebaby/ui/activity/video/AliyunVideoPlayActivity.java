/*
 * Plays one video by id in the Aliyun VOD player view, after getting a play auth from the app
 * server, and keeps the screen on while the activity is visible. initView reads the video id and
 * an optional preview limit from the intent and builds the wake lock. loadData then sets up the
 * player listeners, requests the auth and schedules a delayed start. The lifecycle callbacks pass
 * through to the player and take or drop the wake lock. Orientation changes switch between a 16:9
 * inline frame and full screen, restarting playback after entering full screen.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.video.GetPlayAuthOut;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;

/**
 * Suppresses the lint check on the tag string passed to newWakeLock in initView.
 */
@SuppressLint("InvalidWakeLockTag")
public class AliyunVideoPlayActivity extends MyBaseActivity {

    /**
     * Container whose layout params are rewritten on every portrait or landscape change.
     */
    private RelativeLayout mActivityAliyunVideoPlayRl;
    AliyunVodPlayerView mPlayAliyun;
    /**
     * Video id from the "videos" extra, sent both as the request id and as the player's vid; when
     * it is null, loadData shows a toast and finishes.
     */
    String videos;
    private PowerManager.WakeLock wakeLock;
    /**
     * Preview length in seconds, 0 when the extra is absent; only values above 0 register the
     * listener that ends playback early.
     */
    private int limitedSeconds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aliyun_video_play;
    }


    @Override
    protected void addViewLayout() {
    }

    @Override
    protected void initView() {

        mPlayAliyun = findViewById(R.id.aliyun_play);
        mActivityAliyunVideoPlayRl = findViewById(R.id.rl_activity_aliyun_video_play);

        Intent intent = getIntent();

        videos = intent.getStringExtra("videos");
        limitedSeconds = intent.getIntExtra("limitedSeconds", 0);

        // The lock is built only when none exists yet, so an existing lock object is kept.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // The screen stays bright while the lock is held, and ON_AFTER_RELEASE resets the user
            // activity timer on release so the screen does not go dark at once.
            wakeLock = powerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), "TopicInfoActivity");
            // Without reference counting, one release cancels the lock however many times onResume
            // acquired it.
            wakeLock.setReferenceCounted(false);
        }

    }

    @Override
    protected void loadData() {

        if (videos != null) {
            final AliyunVideoPlayActivity activity = this;
            // The start runs 1.5 s after loadData whether or not the auth request below has
            // answered yet; an exception from start is only logged.
            new Handler().postDelayed(() -> {
                try {
                    activity.mPlayAliyun.start();

                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }
            }, 1500);

            mPlayAliyun.setAutoPlay(true);
            mPlayAliyun.setLimitedSeconds(limitedSeconds);
            if (limitedSeconds > 0) {
                // When the preview limit runs out, this shows a pay-to-watch toast and closes the
                // activity.
                mPlayAliyun.setOnLimitedSecondOverListener(() -> {
                    ToastUtils.getInstance().showToast("请付费观看完整视频");
                    activity.finish();
                });
            }

            // A replay fetches a fresh auth and sets it the same way as the first load, then
            // schedules its own start 1.5 s after the auth is set.
            mPlayAliyun.setOnRePlayListener(() -> {
                BaseParams baseParams = new BaseParams();
                baseParams.setId(videos);
                HttpManager.init(activity).getCommentVideoPlayAuthAction(baseParams, new BaseObserver<GetPlayAuthOut>() {
                    @Override
                    protected void onHandleSuccess(GetPlayAuthOut getPlayAuthOut) {
                        try {
                            AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                            aliyunPlayAuthBuilder.setVid(videos);
                            aliyunPlayAuthBuilder.setPlayAuth(getPlayAuthOut.getPlayAuthString());
                            aliyunPlayAuthBuilder.setQuality("LD");
                            mPlayAliyun.setAuthInfo(aliyunPlayAuthBuilder.build());

                            new Handler().postDelayed(() -> {
                                try {
                                    mPlayAliyun.start();

                                } catch (Exception e) {
                                    Logger.e(e, e.getMessage());
                                }
                            }, 1500);
                        } catch (Exception e) {
                            Logger.e(e, e.getMessage());
                        }
                    }

                    @Override
                    protected void onHandleError(String resultStatus) {
                        super.onHandleError(resultStatus);
                        // A replay error that has a status shows a fixed toast and closes the
                        // activity; a null status leaves the player open.
                        if (resultStatus != null) {
                            ToastUtils.getInstance().showToast("视频当前状态不允许播放");
                            activity.finish();
                        }
                    }
                });
            });

            // The activity closes as soon as playback completes.
            mPlayAliyun.setOnCompletionListener(activity::finish);

            BaseParams baseParams = new BaseParams();
            baseParams.setId(videos);
            // First auth request. Success only sets the auth info, and starting is left to the
            // delayed start and the auto-play flag set above.
            HttpManager.init(this).getCommentVideoPlayAuthAction(baseParams, new BaseObserver<GetPlayAuthOut>() {
                @Override
                protected void onHandleSuccess(GetPlayAuthOut getPlayAuthOut) {
                    try {
                        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                        aliyunPlayAuthBuilder.setVid(videos);
                        aliyunPlayAuthBuilder.setPlayAuth(getPlayAuthOut.getPlayAuthString());
                        aliyunPlayAuthBuilder.setQuality("LD");
                        mPlayAliyun.setAuthInfo(aliyunPlayAuthBuilder.build());
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }
                }

                @Override
                protected void onHandleError(String resultStatus) {
                    super.onHandleError(resultStatus);
                    // Unlike the replay path, an error here shows the server's status text and
                    // keeps the activity open.
                    if (resultStatus != null) {
                        ToastUtils.getInstance().showToast(resultStatus);
                    }
                }
            });

        } else {
            // With no video id there is nothing to request, so the activity shows a toast and
            // finishes right away.
            ToastUtils.getInstance().showToast("视频地址为空");
            finish();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The player reference is null until initView has run.
            if (mPlayAliyun != null) {
                mPlayAliyun.onResume();
            }
            //防止锁屏
            if (wakeLock != null)
                wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (mPlayAliyun != null) {
                mPlayAliyun.onStop();
            }
            if (wakeLock != null)
                //停止播放的时候取消唤醒
                wakeLock.release();
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Native logging is turned off before the player is destroyed.
            if (mPlayAliyun != null) {
                mPlayAliyun.disableNativeLog();
                mPlayAliyun.onDestroy();
            }
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (mPlayAliyun != null) {
                // The orientation is read from the resources after the super call, by which point
                // they hold the new configuration.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //取消全屏
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mPlayAliyun.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivityAliyunVideoPlayRl.getLayoutParams();
                    // Keeps a 16:9 frame; for example, a screen width of 1080 px gives 1080 * 9 /
                    // 16 = 607.5, cast down to 607 px.
                    layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mActivityAliyunVideoPlayRl.setLayoutParams(layoutParams);

                    mPlayAliyun.changeScreenMode(AliyunScreenMode.Small);

                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //隐藏状态栏
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mPlayAliyun.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

                    //设置布局
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivityAliyunVideoPlayRl.getLayoutParams();
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mActivityAliyunVideoPlayRl.setLayoutParams(layoutParams);

                    mPlayAliyun.changeScreenMode(AliyunScreenMode.Full);

                    // Only the landscape branch schedules a restart, 1.5 s after the switch to
                    // full screen; the portrait branch does not call start.
                    new Handler().postDelayed(() -> {
                        try {
                            mPlayAliyun.start();
                        } catch (Exception e) {
                            Logger.e(e, e.getMessage());
                        }
                    }, 1500);

                }
            }
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }

    }

}
