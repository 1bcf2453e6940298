// Stand-in for the Aliyun VOD player and its player-view module (com.aliyun.*, com.alivc.*): a cloud
// video service that is not served here; a plain stand-in that lets the code run.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The player view. There is no video service or decoder here: the view is a black box that keeps
 * what it was given to play and whether it plays. setAuthInfo prepares (OnPreparedListener,
 * posted) and, with auto play, starts; start/pause/onStop/onResume switch playing; a limit set
 * with setLimitedSeconds stops playback after that much playing time and calls
 * OnLimitedSecondOverListener; once the playing time reaches the video's length, which the backend
 * carries in the play auth (Base64 JSON, "duration" in seconds), playback ends and
 * OnCompletionListener is called; rePlay asks its replay callbacks for the source again.
 */
public class AliyunVodPlayerView extends FrameLayout {

    public interface ReplaySourceCallback {
        void setReplaySource();
    }

    public interface OnLimitedSecondOverListener {
        void onLimitedSecondOver();
    }

    public interface OnScreenOrientationChangeListener {
        void onScreenOrientationChange(int orientation);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AliyunPlayAuth mAuthInfo;
    private boolean mAutoPlay;
    private boolean mPlaying;
    private boolean mPlayingBeforeStop;
    private int mVolume = 50;
    private int mLimitedSeconds;
    private long mPlayedMs;
    private long mDurationMs;
    private long mStartedAt;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;

    private IAliyunVodPlayer.OnPreparedListener mOnPreparedListener;
    private IAliyunVodPlayer.OnCompletionListener mOnCompletionListener;
    private IAliyunVodPlayer.OnStoppedListener mOnStoppedListener;
    private IAliyunVodPlayer.OnRePlayListener mOnRePlayListener;
    private ReplaySourceCallback mReplaySourceCallback;
    private OnLimitedSecondOverListener mOnLimitedSecondOverListener;
    private OnScreenOrientationChangeListener mOnScreenOrientationChangeListener;

    private final Runnable mLimitReached = () -> {
        pause();
        if (mOnLimitedSecondOverListener != null) {
            mOnLimitedSecondOverListener.onLimitedSecondOver();
        }
    };

    private final Runnable mCompleted = () -> {
        pause();
        mPlayedMs = 0;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setAuthInfo(AliyunPlayAuth authInfo) {
        // a new source plays from its start: what was timed for the old one is dropped
        boolean playing = mPlaying;
        pause();
        mAuthInfo = authInfo;
        mPlayedMs = 0;
        mDurationMs = durationMs(authInfo.getPlayAuth());
        mHandler.post(() -> {
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
        });
        if (mAutoPlay || playing) {
            start();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void start() {
        if (mAuthInfo == null || mPlaying) {
            return;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        if (mLimitedSeconds > 0) {
            mHandler.postDelayed(mLimitReached, Math.max(0, mLimitedSeconds * 1000L - mPlayedMs));
        }
        if (mDurationMs > 0) {
            mHandler.postDelayed(mCompleted, Math.max(0, mDurationMs - mPlayedMs));
        }
    }

    public void pause() {
        if (mPlaying) {
            mPlaying = false;
            mPlayedMs += SystemClock.uptimeMillis() - mStartedAt;
            mHandler.removeCallbacks(mLimitReached);
            mHandler.removeCallbacks(mCompleted);
        }
    }

    /** The length the play auth carries, in ms; 0 (plays on) when it carries none. */
    private static long durationMs(String playAuth) {
        try {
            String json = new String(Base64.decode(playAuth, Base64.DEFAULT), StandardCharsets.UTF_8);
            return new JSONObject(json).optLong("duration") * 1000;
        } catch (JSONException | RuntimeException e) {
            return 0;
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void rePlay() {
        pause();
        mPlayedMs = 0;
        if (mReplaySourceCallback != null) {
            mReplaySourceCallback.setReplaySource();
        }
        if (mOnRePlayListener != null) {
            mOnRePlayListener.onReplaySuccess();
        }
    }

    public void onResume() {
        if (mPlayingBeforeStop) {
            mPlayingBeforeStop = false;
            start();
        }
    }

    public void onStop() {
        mPlayingBeforeStop = mPlaying;
        pause();
    }

    public void onDestroy() {
        pause();
        mAuthInfo = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void disableNativeLog() {
    }

    public void changeScreenMode(AliyunScreenMode mode) {
        mScreenMode = mode;
    }

    public int getCurrentVolume() {
        return mVolume;
    }

    public void setCurrentVolume(int volume) {
        mVolume = volume;
    }

    /** Seconds of playing time allowed; 0 or less for no limit. */
    public void setLimitedSeconds(int limitedSeconds) {
        mLimitedSeconds = limitedSeconds;
    }

    public void setRootActivity(boolean rootActivity) {
    }

    public void setTitleBarCanShow(boolean canShow) {
    }

    public void setScreenModeBtnCanShow(boolean canShow) {
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        mOnStoppedListener = listener;
    }

    public void setOnRePlayListener(IAliyunVodPlayer.OnRePlayListener listener) {
        mOnRePlayListener = listener;
    }

    public void setReplaySourceCallback(ReplaySourceCallback callback) {
        mReplaySourceCallback = callback;
    }

    public void setOnLimitedSecondOverListener(OnLimitedSecondOverListener listener) {
        mOnLimitedSecondOverListener = listener;
    }

    public void setOnScreenOrientationChangeListener(OnScreenOrientationChangeListener listener) {
        mOnScreenOrientationChangeListener = listener;
    }
}
