/*
 * Collects a feedback report (topic, description, a type from two radio buttons and up to six
 * gallery images) and posts it to the server. Picking images goes through PictureSelector, and its
 * result in onActivityResult refreshes both selectList for the grid and mPhotoList of file paths.
 * Submitting checks the two text fields, then either posts straight away or starts one upload per
 * path. Each upload writes its URL into photoUrls, and the last one to arrive joins them into
 * stringBuilder and calls feedBack. Pending uploads are held in mDisposables and cleared in
 * onDestroy.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.GridImageAdapter;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.mine.FeedbackIn;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.FullyGridLayoutManager;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Feedback form with a topic, a description, a type chosen by radio button and up to 6 images.
 * When images are picked, they are all uploaded at once and the feedback is posted when every
 * upload has returned its URL.
 */
@SuppressLint("CheckResult")
public class FeebackActivity extends BaseTitleActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText mTitleSuggestEt;
    private EditText mDescSuggestEt;

    /**
     * Feedback type sent with the form: 0 until a radio button is checked, then 1 or 2 as set by
     * onCheckedChanged.
     */
    private int type;

    private GridImageAdapter adapter;
    /**
     * Media currently shown in the image grid; replaced by a new list on each picker result and
     * handed back to the picker as its preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Real file paths of selectList in the same order; null until the picker first returns, and
     * while null or empty onClick posts without uploading.
     */
    List<String> mPhotoList;

    /**
     * Holds the joined image URLs read by feedBack; recreated on each submit that has images, and
     * null if no submit has had images.
     */
    StringBuilder stringBuilder;

    /**
     * Each picture's uploaded URL at the picture's index, null until its upload returns.
     */
    String[] photoUrls;

    /**
     * Holds the upload subscriptions so onDestroy can drop them and no upload result reaches a
     * finished activity.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void initView() {
        RadioGroup mSuggestRadioGroup = (RadioGroup) findViewById(R.id.rg_suggest);
        mTitleSuggestEt = (EditText) findViewById(R.id.et_title_suggest);
        mDescSuggestEt = (EditText) findViewById(R.id.et_desc_suggest);
        TextView mSubmitSuggestTv = (TextView) findViewById(R.id.tv_submit_suggest);

        mSubmitSuggestTv.setOnClickListener(this);
        mSuggestRadioGroup.setOnCheckedChangeListener(this);

        RecyclerView mSuggestResv = (RecyclerView) findViewById(R.id.recyclerView_suggest);
        // Three columns of picked images; the adapter's add cell opens the picker configured
        // below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mSuggestResv.setLayoutManager(manager);
        // Opens a multi-select gallery of 1 to 6 images with camera and compression, preselecting
        // the current selectList; the result comes back in onActivityResult under CHOOSE_REQUEST.
        adapter = new GridImageAdapter(this, () ->
                PictureSelector.create(FeebackActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(6)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(true)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .isGif(true)
                        .openClickSound(false)
                        .selectionMedia(selectList)
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST));
        adapter.setList(selectList);
        // Matches maxSelectNum(6) above, so the grid caps at the same count as the picker.
        adapter.setSelectMax(6);
        mSuggestResv.setAdapter(adapter);

        adapter.setOnItemClickListener((position, v) -> {
            // Only image entries open the full-screen preview; any other media type (mediaType 2)
            // is ignored on tap.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.isHasImage(pictureType) ? 1 : 2;
                if (mediaType == 1) {
                    PictureSelector.create(FeebackActivity.this).externalPicturePreview(position, selectList, 0);
                }
            }
        });

        rxPermission();

    }

    private void rxPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {// 是否开启全部权限成功
                            // With storage granted, clears the picker's cached image files.
                            PictureFileUtils.deleteCacheDirFile(FeebackActivity.this, PictureMimeType.ofImage());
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

                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit_suggest) {
            try {
                // The topic is checked before the description, so with both blank only the topic
                // prompt shows; whitespace-only input counts as blank.
                if (mTitleSuggestEt.getText().toString().trim().isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入主题");
                    return;
                }
                if (mDescSuggestEt.getText().toString().trim().isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入需要反馈的内容");
                    return;
                }
                if (mPhotoList != null && mPhotoList.size() > 0) {
                    stringBuilder = new StringBuilder();
                    // One slot per path, all starting null, so the upload callbacks can tell when
                    // the last URL has arrived.
                    photoUrls = new String[mPhotoList.size()];
                    for (int i = 0; i < mPhotoList.size(); i++) {
                        // Each upload shows its own progress dialog and they run in parallel;
                        // feedBack is called not here but from the callback that fills the last
                        // slot.
                        upLoadPicture(mPhotoList.get(i), i);
                    }
                } else {
                    feedBack();
                }
            } catch (Exception e) {
                // Any exception while reading input or starting uploads is only logged; the user
                // sees no message.
                Logger.e(e, e.getMessage());
            }
        }
    }

    final void feedBack() {
        FeedbackIn feedbackBody = new FeedbackIn();
        feedbackBody.setUserId(UserStorageUtils.getInstance(this).getUserId());
        // Without images stringBuilder is null and no img value is set on the request.
        if (stringBuilder != null) {
            feedbackBody.setImg(stringBuilder.toString());
        }
        feedbackBody.setTopic(mTitleSuggestEt.getText().toString().trim());
        feedbackBody.setContent(mDescSuggestEt.getText().toString().trim());
        feedbackBody.setType(type);
        HttpManager.init(this).feedback(feedbackBody, new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(Object o) {
                ToastUtils.getInstance().showToast("提交成功");
                // On success the form closes; on error the activity stays open with the input
                // kept, so the user can submit again.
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

    private void upLoadPicture(String selectPath, int i) {
        ProgressDialog dialog = new ProgressDialog(FeebackActivity.this);
        dialog.setMessage("图片上传中...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        String userId = UserStorageUtils.getInstance(this).getUserId();
        // The upload callback is wrapped in an Observable started on the io scheduler, and the URL
        // is observed on the main thread, so the dialog, photoUrls and feedBack are touched there.
        mDisposables.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
            CustomYoniClient.getInstance().uploadFile(FeebackActivity.this, "file", selectPath, userId, "image/*", new CustomYoniClient.ResultCallBack() {
                @Override
                public void onComplate(String key, String url) {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            emitter.onNext(url);
                        } else {
                            // An empty url counts as a failed upload: nothing is emitted.
                            ToastUtils.getInstance().showToast("图片上传失败");
                            dialog.dismiss();
                        }

                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.getInstance().showToast("图片上传失败");
                    // On failure nothing is emitted, so this picture's slot in photoUrls stays
                    // null and this submit never reaches feedBack.
                    dialog.dismiss();
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> {
                    dialog.dismiss();
                    // Uploads finish in any order. Once every picture has its URL, they are joined
                    // in picked order with ",," (URLs a, b, c give "a,,b,,c") and the feedback is sent.
                    photoUrls[i] = str;
                    // Example with two pictures: if index 1 returns first, photoUrls is [null, b]
                    // and nothing is sent; when index 0 returns it becomes [a, b] and the post
                    // goes out.
                    if (!Arrays.asList(photoUrls).contains(null)) {
                        stringBuilder.append(TextUtils.join(",,", photoUrls));
                        feedBack();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The path list is rebuilt from the new selection, so removed images are
                    // dropped and the order follows selectList.
                    mPhotoList = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        mPhotoList.add(media.getRealPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ids other than the two buttons leave type as it was.
        switch (i) {
            case R.id.rb1_suggest:
                type = 1;
                break;
            case R.id.rb2_suggest:
                type = 2;
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Disposes pending upload subscriptions before the activity is torn down.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_feeback;
    }

    @Override
    public String setTitle() {
        return "投诉与建议";
    }
}
