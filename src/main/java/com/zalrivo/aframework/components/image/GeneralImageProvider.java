/*
 * Picks or shoots one image with PictureSelector and uploads it. takeImage remembers the activity
 * and stops silently if either permission check fails. Otherwise it configures the selector from
 * GeneralImageOptions and starts it for REQUEST_CODE. onResult takes the first returned item,
 * chooses its compressed, cropped or original path, and passes that path to the inherited
 * UploadAsyncTask.
 */
package com.zalrivo.aframework.components.image;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.util.PermissionUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class GeneralImageProvider extends ImageProvider {

    public static final int REQUEST_CODE=9997;

    public GeneralImageProvider(FragmentActivity context){
        super(context);
    }

    public GeneralImageProvider(FragmentActivity context, boolean showProgress){
        super(context,showProgress);
    }

    @Override
    public void takeImage(ImageOptions options) {
        // Delegates with the stored activity; the cast throws ClassCastException for options that
        // are not GeneralImageOptions.
        takeImage(this.context,(GeneralImageOptions)options);
    }

    @Override
    public void takeImage(Activity context, ImageOptions options) {

        GeneralImageOptions imageOptions=(GeneralImageOptions)options;

        // Stored so that the upload task's progress dialog and failure toast use this activity.
        this.context=context;

        // No picker opens and no callback runs when either check fails.
        if(!PermissionUtils.isCameraUseable(context)){
            return;
        }

        if(!PermissionUtils.isGrantExternalRW(context)) {
            return ;
        }

        PictureSelectionModel model=null;
        // ALL and ALBUM open the gallery, and ALBUM also hides the in-gallery camera entry.
        // CAMERA, or any other value, opens the camera directly.
        if(imageOptions.sourceType==GeneralImageOptions.SOURCE_TYPE_ALL||imageOptions.sourceType==GeneralImageOptions.SOURCE_TYPE_ALBUM){
            model=PictureSelector.create(context).openGallery(PictureMimeType.ofImage());
            if(imageOptions.sourceType==GeneralImageOptions.SOURCE_TYPE_ALBUM){
                model.isCamera(false);
            }
        }else{
            model=PictureSelector.create(context).openCamera(PictureMimeType.ofImage());
            model.isCamera(true);

        }
        // count is passed as the maximum, but selectionMode is set to SINGLE below, and onResult
        // uploads only the first returned item.
        model.maxSelectNum(imageOptions.count);//最大图片选择数量
        model.minSelectNum(1);//最小选择数量
        model.imageSpanCount(4);// 每行显示个数
        model.selectionMode(PictureConfig.SINGLE);
        model.previewImage(true);// 是否可预览图片
        model.isZoomAnim(true);// 图片列表点击 缩放效果
        model.compress(imageOptions.compress);// 是否压缩
        // size is read as {width, height}; only its first two entries are used.
        if(imageOptions.size!=null) {
            model.glideOverride(imageOptions.size[0], imageOptions.size[1]);// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
        }
        model.isGif(true);// 是否显示gif图片
        model.openClickSound(false);// 是否开启点击声音
        model.selectionMedia(null);// 是否传入已选图片
        model.previewEggs(true);// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
        model.freeStyleCropEnabled(false);// 裁剪框是否可拖拽
        model.showCropFrame(true);// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
        model.showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        model.scaleEnabled(true);// 裁剪是否可放大缩小图片
        model.hideBottomControls(true);// 隐藏uCrop工具栏
        model.isDragFrame(true);// 是否可拖动裁剪框(固定)
        // Cropping is turned on only when aspectRatio is set; for example, {16, 9} crops to 16:9.
        if(imageOptions.aspectRatio!=null) {
            model.enableCrop(true);
            model.withAspectRatio(imageOptions.aspectRatio[0], imageOptions.aspectRatio[1]);// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
        }
        model.rotateEnabled(true);
        model.forResult(REQUEST_CODE);
    }

    @Override
    public void onResult(Intent intent, final UploadCallback callback) {
        // With no returned intent, nothing is uploaded and no callback method is called.
        if(intent==null){
            return;
        }

        List<LocalMedia> result=PictureSelector.obtainMultipleResult(intent);

        // Only the first selected item is uploaded; an empty list throws IndexOutOfBoundsException
        // here.
        LocalMedia media= result.get(0);

        // Uses the selector's compressed file when it made one, otherwise the cropped file when
        // there is one, otherwise the original path.
        String file=media.isCompressed()?media.getCompressPath():(media.isCut()?media.getCutPath():media.getPath());

        new UploadAsyncTask(showProgress,callback).execute(file);
    }


    public static class GeneralImageOptions extends ImageOptions{

        public static final int MINE_TYPE_ALL=0;
        public static final int MINE_TYPE_IMAGE=1;
        public static final int MINE_TYPE_VIDEO=2;

        public static final int PURPOSE_NONE=0;
        public static final int PURPOSE_HEAD=1;


        //图片来源：全部（相册含拍照），相册，相机
        public static final int SOURCE_TYPE_ALL=0;
        public static final int SOURCE_TYPE_ALBUM=1;
        public static final int SOURCE_TYPE_CAMERA=2;

        /**
         * Any value other than the three SOURCE_TYPE constants falls to the camera branch in
         * takeImage.
         */
        public int sourceType=SOURCE_TYPE_ALL;
        //是否压缩
        public boolean compress=false;
        //最大选择数 默认 1
        public int count=1;
        //最小选择数 默认 1
        public int minQty=1;
        //使用前置摄像头
        public boolean front=false;

        //图片列表加载宽高，传 null 不设置
        public int[] size;
        //裁剪比例，传 null 不裁剪
        public int[] aspectRatio;

        public int purpose=PURPOSE_NONE;

        public Float scale;

        public int mimeType=MINE_TYPE_ALL;
    }
}
