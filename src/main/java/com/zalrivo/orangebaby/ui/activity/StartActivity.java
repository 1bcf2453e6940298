/*
 * Runs the launch screen: it goes full screen, shows a build-type banner, loads a welcome image
 * picked by screen shape, and sends a device-id init request whose outcome leads, after an
 * optional protocol dialog, to message 1 on the handler. Message 1 either plays a bundled intro
 * video into the SurfaceView or leaves at once. Message 2 opens MainActivity. Message 3 refreshes
 * the skip-button countdown each second while the video plays. Playback setup is split across the
 * surface callback, the completion listener and the size-change callback, which share the mPlayer
 * and surface-size fields.
 */
package com.zalrivo.orangebaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivo.orangebaby.BuildConfig;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.GlobalSharedpfUtils;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.InitIn;
import com.zalrivo.orangebaby.model.InitResult;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.GuideVersionUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.StatusBarUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.UserProtocolDialog;
import com.luck.picture.lib.widget.PreviewViewPager;

public class StartActivity extends MyBaseActivity implements MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "StartActivity";

    private PreviewViewPager mSplashVp;
    private RelativeLayout mVideoContainerRl;
    private ImageView mWelcomeIv;
    private TextView mVideoDurationTv;

    SurfaceView surfaceView;
    MediaPlayer mPlayer;
    int surfaceHeight;
    int surfaceWidth;

    private String videoPath;
    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            try {
                // The surface size captured here is what changeVideoSize later fits the video
                // against.
                surfaceWidth = surfaceView.getWidth();
                surfaceHeight = surfaceView.getHeight();

                String videoName = "1592809140967124.mp4";
                AssetFileDescriptor afd = getAssets().openFd("video/" + videoName);
                // An asset descriptor may point into the packaged APK, so the start offset and
                // length limit playback to this one file.
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mPlayer.setDisplay(surfaceView.getHolder());
                // Lets changeVideoSize run once the player knows the video's real dimensions.
                mPlayer.setOnVideoSizeChangedListener(StartActivity.this);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        // Returning false makes MediaPlayer call the completion listener next,
                        // which releases the player and moves on to MainActivity.
                        Log.e(TAG,"======error:"+ i);
                        return false;
                    }
                });
                mPlayer.prepare();
                mPlayer.setOnPreparedListener(mediaPlayer -> {
                    mPlayer.start();
                    // Starts the once-per-second countdown refresh on the skip label.
                    mHandler.sendEmptyMessage(3);
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        }
    };
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                initVideoView();
            } else if (msg.what == 2) {
                gotoActivity(MainActivity.class, true);
            } else if (msg.what == 3) {
                // Remaining milliseconds shown as whole seconds; for a 15000 ms video at position
                // 4200 this gives 10800, which displays as 10.
                int post = mPlayer.getDuration()- mPlayer.getCurrentPosition();
                mVideoDurationTv.setText(post / 1000 + "秒  跳过");
                // Clearing pending ticks first keeps a single once-per-second chain even if
                // message 3 is posted again.
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3, 1000);
            } else if (msg.what == 4) {
                // Worked case: starting at 3000 ms the label shows 3, 2 and 1; then the value
                // reaches 0 and leaving is posted 500 ms later.
                removeMessages(4);
                mVideoDurationTv.setText(imageAdvertTimeLeft / 1000 + "秒  跳过");
                imageAdvertTimeLeft -= 1000;
                if (imageAdvertTimeLeft > 0) {
                    sendEmptyMessageDelayed(4, 1000);
                } else {
                    sendEmptyMessageDelayed(2, 500);
                }
            }
        }
    };
    /**
     * Milliseconds left on the image countdown, lowered by 1000 on each message 4.
     */
    private int imageAdvertTimeLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setTranslucentStatus(this);

        LinearLayout llBetaTipContainer = findViewById(R.id.ll_beta_tip_container);
        TextView tvVersionType = findViewById(R.id.tv_version_type);
        // Only the debug and pre build types show the banner, labelled 开发版 and 测试版 respectively.
        if ("debug".equals(BuildConfig.BUILD_TYPE)) {
            tvVersionType.setText("开发版");
            llBetaTipContainer.setVisibility(View.VISIBLE);
        } else if ("pre".equals(BuildConfig.BUILD_TYPE)) {
            llBetaTipContainer.setVisibility(View.VISIBLE);
            tvVersionType.setText("测试版");

        } else {
            llBetaTipContainer.setVisibility(View.GONE);
        }

        mSplashVp = findViewById(R.id.vp_splash);
        mWelcomeIv = findViewById(R.id.iv_welcome);
        surfaceView = (SurfaceView) findViewById(R.id.video_player);
        mVideoContainerRl = findViewById(R.id.rl_video_container);
        // The push-buffers type is needed for MediaPlayer output on old platform versions; newer
        // ones set it automatically.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mVideoContainerRl.setVisibility(View.GONE);
        mVideoDurationTv = findViewById(R.id.tv_video_duration);
        // A tap stops the video only while its container is visible and playing. In every case it
        // then posts leaving after 50 ms, even if the init request is still running.
        mVideoDurationTv.setOnClickListener(v -> {
            if (mVideoContainerRl.getVisibility() == View.VISIBLE) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            }
            mHandler.sendEmptyMessageDelayed(2, 50);
        });

        initImageAdvert();
    }

    private void initImageAdvert() {
        mVideoContainerRl.setVisibility(View.GONE);
        mSplashVp.setVisibility(View.GONE);
        mWelcomeIv.setVisibility(View.VISIBLE);
        // Compares the first screen dimension to the second against 0.5625. For 1080 and 2340 the
        // ratio is about 0.46, so the _x image is used; for 1080 and 1920 the ratio is exactly
        // 0.5625, so the default image is used.
        boolean isMinScreen = ScreenUtils.getScreenSize(this, true)[0] * 1.0 / ScreenUtils.getScreenSize(this, true)[1] < 0.5625;
        String url = isMinScreen ? "file:///android_asset/images/welcome_new_0426_x.png" : "file:///android_asset/images/welcome_new_0426.png";
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(mWelcomeIv);
        // The request starts right after the image load is queued, so the welcome image stays on
        // screen while it runs.
        initApp();
    }

    private void initVideoView() {
        if (!GuideVersionUtils.getInstance(context).isVideoShowed()) {
            mVideoDurationTv.setVisibility(View.VISIBLE);
            mVideoContainerRl.setVisibility(View.VISIBLE);
            // A fresh player is created for each run. The completion listener releases and nulls
            // it, so onDestroy and the skip button must null-check it.
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                mPlayer.release();
                mPlayer = null;
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(2, 500);
            });
            // Data source and preparation wait for surfaceCreated, because the player needs a live
            // surface to draw into.
            surfaceView.getHolder().addCallback(callback);

        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages stops a delayed tick or navigation from running after
        // destruction, and stops ticks from reading a released player.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    private void initApp() {
        InitIn initIn = new InitIn();
        // The platform ANDROID_ID string is sent as the device identifier.
        String android_id = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        initIn.setDeviceId(android_id);
        initIn.setDeviceType(GlobalData.DEVICE_TYPE_ANDROID);
        HttpManager.init(this).initApp(initIn, new BaseObserver<InitResult>() {
            @Override
            protected void onHandleSuccess(InitResult initResult) {
                GlobalData.initResult = initResult;
                if (!GlobalSharedpfUtils.getInstance(context).isAgreementRead()) {
                    UserProtocolDialog userProtocolDialog = new UserProtocolDialog(context, (dialog, which) -> {
                        dialog.dismiss();
                        // A which value of 0 means the user declined and the screen closes. Any
                        // other value records the agreement and continues.
                        if (which == 0) {
                            finish();
                        } else {
                            GlobalSharedpfUtils.getInstance(context).setAgreementRead();
                            doNextStep();
                        }
                    });
                    userProtocolDialog.show();
                } else {
                    doNextStep();
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // A failed init still moves on after 250 ms, so the launch screen never stalls;
                // the message is toasted only when it is non-null.
                mHandler.sendEmptyMessageDelayed(1, 250);
                if (msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }

            private void doNextStep() {
                // Waits 250 ms when the intro video will play, and 1500 ms when it will not, which
                // keeps the welcome image up longer.
                if (!GuideVersionUtils.getInstance(context).isVideoShowed()) {
                    mHandler.sendEmptyMessageDelayed(1, 250);
                } else {
                    mHandler.sendEmptyMessageDelayed(1, 1500);
                }
            }
        });

    }

    public void changeVideoSize() {
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();

        //根据视频的属性调整画面的大小
        float max = Math.max((float) surfaceHeight / (float) videoHeight, (float) surfaceWidth / (float) videoWidth);
        int newVideoWidth;
        int newVideoHeight;
        // Scales the video to cover the surface by matching the dimension that is short relative
        // to the surface. For a 1080x2340 surface and a 720x1280 video, 0.5625 is greater than
        // about 0.46, so the height becomes 2340 and the width 720*2340/1280, which is 1316 after
        // truncation.
        if (videoWidth * 1.0f / videoHeight > surfaceWidth * 1.0f / surfaceHeight) {
            newVideoWidth = (int) (videoWidth * (float) surfaceHeight / videoHeight);
            newVideoHeight = surfaceHeight;
        } else {
            newVideoWidth = surfaceWidth;
            newVideoHeight = (int) (videoHeight * (float) surfaceWidth / videoWidth);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newVideoWidth, newVideoHeight);
        // Only horizontal centering is applied, so extra height in the else branch extends
        // downward from the top edge.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Fires once the player reports the video's dimensions, and again if they change.
        changeVideoSize();
    }

}
