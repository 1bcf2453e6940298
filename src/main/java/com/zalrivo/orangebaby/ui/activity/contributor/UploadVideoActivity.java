package com.zalrivo.orangebaby.ui.activity.contributor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.http.YoniUploadCallBack;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.mine.CoterieCategoryModel;
import com.zalrivo.orangebaby.model.mine.GetEditVideoInfoOut;
import com.zalrivo.orangebaby.model.mine.GetUploadParamsOut;
import com.zalrivo.orangebaby.model.mine.UpdateVideoInfoIn;
import com.zalrivo.orangebaby.model.mine.UploadVideoStatus;
import com.zalrivo.orangebaby.model.mine.VideoResourceModel;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.model.video.VideoEpisodeModel;
import com.zalrivo.orangebaby.service.UploadVideoService;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.CacheUploadVideoUtils;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.utils.UtilMethod;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import www.linwg.org.lib.LCardView;

/**
 * Screen for composing and submitting a video post; it also implements the click handler for the
 * cover card, the add-video link and the next-step button.
 */
public class UploadVideoActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText mVideoTitleEt;

    private EditText mVideoDescriptionEt;

    private TextView mVideoDescriptionLengthTv;

    private ImageView mVideoImageIv;

    TagFlowLayout mTagTfl;

    private TagFlowLayout mCategoryTfl;

    private TagFlowLayout mCoterieTfl;

    private Button mNextStepBtn;

    /**
     * One entry per video in the post, shown by mVideoAdapter. Service broadcasts are matched to
     * an entry by its local video path; entries loaded for editing have no path.
     */
    ArrayList<UploadVideoStatus> videoList;
    BaseAdapter<UploadVideoStatus> mVideoAdapter;
    /**
     * Confirmed tags followed by one final entry that stands for the tag input box. New tags are
     * always inserted before that last position, so the input box stays at the end.
     */
    List<String> tagList;
    TagAdapter<String> tagAdapter;
    private List<CoterieCategoryModel> categoryList;
    private List<CoterieInfoModel> coterieList;
    private TagAdapter<CoterieCategoryModel> categoryAdapter;
    private TagAdapter<CoterieInfoModel> coterieAdapter;

    private UploadVideoReceiver uploadVideoReceiver;

    /**
     * Set only when editing an existing post; it is sent as the request id only when it is
     * non-empty.
     */
    private String videoInfoId;
    private String videoTitle;
    private String videoDescription;
    /**
     * Local path of the cover or first video. It starts from the VIDEO_PATH extra and is replaced
     * when the user picks a cover image by hand.
     */
    private String coverImagePath;
    /**
     * URL returned by an image upload. While it is empty the cover is treated as not uploaded and
     * the submit button stays disabled.
     */
    private String coverImagePathServer;
    /**
     * Tags joined with ",," as read from the draft cache or the server; resetVideoInfo splits it
     * into tagList.
     */
    private String tagListStr;
    /**
     * Category and coterie ids to preselect once the matching lists arrive from loadData.
     */
    private String categoryId;
    private String coterieId;

    /**
     * Episodes of a post being edited, kept so submit can reuse their server durations for entries
     * that have no local file.
     */
    private List<VideoEpisodeModel> episodeList;

    /**
     * When true, finish() closes at once without the draft prompt. It is set after a successful
     * submit and after either draft choice.
     */
    private boolean submitSuccess;

    /**
     * Set by the topic flow, where the video is already uploaded. In that flow no draft is offered
     * and the coterie comes from the intent.
     */
    boolean fromTopic;

    @Override
    public int bindLayout() {
        return R.layout.activity_upload_video;
    }

    @Override
    public String setTitle() {
        return "上传视频";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service has to be running before the delayed UPLOAD_VIDEO broadcasts are sent to it
        // from addVideoUpload and loadFromCache.
        startService(new Intent(this, UploadVideoService.class));
        submitSuccess = false;
        // The receiver is registered as not exported, so only broadcasts from inside the app reach
        // it; onDestroy unregisters it.
        uploadVideoReceiver = new UploadVideoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalrivo.orangebaby.service.ACTION_UPLOAD_VIDEO_NOTIFICATION");
        ContextCompat.registerReceiver(this, uploadVideoReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The layout resizes above the keyboard, and the keyboard stays hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void initView() {
        mVideoTitleEt = (EditText) findViewById(R.id.et_video_title);
        mVideoTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The title is one of the submit conditions, so every edit re-evaluates the
                // button.
                refreshSubmitBtnStatus();
            }
        });
        mVideoDescriptionEt = (EditText) findViewById(R.id.et_video_description);
        mVideoDescriptionLengthTv = (TextView) findViewById(R.id.tv_description_length);
        mVideoDescriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 320, e.g. 12 characters gives "12/320". This only
                // displays the count; nothing here limits the length.
                int descriptionLength = mVideoDescriptionEt.length();
                mVideoDescriptionLengthTv.setText(descriptionLength + "/320");
            }
        });
        LCardView cardView = (LCardView) findViewById(R.id.cv_upload_video);
        mVideoImageIv = (ImageView) findViewById(R.id.iv_video_image);
        mNextStepBtn = (Button) findViewById(R.id.btn_next_step);
        // Starts disabled; only refreshSubmitBtnStatus turns it on once every condition holds.
        mNextStepBtn.setEnabled(false);
        cardView.setOnClickListener(this);
        TextView addVideoView = (TextView) findViewById(R.id.tv_add_video);
        addVideoView.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);

        videoList = new ArrayList<UploadVideoStatus>();
        // Reads VIDEO_PATH from the extras bundle, which must be present. The same path serves as
        // the first video to upload and as the initial local cover.
        coverImagePath = getIntent().getExtras().getString("VIDEO_PATH");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_video_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mVideoAdapter = new BaseAdapter<UploadVideoStatus>(this, R.layout.item_upload_video_status, videoList) {
            @Override
            protected ViewHolder onCreateViewHolder(View itemView) {
                return new ViewHolder(itemView) {
                    @Override
                    public void onBindViewHolder(UploadVideoStatus item, int position) {
                        TextView removeTv = getView(R.id.tv_remove_video);
                        ProgressBar pb = getView(R.id.pb_upload_progress);
                        // Progress 100 means the upload finished: the remove action appears and
                        // the progress bar is hidden. Any lower value shows the bar and hides
                        // remove.
                        if (item.getProgress() == 100) {
                            removeTv.setVisibility(View.VISIBLE);
                            pb.setVisibility(View.GONE);
                        } else {
                            removeTv.setVisibility(View.GONE);
                            pb.setVisibility(View.VISIBLE);
                        }
                        removeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The last remaining video is never removed from the list. Instead
                                // it is reset to the cover path at progress 100, every upload is
                                // cancelled, and the server cover is cleared, so submit stays
                                // disabled until a new cover is uploaded.
                                if (videoList.size() == 1) {
                                    videoList.get(0).setVideoPath(coverImagePath);
                                    videoList.get(0).setProgress(100);
                                    sendBroadcast(new Intent("com.zalrivo.orangebaby.service.ACTION_CANCEL_ALL_UPLOAD_VIDEO").setPackage(getPackageName()));
                                    mVideoAdapter.notifyDataSetChanged();
                                    coverImagePathServer = "";
                                    ImageUtils.loadImage(UploadVideoActivity.this, coverImagePath, mVideoImageIv);
                                    refreshSubmitBtnStatus();
                                } else {
                                    // With two or more videos, removal waits for confirmation in a
                                    // dialog.
                                    ConfirmDialog dialog = new ConfirmDialog(UploadVideoActivity.this, which -> {
                                        // Only the sure button (which == 1) removes the row.
                                        if (which == 1) {
                                            videoList.remove(item);
                                            mVideoAdapter.notifyDataSetChanged();
                                            refreshSubmitBtnStatus();
                                        }
                                    });
                                    dialog.setTitle("提示");
                                    dialog.setContent("确定删除该视频？");
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.show();
                                }
                            }
                        });
                        TextView titleTv = getView(R.id.tv_video_title);
                        titleTv.setText(item.getTitle());

                        // The row image is loaded only when a URL or path is set. Locally added
                        // entries start with their file path and switch to the uploaded frame URL
                        // later.
                        if (!TextUtils.isEmpty(item.getImageUrl())) {
                            ImageUtils.loadImage(context, item.getImageUrl(), (ImageView) getView(R.id.iv_video_image));
                        }
                    }
                };
            }
        };

        recyclerView.setAdapter(mVideoAdapter);

        fromTopic = getIntent().getBooleanExtra("fromTopic", false);
        // Topic videos are already uploaded, so no upload is started for them here; they are added
        // as finished entries further down.
        if (!TextUtils.isEmpty(coverImagePath) && !fromTopic) {
            addVideoUpload(coverImagePath);
        }

        mTagTfl = (TagFlowLayout) findViewById(R.id.tfl_tags);
        mCategoryTfl = (TagFlowLayout) findViewById(R.id.tfl_category);
        mCoterieTfl = (TagFlowLayout) findViewById(R.id.tfl_relate_coterie);

        tagList = new ArrayList<String>();
        // The lone empty string is the input box slot, which must exist before the adapter is
        // attached.
        tagList.add("");
        categoryList = new ArrayList<CoterieCategoryModel>();
        coterieList = new ArrayList<CoterieInfoModel>();

        tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, final String s) {
                // Every position except the last is rendered as a fixed tag label; the last one
                // becomes the input box.
                if (position != tagList.size() - 1) {//输入框以外的tag
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_upload_video_tag_tv, parent, false);
                    tv.setText(s);
                    return tv;
                } else {//输入框
                    EditText et = (EditText) getLayoutInflater().inflate(R.layout.item_upload_video_tag_et, parent, false);
                    et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {//监听文本输入变化 输入空格和，自动分隔，并添加标签
                            String tag = s.toString();
                            // The text before the first space becomes a new tag, inserted just
                            // before the input slot, and the rest stays in the box. For example
                            // "cat dog" adds "cat" and leaves "dog". A leading space adds an empty
                            // tag, which the click handler below later removes.
                            if (tag.contains(" ")) {
                                int index = tag.indexOf(" ");
                                String firstTag = tag.substring(0, index);
                                String secondTag = tag.substring(index + 1);
                                tagList.add(tagList.size() - 1, firstTag);
                                tagAdapter.notifyDataChanged();
                                et.setText(secondTag);
                            } else if (tag.contains("，")) {
                                int index = tag.indexOf("，");
                                String firstTag = tag.substring(0, index);
                                String secondTag = tag.substring(index + 1);
                                tagList.add(tagList.size() - 1, firstTag);
                                tagAdapter.notifyDataChanged();
                                et.setText(secondTag);
                            }
                        }
                    });
                    return et;
                }
            }
        };
        mTagTfl.setAdapter(tagAdapter);
        mTagTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {//点击输入框时，自动添加输入内容为tag
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only a click on the input slot is handled, and returning true consumes it. For
                // example ["a","","b",""] becomes ["a","b",""] after the cleanup loop, then
                // ["a","b","",""] after the insert.
                if (position == tagList.size() - 1) {
                    for (int i = tagList.size() - 2; i >= 0; i--) {//删除所有为空值的tag（目的：用户在添加了tag之后，可能并没有将所有输入框的内容添加到tag中，所以在最后添加tag前，先将全部空值的tag删除）
                        if (TextUtils.isEmpty(tagList.get(i))) {
                            tagList.remove(i);
                        }
                    }

                    // Inserts a fresh empty entry just before the final slot. This keeps the slot
                    // at the end and re-renders the tags.
                    tagList.add(tagList.size() - 1, "");
                    tagAdapter.notifyDataChanged();
                    return true;
                }
                return false;
            }
        });

        categoryAdapter = new TagAdapter<CoterieCategoryModel>(categoryList) {
            @Override
            public View getView(FlowLayout parent, int position, CoterieCategoryModel model) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_upload_video_tag_tv, parent, false);
                tv.setText(model.getName());
                return tv;
            }
        };
        mCategoryTfl.setAdapter(categoryAdapter);
        // The category allows a single selection, and a category is required for submit, so every
        // selection change re-evaluates the button.
        mCategoryTfl.setMaxSelectCount(1);
        mCategoryTfl.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                refreshSubmitBtnStatus();
            }
        });

        coterieAdapter = new TagAdapter<CoterieInfoModel>(coterieList) {
            @Override
            public View getView(FlowLayout parent, int position, CoterieInfoModel model) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_upload_video_tag_tv, parent, false);
                tv.setText(model.getName());
                return tv;
            }
        };
        mCoterieTfl.setAdapter(coterieAdapter);
        // The related coterie also allows a single selection. It is optional for submit but still
        // re-checks the button.
        mCoterieTfl.setMaxSelectCount(1);
        mCoterieTfl.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                refreshSubmitBtnStatus();
            }
        });

        // Initialisation runs in this priority order: edit an existing post by id, then use the
        // intent's path or topic data, and only otherwise restore the draft cache. A non-topic
        // path has already been queued for upload above, so that case needs nothing more here.
        if (_params != null && _params.containsKey("id")) {//编辑视频时，加载视频信息
            loadEditVideoInfo();
        } else if (fromTopic || !TextUtils.isEmpty(coverImagePath)) {//拍摄界面过来时不加载缓存，话题下发视频时不加载缓存，但话题下发视频要提前绑定上传好的资源
            // The topic entry is built already finished: the resource id comes from the intent and
            // progress is 100, so no upload broadcast is sent. The local path doubles as the
            // server cover, and the controls for adding a video or choosing a coterie are hidden.
            if (fromTopic) {
                videoDescription = getIntent().getStringExtra("content");
                coterieId = getIntent().getStringExtra("coterieId");
                findViewById(R.id.ll_related_coterie).setVisibility(View.GONE);
                mVideoDescriptionEt.setText(videoDescription);
                UploadVideoStatus status = new UploadVideoStatus();
                status.setVideoPath(coverImagePath);
                status.setImageUrl(coverImagePath);
                status.setResourceId(getIntent().getStringExtra("videoId"));
                status.setProgress(100);
                status.setTitle(getIntent().getStringExtra("videoName"));
                videoList.add(status);
                mVideoAdapter.notifyDataSetChanged();
                coverImagePathServer = coverImagePath;
                Glide.with(this).load(coverImagePath).into(mVideoImageIv);
                addVideoView.setVisibility(View.GONE);
            }
        } else {
            loadFromCache();
        }
    }

    /**
     * Restores a saved draft. The video list is stored as paths joined by ",,", e.g.
     * "/a.mp4,,/b.mp4" gives two entries, and each path is a key for its own title, resource id,
     * progress and cover. Every restored path is sent to the service again 50 ms later. The text
     * fields, cover, tags and preselection are then applied by resetVideoInfo.
     */
    private void loadFromCache() {//从缓存读取未提交内容
        videoTitle = CacheUploadVideoUtils.getVideoTitle(UploadVideoActivity.this);
        videoDescription = CacheUploadVideoUtils.getVideoDescription(UploadVideoActivity.this);
        coverImagePathServer = CacheUploadVideoUtils.getVideoCover(UploadVideoActivity.this);
        tagListStr = CacheUploadVideoUtils.getTags(context);
        categoryId = CacheUploadVideoUtils.getCategoryId(context);
        coterieId = CacheUploadVideoUtils.getCoterieId(context);
        if (!TextUtils.isEmpty(CacheUploadVideoUtils.getVideoUploadList(context))) {
            String[] videoArr = CacheUploadVideoUtils.getVideoUploadList(UploadVideoActivity.this).split(",,");
            videoList.clear();
            for (String videoPath : videoArr) {
                UploadVideoStatus status = new UploadVideoStatus();
                status.setVideoPath(videoPath);
                status.setTitle(CacheUploadVideoUtils.getVideoUploadTitle(UploadVideoActivity.this, videoPath));
                status.setResourceId(CacheUploadVideoUtils.getVideoUploadId(UploadVideoActivity.this, videoPath));
                status.setProgress(CacheUploadVideoUtils.getVideoUploadProgress(context, videoPath));
                status.setImageUrl(CacheUploadVideoUtils.getVideoUploadCover(context, videoPath));
                videoList.add(status);
                mVideoAdapter.notifyDataSetChanged();
                mVideoImageIv.postDelayed(() -> {
                    Intent uploadIntent = new Intent("com.zalrivo.orangebaby.service.UPLOAD_VIDEO");
                    uploadIntent.putExtra("VIDEO_PATH", videoPath);
                    uploadIntent.setPackage(getPackageName());
                    sendBroadcast(uploadIntent);
                }, 50);
            }
        }

        resetVideoInfo();
    }

    /**
     * Loads a published post for editing. coterieId is set to null, so no coterie is preselected.
     * Each episode becomes a finished entry with no local path, which makes submit take its
     * duration from episodeList. resetVideoInfo runs only after the response arrives.
     */
    private void loadEditVideoInfo() {//加载编辑视频的信息（已发布视频再次编辑）
        BaseParams params = new BaseParams();
        params.setId(_params.get("id"));
        HttpManager.init(this).getEditVideoInfo(params, new BaseObserver<GetEditVideoInfoOut>() {
            @Override
            protected void onHandleSuccess(GetEditVideoInfoOut result) {
                videoInfoId = result.getVideoInfo().getId();
                videoTitle = result.getVideoInfo().getTitle();
                videoDescription = result.getVideoInfo().getDesc();
                coverImagePathServer = result.getVideoInfo().getIcon();
                tagListStr = result.getVideoInfo().getTags();
                categoryId = result.getVideoInfo().getCategoryId();
                coterieId = null;
                episodeList = result.getVideoInfo().getEpisodeList();
                if (episodeList != null && episodeList.size() > 0) {
                    videoList.clear();
                    for (int i = 0; i < episodeList.size(); i++) {
                        UploadVideoStatus status = new UploadVideoStatus();
                        status.setResourceId(episodeList.get(i).getResourceId());
                        status.setImageUrl(episodeList.get(i).getSnapshots());
                        status.setTitle(episodeList.get(i).getTitle());
                        status.setProgress(100);
                        videoList.add(status);
                        mVideoAdapter.notifyDataSetChanged();
                    }
                }
                resetVideoInfo();
            }

            @Override
            protected void onHandleError(String errorMsg) {
                super.onHandleError(errorMsg);
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.getInstance().showToast(errorMsg);
                }
            }
        });
    }

    /**
     * Copies the loaded fields into the views. Saved tags are inserted at index 0 so the input
     * slot stays last, e.g. "a,,b" gives ["a","b",""]. The category and coterie lists may not have
     * arrived yet, so loadData also re-runs the preselection.
     */
    private void resetVideoInfo() {
        mVideoTitleEt.setText(videoTitle);
        mVideoDescriptionEt.setText(videoDescription);
        if (!TextUtils.isEmpty(coverImagePathServer)) {
            ImageUtils.loadImage(context, coverImagePathServer, mVideoImageIv);
        }
        if (!TextUtils.isEmpty(tagListStr)) {
            String[] tags = tagListStr.split(",,");
            if (tags.length > 0) {
                tagList.addAll(0, Arrays.asList(tags));
                tagAdapter.notifyDataChanged();
            }
        }
        refreshCategoryCoterieStatus();
        refreshSubmitBtnStatus();
    }

    /**
     * Selects the list position whose id matches the stored id. The category id is turned into a
     * string by appending "" before the comparison. This does nothing while either the id or the
     * list is empty, which is why both resetVideoInfo and loadData call it, since either may
     * finish first.
     */
    private void refreshCategoryCoterieStatus() {
        if (!TextUtils.isEmpty(categoryId) && categoryList.size() > 0) {
            Set<Integer> categorySet = new HashSet<>();
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryId.equals(categoryList.get(i).getId() + "")) {
                    categorySet.add(i);
                }
            }
            categoryAdapter.setSelectedList(categorySet);
        }
        if (!TextUtils.isEmpty(coterieId) && coterieList.size() > 0) {
            Set<Integer> coterieSet = new HashSet<>();
            for (int i = 0; i < coterieList.size(); i++) {
                if (coterieId.equals(coterieList.get(i).getId())) {
                    coterieSet.add(i);
                }
            }
            coterieAdapter.setSelectedList(coterieSet);
        }
        refreshSubmitBtnStatus();
    }

    /**
     * 获取可用标签分类
     */
    @Override
    protected void loadData() {
        // Appends the server's category and coterie lists. The stored ids are applied as
        // selections before each adapter is told its data changed. An empty or missing list leaves
        // its adapter untouched.
        HttpManager.init(this).getUploadParams(new BaseParams(), new BaseObserver<GetUploadParamsOut>() {
            @Override
            protected void onHandleSuccess(GetUploadParamsOut result) {
                if (result.getCategoryList() != null && result.getCategoryList().size() > 0) {
                    categoryList.addAll(result.getCategoryList());
                    refreshCategoryCoterieStatus();
                    categoryAdapter.notifyDataChanged();
                }

                if (result.getCoterieList() != null && result.getCoterieList().size() > 0) {
                    coterieList.addAll(result.getCoterieList());
                    refreshCategoryCoterieStatus();
                    coterieAdapter.notifyDataChanged();
                }
            }

            @Override
            protected void onHandleError(String errorMsg) {
                super.onHandleError(errorMsg);
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.getInstance().showToast(errorMsg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(uploadVideoReceiver);
    }

    /**
     * Adds a new entry at progress 0, titled with the file name, and asks the service to upload it
     * through a broadcast posted 50 ms later. The first frame is extracted as a mini thumbnail and
     * shown on the cover view. When extraction fails the bitmap is null, so no frame is uploaded.
     */
    private void addVideoUpload(String path) {
        UploadVideoStatus status = new UploadVideoStatus();
        status.setVideoPath(path);
        status.setImageUrl(path);
        status.setProgress(0);
        status.setTitle(new File(path).getName());
        videoList.add(status);
        mVideoAdapter.notifyDataSetChanged();
        mVideoImageIv.postDelayed(() -> {
            Intent uploadIntent = new Intent("com.zalrivo.orangebaby.service.UPLOAD_VIDEO");
            uploadIntent.putExtra("VIDEO_PATH", path);
            uploadIntent.setPackage(getPackageName());
            sendBroadcast(uploadIntent);
        }, 50);

        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path,
                MediaStore.Images.Thumbnails.MINI_KIND);
        mVideoImageIv.setImageBitmap(bitmap);
        if (bitmap != null) {
            saveBitmapAndUpload(path, bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the gallery limited to images, so the user can pick a cover by hand.
            case R.id.cv_upload_video:
                PictureSelector.create(UploadVideoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .compress(true)
                        .isGif(true)// 是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .videoQuality(1)// 视频录制质量 0 or 1
                        .videoQuality(1)// 视频录制质量 0 or 1
                        .videoMaxSecond(30)
                        .recordVideoSecond(180)//录制视频秒数  0为不限制
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                // Both pickers use CHOOSE_REQUEST. chooseImage records which one was opened, so
                // onActivityResult knows whether the result is a cover or a video.
                chooseImage = true;
                break;
            // Opens the gallery limited to videos. The result is uploaded as a new entry in
            // videoList.
            case R.id.tv_add_video:
                PictureSelector.create(UploadVideoActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .compress(true)
                        .isGif(true)// 是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .videoQuality(1)// 视频录制质量 0 or 1
                        .videoQuality(1)// 视频录制质量 0 or 1
                        .recordVideoSecond(Integer.MAX_VALUE)//录制视频秒数  0为不限制
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                chooseImage = false;
                break;
            case R.id.btn_next_step:
                submitVideoInfo();
                break;
        }
    }

    /**
     * Builds the update request from the current screen state. Duration is chosen per entry: every
     * entry takes the intent's videoDuration in the topic flow, an entry without a local file
     * takes its episode's server duration, and any other entry uses the local duration divided by
     * 1000 with integer truncation, e.g. 65432 becomes 65.
     */
    private void submitVideoInfo() {
        UpdateVideoInfoIn videoInfoIn = new UpdateVideoInfoIn();
        if (!TextUtils.isEmpty(videoInfoId)) {
            videoInfoIn.setId(videoInfoId);
        }
        List<VideoResourceModel> resourceIds = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            VideoResourceModel resourceModel = new VideoResourceModel();
            UploadVideoStatus status = videoList.get(i);
            resourceModel.setResourceId(status.getResourceId());
            resourceModel.setTitle(status.getTitle());
            if (fromTopic) {//话题下发视频时，直接使用传入的时长
                resourceModel.setDuration(getIntent().getIntExtra("videoDuration", 0));
            } else if (status.getVideoPath() == null && episodeList != null) {
                // An episode loaded for editing has no local file, so it keeps the duration the
                // server sent for it.
                for (VideoEpisodeModel episode : episodeList) {
                    if (TextUtils.equals(episode.getResourceId(), status.getResourceId())) {
                        resourceModel.setDuration(episode.getDuration());
                    }
                }
            } else {
                resourceModel.setDuration(UtilMethod.getLocalVideoDuration(status.getVideoPath()) / 1000);
            }
            resourceIds.add(resourceModel);
        }
        videoInfoIn.setResourceList(resourceIds);

        // Joins the tags with ",,". The trailing input-slot entry is normally empty, so the joined
        // string ends in ",," and one copy is trimmed, e.g. ["a","b",""] gives "a,,b,," and then
        // "a,,b".
        StringBuilder tagListSb = new StringBuilder();
        if (tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                tagListSb.append(tagList.get(i));
                if (i < tagList.size() - 1) {
                    tagListSb.append(",,");
                }
            }
        }
        String tagStr = tagListSb.toString();
        if (tagStr.endsWith(",,")) {
            tagStr = tagStr.substring(0, tagStr.lastIndexOf(",,"));
        }
        videoInfoIn.setTags(tagStr);

        // Each picker allows at most one selection, so each of these loops sets its id once at
        // most; with nothing selected the id is left unset.
        for (Integer selectedPos : mCategoryTfl.getSelectedList()) {
            int pos = selectedPos;
            videoInfoIn.setCategoryId(categoryList.get(pos).getId() + "");
        }
        for (Integer selectedPos : mCoterieTfl.getSelectedList()) {
            int pos = selectedPos;
            videoInfoIn.setCoterieId(coterieList.get(pos).getId());
        }
        // In the topic flow the intent's coterie id overrides any selection, since the coterie
        // picker is hidden there.
        if (fromTopic) {//话题下发视频时绑定话题id
            videoInfoIn.setCoterieId(coterieId);
        }
        videoInfoIn.setTitle(mVideoTitleEt.getText().toString().trim());
        videoInfoIn.setDescription(mVideoDescriptionEt.getText().toString().trim());
        // The icon is always the server URL, never a local path.
        videoInfoIn.setIcon(coverImagePathServer);
        Log.e("YoniClient", "=====coverImagePathServer: " + coverImagePathServer);
        HttpManager.init(this).uploadVideoInfo(videoInfoIn, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult result) {
                // submitSuccess must be true before finish() is called, so the override closes
                // without the draft prompt; the cleared cache keeps the submitted post from coming
                // back as a draft.
                gotoActivity(UploadStatusActivity.class);
                submitSuccess = true;
                CacheUploadVideoUtils.clearCache(context);
                UploadVideoActivity.this.finish();
            }

            @Override
            protected void onHandleError(String errorMsg) {
                super.onHandleError(errorMsg);
                ToastUtils.getInstance().showToast(errorMsg);
            }
        });
    }

    /**
     * Checks the conditions in order and stops at the first failure. The list must be non-empty,
     * every entry at 100, the server cover set, the title non-empty and a category selected; e.g.
     * two videos at 100 and 40 keep the button disabled.
     */
    private void refreshSubmitBtnStatus() {
        if (videoList == null || videoList.size() == 0) {
            mNextStepBtn.setEnabled(false);
            return;
        }
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getProgress() < 100) {
                mNextStepBtn.setEnabled(false);
                return;
            }
        }
        if (TextUtils.isEmpty(coverImagePathServer)) {//视频封面还未上传成功
            mNextStepBtn.setEnabled(false);
            return;
        }
        if (mVideoTitleEt.getText().length() == 0) {
            mNextStepBtn.setEnabled(false);
            return;
        }

        if (mCategoryTfl.getSelectedList().size() == 0) {
            mNextStepBtn.setEnabled(false);
            return;
        }
        mNextStepBtn.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker allows exactly one item, so only the first result is read.
                    LocalMedia localMedia = selectList.get(0);
                    if (localMedia != null) {
                        // chooseImage records which picker was opened last. A cover is shown
                        // locally at once and then uploaded; a video uses its compressed file when
                        // one exists.
                        if (chooseImage) {
                            coverImagePath = localMedia.getRealPath();
                            ImageUtils.loadImage(UploadVideoActivity.this, coverImagePath, mVideoImageIv);
                            uploadImage(coverImagePath);
                        } else {
                            addVideoUpload(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath());
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Set in onClick just before a picker opens and read when its result returns.
     */
    private boolean chooseImage;

    /**
     * Writes the frame as a JPEG at quality 90 to the external storage root, named by the current
     * time in seconds. A file left from the same second is deleted first. After a successful write
     * the frame is uploaded; if the write fails, a toast asks the user to choose a cover by hand.
     */
    private void saveBitmapAndUpload(String videoPath,Bitmap bitmap) {//保存视频第一帧图片
        File tempFile = new File(Environment.getExternalStorageDirectory(),
                "video_cover_" + System.currentTimeMillis() / 1000 + ".jpg");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            uploadImage(videoPath,tempFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.getInstance().showToast("封面保存失败，请手动选择封面");
        }
    }

    /**
     * Applies upload progress from the service to the first entry whose local path matches; paths
     * that match no entry are ignored. A failed report leaves the progress unchanged. At 100 the
     * resource id is stored, which submit later sends for that entry.
     */
    class UploadVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalrivo.orangebaby.service.ACTION_UPLOAD_VIDEO_NOTIFICATION".equals(intent.getAction())) {
                String uploadpath = intent.getStringExtra("VIDEO_PATH");
                int progress = intent.getIntExtra("PROGRESS", 0);
                String resourceId = intent.getStringExtra("VIDEO_ID");
                boolean failed = intent.getBooleanExtra("FAILED", false);
                for (int i = 0; i < videoList.size(); i++) {
                    if (uploadpath.equals(videoList.get(i).getVideoPath())) {
                        UploadVideoStatus status = videoList.get(i);
                        if (!failed) {
                            status.setProgress(progress);
                        }
                        if (progress == 100) {
                            status.setResourceId(resourceId);
                        }
                        mVideoAdapter.notifyDataSetChanged();
                        refreshSubmitBtnStatus();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Uploads an extracted frame with RxJava: the upload runs on the io scheduler, the "url" field
     * of the JSON reply is emitted, and the result is handled on the main thread. Errors are only
     * logged. A cancel emits nothing, so no result is handled in that case.
     */
    @SuppressLint("CheckResult")
    private void uploadImage(String videoPath,String path) {
        String userId = UserStorageUtils.getInstance(UploadVideoActivity.this).getUserId();
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            CustomYoniClient.getInstance().uploadFile(UploadVideoActivity.this, "image", path, userId, "", new YoniUploadCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        emitter.onNext(jsonObject.getString("url"));
                    } catch (JSONException e) {
                        emitter.onError(e);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProgress(long currBytes, long totalBytes) {
                    Log.e("YoniClient", "----onProgress: " + currBytes + "/" + totalBytes);
                }

                @Override
                public void onFail(Exception e) {
                    emitter.onError(e);
                    Log.e("YoniClient", "----onFail: " + e.getMessage());
                }

                @Override
                public void onCancel() {
                    Log.e("YoniClient", "----onCancel: " + "上传取消");
                }
            });

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The upload may finish after the activity is gone, and then its views and
                    // list must not be touched.
                    if (isDestroyed()) {
                        return;
                    }
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoPath.equals(videoList.get(i).getVideoPath())) {
                            // The frame becomes the post cover only for the first video and only
                            // while no cover exists, so a cover chosen by hand is never replaced.
                            if (i == 0 && TextUtils.isEmpty(coverImagePathServer)) {//如果是第一个视频第一帧，则使用该帧图片作为视频封面，如果用户手动换过封面，则不再替换封面
                                coverImagePathServer = s;
                                ImageUtils.loadImage(UploadVideoActivity.this, coverImagePathServer, mVideoImageIv);
                                refreshSubmitBtnStatus();
                            }
                            // Every matched entry shows the uploaded frame URL. The temporary JPEG
                            // is deleted only after a successful upload that matched an entry.
                            videoList.get(i).setImageUrl(s);
                            File file = new File(path);
                            file.delete();
                            mVideoAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    ImageUtils.loadImage(UploadVideoActivity.this, coverImagePathServer, mVideoImageIv);
                    refreshSubmitBtnStatus();
                }, throwable -> Log.e("YoniClient", "----upload frame error: " + throwable.getMessage()));
    }

    /**
     * Uploads a cover picked by hand behind a spinner dialog. On success the returned URL replaces
     * the current cover unconditionally. On failure the dialog is dismissed and a toast is shown,
     * unless the activity was already destroyed.
     */
    @SuppressLint("CheckResult")
    private void uploadImage(String path) {//手动修改封面时，重新上传
        String userId = UserStorageUtils.getInstance(UploadVideoActivity.this).getUserId();
        ProgressDialog dialog = new ProgressDialog(UploadVideoActivity.this);
        dialog.setMessage("封面上传中...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            CustomYoniClient.getInstance().uploadFile(UploadVideoActivity.this, "image", path, userId, "", new YoniUploadCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        emitter.onNext(jsonObject.getString("url"));
                    } catch (JSONException e) {
                        emitter.onError(e);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProgress(long currBytes, long totalBytes) {
                    Log.e("YoniClient", "----onProgress: " + currBytes + "/" + totalBytes);
                }

                @Override
                public void onFail(Exception e) {
                    dialog.dismiss();
                    emitter.onError(e);
                    Log.e("YoniClient", "----onFail: " + e.getMessage());
                }

                @Override
                public void onCancel() {
                    Log.e("YoniClient", "----onCancel: " + "上传取消");
                }
            });

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (isDestroyed()) {
                        return;
                    }
                    dialog.dismiss();
                    coverImagePathServer = s;
                    ImageUtils.loadImage(UploadVideoActivity.this, coverImagePathServer, mVideoImageIv);
                    refreshSubmitBtnStatus();
                }, throwable -> {
                    if (isDestroyed()) {
                        return;
                    }
                    dialog.dismiss();
                    ToastUtils.getInstance().showToast("封面上传失败");
                });
    }

    @Override
    public void finish() {
        // A post that is submitted, or that comes from a topic, closes directly; any other post
        // first asks whether to keep a draft.
        if (!submitSuccess && !fromTopic) {
            ConfirmDialog dialog = new ConfirmDialog(UploadVideoActivity.this, which -> {
                // Choice 0 discards the post: every upload is cancelled and the cache cleared
                // before the activity really finishes. Any other choice saves the draft.
                if (which == 0) {
                    sendBroadcast(new Intent("com.zalrivo.orangebaby.service.ACTION_CANCEL_ALL_UPLOAD_VIDEO").setPackage(getPackageName()));
                    submitSuccess = true;
                    CacheUploadVideoUtils.clearCache(context);
                    UploadVideoActivity.super.finish();
                } else {
                    // Each field is written under the same cache key that loadFromCache reads
                    // back.
                    CacheUploadVideoUtils.setVideoTitle(context, mVideoTitleEt.getText().toString().trim());
                    CacheUploadVideoUtils.setVideoDescription(context, mVideoDescriptionEt.getText().toString().trim());
                    CacheUploadVideoUtils.setVideoCover(context, coverImagePathServer);
                    if (mCategoryTfl.getSelectedList().size() > 0) {
                        for (Integer pos : mCategoryTfl.getSelectedList()) {
                            CacheUploadVideoUtils.setCategoryId(context, categoryList.get(pos).getId() + "");
                        }
                    }
                    if (mCoterieTfl.getSelectedList().size() > 0) {
                        for (Integer pos : mCoterieTfl.getSelectedList()) {
                            CacheUploadVideoUtils.setCoterieId(context, coterieList.get(pos).getId() + "");
                        }
                    }
                    // Joins only non-empty tags, but the separator still depends on the index. For
                    // example ["a","b",""] gives "a,,b,,", and on reload split drops the trailing
                    // empty part to give ["a","b"].
                    StringBuilder tags = new StringBuilder();
                    if (tagList.size() > 0) {
                        for (int i = 0; i < tagList.size(); i++) {
                            if (!TextUtils.isEmpty(tagList.get(i))) {
                                tags.append(tagList.get(i));
                                if (i < tagList.size() - 1) {
                                    tags.append(",,");
                                }
                            }
                        }
                    }
                    CacheUploadVideoUtils.setTags(context, tags.toString());

                    // Builds the ",,"-joined path list and stores each entry's resource id,
                    // progress, title and cover under its path, so the entries can be rebuilt and
                    // their uploads requested again.
                    StringBuilder videoPathStr = new StringBuilder();
                    for (int i = 0; i < videoList.size(); i++) {
                        videoPathStr.append(videoList.get(i).getVideoPath());
                        if (i < videoList.size() - 1) {
                            videoPathStr.append(",,");
                        }
                        CacheUploadVideoUtils.setVideoUploadId(context, videoList.get(i).getVideoPath(), videoList.get(i).getResourceId());
                        CacheUploadVideoUtils.setVideoUploadProgress(context, videoList.get(i).getVideoPath(), videoList.get(i).getProgress());
                        CacheUploadVideoUtils.setVideoUploadTitle(context, videoList.get(i).getVideoPath(), videoList.get(i).getTitle());
                        CacheUploadVideoUtils.setVideoUploadCover(context, videoList.get(i).getVideoPath(), videoList.get(i).getImageUrl());
                    }

                    CacheUploadVideoUtils.setVideoUploadList(context, videoPathStr.toString());
                    ToastUtils.getInstance().showToast("已保存草稿");
                    // With submitSuccess set, this second call to finish() takes the plain branch
                    // and closes the activity.
                    submitSuccess = true;
                    finish();
                }
            });
            dialog.setTitle("提示");
            dialog.setContent("视频尚未提交，保留草稿？");
            dialog.setSureBtnText("保留");
            dialog.setCancleBtnText("不保留");
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            super.finish();
        }
    }

}
