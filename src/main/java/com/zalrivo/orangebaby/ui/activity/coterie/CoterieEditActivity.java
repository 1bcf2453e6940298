/*
 * Lets the user fill in or change a circle's name, description, icon and background, then submits
 * them to create a new circle or update an existing one. Fee, category, apply reason and
 * certificate images arrive as intent extras. When a "coterieId" extra is present the screen
 * switches to edit mode and fills itself from the server. Tapping the icon or background sets
 * isIcon, opens the picker, and the chosen file is uploaded on an IO thread. The returned URL
 * lands in iconUrl or bgUrl, which the submit request later sends. The button label doubles as the
 * create/edit flag read after a successful submit.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.CoterieInsertOrUpdateIn;
import com.zalrivo.orangebaby.model.coterie.CoterieInsertOrUpdateOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieInfoOut;
import com.zalrivo.orangebaby.utils.ActivityCollector;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.StatusBarUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

/**
 * Desction:圈子信息修改2
 */


public class CoterieEditActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBackgroundIv;//背景图
    private ImageView mIconIv;//图标
    private EditText mNameEt;//名称
    private EditText mDescEt;//描述（简介）
    private Button mButtonNext;//下一步
    /**
     * Cost type from the "charge" extra, -1 when the extra is absent; in edit mode getDetail
     * overwrites it with the server value.
     */
    private int charge;//费用类型
    private BigDecimal amount;//收费金额
    /**
     * Read from the "coterieId" extra; non-null means edit mode, and it becomes the request id so
     * the server updates instead of inserting.
     */
    private String socialId;//社团Id
    private String classId;//分类Id
    private String typeId;//类型Id
    private String applyReason;//申请理由
    private String certificateImg1;
    private String certificateImg2;
    private String certificateImg3;
    /**
     * Set by onClick just before the picker opens and read again when the upload finishes, so it
     * decides whether the new URL replaces the icon or the background.
     */
    private boolean isIcon;
    /**
     * Remote URL of the uploaded or loaded background; it is sent both as background and as
     * posters on submit, and stays null until an upload or getDetail fills it.
     */
    private String bgUrl;
    private String iconUrl;
    private CardView cardView;
    /**
     * Holds each upload subscription so onDestroy can drop pending results before they touch views
     * of a finished screen.
     */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();

    private int getLayoutId() {
        return R.layout.activity_coterie_edit;
    }

    /**
     * Must run after setContentView, because every view lookup here depends on the inflated
     * layout. It registers the screen with ActivityCollector so the whole creation flow can be
     * closed together after a circle is created.
     */
    private void initData() {
        ActivityCollector.addCreate(this);
        LinearLayout mLlTopbar = (LinearLayout) findViewById(R.id.ll_topbar);
        mBackgroundIv = (ImageView) findViewById(R.id.iv_bg_social_info_set);
        mIconIv = (ImageView) findViewById(R.id.iv_icon_social_info);
        mNameEt = (EditText) findViewById(R.id.et_title_social_info_set);
        mDescEt = (EditText) findViewById(R.id.et_desc_social_info_set);
        mButtonNext = (Button) findViewById(R.id.btn_next_social_info_set);
        cardView = (CardView) findViewById(R.id.cardview_item_rv_social_result);

        mLlTopbar.setOnClickListener(this);
        mBackgroundIv.setOnClickListener(this);
        mIconIv.setOnClickListener(this);
        mButtonNext.setOnClickListener(this);
        Intent intent = getIntent();

        if (intent != null) {
            charge = intent.getIntExtra("charge", -1);
            // Cast from a Serializable extra; if the caller passed no amount this stays null and
            // is sent as null.
            amount = (BigDecimal) intent.getSerializableExtra("amount");
            socialId = intent.getStringExtra("coterieId");
            classId = intent.getStringExtra("categoryId");
            typeId = intent.getStringExtra("subCategoryId");
            applyReason = intent.getStringExtra("applyReason");
            certificateImg1 = intent.getStringExtra("certificateImg1");
            certificateImg2 = intent.getStringExtra("certificateImg2");
            certificateImg3 = intent.getStringExtra("certificateImg3");
        }
        rxPermission();

        // The relabelled button text is compared in the submit success handler to choose the
        // "modified" path over the "created" path.
        if (socialId != null) {
            mButtonNext.setText("确认修改");
            getDetail();

        }

    }

    /**
     * Replaces charge, amount, classId and typeId with the server's values, so an edit re-sends
     * the stored settings rather than the intent extras. applyReason and the certificate images
     * keep their extra values.
     */
    private void getDetail() {
        BaseParams params = new BaseParams();
        params.setId(socialId);
        HttpManager.init(this).getCoterieInfo(params, new BaseObserver<GetCoterieInfoOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieInfoOut out) {
                bgUrl = out.getCoterieInfo().getBackground();
                iconUrl = out.getCoterieInfo().getIcon();
                // The server sends the cost type as text; a non-numeric value throws
                // NumberFormatException inside this callback before any view is filled.
                charge = Integer.parseInt(out.getCoterieInfo().getCostType());
                amount = out.getCoterieInfo().getCostAmount();
                classId = out.getCoterieInfo().getCategory();
                typeId = out.getCoterieInfo().getSubCategoryIds();

                ImageUtils.loadImage(CoterieEditActivity.this, iconUrl, mIconIv);
                ImageUtils.loadImage(CoterieEditActivity.this, bgUrl, mBackgroundIv);
                mNameEt.setText(out.getCoterieInfo().getName());
                mDescEt.setText(out.getCoterieInfo().getDesc());
                // In edit mode the name is shown but locked, so the update request always re-sends
                // the existing name.
                mNameEt.setEnabled(false);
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

    /**
     * Asks for storage write access once at startup. When it is granted, the picture selector's
     * cache directory is emptied; when it is denied, only a toast is shown and picking can still
     * be attempted.
     */
    private void rxPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(CoterieEditActivity.this, PictureMimeType.ofAll());

                        } else {
                            ToastUtils.getInstance().showToast(getString(R.string.picture_jurisdiction));
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * The status bar styling runs before the layout is set, and initData runs last because it
     * needs the inflated views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setContentView(getLayoutId());
        initData();
    }

    /**
     * The background and icon cases differ only in the isIcon value they set before sharing
     * chooseImage.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar://返回
                finish();
                break;
            case R.id.iv_bg_social_info_set://背景图
                isIcon = false;
                chooseImage();
                break;
            case R.id.iv_icon_social_info://图标
                isIcon = true;
                chooseImage();
                break;
            case R.id.btn_next_social_info_set: {//下一步
                // Checks stop at the first failure, each with its own toast. Lengths count UTF-16
                // chars, so a 20-char name passes and a 21-char name is rejected; the same rule
                // caps the description at 200.
                if (mNameEt.getText().toString().isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入圈子名称");
                    return;
                }
                if (mNameEt.getText().toString().length() > 20) {
                    ToastUtils.getInstance().showToast("请输入20个字符以内的名称");
                    return;
                }
                if (mDescEt.getText().toString().isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入圈子简介");
                    return;
                }
                if (mDescEt.getText().toString().length() > 200) {
                    ToastUtils.getInstance().showToast("请输入200个字符以内的简介");
                    return;
                }
                // Builds the create-or-update body; the id is added only in edit mode. Icon and
                // background are null if nothing was uploaded or loaded from the server.
                CoterieInsertOrUpdateIn in = new CoterieInsertOrUpdateIn();
                if (socialId != null) {
                    in.setId(socialId);
                }
                in.setName(mNameEt.getText().toString());
                in.setCostType(charge);
                in.setCostAmount(amount);
                in.setDesc(mDescEt.getText().toString());
                in.setIcon(iconUrl);
                in.setBackground(bgUrl);
                // The background URL is reused as the poster image.
                in.setPosters(bgUrl);
                in.setCategoryId(classId);
                in.setSubCategoryIds(typeId);
                in.setApplyReason(applyReason);

                // Certificate images are copied only when non-empty, so absent or blank extras are
                // left unset on the request.
                if (!TextUtils.isEmpty(certificateImg1)) {
                    in.setCertificateImg1(certificateImg1);
                }
                if (!TextUtils.isEmpty(certificateImg2)) {
                    in.setCertificateImg2(certificateImg2);
                }
                if (!TextUtils.isEmpty(certificateImg3)) {
                    in.setCertificateImg3(certificateImg3);
                }

                HttpManager.init(this).socialInsertUpdate(in, new BaseObserver<CoterieInsertOrUpdateOut>(this, true) {
                    @Override
                    protected void onHandleSuccess(CoterieInsertOrUpdateOut out) {
                        try {
                            // Compares the button label set in initData; only the edit mode label
                            // leads to a simple finish.
                            if (mButtonNext.getText().equals("确认修改")) {
                                ToastUtils.getInstance().showToast("圈子资料修改成功");
                                finish();
                            } else {
                                // Create path: opens the new circle's main screen, marked as
                                // coming from creation and carrying the server-assigned id, then
                                // closes this screen and every screen registered by
                                // ActivityCollector during the flow.
                                Intent intent = new Intent(CoterieEditActivity.this, CoterieMainActivity.class);
                                intent.putExtra("from", "create");
                                intent.putExtra("id", out.getCoterieId());
                                ToastUtils.getInstance().showToast("圈子创建成功");
                                startActivity(intent);
                                finish();
                                ActivityCollector.clearCreate();
                            }
                        } catch (Exception e) {
                            Logger.e(e, e.getMessage());
                        }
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


            default:
                break;
        }


    }


    /**
     * Icon picks are cropped square (1:1) with 150x150 thumbnails, and background picks are
     * cropped 3:2 with 240x160 thumbnails. Selection is limited to exactly one image, and the
     * result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private void chooseImage() {
        int imageWidth = isIcon ? 150 : 240;
        int imageHeight = isIcon ? 150 : 160;
        int aspectRatioX = isIcon ? 1 : 3;
        int aspectRatioY = isIcon ? 1 : 2;
        PictureSelector.create(CoterieEditActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩 true or false
                .glideOverride(imageWidth, imageHeight)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(false)//裁剪框是否可拖拽 true or false
                .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)//是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .scaleEnabled(true)//裁剪是否可放大缩小图片 true or false
                .hideBottomControls(true)//隐藏uCrop工具栏 true or false
                .isDragFrame(true)//是否可拖动裁剪框
                .withAspectRatio(aspectRatioX, aspectRatioY)//裁剪比例的尺寸

                .compress(true)//是否压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker request is handled; a cancelled pick leaves
        // both URLs unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Single selection mode, so only the first entry is used.
            LocalMedia localMedia = selectList.get(0);
            // A null entry clears bgUrl and restores the bundled background placeholder without
            // uploading anything.
            if (localMedia == null) {
                bgUrl = null;
                ImageUtils.loadImage(CoterieEditActivity.this, R.mipmap.social_info_set_bg, mBackgroundIv);
                return;
            }
            // Uses the compressed file when the picker produced one, otherwise the cropped file
            // when there is one, otherwise the original file path.
            String filePath = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.isCut() ? localMedia.getCutPath() : localMedia.getRealPath();
            // Captured once so the upload callbacks and the subscriber below refer to the same
            // activity and dialog.
            CoterieEditActivity activity = CoterieEditActivity.this;
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("图片上传中...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
            progressDialog.show();
            // The account id is read here on the main thread and then passed to the upload call,
            // which runs on an IO thread.
            String accountId = UserStorageUtils.getInstance(activity).getUserId();
            // Wraps the callback-based upload in an Observable. A non-empty URL is emitted as a
            // value, and an empty one becomes an error. The upload runs on an IO thread and the
            // result is delivered on the main thread.
            uploadDisposables.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
                CustomYoniClient.getInstance().uploadFile(activity, "img", filePath, accountId, "", new CustomYoniClient.ResultCallBack() {
                    @Override
                    public void onComplate(String str, String fileUrl) {
                        if (!TextUtils.isEmpty(fileUrl)) {
                            emitter.onNext(fileUrl);//发送到下面的观察者
                            return;
                        }
                        emitter.onError(new Exception("图片上传失败"));
                    }

                    // This failure path does not signal the emitter; it only toasts and dismisses
                    // the dialog itself.
                    @Override
                    public void onFailure(String str) {
                        ToastUtils.getInstance().showToast("图片上传失败");
                        progressDialog.dismiss();
                    }
                });

            }).subscribeOn(Schedulers.io())//给上面的被观察者分配工作线程
                    .observeOn(AndroidSchedulers.mainThread())//给下面的观察者分配主线程
                    .subscribe(fileUrl -> {
                        // isIcon is read when the URL arrives, not when the upload starts, so the
                        // target follows the most recent tap.
                        if (isIcon) {
                            iconUrl = fileUrl;
                            ImageUtils.loadImage(activity, iconUrl, mIconIv);
                        } else {
                            bgUrl = fileUrl;
                            ImageUtils.loadImage(activity, bgUrl, mBackgroundIv);
                        }
                        progressDialog.dismiss();

                    }, throwable -> {
                        ToastUtils.getInstance().showToast("图片上传失败");
                        progressDialog.dismiss();
                    }));
        }
    }

    /**
     * Removes this screen from the creation flow registry and disposes pending uploads, so no late
     * result updates views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeCreate(this);
        uploadDisposables.clear();
    }


}
