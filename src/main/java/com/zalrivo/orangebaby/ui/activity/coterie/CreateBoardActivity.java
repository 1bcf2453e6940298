/*
 * Composes a coterie bulletin. The user enters a title, up to 600 characters of content in the
 * counting editor and optionally one image, and the finish button in the top bar sends all of it
 * in one create request. The image is picked through PictureSelector and uploaded at once in
 * onActivityResult. Only the returned remote URL is kept, in imageUrl, which both the image click
 * handler and updateBoard read. loadData takes the coterieId and any existing content from the
 * launching intent. On success the screen returns RESULT_OK and closes.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.CreateBulletinIn;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.FJEditTextCount;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CreateBoardActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Placeholder picture shown whenever no image has been uploaded.
     */
    private static final String ICON_ADD_CERTIFICATE_IMAGE = "file:///android_asset/images/icon_add_image.png";

    private FJEditTextCount fjEdit;
    private ImageView imageIv;
    /**
     * Remote URL of the uploaded image. Null or empty means no image; that state re-enables
     * picking and leaves the image out of the request.
     */
    private String imageUrl;
    private EditText titleEt;
    private String coterieId;
    private FrameLayout delImageFl;

    @Override
    protected void initView() {
        TextView textView = findViewById(R.id.tv_finish_topbar);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
        fjEdit = findViewById(R.id.fjEdit);
        imageIv = findViewById(R.id.iv_board_image);
        titleEt = findViewById(R.id.et_board_title);
        delImageFl = findViewById(R.id.fl_del_image);
        delImageFl.setVisibility(View.GONE);
        ImageUtils.loadImage(context, ICON_ADD_CERTIFICATE_IMAGE, imageIv);
        // Removing the image only clears the URL, hides this button and restores the placeholder;
        // no request is sent.
        delImageFl.setOnClickListener(v -> {
            imageUrl = null;
            delImageFl.setVisibility(View.GONE);
            ImageUtils.loadImage(context, ICON_ADD_CERTIFICATE_IMAGE, imageIv);
        });
        // The picker opens only while no image is set, so a second image requires removing the
        // first with the delete button.
        imageIv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(imageUrl)) {
                choosePicture();
            }
        });
        // Asks for storage write permission on entry. When it is granted, the picture library's
        // cached files are cleared; otherwise the picture_jurisdiction message is shown.
        rxPermission();
    }

    /**
     * 选择器
     */
    private void choosePicture() {
        // Single selection of one image, with compression on and cropping off. The result comes
        // back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(CreateBoardActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩 true or false
                .glideOverride(512, 512)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .enableCrop(false)// 是否裁剪 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    private void rxPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(CreateBoardActivity.this, PictureMimeType.ofAll());
                        } else {
                            ToastUtils.getInstance().showToast(CreateBoardActivity.this.getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void loadData() {
        // The editor is configured and shown first; only then is any desc extra put into it.
        fjEdit.setEtHint("请输入公告内容")
                .setEtMinHeight(300)
                .setLength(600)
                .setType("Percentage")
                .show();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing coterieId extra stays null and is sent as such in the request.
            coterieId = intent.getStringExtra("coterieId");
            String desc = intent.getStringExtra("desc");
            if (desc != null) {
                fjEdit.setText(desc);
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_create_board;
    }

    @Override
    public String setTitle() {
        return "公告板";
    }

    @Override
    public void onClick(View view) {
        // Content is checked before the title, so when both are empty only the content prompt
        // appears.
        if (view.getId() == R.id.tv_finish_topbar) {
            if (fjEdit.getText().isEmpty()) {
                ToastUtils.getInstance().showToast("请输入公告内容");
                return;
            }
            if (titleEt.getText().toString().trim().isEmpty()) {
                ToastUtils.getInstance().showToast("请输入公告标题");
                return;
            }
            updateBoard();
        }
    }

    /**
     * Builds one CreateBulletinIn from the trimmed title and the editor text. The image field is
     * set only after a successful upload; after the delete button it is omitted, for example.
     */
    private void updateBoard() {
        CreateBulletinIn in = new CreateBulletinIn();
        in.setCoterieId(coterieId);
        in.setTitle(titleEt.getText().toString().trim());
        in.setContent(fjEdit.getText());
        if (!TextUtils.isEmpty(imageUrl)) {
            in.setImage(imageUrl);
        }
        HttpManager.init(this)
                .createBulletin(in, new BaseObserver<BaseResult>() {
                    @Override
                    protected void onHandleSuccess(BaseResult baseResult) {
                        ToastUtils.getInstance().showToast("公告已更新");
                        // The caller can tell from RESULT_OK that the bulletin was saved.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        if (msg != null) {
                            ToastUtils.getInstance().showToast(msg);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = mList.get(0);
            if (media == null) {
                return;
            }
            String mImageUrl;
            if (media.isCompressed()) {
                // 如果图片已经压缩，返回压缩后的本地路径
                mImageUrl = media.getCompressPath();
            } else {
                // 如果图片未压缩,那么就返回真实地址
                mImageUrl = media.getRealPath();
            }
            // The spinner stays up while the upload runs. Each outcome below dismisses it, unless
            // the activity has been destroyed by then.
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("图片上传中...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            // The upload is tagged with the logged-in user's id as owner.
            String ownerId = UserStorageUtils.getInstance(this).getUserId();
            // uploadFile starts on an io thread and reports through its callback. A non-empty
            // destination URL is emitted and an empty one becomes an error, so the consumers below
            // handle both on the main thread.
            Observable.create((ObservableOnSubscribe<String>) emitter ->
                    CustomYoniClient.getInstance().uploadFile(CreateBoardActivity.this, "img", mImageUrl, ownerId, "", new CustomYoniClient.ResultCallBack() {
                        @Override
                        public void onComplate(String data, String destinationUrl) {
                            if (!TextUtils.isEmpty(destinationUrl)) {
                                emitter.onNext(destinationUrl);
                            } else {
                                emitter.onError(new Exception("图片上传失败"));
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // This path shows its own toast and closes the dialog without
                            // emitting, so the error consumer below is not reached.
                            ToastUtils.getInstance().showToast("图片上传失败");
                            dialog.dismiss();
                        }
                    }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(c -> {
                        // Results that arrive after the activity is destroyed are dropped, so no
                        // views are touched.
                        if (isDestroyed()) {
                            return;
                        }
                        // Only now is the image set: the URL is stored, the remote image replaces
                        // the placeholder and the delete button appears.
                        imageUrl = c;
                        ImageUtils.loadImage(context, imageUrl, imageIv);
                        delImageFl.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }, e -> {
                        if (isDestroyed()) {
                            return;
                        }
                        ToastUtils.getInstance().showToast("图片上传失败");
                        dialog.dismiss();
                    });
        }
    }
}
