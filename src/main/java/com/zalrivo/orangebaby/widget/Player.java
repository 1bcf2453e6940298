/*
 * Plays a remote media URL with MediaPlayer and drives a SeekBar. A Timer ticks every second and,
 * while playing and the bar is not pressed, messages a Handler that sets progress from position
 * over duration and stops playback once an optional limit is reached. pause() toggles between
 * playing, paused and stopped, saving the position on pause and preparing again from it on resume.
 * Every start goes through playNet, which resets the player, sets the source, shows a loading
 * dialog and prepares asynchronously; buffering updates close the dialog. stop() cancels the timer
 * and releases the player.
 */
package com.zalrivo.orangebaby.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.coterie.SubscribeInfoModel;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.luck.picture.lib.tools.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {

    public String videoUrl;//视频的网络路径地址
    public ImageView playIconIv;//播放图标
    public MediaPlayer mediaPlayer;    //媒体播放器
    public SeekBar seekBar;            //拖动条
    private Dialog loadingDialog;
    // Preview limit in seconds; 0 or less means no limit. It is compared in milliseconds, so 30
    // stops playback at position 30000.
    private int limitedSeconds;
    // True only between a pause and the next resume. It tells paused apart from stopped, since
    // isPlaying is false in both.
    private boolean pause = false;
    private int playPosition = 0;    // 上一次播放到哪里。
    private final Timer timer = new Timer();

    //构造方法传实体
    public Player(CoterieCommentModel coterieCommentModel, SeekBar seekBar, ImageView playIconIv, Context context) {
        // Only the model's files value is used, as the media URL.
        this(coterieCommentModel.getFiles(), seekBar, context);
        this.playIconIv = playIconIv;
    }

    public Player(SubscribeInfoModel subscribeInfoModel, SeekBar seekBar, ImageView playIconIv, Context context) {
        this(subscribeInfoModel.getFiles(), seekBar, context);
        this.playIconIv = playIconIv;
    }

    public void setLimitedSeconds(int limitedSeconds) {
        this.limitedSeconds = limitedSeconds;
    }

    public Player(String videoUrl, SeekBar seekBar, Context context) {
        // Runs while mediaPlayer is still null, so here it only clears the pause flag and the
        // position. The source is set but not prepared, so nothing plays until playNet runs; setup
        // errors are only logged.
        destroyMediaPlayer();
        this.seekBar = seekBar;
        this.videoUrl = videoUrl;
        loadingDialog = CustomProgressDialog.createLoadingDialog(context);
        loadingDialog.setCancelable(true);

        try {
            playPosition = 0;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setDataSource(videoUrl);
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }

        //每1000毫秒获取播放器的播放进度
        timer.schedule(new TimerTask() {
            public void run() {
                if (mediaPlayer == null) return;
                if (mediaPlayer.isPlaying() && !seekBar.isPressed()) {
                    handleProgress.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);

        // Consuming every touch makes the bar display-only, so the user cannot seek with it.
        seekBar.setOnTouchListener((v, event) -> true);
    }

    // Handler对象，用于操作进度条
    private Handler handleProgress = new Handler() {
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) return;
            int position = mediaPlayer.getCurrentPosition();//获取当前播放进度
            int duration = mediaPlayer.getDuration();//获取视频的长度

            if (duration > 0) {
                // Scales the position into the bar's range. For example, max 100, position 15000
                // ms and duration 60000 ms give 25.
                long pos = seekBar.getMax() * position / duration;
                seekBar.setProgress((int) pos);
            }

            // At the limit the player is stopped, not paused, and the flag stays false. The next
            // pause() therefore treats it as stopped and starts again from 0.
            if (limitedSeconds > 0 && position >= limitedSeconds * 1000) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    seekBar.setProgress(0);
                    playIconIv.setImageResource(R.mipmap.play_audio);

                    ToastUtils.getInstance().showToast("请付费后收听完整音频");
                }
            }
        }
    };

    // Saves the current position and stops, so callIsDown can prepare again and seek back to it.
    private void callIsComing() {
        if (mediaPlayer.isPlaying()) {
            playPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
        }
    }

    private void callIsDown() {
        // Does nothing when the saved position is 0; otherwise it resumes from that position and
        // clears it.
        if (playPosition > 0) {
            playNet(playPosition);
            playPosition = 0;
        }
    }

    public void play() {
        playNet(0);
    }

    // While playing it only seeks to 0; otherwise it prepares again from the start.
    public void replay() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
        } else {
            play();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }

        return false;
    }

    // When mediaPlayer is already null this only clears the flag and position. Otherwise it also
    // releases the player, nulls the player, bar and URL, and resets the icon.
    private void destroyMediaPlayer() {
        try {
            setPause(false);
            playPosition = 0;
            if (mediaPlayer != null) {    // 有实例。停止。
                if (seekBar != null) seekBar.setProgress(0);
                videoUrl = null;
                seekBar = null;
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setAudioStreamType(-1);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                if (playIconIv != null) playIconIv.setImageResource(R.mipmap.play_audio);
            }
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    // Playing: saves the position and stops, which counts as paused. Paused: resumes from the
    // saved position. Stopped: starts from 0. Returns the new pause flag, which the icon also
    // shows; any exception clears the flag, so false is returned.
    public boolean pause() {
        try {
            if (mediaPlayer.isPlaying()) {
                // 当前：播放中
                setPause(true);
                callIsComing();
                Logger.d("a");
            } else if (isPause()) {
                // 当前：暂停
                callIsDown();
                setPause(false);
                Logger.d("b");
            } else {
                // 当前：停止
                replay();
                setPause(false);
                Logger.d("c");
            }
            if (playIconIv != null)
                playIconIv.setImageResource(isPause() ? R.mipmap.play_audio : R.mipmap.voice_pause);
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
            setPause(false);
        }

        return isPause();
    }

    public boolean isPause() {
        return pause;
    }

    private void setPause(boolean pause) {
        this.pause = pause;
    }

    public void stop() {
        timer.cancel();
        destroyMediaPlayer();
    }

    /**
     * 获取播放时间
     */
    public String getTime() {
        return DateUtils.formatDurationTime(mediaPlayer.getDuration());
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Used only while the constructor's listener is in place; playNet replaces it with a
        // MyPreparedListener that carries the start position.
        mediaPlayer.start();
        Logger.d("onPrepared: ");
    }

    //缓冲更新
    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
        try {
            seekBar.setSecondaryProgress(bufferingProgress);
            // This percentage is only logged. A duration of 0 makes the int division throw, which
            // the catch below handles and which also closes the loading dialog.
            int currentProgress = seekBar.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
            Logger.d(currentProgress + "% play   " + bufferingProgress + "% buffer");

            // The loading dialog closes once 95 percent or more has been buffered.
            if (bufferingProgress >= 95) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
            loadingDialog.dismiss();
        }
    }

    /**
     * 通过onPrepared播放
     *
     * @param position 开始播放的位置
     */
    private void playNet(int position) {
        try {
            // One MediaPlayer is reused for every start: reset returns it to idle so the source
            // can be set again before the asynchronous prepare.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            loadingDialog.show();

            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MyPreparedListener(position));
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    // Starts as soon as preparation ends, then seeks to the carried position only if it is above
    // 0.
    private final class MyPreparedListener implements MediaPlayer.OnPreparedListener {

        private int playPosition;

        MyPreparedListener(int playPosition) {
            this.playPosition = playPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();

            Logger.d("time:" + getTime());
            if (playPosition > 0) {
                mediaPlayer.seekTo(playPosition);
            }
        }
    }
}
