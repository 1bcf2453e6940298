/*
 * Composes and publishes a topic for the coterie whose id arrives in the launching intent: text
 * plus at most one kind of attachment, either up to nine images, one document, one video or one
 * audio clip. The attachment buttons open pickers, and onActivityResult starts the uploads. Images
 * and audio go through CustomYoniClient.uploadFile into picturePathList, a document is uploaded at
 * send time, and a video goes through the VOD upload client with credentials fetched first; its
 * thumbnail becomes the cover. On send, topicInsert builds a TopicInsertOrUpdateIn according to
 * topicType and publish posts it. The overridden finish offers to save a draft through
 * CacheTopicUtils, and loadFromCache restores that draft at the end of initView.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.bumptech.glide.Glide;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvFileAdapter;
import com.zalrivo.orangebaby.adapter.RvNineAdapter;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.coterie.TopicInsertOrUpdateIn;
import com.zalrivo.orangebaby.model.coterie.UpdateCoterieCommentOut;
import com.zalrivo.orangebaby.model.natives.LocalFile;
import com.zalrivo.orangebaby.model.other.UploadTempMessageOut;
import com.zalrivo.orangebaby.model.video.GetUploadAuthIn;
import com.zalrivo.orangebaby.ui.activity.contributor.UploadVideoActivity;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.CacheTopicUtils;
import com.zalrivo.orangebaby.utils.FormatUtils;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.utils.UtilMethod;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.zalrivo.orangebaby.widget.FJEditTextCount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class PublishTopicActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Editor whose text becomes the topic content for every topic type; finish and cacheTopicData
     * also read it to decide whether a draft exists.
     */
    private FJEditTextCount fjEdit;
    private RecyclerView mRecyclerViewPhoto;
    private RecyclerView mRecyclerViewDocument;
    /**
     * Read from the "coterieId" intent extra; sent with every topic and forwarded to
     * UploadVideoActivity when syncing.
     */
    private String coterieId;

    /**
     * Media chosen in the picker, shared by image, video and audio topics; the grid adapter holds
     * this same instance, so it is only cleared and refilled, never reassigned. When it is empty,
     * the next attachment-button click resets topicType to text.
     */
    private List<LocalMedia> selectList;
    /**
     * Chosen documents, held by the file adapter as the same instance; the file button refuses a
     * pick while it has an entry, so it holds at most one.
     */
    private List<LocalFile> fileList;
    private RvNineAdapter mNineAdapter;
    private RvFileAdapter mFileAdapter;
    /**
     * Remote URLs returned by uploads; null until the first picker result creates it. Image topics
     * join it into the photos field, and audio topics send its first entry as the voice.
     */
    private List<String> picturePathList;

    /**
     * Local path of the chosen document; the send path overwrites it with the uploaded URL before
     * topicInsert reads it for a file topic.
     */
    private String filePath;

    /**
     * 主题类型
     * 0-文本 1-图片 2-文件 3-视频 4-音频
     */
    private static final int TOPIC_TYPE_TEXT = 0;
    /**
     * Image topic: up to nine pictures, uploaded as soon as they are picked.
     */
    private static final int TOPIC_TYPE_PIC = 1;
    private static final int TOPIC_TYPE_FILE = 2;
    private static final int TOPIC_TYPE_VIDEO = 3;
    private static final int TOPIC_TYPE_AUDIO = 4;
    /**
     * Chooses which picker a button may open, how onActivityResult routes a CHOOSE_REQUEST result,
     * and which fields topicInsert fills; it is saved in drafts and restored by loadFromCache.
     */
    private int topicType = TOPIC_TYPE_TEXT;

    /**
     * 是否为私享话题
     */
    private boolean isPrivateTopic = false;

    /**
     * 是否为付费话题
     */
    private boolean isPurchaseTopic = false;

    /**
     * 是否上传视频到"橙视"
     */
    private boolean isPublishToVideo = false;


    /**
     * Non-cancelable spinner shown while publishing, while a document uploads at send time and
     * while a picked cover uploads.
     */
    ProgressDialog progressDialog;
    /**
     * Remote URL of the video cover, set either from the uploaded thumbnail or from a cover the
     * user picks; sent as videosImg and passed as VIDEO_PATH when syncing.
     */
    private String mImagePath;

    /**
     * Passed as EXTRA_MIME_TYPES to narrow the system document picker; onActivityResult still
     * checks the file extension itself.
     */
    private String[] mimeTypes = {
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
            "application/pdf",
            "application/vnd.ms-excel application/x-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
    };

    //视频上传链接
    String mVideoId;
    /**
     * Credentials from uploadTempMessage: onUploadStarted attaches uploadAuth and uploadAddress to
     * the file, a token refresh replaces only uploadAuth, and resourceId becomes mVideoId once the
     * upload succeeds.
     */
    String uploadAddress;
    String uploadAuth;
    String resourceId;
    /**
     * Created anew for each video upload; stopped when the video is deleted and in onDestroy.
     */
    VODUploadClient uploader;
    //视频上传进度显示
    TextView mVideoUploadProgressTv;
    /**
     * A value of 100 is what topicInsert treats as "video uploaded". onUploadSucceed sets it,
     * onUploadFailed and deletion reset it to 0, and a restored video draft sets it to 100.
     */
    ProgressBar mVideoUploadProgressBar;

    //上传视频的封面及视频名称
    private ImageView mVideoCoverIv;
    private TextView mVideoNameTv;
    private LinearLayout mUploadVideoStatusLl;

    /**
     * Video length in whole seconds, forwarded to UploadVideoActivity; the millisecond duration is
     * divided by 1000, so 65432 ms becomes 65.
     */
    private int videoDuration;
    /**
     * Intent extra, default 0; only 1 or 2 make the paid-topic section visible, here and in
     * loadFromCache.
     */
    private int role;
    private LinearLayout mPurchaseLinear;
    private RelativeLayout mPurchaseRl;
    private EditText mPurchaseEt;
    private ImageView mPrivateTopicIconIv;
    private ImageView mPurchaseTopicIconIv;
    private ImageView mPublishToVideoIconIv;
    private FrameLayout mUploadAudioFl;

    @Override
    protected void initView() {

        fjEdit = findViewById(R.id.fjEdit_publish);
        // Hint text, a minimum height of 300, a length cap of 3000 and a percentage counter; the
        // send path separately rejects plain text topics longer than 2000 characters.
        fjEdit.setEtHint("说点什么...")
                .setEtMinHeight(300)
                .setLength(3000)
                .setType("Percentage")
                .show();

        mRecyclerViewPhoto = findViewById(R.id.rv_photo_publish_topic);
        mRecyclerViewDocument = findViewById(R.id.rv_document_publish_topic);
        CardView cvPhotoPublishTopic = findViewById(R.id.cv_photo_publish_topic);
        CardView cvFilePublishTopic = findViewById(R.id.cv_file_publish_topic);
        CardView cvVideoPublishTopic = findViewById(R.id.cv_video_publish_topic);
        CardView cv_audio_publish_topic = findViewById(R.id.cv_audio_publish_topic);
        mPrivateTopicIconIv = findViewById(R.id.iv_private_topic_icon);
        mPurchaseTopicIconIv = findViewById(R.id.iv_purchase_topic_icon);
        mPurchaseLinear = findViewById(R.id.ll_topic_purchase_container);
        mPurchaseRl = findViewById(R.id.rl_topic_purchase_container);
        mPurchaseEt = findViewById(R.id.et_topic_purchase);

        cvFilePublishTopic.setOnClickListener(this);
        // The view returned by setIsShowSend gets this activity as listener, and the
        // tv_send_topbar case in onClick does the sending.
        setIsShowSend(true).setOnClickListener(this);
        cvPhotoPublishTopic.setOnClickListener(this);
        cvVideoPublishTopic.setOnClickListener(this);
        cv_audio_publish_topic.setOnClickListener(this);
        mPrivateTopicIconIv.setOnClickListener(this);
        mPurchaseTopicIconIv.setOnClickListener(this);

        mPublishToVideoIconIv = findViewById(R.id.iv_publish_to_video);
        mPublishToVideoIconIv.setOnClickListener(this);

        // Lists are created before their adapters because each adapter keeps the list it is given;
        // later changes are made in place and followed by notifyDataSetChanged.
        selectList = new ArrayList<>();
        mNineAdapter = new RvNineAdapter(PublishTopicActivity.this, selectList);
        fileList = new ArrayList<>();
        mFileAdapter = new RvFileAdapter(PublishTopicActivity.this, fileList);

        //请求权限
        rxPermissions();

        // role must be read before loadFromCache runs, because that method repeats this visibility
        // choice using it.
        coterieId = getIntent().getStringExtra("coterieId");
        role = getIntent().getIntExtra("role", 0);
        // Roles 1 and 2 see the paid-topic switch row; the amount row inside stays hidden until
        // the switch is turned on.
        if (role == 1 || role == 2) {
            mPurchaseLinear.setVisibility(View.GONE);
            mPurchaseRl.setVisibility(View.VISIBLE);
        } else {
            mPurchaseLinear.setVisibility(View.GONE);
            mPurchaseRl.setVisibility(View.GONE);
        }
        //音频相关
        mUploadAudioFl = findViewById(R.id.fl_audio_publish_topic);


        //阿里云相关
        progressDialog = new ProgressDialog(PublishTopicActivity.this);
        // Not cancelable, so the user cannot dismiss the spinner while a request is still running
        // and tap send again.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mUploadVideoStatusLl = findViewById(R.id.ll_video_upload_status);
        // The video status row stays hidden until a video is picked or a video draft is restored.
        mUploadVideoStatusLl.setVisibility(View.GONE);
        mVideoCoverIv = findViewById(R.id.iv_video_cover);
        mVideoCoverIv.setOnClickListener(this);
        mVideoNameTv = findViewById(R.id.tv_upload_file_name);
        mVideoUploadProgressTv = findViewById(R.id.tv_upload_progress);
        mVideoUploadProgressBar = findViewById(R.id.pb_upload_progress);

        findViewById(R.id.iv_delete_video).setOnClickListener(this);
        findViewById(R.id.iv_delete_audio).setOnClickListener(this);


        // Runs last because it writes to nearly every view found above and reads role.
        loadFromCache();
    }

    @Override
    protected void loadData() {
        //九宫格图片
        mRecyclerViewPhoto.setLayoutManager(new GridLayoutManager(PublishTopicActivity.this, 3));
        mRecyclerViewPhoto.setAdapter(mNineAdapter);
        //文档
        mRecyclerViewDocument.setLayoutManager(new LinearLayoutManager(PublishTopicActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewDocument.setAdapter(mFileAdapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_publish_topic;
    }

    @Override
    public String setTitle() {
        return "新建主题";
    }

    @Override
    public void onClick(View v) {
        Intent intent1;
        switch (v.getId()) {
            // Video button: opens a single-video picker when the topic is still text or already
            // video.
            case R.id.cv_video_publish_topic:
                // The condition is true only for an empty selection; resetting to text lets the
                // user switch kinds after removing all media.
                if (!(0 != selectList.size())) {
                    topicType = TOPIC_TYPE_TEXT;
                }
                // Allowed only for text or video. For example, with three images picked topicType
                // is PIC, so the "one type only" dialog shows instead.
                if (!(topicType != TOPIC_TYPE_TEXT && topicType != TOPIC_TYPE_VIDEO)) {
                    // Single selection, with the current selection passed in as preselected; the
                    // result comes back as CHOOSE_REQUEST and is routed by topicType.
                    PictureSelector.create(PublishTopicActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                            .previewImage(true)
                            .previewVideo(true)
                            .isCamera(true)
                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                            .compress(true)
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .isGif(true)// 是否显示gif图片
                            .openClickSound(false)// 是否开启点击声音
                            .selectionMedia(selectList)// 是否传入已选图片
                            .previewEggs(true)// 预览图片 是否增加图片下载功能
                            .videoQuality(1)// 视频录制质量 0 or 1
                            .videoQuality(1)// 视频录制质量 0 or 1
                            .recordVideoSecond(Integer.MAX_VALUE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    // Set right after launching, before any result; onActivityResult depends on it
                    // to treat the picked item as a video. If the picker is cancelled, the
                    // selection stays empty and the next click resets the type.
                    topicType = TOPIC_TYPE_VIDEO;
                } else {
                    showAlter();
                }
                break;
            case R.id.cv_audio_publish_topic:
                //获取音频权限
                new RxPermissions(this)
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    PictureFileUtils.deleteCacheDirFile(PublishTopicActivity.this, PictureMimeType.ofAll());
                                } else {
                                    ToastUtils.getInstance().showToast("获取音频权限被拒绝");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(e,e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                // Same reset as for video: an empty selection returns the topic to text before the
                // type check.
                if (!(0 != selectList.size())) {
                    topicType = TOPIC_TYPE_TEXT;
                }
                // Allowed only for text or audio; the picked clip is uploaded through
                // initUploadImage like images.
                if (!(topicType != TOPIC_TYPE_TEXT && topicType != TOPIC_TYPE_AUDIO)) {
                    PictureSelector.create(PublishTopicActivity.this)
                            .openGallery(PictureMimeType.ofAudio())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                            .enablePreviewAudio(true) // 是否可播放音频
                            .isCamera(true)
                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                            .compress(true)
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .openClickSound(false)// 是否开启点击声音
                            .selectionMedia(selectList)// 是否传入已选图片
                            .previewEggs(true)// 预览图片 是否增加图片下载功能
                            .recordVideoSecond(Integer.MAX_VALUE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    topicType = TOPIC_TYPE_AUDIO;
                } else {
                    showAlter();
                }
                break;
            case R.id.iv_video_cover:
                // Lets the user replace the video cover; request code 189 is handled in
                // onActivityResult, which uploads the image and overwrites mImagePath.
                PictureSelector.create(PublishTopicActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .compress(true)
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .isGif(true)// 是否显示gif图片
                        .previewEggs(true)// 预览图片 是否增加图片下载功能
                        .isDragFrame(true)// 是否可拖动裁剪框(固定)
                        .forResult(189);
                break;
            case R.id.iv_delete_video:
                // Clears the selection, cover, video id and progress, and stops any running
                // upload. topicType stays VIDEO, but the now-empty selection makes the next
                // attachment click reset it.
                selectList.clear();
                mImagePath = null;
                mVideoId = null;
                mUploadVideoStatusLl.setVisibility(View.GONE);
                mVideoUploadProgressBar.setProgress(0);
                mVideoUploadProgressTv.setText("");
                if (uploader!=null) {
                    uploader.stop();
                }
                break;
            case R.id.iv_delete_audio:
                // Removes the audio clip and its uploaded URL; picturePathList may still be null
                // if nothing was ever picked.
                selectList.clear();
                if (picturePathList != null) {
                    picturePathList.clear();
                }
                mUploadAudioFl.setVisibility(View.GONE);
                break;
            case R.id.cv_photo_publish_topic:
                if (!(0 != selectList.size())) {
                    topicType = TOPIC_TYPE_TEXT;
                }
                // Images are allowed for text or image topics. Passing the current selection back
                // means a re-pick returns the whole set, which replaces selectList in
                // onActivityResult.
                if (topicType == TOPIC_TYPE_TEXT || topicType == TOPIC_TYPE_PIC) {
                    PictureSelector.create(PublishTopicActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                            .previewImage(true)
                            .isCamera(true)
                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                            .compress(true)
                            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .isGif(true)// 是否显示gif图片
                            .selectionMedia(selectList)// 是否传入已选图片
                            .previewEggs(true)// 预览图片 是否增加图片下载功能
                            .isDragFrame(true)// 是否可拖动裁剪框(固定)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    topicType = TOPIC_TYPE_PIC;
                } else {
                    showAlter();
                }
                break;
            case R.id.cv_file_publish_topic:
                // Only selectList is checked here, so a document alone does not keep the type at
                // FILE; the fileList check below is what blocks a second document.
                if (!(0 != selectList.size())) {
                    topicType = TOPIC_TYPE_TEXT;
                }
                //如果文件本不为空，不操作
                if (fileList.size() > 0) {
                    ToastUtils.getInstance().showToast("只能上传一份文件");
                } else if (topicType == TOPIC_TYPE_TEXT || topicType == TOPIC_TYPE_FILE) {
                    // Accepts any type but narrows with EXTRA_MIME_TYPES; CATEGORY_OPENABLE asks
                    // for Uris that can be opened as streams. The result arrives with request code
                    // 0x64.
                    intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                    intent1.setType("*/*");//设置类型
                    intent1.addCategory(Intent.CATEGORY_OPENABLE);
                    intent1.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(intent1, 0x64);
                    topicType = TOPIC_TYPE_FILE;
                } else {
                    showAlter();
                }
                break;
            case R.id.iv_private_topic_icon:
                // Turning private or paid on forces the sync-to-video flag off; turning both off
                // again does not restore it.
                isPrivateTopic = !isPrivateTopic;
                mPrivateTopicIconIv.setImageResource(isPrivateTopic ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                //私密或付费话题时，关闭同步标志
                if (isPrivateTopic||isPurchaseTopic) {
                    isPublishToVideo = false;
                    mPublishToVideoIconIv.setImageResource(R.mipmap.icon_switch_off);
                }
                break;
            case R.id.iv_purchase_topic_icon:
                isPurchaseTopic = !isPurchaseTopic;
                mPurchaseTopicIconIv.setImageResource(isPurchaseTopic ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                // The amount field row is shown only while the paid switch is on.
                mPurchaseLinear.setVisibility(isPurchaseTopic ? View.VISIBLE : View.GONE);
                //私密或付费话题时，关闭同步标志
                if (isPrivateTopic||isPurchaseTopic) {
                    isPublishToVideo = false;
                    mPublishToVideoIconIv.setImageResource(R.mipmap.icon_switch_off);
                }
                break;
            case R.id.iv_publish_to_video:
                // The sync flag can flip only for a video topic that is neither paid nor private;
                // in every case the icon is redrawn from the flag afterwards.
                if (topicType == TOPIC_TYPE_VIDEO) {
                    if (isPurchaseTopic) {
                        ToastUtils.getInstance().showToast("付费话题不允许同步到橙视");
                    }else if (isPrivateTopic) {
                        ToastUtils.getInstance().showToast("私密话题不允许同步到橙视");
                    }else {
                        isPublishToVideo = !isPublishToVideo;
                    }
                } else {
                    ToastUtils.getInstance().showToast("您还没有选择上传的视频，不可以同步到橙视");
                    isPublishToVideo = false;
                }
                mPublishToVideoIconIv.setImageResource(isPublishToVideo ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                break;
            case R.id.tv_send_topbar:
                String contentMoney = mPurchaseEt.getText().toString();
                // A paid topic needs an amount that reads as a number; topicInsert turns the text
                // into a BigDecimal.
                if (isPurchaseTopic&& StringUtil.convertStringToBigDecimal(contentMoney) == null) {
                    ToastUtils.getInstance().showToast("请输入主题费用");
                    break;
                }
                // Picked media were already uploaded when chosen, so both branches call
                // topicInsert directly; for a video, topicInsert itself refuses until the upload
                // reached 100.
                if (selectList.size() > 0) {
                    if (topicType == TOPIC_TYPE_VIDEO) {
                        topicInsert();
                    } else {
                        topicInsert();
                    }
                } else {
                    // A document is uploaded only now; once its URL arrives, topicInsert runs with
                    // filePath replaced by that URL.
                    if (fileList.size() > 0) {
                        LocalFile lFile = fileList.get(0);
                        // The compressed copy's path is used when LocalFile reports it is
                        // compressed; otherwise the original path is used.
                        final String path = lFile.isCompressed() ? lFile.getCompressPath() : lFile.getPath();
                        progressDialog.setMessage("发布中...");
                        progressDialog.show();
                        String userId = UserStorageUtils.getInstance(this).getUserId();

                        // The emitter gets only onNext: a non-empty result emits the URL, and an
                        // empty one goes to onFailure, which shows a toast and hides the spinner
                        // without emitting.
                        Observable.create((ObservableOnSubscribe<String>) emitter -> CustomYoniClient.getInstance().uploadFile(this, "file", path, userId, "", new CustomYoniClient.ResultCallBack() {
                            @Override
                            public void onComplate(String key, String param) {
                                try {
                                    if (!TextUtils.isEmpty(param)) {
                                        emitter.onNext(param);
                                    } else {
                                        onFailure("");
                                    }
                                } catch (Exception e) {
                                    Logger.e(e, e.getMessage());
                                    runOnUiThread(() -> progressDialog.dismiss());
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                Logger.e(message);
                                ToastUtils.getInstance().showToast("文件上传失败");
                                progressDialog.dismiss();
                            }
                        })).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(uploadedUrl -> {
                                    // The upload can finish after the screen is closed; returning
                                    // here avoids touching destroyed views.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    // The URL replaces filePath only while a document is still
                                    // listed and a local path was set in onActivityResult;
                                    // otherwise the spinner is simply dismissed.
                                    if (fileList.size() > 0 && filePath != null && !filePath.isEmpty()) {
                                        filePath = uploadedUrl;
                                        Logger.d(filePath);
                                        runOnUiThread(() -> {
                                            topicInsert();
                                        });
                                    } else {
                                        runOnUiThread(() -> progressDialog.dismiss());
                                    }
                                });
                    } else if (!fjEdit.getText().isEmpty()) {
                        // Plain text topics are capped at 2000 characters here, below the editor's
                        // own 3000 limit.
                        if (fjEdit.getText().length() > 2000) {
                            ToastUtils.getInstance().showToast("圈子主题内容最长2000字");
                            return;
                        }
                        topicInsert();
                    } else {
                        // Reached when there is no media, no document and no text.
                        ToastUtils.getInstance().showToast("请确认发表的内容");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the fields shared by all types: type 1, content, coterie id, the private flag as 1 or
     * 0 and, for paid topics, the amount parsed again from the field. The switch then adds the
     * attachment fields for the current topicType; several branches end in publish, and the video
     * branch may stop with a toast instead.
     */
    private void topicInsert() {
        TopicInsertOrUpdateIn in = new TopicInsertOrUpdateIn();
        in.setType(1);
        in.setContent(fjEdit.getText());
        in.setCoterieId(coterieId);
        in.setPrivateFlag(isPrivateTopic ? 1 : 0);
        if (isPurchaseTopic) {
            String s = mPurchaseEt.getText().toString();
            in.setPayAmount(StringUtil.convertStringToBigDecimal(s));
        }
        switch (topicType) {
            case TOPIC_TYPE_TEXT:
                publish(in);
                break;
            case TOPIC_TYPE_PIC:
                // A comma goes before each non-empty URL, then the first comma is removed. For
                // example, ["a", "", "b"] becomes ",a,b" and then "a,b". An empty list leaves
                // photos unset.
                StringBuilder builder = new StringBuilder();
                if (picturePathList != null && picturePathList.size() > 0) {
                    for (String s : picturePathList) {
                        if (!TextUtils.isEmpty(s)) {
                            builder.append(",");
                            builder.append(s);
                        }
                    }
                    StringBuilder builder1 = new StringBuilder(builder.toString().replaceFirst(",", ""));
                    if (!builder1.toString().isEmpty()) {
                        in.setPhotos(builder1.toString());
                    }
                }
                Logger.d(in.getPhotos());
                publish(in);
                break;
            case TOPIC_TYPE_FILE:
                // filePath holds the uploaded URL at this point, because the send path replaced
                // it; the local file name fills both attachName and fileNames.
                in.setFiles(filePath);
                in.setAttachName(fileList.get(0).getName());
                in.setFileNames(fileList.get(0).getName());
                publish(in);
                break;
            case TOPIC_TYPE_VIDEO:
                if (selectList != null && selectList.size() > 0) {
                    // Publishes only once the progress bar reads 100, meaning onUploadSucceed ran
                    // or a video draft was restored; otherwise the user is told to wait and
                    // nothing is sent.
                    if (mVideoUploadProgressBar.getProgress()==100) {
                        in.setVideos(mVideoId);
                        in.setVideosImg(mImagePath);
                        publish(in);
                    }else {
                        ToastUtils.getInstance().showToast("请等待视频上传完毕");
                    }
                } else {
                    // A video topic with no selection publishes without video fields.
                    publish(in);
                }
                break;
            case TOPIC_TYPE_AUDIO:
                // The voice URL is the first uploaded URL, and the attachment name is the local
                // file name of the first picked item.
                if (picturePathList != null && picturePathList.size() > 0) {
                    in.setVoices(picturePathList.get(0));//默认只有1个
                }
                if (selectList != null && selectList.size() > 0) {
                    LocalMedia localMedia = selectList.get(0);
                    String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath();
                    File file = new File(path);
                    in.setAttachName(file.getName());
                }
                publish(in);
                break;
            default:
                break;
        }
    }


    /**
     * Shows the spinner and posts the request; on success it ends the screen, and on error it
     * stays open with the toast.
     */
    private void publish(TopicInsertOrUpdateIn topicInsertOrUpdateIn) {
        progressDialog.show();
        HttpManager.init(PublishTopicActivity.this)
                .topicInsertOrUpdate(topicInsertOrUpdateIn, new BaseObserver<UpdateCoterieCommentOut>(this, true) {
                    @Override
                    protected void onHandleSuccess(UpdateCoterieCommentOut dataOut) {
                        progressDialog.dismiss();
                        ToastUtils.getInstance().showToast("新建主题成功");
                        // Lets the launching screen know a topic was created.
                        setResult(RESULT_OK);

                        //清空缓存的数据
                        CacheTopicUtils.clearCache(PublishTopicActivity.this);
                        //是否同步上传视频
                        if (isPublishToVideo) {
                            //同步视频到橙视
                            Intent uploadVideoIntent = new Intent(PublishTopicActivity.this, UploadVideoActivity.class);
                            uploadVideoIntent.putExtra("fromTopic", true);
                            uploadVideoIntent.putExtra("videoId", mVideoId);
                            uploadVideoIntent.putExtra("VIDEO_PATH", mImagePath);
                            uploadVideoIntent.putExtra("videoName", mVideoNameTv.getText().toString());
                            uploadVideoIntent.putExtra("coterieId",coterieId);
                            uploadVideoIntent.putExtra("videoDuration",videoDuration);
                            uploadVideoIntent.putExtra("content",topicInsertOrUpdateIn.getContent());
                            startActivity(uploadVideoIntent);
                        }

                        // Calls the superclass finish directly to skip the overridden finish,
                        // which would otherwise offer to save a draft because the editor still has
                        // text.
                        PublishTopicActivity.super.finish();
                    }

                    @Override
                    protected void onHandleError(String message) {
                        super.onHandleError(message);
                        progressDialog.dismiss();
                        if (message != null) {
                            ToastUtils.getInstance().showToast(message);
                        }
                    }
                });
    }

    /**
     * Shows the status row with the local thumbnail, name and duration, then asks the server for
     * upload credentials. Once they arrive, it builds a VOD upload client whose callbacks update
     * the progress views on the UI thread, add the file and start the upload. Any exception before
     * that is only logged.
     */
    private void initUploadVideo() {
        try {
            mUploadVideoStatusLl.setVisibility(View.VISIBLE);
            LocalMedia localMedia = selectList.get(0);
            // Uses the compressed copy when LocalMedia reports one, otherwise the real path; the
            // same choice is made in topicInsert, initUploadImage and onActivityResult.
            File file = new File(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath());
            Glide.with(PublishTopicActivity.this).load(file).into(mVideoCoverIv);
            videoDuration = UtilMethod.getLocalVideoDuration(file.getAbsolutePath()) / 1000;
            mVideoNameTv.setText(file.getName());
            mVideoUploadProgressBar.setProgress(0);
            mVideoUploadProgressTv.setText("开始上传");
            // The credential request carries the file name as both name and title, plus the size
            // in bytes.
            GetUploadAuthIn in = new GetUploadAuthIn();
            in.setFileName(file.getName());
            //文件大小
            in.setFileSize(file.length());
            //视频标题
            in.setTitle(file.getName());
            //申请获取上传凭证
            HttpManager.init(PublishTopicActivity.this)
                    .uploadTempMessage(in, new BaseObserver<UploadTempMessageOut>() {
                        @Override
                        protected void onHandleSuccess(UploadTempMessageOut dataOut) {
                            // Stored in fields because the callbacks below read them later, when
                            // the upload starts or the token expires.
                            uploadAuth = dataOut.getUploadAuth();
                            uploadAddress = dataOut.getUploadAddress();
                            resourceId = dataOut.getResourceId();
                            uploader = new VODUploadClientImpl(PublishTopicActivity.this);
                            uploader.init(new VODUploadCallback() {
                                @Override
                                public void onUploadSucceed(UploadFileInfo info) {
                                    super.onUploadSucceed(info);
                                    runOnUiThread(() -> {
                                        mVideoUploadProgressBar.setProgress(100);
                                        mVideoUploadProgressTv.setText("上传成功");
                                    });

                                    mVideoId=resourceId;
                                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), 1);
                                    //保存图片并上传
                                    if (bitmap != null) {
                                        saveBitmapAndUpload(bitmap);
                                    }
                                }

                                @Override
                                public void onUploadFailed(UploadFileInfo info, String code, String message) {
                                    super.onUploadFailed(info, code, message);
                                    Logger.e("onUploadFailedcode" + code + "message" + message);
                                    runOnUiThread(() -> {
                                        mVideoUploadProgressBar.setProgress(0);
                                        mVideoUploadProgressTv.setText("上传失败");
                                        ToastUtils.getInstance().showToast("上传错误：" + "code：" + code + "message：" + message);
                                    });
                                }

                                @Override
                                public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                                    super.onUploadProgress(info, uploadedSize, totalSize);
                                    runOnUiThread(() -> {
                                        // Multiplying before dividing keeps whole percents in long
                                        // arithmetic: 3,000,000 of 12,000,000 bytes gives
                                        // 300,000,000 / 12,000,000 = 25.
                                        mVideoUploadProgressBar.setProgress((int) (100 * uploadedSize / totalSize));
                                        mVideoUploadProgressTv.setText("上传中 " + (100 * uploadedSize / totalSize) + "%");
                                        Logger.d("onUploadProgress" + (100 * uploadedSize / totalSize));
                                    });
                                }

                                @Override
                                public void onUploadTokenExpired() {
                                    //重新获取token并设置
                                    HttpManager.init(PublishTopicActivity.this)
                                            .uploadTempMessage(in, new BaseObserver<UploadTempMessageOut>() {
                                                @Override
                                                protected void onHandleSuccess(UploadTempMessageOut dataOut) {
                                                    uploadAuth = dataOut.getUploadAuth();
                                                    uploader.resumeWithAuth(uploadAuth);
                                                }
                                            });
                                }

                                @Override
                                public void onUploadRetry(String code, String message) {
                                    super.onUploadRetry(code, message);
                                }

                                @Override
                                public void onUploadRetryResume() {
                                    super.onUploadRetryResume();
                                }

                                @Override
                                public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                                    super.onUploadStarted(uploadFileInfo);
                                    Log.e("YoniClient", "onUploadStarted:" + uploadFileInfo.getFilePath());
                                    // Attaches the stored auth and address to the file that is
                                    // starting, using the values saved from uploadTempMessage.
                                    uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
                                }
                            });
                            VodInfo vodInfo = new VodInfo();
                            // The title is "video_" plus the formatted current date, with an empty
                            // description and category id 1.
                            vodInfo.setTitle("video_" + FormatUtils.formatDateNumber(new Date()));
                            vodInfo.setDesc("");
                            vodInfo.setCateId(1);
                            // The file is queued after init registered the callbacks, and start
                            // begins the transfer.
                            uploader.addFile(file.getAbsolutePath(), vodInfo);
                            //开始上传
                            uploader.start();
                        }
                    });
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    /**
     * Used for both image and audio topics; the MIME hint passed to the upload follows topicType.
     * The send button stays disabled until every picked item has returned a URL. Uploads run in
     * parallel and may finish in any order.
     */
    private void initUploadImage() {
        findViewById(R.id.tv_send_topbar).setEnabled(false);
        // Maps the key reported by each upload callback to its URL; it is read back by each item's
        // local path, so the reordering below depends on those keys matching.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            final LocalMedia localMedia = selectList.get(i);
            final String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath();
            //这里上传图片
            String userId = UserStorageUtils.getInstance(this).getUserId();
            Observable.create((ObservableOnSubscribe<String>) emitter -> CustomYoniClient.getInstance().uploadFile(this, "file", path, userId, topicType == TOPIC_TYPE_PIC ? "image/*" : "audio/*", new CustomYoniClient.ResultCallBack() {
                @Override
                public void onComplate(String key, String param) {
                    try {
                        map.put(key, param);
                        if (!TextUtils.isEmpty(param)) {
                            emitter.onNext(param);
                        } else {
                            onFailure("");
                        }
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                        runOnUiThread(() -> progressDialog.dismiss());
                    }
                }

                @Override
                public void onFailure(String message) {
                    Logger.e(message);
                    runOnUiThread(() -> {
                        ToastUtils.getInstance().showToast("文件上传失败");
                        progressDialog.dismiss();
                    });
                }
            })).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uploadedUrl -> {
                        // If the selection was cleared while the upload ran, for example by
                        // deleting the audio, the result is dropped and the spinner dismissed.
                        if (selectList.size() > 0) {
                            if (!TextUtils.isEmpty(uploadedUrl)) {
                                Logger.d("s12:" + uploadedUrl);
                                picturePathList.add(uploadedUrl);
                                // Once every item has a URL, the list is rebuilt in selection
                                // order. For example, A, B and C finishing as C, A, B first give
                                // [urlC, urlA, urlB], which becomes [urlA, urlB, urlC].
                                if (picturePathList.size() == selectList.size()) {
                                    picturePathList.clear();
                                    for (int j = 0; j < selectList.size(); j++) {
                                        LocalMedia media = selectList.get(j);
                                        String mediaPath = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
                                        picturePathList.add(map.get(mediaPath));
                                    }
                                    findViewById(R.id.tv_send_topbar).setEnabled(true);
                                }
                                Logger.d(picturePathList.size());
                                Logger.d(picturePathList.toString());
                            }
                        } else {
                            runOnUiThread(() -> progressDialog.dismiss());
                        }
                    });
        }
    }

    /**
     * Runs on the upload client's callback thread. It writes the thumbnail as a JPEG at quality 90
     * to the external storage root, named by the current time in seconds, and deletes an older
     * file with the same name first.
     */
    final void saveBitmapAndUpload(Bitmap bitmap) {
        File tempFile = new File(Environment.getExternalStorageDirectory(), "video_cover_" + (System.currentTimeMillis() / 1000) + ".jpg");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // Uploads only after the stream is flushed and closed, so the whole JPEG is on disk.
            uploadImage(tempFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void uploadImage(final String path) {
        String userId = UserStorageUtils.getInstance(this).getUserId();
        Observable.create((ObservableOnSubscribe<String>) emitter -> CustomYoniClient.getInstance().uploadFile(this, "image", path, userId, "", new CustomYoniClient.ResultCallBack() {
            @Override
            public void onComplate(String key, String param) {
                if (!TextUtils.isEmpty(param)) {
                    emitter.onNext(param);
                } else {
                    emitter.onError(new Exception("封面上传失败"));
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.getInstance().showToast("封面上传失败");
            }
        })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> mImagePath = s, e -> ToastUtils.getInstance().showToast("封面上传失败"));
    }

    @Override
    protected void onDestroy() {
        // Stops any running video upload with the screen; an exception from stop is logged, not
        // thrown.
        super.onDestroy();
        try {
            if (uploader!=null) {
                uploader.stop();
            }
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results are handled. A cancelled picker leaves state as it was, though
        // onClick has already set topicType.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x64:
                    // Cleared first so a new pick replaces any earlier document.
                    fileList.clear();
                    Uri uri = data.getData();
                    if (uri == null) return;
                    String scheme = uri.getScheme();
                    // A file Uri already holds a filesystem path; other schemes are turned into a
                    // path by FileUtils.getPath below.
                    if (scheme != null && "file".equalsIgnoreCase(scheme)) {
                        filePath = uri.getPath();
                        if (filePath == null) return;
                        // The name is the text after the last slash, so "/sdcard/docs/plan.pdf"
                        // gives "plan.pdf".
                        String substring = filePath.substring(filePath.lastIndexOf("/") + 1);
                        // Accepts only these five lower-case extensions, so a name ending in
                        // ".PDF" gets the "unsupported file" toast.
                        if (filePath.endsWith(".pdf") || filePath.endsWith(".xlsx") || filePath.endsWith(".doc") || filePath.endsWith(".xls") || filePath.endsWith(".docx")) {
                            LocalFile lFile = new LocalFile();
                            lFile.setPath(filePath);
                            lFile.setName(substring);
                            lFile.setSize(FormatUtils.formatFileSize(new File(filePath).length()));
                            fileList.add(lFile);
                            mFileAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.getInstance().showToast("暂不支持此类文件");
                        }
                        return;
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        filePath = FileUtils.getPath(this, uri);
                    }
                    if (filePath == null) return;

                    String substring = filePath.substring(filePath.lastIndexOf("/") + 1);

                    // Same check and entry building as the file Uri branch, applied to the
                    // resolved path.
                    if (filePath.endsWith(".pdf") || filePath.endsWith(".xlsx") || filePath.endsWith(".doc") || filePath.endsWith(".xls") || filePath.endsWith(".docx")) {
                        LocalFile lFile = new LocalFile();
                        lFile.setPath(filePath);
                        lFile.setName(substring);
                        lFile.setSize(FormatUtils.formatFileSize(new File(filePath).length()));
                        fileList.add(lFile);
                        mFileAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.getInstance().showToast("暂不支持此类文件");
                    }

                    break;
                case 189:
                    // Picked cover: uploaded right away, and after success mImagePath is replaced
                    // and the cover view reloaded.
                    progressDialog.show();
                    List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = media.get(0);
                    final String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath();
                    String userId = UserStorageUtils.getInstance(this).getUserId();
                    Observable.create((ObservableOnSubscribe<String>) emitter -> CustomYoniClient.getInstance().uploadFile(this, "file", path, userId, "image/*", new CustomYoniClient.ResultCallBack() {
                        @Override
                        public void onComplate(String key, String param) {
                            try {
                                if (!TextUtils.isEmpty(param)) {
                                    emitter.onNext(param);
                                } else {
                                    onFailure("");
                                }
                            } catch (Exception e) {
                                Logger.e(e, e.getMessage());
                                runOnUiThread(() -> progressDialog.dismiss());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            Logger.e(message);
                            ToastUtils.getInstance().showToast("文件上传失败");
                            progressDialog.dismiss();
                        }
                    })).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(uploadedUrl -> {
                                // Skips touching views if the screen closed during the upload.
                                if (isDestroyed()) {
                                    return;
                                }
                                progressDialog.dismiss();
                                mImagePath = uploadedUrl;
                                Glide.with(context).load(mImagePath).into(mVideoCoverIv);
                            });
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    //获取选择器返回的多媒体数据
                    selectList.clear();
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    picturePathList = new ArrayList<>();
                    // Routed by the topicType set in onClick: images show the grid and upload,
                    // audio uploads and shows the audio box, and anything else is treated as a
                    // video.
                    if (topicType == TOPIC_TYPE_PIC) {
                        mNineAdapter.notifyDataSetChanged();
                        mRecyclerViewPhoto.setVisibility(View.VISIBLE);
                        mUploadAudioFl.setVisibility(View.GONE);
                        initUploadImage();
                    } else if (topicType == TOPIC_TYPE_AUDIO) {
                        initUploadImage();
                        mRecyclerViewPhoto.setVisibility(View.GONE);
                        mUploadAudioFl.setVisibility(View.VISIBLE);
                    } else {
                        initUploadVideo();
                    }
                    break;
            }
        }


    }

    private void showAlter() {
        // A single-button notice whose callback does nothing, so it only informs that one topic
        // carries one attachment kind.
        new ConfirmDialog(this, which -> {
        })
                .setSureBtnText("确认")
                .setTitle("提示")
                .cancelVisibility(View.GONE)
                .setContent("只能发一种类型")
                .show();
    }

    @Override
    public void finish() {
        //已有内容时，提示用户是否保存草稿再退出
        if (fjEdit.getText().length() > 0 || selectList.size() > 0 || fileList.size() > 0) {
            ConfirmDialog dialog = new ConfirmDialog(this, which -> {
                if (which == 0) {
                    CacheTopicUtils.clearCache(PublishTopicActivity.this);
                    super.finish();
                } else {
                    cacheTopicData();
                }
            });
            dialog.setSureBtnText("存草稿");
            dialog.setCancleBtnText("取消");
            dialog.setTitle("提示");
            dialog.setContent("需要保存话题草稿吗？");
            dialog.show();
        } else {
            //清空缓存的数据
            CacheTopicUtils.clearCache(PublishTopicActivity.this);
            super.finish();
        }
    }

    private void cacheTopicData() {
        // Clears first because the lists are written only when non-empty; without this, a draft's
        // old image list would survive after all images were removed.
        CacheTopicUtils.clearCache(PublishTopicActivity.this);
        CacheTopicUtils.cacheContent(PublishTopicActivity.this, fjEdit.getText());
        CacheTopicUtils.cacheType(PublishTopicActivity.this, topicType);
        CacheTopicUtils.cachePurchase(PublishTopicActivity.this, isPurchaseTopic);
        CacheTopicUtils.cachePrivate(PublishTopicActivity.this, isPrivateTopic);
        CacheTopicUtils.cachePurchaseAmount(PublishTopicActivity.this, mPurchaseEt.getText().toString());
        if (selectList != null && selectList.size() > 0) {
            // Serialized with Gson; loadFromCache reads it back as a List of LocalMedia.
            CacheTopicUtils.cacheSelectedList(PublishTopicActivity.this, new Gson().toJson(selectList));
        }
        if (fileList != null && fileList.size() > 0) {
            CacheTopicUtils.cacheFileList(PublishTopicActivity.this, new Gson().toJson(fileList));
        }
        //视频相关
        CacheTopicUtils.cacheVideoId(PublishTopicActivity.this, mVideoId);
        CacheTopicUtils.cacheVideoName(PublishTopicActivity.this, mVideoNameTv.getText().toString());
        CacheTopicUtils.cacheVideoCover(PublishTopicActivity.this, mImagePath);
        ToastUtils.getInstance().showToast("已缓存");
        // Calls the superclass finish so the draft prompt is not shown again.
        super.finish();
    }

    /**
     * 从缓存中读取内容
     */
    private void loadFromCache() {
        fjEdit.setText(CacheTopicUtils.getCachedContent(PublishTopicActivity.this));
        // Restored first because every later branch depends on the type.
        topicType = CacheTopicUtils.getCachedType(PublishTopicActivity.this);
        isPurchaseTopic = CacheTopicUtils.getCachedPurchase(PublishTopicActivity.this);
        mPurchaseTopicIconIv.setImageResource(isPurchaseTopic ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        //设置是否可以私享与付费
        isPrivateTopic = CacheTopicUtils.getCachedPrivate(PublishTopicActivity.this);
        // Same role rule as initView, except that the amount row also shows when the restored
        // draft is paid.
        if (role == 1 || role == 2) {
            mPurchaseLinear.setVisibility(View.GONE);
            mPurchaseRl.setVisibility(View.VISIBLE);
            mPurchaseLinear.setVisibility(isPurchaseTopic ? View.VISIBLE : View.GONE);
        } else {
            mPurchaseLinear.setVisibility(View.GONE);
            mPurchaseRl.setVisibility(View.GONE);
        }
        //私密或付费话题时，关闭同步标志
        if (isPrivateTopic||isPurchaseTopic) {
            isPublishToVideo = false;
            mPublishToVideoIconIv.setImageResource(R.mipmap.icon_switch_off);
        }

        mPrivateTopicIconIv.setImageResource(isPrivateTopic ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        mPurchaseEt.setText(CacheTopicUtils.getCachedPurchaseAmount(PublishTopicActivity.this));

        // Read once and used by both the image and video branches below.
        String selectedList = CacheTopicUtils.getCachedSelectedList(PublishTopicActivity.this);
        mUploadAudioFl.setVisibility(View.GONE);
        // Restored images refill selectList and the grid, with a fresh empty URL list.
        if (topicType == TOPIC_TYPE_PIC) {
            if (!TextUtils.isEmpty(selectedList)) {
                picturePathList = new ArrayList<>();
                selectList.clear();
                List<LocalMedia> list = new Gson().fromJson(selectedList,
                        new TypeToken<List<LocalMedia>>() {
                        }.getType()
                );
                selectList.addAll(list);
                mNineAdapter.notifyDataSetChanged();
            }
        } else if (topicType == TOPIC_TYPE_AUDIO) {
            mUploadAudioFl.setVisibility(View.VISIBLE);
        }
        String cachedFileList = CacheTopicUtils.getCachedFileList(PublishTopicActivity.this);
        // The document is restored only when the draft was a file topic.
        if (!TextUtils.isEmpty(cachedFileList) && topicType == TOPIC_TYPE_FILE) {
            fileList.clear();
            List<LocalFile> list = new Gson().fromJson(cachedFileList,
                    new TypeToken<List<LocalFile>>() {
                    }.getType()
            );
            fileList.addAll(list);
            mFileAdapter.notifyDataSetChanged();
        }
        //视频相关的设置
        if (topicType == TOPIC_TYPE_VIDEO) {
            mUploadVideoStatusLl.setVisibility(View.VISIBLE);
            mVideoId = CacheTopicUtils.getCachedVideoId(PublishTopicActivity.this);
            mVideoNameTv.setText(CacheTopicUtils.getCachedVideoName(PublishTopicActivity.this));
            mImagePath = CacheTopicUtils.getCachedVideoCover(PublishTopicActivity.this);
            Glide.with(PublishTopicActivity.this).load(mImagePath).into(mVideoCoverIv);
            selectList.clear();
            if (!TextUtils.isEmpty(selectedList)) {
                List<LocalMedia> list = new Gson().fromJson(selectedList,
                        new TypeToken<List<LocalMedia>>() {
                        }.getType()
                );
                selectList.addAll(list);
            }
            mRecyclerViewPhoto.setVisibility(View.GONE);
            mVideoUploadProgressBar.setProgress(100);
        }
    }

}
