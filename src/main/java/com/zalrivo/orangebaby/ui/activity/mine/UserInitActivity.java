/*
 * First-run profile setup: the user picks an avatar, enters a nickname and chooses a gender, then
 * submits them to the server. The avatar goes through PictureSelector with a square crop, and the
 * chosen file is uploaded on an io thread. The returned URL is kept in imagePath, which stays null
 * until an upload succeeds and blocks submission until then. isMale drives both the gender icons
 * and the sex sent by updateUserInfo. The upload subscription and its progress dialog are kept in
 * fields so onDestroy can release them.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.mine.UserInfoIn;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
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

public class UserInitActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView mHeadimgSetIv;
    private EditText mSetNickNameEt;
    private ImageView mMaleIcon, mFemaleIcon;
    private Button mLoginBtn;

    /**
     * Alias for this activity, used by the permission callback and the upload code.
     */
    private Context mContext;
    /**
     * Remote URL of the uploaded avatar, not a local path. It is null until an upload succeeds and
     * reset to null when the picker returns a null item. A later failed upload leaves it
     * unchanged.
     */
    private String imagePath;
    /**
     * Defaults to male; refreshGender in initView shows the matching icon.
     */
    private boolean isMale = true;

    /**
     * Kept so onDestroy can cancel an upload that is still running.
     */
    private Disposable mUploadDisposable;
    private ProgressDialog mUploadDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.user_init_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any code the base class runs during creation already
        // sees it.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the subscriber from touching the views and imagePath after the screen is
        // gone.
        if (mUploadDisposable != null) {
            mUploadDisposable.dispose();
        }
        // A dialog left showing on a destroyed activity leaks its window, so it is dismissed here.
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void initView() {
        mHeadimgSetIv = (ImageView) findViewById(R.id.iv_headimg_set);
        mHeadimgSetIv.setOnClickListener(this);
        mSetNickNameEt = (EditText) findViewById(R.id.et_nickname);
        mSetNickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tests the untrimmed text, so spaces alone enable the button; onClick trims the
                // name and rejects that case. mLoginBtn is assigned further down, which is fine
                // because this only runs on later text changes.
                mLoginBtn.setEnabled(!mSetNickNameEt.getText().toString().isEmpty());
            }
        });
        mMaleIcon = (ImageView) findViewById(R.id.iv_gender_male);
        mFemaleIcon = (ImageView) findViewById(R.id.iv_gender_female);

        mLoginBtn = (Button) findViewById(R.id.bt_set_login);
        mLoginBtn.setOnClickListener(this);

        findViewById(R.id.ll_gender_male).setOnClickListener(this);
        findViewById(R.id.ll_gender_female).setOnClickListener(this);
        // Syncs the icons with the default isMale before any tap.
        refreshGender();

        // Prefills the nickname from the extra. This setText fires the watcher above and enables
        // the button for a non-empty name, so it must stay after mLoginBtn is assigned.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("wechatUserName")){
            mSetNickNameEt.setText(getIntent().getExtras().getString("wechatUserName"));
        }
    }

    @Override
    protected void loadData() {
        rxPermission();
    }

    private void rxPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Emits one Boolean, true when storage write permission is granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 全部允许后，删除临时裁剪后的图片
                            PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                        } else {
                            // Without the permission the picker cache is left in place, and the
                            // user only sees a toast.
                            ToastUtils.getInstance().showToast(getString(R.string.picture_jurisdiction));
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_gender_male:
                isMale = true;
                refreshGender();
                break;
            case R.id.ll_gender_female:
                isMale = false;
                refreshGender();
                break;
            case R.id.iv_headimg_set:
                // Picks a single image from the gallery or camera, cropped to a square and
                // compressed. The result comes back in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage()) //全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(true) //压缩
                        .glideOverride(160, 160)
                        .isGif(true)
                        .openClickSound(false)
                        .selectionMedia(null)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(false)
                        .scaleEnabled(true)
                        .previewEggs(true)
                        .enableCrop(true)
                        .rotateEnabled(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(true)
                        .isDragFrame(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.bt_set_login:
                // Checks run in order: empty name, then length, then avatar. Length counts UTF-16
                // chars, so a 17-character name is rejected with a toast and nothing is sent.
                String name = mSetNickNameEt.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入昵称");
                    return;
                }
                if (name.length() > 16) {
                    ToastUtils.getInstance().showToast("昵称最长16位");
                    return;
                }
                // Null here means no avatar upload has succeeded yet.
                if (imagePath == null) {
                    ToastUtils.getInstance().showToast("请设置头像");
                    return;
                }
                updateUserInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks and other request codes are ignored, leaving imagePath as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Single-selection mode, so only the first item is used.
                LocalMedia media = selectList.get(0);
                // A null item clears imagePath and shows the default head, which blocks submission
                // until a new upload succeeds.
                if (media == null) {
                    imagePath = null;
                    ImageUtils.loadImage(this, R.mipmap.head_man, mHeadimgSetIv);
                    return;
                }
                String path;
                // Prefers the compressed file, then the cropped one, then the original.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else if (media.isCut()) {
                    path = media.getCutPath();
                } else {
                    path = media.getRealPath();
                }
                try {
                    // Stored in mUploadDialog so onDestroy can dismiss it if the user leaves
                    // mid-upload.
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    mUploadDialog = progressDialog;
                    progressDialog.setMessage("头像上传中...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                    String userId = UserStorageUtils.getInstance(mContext).getUserId();
                    // Wraps the callback-based upload in an Observable. subscribeOn(io) starts
                    // uploadFile on a background thread, and observeOn(main) delivers the results
                    // on the UI thread.
                    mUploadDisposable = Observable.create((ObservableOnSubscribe<String>) emitter -> CustomYoniClient.getInstance().uploadFile(mContext, "header", path, userId, "", new CustomYoniClient.ResultCallBack() {
                        @Override
                        public void onComplate(String key, String url) {
                            // A null or empty URL counts as failure and is routed to onError.
                            // There the throwable handler below dismisses the dialog and shows the
                            // failure toast.
                            if (!TextUtils.isEmpty(url)) {
                                emitter.onNext(url);
                            } else {
                                emitter.onError(new Exception("头像上传失败"));
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // This path never signals the emitter, so neither subscriber callback
                            // runs. It dismisses the dialog and shows the toast itself.
                            ToastUtils.getInstance().showToast("头像上传失败");
                            progressDialog.dismiss();
                        }
                    })).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                // imagePath becomes the returned URL, which is what updateUserInfo
                                // later sends.
                                imagePath = o;
                                // The head image is drawn using the stored sex, not the isMale
                                // toggle on this screen.
                                ImageUtils.loadHead(this, imagePath, mHeadimgSetIv, UserStorageUtils.getInstance(this).getSex());
                                progressDialog.dismiss();
                            }, throwable -> {
                                progressDialog.dismiss();
                                ToastUtils.getInstance().showToast("头像上传失败");
                            });
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }
            }
        }
    }

    /**
     * 设置性别图标状态
     */
    private void refreshGender() {
        mMaleIcon.setVisibility(isMale ? View.VISIBLE : View.GONE);
        mFemaleIcon.setVisibility(!isMale ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Sends the uploaded avatar URL, the trimmed nickname and the sex label chosen by isMale.
        UserInfoIn userInfoIn = new UserInfoIn();
        userInfoIn.setHeadimg(imagePath);
        userInfoIn.setNickname(mSetNickNameEt.getText().toString().trim());
        if (!isMale) {
            userInfoIn.setSex("女");
        }else{
            userInfoIn.setSex("男");
        }
        HttpManager.init(this).updateUserInfo(userInfoIn, new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(Object o) {
                // Moves on to the main screen only after the server accepts the profile.
                gotoActivity(MainActivity.class, true);
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                // A null error shows nothing, and the user stays on this screen to retry.
                if (error != null) {
                    ToastUtils.getInstance().showToast(error);
                }
            }
        });
    }

}
