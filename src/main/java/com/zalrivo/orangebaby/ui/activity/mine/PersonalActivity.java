/*
 * Edits the user's profile. getUserInfo fills the views from the server, and each row changes one
 * value: the avatar through a permission request, the picture picker and an upload; the nickname
 * and phone through sub-activities that return results; and sex through a dialog. Save sends
 * everything in the views with updateUserInfo. The field imagePath is shared state: it stays null
 * until an upload succeeds in this session and is what updateUserInfo sends as the head image. Sex
 * is written to UserStorageUtils on load and on save, and that stored value is read when an
 * uploaded avatar is drawn.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.mine.UserInfoIn;
import com.zalrivo.orangebaby.model.mine.UserInfoOut;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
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

/**
 * 个人信息
 */
public class PersonalActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView mTextViewSex;
    private TextView mTextViewName;
    private TextView mTextViewPhone;
    private ImageView mImageViewHead;
    private EditText mEditText;
    private Context mContext;
    private String imagePath;
    /**
     * These request codes share one switch in onActivityResult with PictureConfig.CHOOSE_REQUEST,
     * so their values must differ from that constant and from each other.
     */
    private final static int ACTION_CHANGE_NAME = 1;
    private final static int ACTION_CHANGE_PHONE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate; only onActivityResult reads mContext, for the progress
        // dialog and the upload.
        mContext = this;

    }

    @Override
    protected void initView() {
        RelativeLayout rlHeadimg = findViewById(R.id.rl_headimg_personal);
        RelativeLayout rlName = findViewById(R.id.rl_nickname_personal);
        RelativeLayout rlSex = findViewById(R.id.rl_sex_personal);
        mEditText = findViewById(R.id.et_summary_personal);
        mTextViewSex = findViewById(R.id.tv_sex_personal);
        mTextViewName = findViewById(R.id.tv_nickname_personal);
        mImageViewHead = findViewById(R.id.iv_headimg_personal);
        Button buttonSave = findViewById(R.id.btn_save);
        rlHeadimg.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
        getUserInfo();
        mTextViewPhone = findViewById(R.id.tv_phone_personal);
        RelativeLayout rlPhone = findViewById(R.id.rl_phone_personal);
        rlPhone.setOnClickListener(this);

    }

    /**
     * Requests storage permission. A grant clears the picture library's image cache directory, and
     * a denial shows a toast. The picker is opened from onComplete, after the single grant result
     * has been handled.
     */
    private void rxPermission() {
        //权限申请
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            PictureFileUtils.deleteCacheDirFile(PersonalActivity.this, PictureMimeType.ofImage());
                        } else {
                            ToastUtils.getInstance().showToast(getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Single-image selection with camera capture, a 1:1 crop and compression.
                        // The result comes back to onActivityResult under
                        // PictureConfig.CHOOSE_REQUEST.
                        PictureSelector.create(PersonalActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(true)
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
                    }
                });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_headimg_personal:
                rxPermission();
                break;
            case R.id.rl_nickname_personal:
                Intent intentNick = new Intent(this, EditNameActivity.class);
                intentNick.putExtra("name", mTextViewName.getText().toString().trim());
                startActivityForResult(intentNick, ACTION_CHANGE_NAME);
                break;
            case R.id.rl_sex_personal:
                String[] sex = {"男", "女"};
                // Picking an item only changes the label; nothing is sent or stored until Save.
                new AlertDialog.Builder(this).setItems(sex, (dialog, which) -> mTextViewSex.setText(sex[which])).show();
                break;
            case R.id.rl_phone_personal:
                Intent intentPhone = new Intent(this, ChangePhoneActivity.class);
                startActivityForResult(intentPhone, ACTION_CHANGE_PHONE);
                break;
            case R.id.btn_save:
                updateUserInfo();
                break;

        }


    }

    private void getUserInfo() {
        // Each field is overwritten only when the server returns a non-empty value, so layout
        // defaults stay otherwise. No error override is given, so failures get only BaseObserver's
        // own handling.
        HttpManager.init(this).getUserInfo(null, new BaseObserver<UserInfoOut>() {
            @Override
            protected void onHandleSuccess(UserInfoOut userInfoOut) {
                if (userInfoOut.getNickname() != null && !userInfoOut.getNickname().isEmpty()) {
                    mTextViewName.setText(userInfoOut.getNickname());
                }
                if (userInfoOut.getPhone() != null && !userInfoOut.getPhone().isEmpty()) {
                    mTextViewPhone.setText(userInfoOut.getPhone());
                }
                String sex = userInfoOut.getSex();
                if (userInfoOut.getHeadimg() != null && !userInfoOut.getHeadimg().isEmpty()) {
                    ImageUtils.loadHead(PersonalActivity.this, userInfoOut.getHeadimg(), mImageViewHead, sex);
                } else {
                    // With no head image on the server, the default head_man picture is shown.
                    ImageUtils.loadImage(PersonalActivity.this, R.mipmap.head_man, mImageViewHead);
                }
                mTextViewSex.setText(sex);
                // Stored here so that an avatar uploaded later is drawn with this value in
                // onActivityResult.
                UserStorageUtils.getInstance(PersonalActivity.this).setSex(sex);
                mEditText.setText(userInfoOut.getDesc() == null ? "" : userInfoOut.getDesc());
            }
        });
    }

    private void updateUserInfo() {
        // The request is built from the current view text rather than from the loaded response.
        // The head image is imagePath, which is null unless an avatar was uploaded in this
        // session.
        UserInfoIn userInfoIn = new UserInfoIn();
        userInfoIn.setSex(mTextViewSex.getText().toString());
        userInfoIn.setDescription(mEditText.getText().toString());
        userInfoIn.setHeadimg(imagePath);
        userInfoIn.setNickname(mTextViewName.getText().toString());
        // Sex is stored locally before the request, so the local value changes even if the update
        // fails.
        UserStorageUtils.getInstance(this).setSex(mTextViewSex.getText().toString());
        HttpManager.init(this).updateUserInfo(userInfoIn, new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(Object obj) {
                ToastUtils.getInstance().showToast("修改成功");
                // The screen closes only on success; on failure the user stays with their edits
                // and a toast.
                finish();
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                if (error != null) {
                    ToastUtils.getInstance().showToast(error);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves the views and imagePath
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
                    // Single selection mode, so the first entry is the chosen image.
                    LocalMedia localMedia = selectListPic.get(0);
                    if (localMedia == null) {
                        // A null entry clears any earlier uploaded path and restores the default
                        // avatar, so Save then sends no head image.
                        imagePath = null;
                        ImageUtils.loadImage(this, R.mipmap.head_man, mImageViewHead);
                        return;
                    }
                    // The compressed file is preferred, then the cropped one, then the original.
                    String realPath = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.isCut() ? localMedia.getCutPath() : localMedia.getRealPath();
                    try {
                        // This dialog is dismissed by the success consumer, the error consumer, or
                        // onFailure, whichever path the upload takes.
                        ProgressDialog dialog = new ProgressDialog(mContext);
                        dialog.setMessage("头像上传中...");
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.show();
                        String userId = UserStorageUtils.getInstance(this).getUserId();
                        // Wraps the callback upload in an Observable that runs on the io scheduler
                        // and delivers to the main thread, so the view updates happen on the UI
                        // thread. A non-empty path is emitted as a value and an empty path as an
                        // error. onFailure emits nothing, so it shows the toast and dismisses the
                        // dialog itself.
                        Observable
                                .create((ObservableOnSubscribe<String>) emitter -> CustomYoniClient.getInstance().uploadFile(mContext, "header", realPath, userId, "", new CustomYoniClient.ResultCallBack() {
                                    @Override
                                    public void onComplate(String type, String imagePath) {
                                        if (!TextUtils.isEmpty(imagePath)) {
                                            emitter.onNext(imagePath);
                                        } else {
                                            emitter.onError(new Exception("头像上传失败"));
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        ToastUtils.getInstance().showToast("头像上传失败");
                                        dialog.dismiss();
                                    }
                                }))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    // The upload can finish after the activity is destroyed, so
                                    // the view updates are skipped then.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    // Holds the server-side path from now on; updateUserInfo sends
                                    // it as the head image on Save.
                                    imagePath = s;
                                    // The stored sex set in getUserInfo is used here, not the
                                    // label, so an unsaved dialog choice does not affect how the
                                    // avatar is drawn.
                                    ImageUtils.loadHead(this, imagePath, mImageViewHead, UserStorageUtils.getInstance(this).getSex());
                                    dialog.dismiss();
                                }, (throwable) -> {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    ToastUtils.getInstance().showToast("头像上传失败");
                                });

                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }
                    break;
                case ACTION_CHANGE_NAME:
                    if (data == null) {
                        return;
                    }
                    // EditNameActivity returns the new name under "editName". A missing extra
                    // leaves the current name as it is.
                    String name = data.getStringExtra("editName");
                    if (name != null) {
                        mTextViewName.setText(name);
                    }

                    break;
                case ACTION_CHANGE_PHONE:
                    if (data == null) {
                        return;
                    }
                    // ChangePhoneActivity returns the new number under "phone", and it is applied
                    // only when present.
                    String phone = data.getStringExtra("phone");
                    if (phone != null) {
                        mTextViewPhone.setText(phone);
                    }
                    break;
            }

        }
    }

    /**
     * Left empty because the profile is fetched from initView through getUserInfo.
     */
    @Override
    protected void loadData() {


    }


    @Override
    public int bindLayout() {
        return R.layout.activity_personal;
    }

    @Override
    public String setTitle() {
        return "我的信息";
    }


}
