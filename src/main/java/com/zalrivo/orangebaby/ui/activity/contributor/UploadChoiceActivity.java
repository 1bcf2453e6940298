/*
 * Lets the user pick or record one video, shows its thumbnail, and hands the video's file path to
 * UploadVideoActivity. At creation, if CacheUploadVideoUtils reports a cached upload record, the
 * screen jumps straight to UploadVideoActivity with an empty Bundle and closes itself. Otherwise a
 * tap on the card opens the picker, and the pick comes back in onActivityResult. That method
 * stores videoPath, shows the thumbnail and enables the next-step button. The button then sends
 * videoPath under the VIDEO_PATH key. Because the button stays disabled until a pick succeeds, the
 * path is set before it is sent.
 */
package com.zalrivo.orangebaby.ui.activity.contributor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.CacheUploadVideoUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import www.linwg.org.lib.LCardView;

/**
 * 上传视频选择
 */
public class UploadChoiceActivity extends BaseTitleActivity implements View.OnClickListener{
    private ImageView mVideoImageIv;
    private FrameLayout mVideoImageFl;
    private Button mNextStepBtn;
    private LinearLayout mUploadVideoLl;
    private LCardView mUploadVideoContainerCv;
    /**
     * Path of the chosen video: the compressed copy when the picker compressed it, otherwise the
     * real path. It stays null until a pick succeeds.
     */
    private String videoPath;

    @Override
    public int bindLayout() {
        return R.layout.activity_upload_choice;
    }

    @Override
    public String setTitle() {
        return "上传视频";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 存在未上传成功的视频记录时直接进入上传页
        if (CacheUploadVideoUtils.cachedVideoInfo(this)) {
            // The Bundle is empty, so no VIDEO_PATH is passed on this route. Finishing afterwards
            // keeps the chooser out of the back stack.
            gotoActivity(UploadVideoActivity.class, new Bundle());
            finish();
        }
    }

    @Override
    protected void initView() {
        mUploadVideoContainerCv = findViewById(R.id.cv_upload_video);
        mUploadVideoLl = findViewById(R.id.ll_upload_video);
        mVideoImageFl = findViewById(R.id.fl_video_image);
        mVideoImageIv = findViewById(R.id.iv_video_image);

        mNextStepBtn = findViewById(R.id.btn_next_step);
        // Starts disabled so that no tap can send a null videoPath; onActivityResult enables it
        // after a successful pick.
        mNextStepBtn.setEnabled(false);

        mUploadVideoContainerCv.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);

        rxPermissions();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                Bundle bundle = new Bundle();
                // The chooser finishes after starting the upload screen, so pressing Back there
                // does not return here.
                bundle.putString("VIDEO_PATH", videoPath);
                gotoActivity(UploadVideoActivity.class,bundle);
                finish();
                break;
            // Opens a video-only gallery with a camera option in single-choice mode. Recording
            // length is set to Integer.MAX_VALUE seconds. forResult sends the pick back to
            // onActivityResult under CHOOSE_REQUEST.
            case R.id.cv_upload_video:
                // 视频选择
                PictureSelector.create(UploadChoiceActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)// 选择模式
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .compress(true) // 是否压缩
                        .isGif(true)// 是否显示gif图片
                        .openClickSound(false) // 是否开启点击声音
                        .previewEggs(true)
                        .videoQuality(1)// 视频录制质量
                        .videoQuality(1)
                        .recordVideoSecond(Integer.MAX_VALUE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);    //结果回调onActivityResult code
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick, meaning any result other than RESULT_OK, leaves the screen
        // and the disabled button as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Both minSelectNum and maxSelectNum are 1, so the entry at index 0 is read as
                    // the single selected video.
                    LocalMedia media = images.get(0);
                    if (media != null) {
                        // 如果已经压缩了获取压缩路径
                        videoPath = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
                        // 获取视频缩略图
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                        // The thumbnail takes the place of the upload prompt: the prompt layout is
                        // hidden, the image frame is shown, and the next step becomes available.
                        mVideoImageIv.setImageBitmap(bitmap);
                        mUploadVideoLl.setVisibility(View.GONE);
                        mVideoImageFl.setVisibility(View.VISIBLE);
                        mNextStepBtn.setEnabled(true);
                    }
                    break;
            }
        }
    }
}
