/*
 * Shows one coterie topic, picked by the id in the intent, with its author, text, media (images,
 * video, audio or one attachment), like and view counts, and a paged list of replies. onResume
 * calls reloadFromFirstPage, which resets pageIndex and calls loadTopicDetail. The pull-to-refresh
 * and load-more listeners registered in loadData call the same method. Its success callback fills
 * the views and stores enterTopicOut, the role and pay flags, and the shared Player. Click
 * handlers and the options dialog read that stored state and call HttpManager for like, favorite,
 * essence, delete, report, reply and purchase. The paid path runs through gotoPaymentActivity and
 * playAudio.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.components.share.ShareProvider;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvFileAdapter2;
import com.zalrivo.orangebaby.adapter.RvNineAdapter2;
import com.zalrivo.orangebaby.adapter.RvTopicDetailCommentAdapter;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.ApplyPurchaseCommentIn;
import com.zalrivo.orangebaby.model.coterie.ApplyPurchaseCommentOut;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.coterie.GetCoterieTopicInfoIn;
import com.zalrivo.orangebaby.model.coterie.GetTopicInfoOut;
import com.zalrivo.orangebaby.model.coterie.ReportingTopicIn;
import com.zalrivo.orangebaby.model.coterie.SubscribeInfoModel;
import com.zalrivo.orangebaby.model.coterie.TopicInsertOrUpdateIn;
import com.zalrivo.orangebaby.model.coterie.UpdateCoterieCommentOut;
import com.zalrivo.orangebaby.model.natives.LocalFile;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.video.AliyunVideoPlayActivity;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.DensityUtils;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.CommonReplyDialog;
import com.zalrivo.orangebaby.widget.Player;
import com.zalrivo.orangebaby.widget.SubscribePaymentDialog;
import com.zalrivo.orangebaby.widget.previewlibrary.PhotoActivity;
import com.zalrivo.orangebaby.widget.previewlibrary.ThumbViewInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.linwg.org.lib.LCardView;

/**
 * 帖子详情
 */
@SuppressLint({"WrongConstant", "InflateParams", "HandlerLeak", "InvalidWakeLockTag"})
public class TopicInfoActivity extends BaseTitleActivity implements View.OnClickListener {

    //头像，收藏
    private ImageView ivFavorite;
    // iv_paly is the audio play icon; the audio toggle and the completion listeners swap it
    // between the play and pause images. mCommentItemRvPublishIv opens the reply dialog for the
    // topic itself.
    ImageView ivHead, mIvPlayVideoTopicDetail, iv_paly, mCommentItemRvPublishIv, mBgVideoTopicDetailIv, mSingleImageIv;

    //昵称,#角色,发布时间,评论数,赞数,浏览数
    TextView tvName, tvRole, tvTime, tvComment, tvLike, tvLikeRv, mCommentViewCountTv;
    // Comment and like counts shown in the strip used by the non-member layout; they are set next
    // to the main counts on each load.
    TextView tv_notPay_ping, tv_notPay_zan;
    // loadTopicDetail shows either ll_topic_dp or ll_topic_not_pay and hides the other, depending
    // on isMember.
    LinearLayout ll_topic_not_pay,ll_topic_dp,  mAudioItemRvPublishLl;

    //文字内容
    TextView tvContent;

    //图片列表
    RecyclerView rvImages;

    //评论分页加载
    SmartRefreshLayout mTopicDetailSmartRefreshLayout;

    // Container for the video cover and play button; only the fileType 2 branch makes it visible.
    RelativeLayout mTopicDetailFl;

    // Card around a single image; its size is set once Glide delivers the bitmap, from the
    // bitmap's orientation.
    LCardView mSingleImageCv;

    //评论列表
    RecyclerView rvComment, mFileTopicDetailRv;

    // Read from the intent extra under extraId. It is the id sent on every request here: load,
    // like, favorite, essence, delete, report, purchase status and reply.
    private String topicId;

    // Set to this in both onCreate and initView, so it refers to this activity whichever runs
    // first.
    Activity mContext;

    // One player shared by the audio section of the page and the paid preview in playAudio. It is
    // replaced when a different URL is needed, kept when the same URL comes back, and stopped in
    // onDestroy.
    Player player;

    //播放状态滚动条
    SeekBar seekBar;

    // Backing list of rvNineAdapter2. It is cleared and refilled in place so the adapter keeps
    // seeing the same list instance.
    List<String> photoList;
    RvNineAdapter2 rvNineAdapter2;
    // Attachment adapter; its list holds at most one LocalFile, rebuilt on each load of an
    // attachment topic.
    RvFileAdapter2 rvFileAdapter2;

    // Coterie id of the last loaded topic, used by the home icon; it stays null until a load with
    // topic info succeeds.
    String coterieId;

    // Topic info from the last successful load; the same object that loadTopicDetail calls
    // commentInfo. Click handlers, the options dialog and the payment dialog read it, and the like
    // and favorite callbacks change its flags in place.
    CoterieCommentModel enterTopicOut;

    // Shown together with the reply list in the member layout and hidden in the other one.
    RelativeLayout rl_topic_dps;

    // One-based reply page. Load-more raises it before the request, an error with a message lowers
    // it back, and reloadFromFirstPage sets it to 1.
    int pageIndex = 1;

    // True when the server role is 1 or 2; it adds the essence item and the delete item to the
    // options menu and is passed to the reply adapter.
    boolean isMaster = false;

    RvTopicDetailCommentAdapter commentAdapter;

    // Intent extra key for the topic id; other screens must put the id under this key.
    public static final String extraId = "id";
    // Backing list of commentAdapter. Page 1 replaces its contents and later pages are appended.
    List<CoterieCommentModel> commentDetailsList;

    List<LocalFile> fileList;

    // Role returned with the topic; loadTopicDetail derives isMaster from it.
    Integer myRole;


   // isMember gates image preview, audio and video playback, the options menu and replying.
   // needPay decides whether an attachment click first asks the server for purchase status.
   boolean isMember,needPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView sets mContext as well, so its value does not depend on which of the two runs
        // first.
        mContext = this;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public String setTitle() {
        // The title bar starts empty; loadTopicDetail later writes the coterie name, or a fallback
        // text, straight into tv_title.
        return "";
    }

    // Looks up views, wires the click listeners and builds the three lists with empty backing
    // lists. The lists are filled later by loadTopicDetail.
    @Override
    protected void initView() {
        mContext = this;
        // Without extras, topicId stays null and every request on this screen is sent with a null
        // id.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            topicId = bundle.getString(extraId);
        }

        findViewById(R.id.tv_joinSocial).setOnClickListener(this);
        tv_notPay_ping=findViewById(R.id.tv_notPay_ping);
        tv_notPay_zan= findViewById(R.id.tv_notPay_zan);
        ll_topic_not_pay=findViewById(R.id.ll_topic_not_pay);
        iv_paly=findViewById(R.id.iv_paly);
        ll_topic_dp =findViewById(R.id.ll_topic_dp);
        rl_topic_dps=findViewById(R.id.rl_topic_dps);
        ivHead = findViewById(R.id.iv_head_topic_detail);
        // This local shadows the field. It holds the collect icon, whose click reaches the
        // iv_collect_topic_detail case and opens the options menu. The field, set a few lines
        // below, holds the favorite icon.
        ImageView ivFavorite = findViewById(R.id.iv_collect_topic_detail);
        tvName = findViewById(R.id.tv_nickname_topic_detail);
        tvRole = findViewById(R.id.tv_role_topic_detail);
        tvTime = findViewById(R.id.tv_time_topic_detail);
        tvContent = findViewById(R.id.tv_content_topic_detail);
        tvComment = findViewById(R.id.tv_count_comment_topic_detail);
        tvLike = findViewById(R.id.tv_count_like_topic_detail);
        rvImages = findViewById(R.id.rv_images_topic_detail);
        rvComment = findViewById(R.id.rv_comment_topic_detail);
        this.ivFavorite = findViewById(R.id.iv_favorite_item_rv_publish);
        this.ivFavorite.setOnClickListener(this);
        // Despite its id this is a LinearLayout; its click reaches the audio toggle case in
        // onClick.
        LinearLayout ll_iv_play_audio_item_rv_publish = findViewById(R.id.iv_play_audio_item_rv_publish);
        ll_iv_play_audio_item_rv_publish.setOnClickListener(this);

        mAudioItemRvPublishLl = findViewById(R.id.ll_audio_item_rv_publish);
        mCommentItemRvPublishIv = findViewById(R.id.iv_comment_item_rv_publish);
        mCommentViewCountTv = findViewById(R.id.tv_comment_view_count);


        //评论分页加载
        mTopicDetailSmartRefreshLayout = findViewById(R.id.smartRefreshLayout_topic_detail);

        //视频布局
        mTopicDetailFl = findViewById(R.id.fl_topic_detail);
        mIvPlayVideoTopicDetail = findViewById(R.id.iv_play_video_topic_detail);
        mBgVideoTopicDetailIv = findViewById(R.id.iv_bg_video_topic_detail);
        mIvPlayVideoTopicDetail.setOnClickListener(this);

        //播放状态滚动条
        seekBar = findViewById(R.id.seekBar_topic_detail);

        // Registers the local collect icon, not the field, so the options menu opens from it.
        ivFavorite.setOnClickListener(this);

        tvLikeRv = findViewById(R.id.tv_like_item_rv_publish);
        // loadTopicDetail replaces this listener on each load that has topic info. Both this one
        // and the replacement call dianZan on the same topic object.
        tvLikeRv.setOnClickListener(this);

        mFileTopicDetailRv = findViewById(R.id.rv_file_topic_detail);

        // init recycler images view
        photoList = new ArrayList<>();
        rvNineAdapter2 = new RvNineAdapter2(this, photoList);

        // Images with more than one URL are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvImages.setLayoutManager(gridLayoutManager);
        rvImages.setAdapter(rvNineAdapter2);

        //帖子下面的评论列表
        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentDetailsList = new ArrayList<>();
        commentAdapter = new RvTopicDetailCommentAdapter(mContext, commentDetailsList);
        rvComment.setAdapter(commentAdapter);

        //帖子文件列表
        mFileTopicDetailRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the attachment list does not scroll on its own inside the
        // page's scrolling layout.
        mFileTopicDetailRv.setNestedScrollingEnabled(false);
        mFileTopicDetailRv.setFocusableInTouchMode(false);
        fileList = new ArrayList<>();
        // isMember is still at its default here. The value from the latest load is pushed later
        // through setMember in the attachment branch.
        rvFileAdapter2 = new RvFileAdapter2(mContext, fileList,isMember);
        // When needPay is set, an attachment opens only if the purchase-status call returns
        // actionStatus 1. Any other status opens the payment dialog for the last loaded topic.
        // Without needPay the file opens at once.
        rvFileAdapter2.setOnFileClickListener(file -> {
            if(needPay){
                BaseParams in = new BaseParams();
                in.setId(topicId);
                HttpManager.init(mContext).getPurchaseTopicStatus(in, new BaseObserver<BaseResult>() {
                    @Override
                    protected void onHandleSuccess(BaseResult out) {
                        if(out.getActionStatus()==1){
                            rvFileAdapter2.seeFile(file);
                        }else{
                            gotoPaymentActivity(enterTopicOut,null,null);
                        }
                    }

                    @Override
                    protected void onHandleError(String message) {
                        super.onHandleError(message);
                        ToastUtils.getInstance().showToast(message);
                    }
                });
            }else {
                rvFileAdapter2.seeFile(file);
            }

        });
        mFileTopicDetailRv.setAdapter(rvFileAdapter2);

        // The home icon opens the coterie main page with the coterieId of the last load, or null
        // before one.
        findViewById(R.id.iv_coterie_home).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_coterie_home).setOnClickListener(v -> {
            Intent intent = new Intent(this, CoterieMainActivity.class);
            intent.putExtra("id", coterieId);
            startActivity(intent);
        });


        //问答、原创文章单张图片布局
        mSingleImageCv = findViewById(R.id.cv_single_image);
        mSingleImageIv = findViewById(R.id.iv_single_image);
    }

    // Only registers listeners; the first request comes from onResume. A pull calls
    // reloadFromFirstPage. Load-more raises pageIndex before asking, so after page 1 the next
    // request is for page 2.
    @Override
    protected void loadData() {
        mTopicDetailSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            reloadFromFirstPage();
        });
        mTopicDetailSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            loadTopicDetail();
        });
    }

    // Requests topicId at the current pageIndex. On success it rebuilds the whole header, then
    // either replaces the reply list (page 1) or appends to it (later pages), and finishes the
    // matching refresh or load-more state.
    private void loadTopicDetail() {
        GetCoterieTopicInfoIn in = new GetCoterieTopicInfoIn();
        in.setPageIndex(pageIndex);
        in.setId(topicId);

        HttpManager.init(this).getTopicInfo(in, new BaseObserver<GetTopicInfoOut>() {

            @Override
            protected void onHandleSuccess(GetTopicInfoOut out) {

                // A null body leaves every view and flag as it was.
                if (out == null) return;
                Integer payFlag = out.getCommentInfo() == null ? null : out.getCommentInfo().getPayFlag();
                // Payment is needed only for a positive amount that is not yet paid. For example,
                // amount 9.90 with payFlag null or 0 gives true, payFlag 1 gives false, and amount
                // 0 gives false whatever the flag. No topic info also gives false.
                boolean needPay = out.getCommentInfo() != null && out.getCommentInfo().getPayAmount() != null && out.getCommentInfo().getPayAmount().compareTo(BigDecimal.ZERO) > 0 && (payFlag == null || payFlag == 0);

                // The local above shadows the field, so the value is copied across explicitly for
                // the attachment click handler.
                TopicInfoActivity.this.needPay = needPay;

                myRole = out.getMyRole();
                // Roles 1 and 2 are masters; any other value, such as 3, is not.
                isMaster = myRole == 1 || myRole == 2;
                commentAdapter.setMaster(isMaster);

                // This may be null when the response has no topic info. The checks below return
                // before any use, but click handlers may still see null.
                enterTopicOut=out.getCommentInfo();
                // The flag is set here before the layout choice. The member layout enables
                // load-more, shows the replies, and allows 500 content lines. The other branch
                // hides the replies, shows the not-paid strip and allows 3 lines.
                isMember =true;
                if (isMember) {
                    mTopicDetailSmartRefreshLayout.setEnableLoadMore(true);
                    rvComment.setVisibility(View.VISIBLE);
                    rl_topic_dps.setVisibility(View.VISIBLE);
                    ll_topic_dp.setVisibility(View.VISIBLE);
                    ll_topic_not_pay.setVisibility(View.GONE);
                    tvContent.setMaxLines(500);

                } else {
                    mTopicDetailSmartRefreshLayout.setEnableLoadMore(false);
                    rvComment.setVisibility(View.GONE);
                    rl_topic_dps.setVisibility(View.GONE);
                    ll_topic_dp.setVisibility(View.GONE);
                    ll_topic_not_pay.setVisibility(View.VISIBLE);
                    tvContent.setMaxLines(3);
                }

                CoterieCommentModel commentInfo = out.getCommentInfo();

                // The role label is shown only when the topic carries a user role; its text comes
                // from the role name.
                if (commentInfo != null&&enterTopicOut.getUserRole()!=null) {
                    tvRole.setVisibility(View.VISIBLE);
                    tvRole.setText(enterTopicOut.getUserRoleName());
                } else {
                    tvRole.setVisibility(View.GONE);
                }

                // Everything below needs topic info; without it the reply list and counts are left
                // untouched.
                if(commentInfo == null) {return;}
                if (!TextUtils.isEmpty(out.getCoterieName())) {
                    ((TextView) findViewById(R.id.tv_title)).setText(out.getCoterieName());
                } else {
                    ((TextView) findViewById(R.id.tv_title)).setText("主题详情");
                }
                //主题创建者信息
                coterieId = commentInfo.getCoterieId();
                // An empty head URL falls back to the default head resource.
                if (commentInfo.getUserHeadimg() != null && !commentInfo.getUserHeadimg().isEmpty()) {
                    ImageUtils.loadHead(mContext, commentInfo.getUserHeadimg(), ivHead, "男");
                } else {
                    ImageUtils.loadImage(mContext, R.mipmap.head_man, ivHead);
                }
                // A null or empty nickname, and likewise empty content below, leaves the text from
                // an earlier load in the view.
                if (commentInfo.getUserNickname() != null && !commentInfo.getUserNickname().isEmpty()) {
                    tvName.setText(commentInfo.getUserNickname());
                }
                tvTime.setText(commentInfo.getCreateTime());

                //主题内容
                if (commentInfo.getContent() != null && !commentInfo.getContent().isEmpty()) {
                    tvContent.setText(commentInfo.getContent());
                }

                //主题多媒体文件列表
                if (commentInfo.getFileType() != null) {
                    // Type 1 shows images, type 2 a video, and type 3 audio. Any other non-null
                    // type with a non-empty files string is shown as one attachment. A null type
                    // shows no media at all.
                    if (commentInfo.getFileType() == 1) {
                        // Cleared so that a reload does not add the same URLs a second time.
                        if (photoList.size() > 0) {
                            photoList.clear();
                        }
                        rvImages.setVisibility(View.VISIBLE);

                        //部分不用显示,全部设置GONE
                        mTopicDetailFl.setVisibility(View.GONE);

                        mAudioItemRvPublishLl.setVisibility(View.GONE);
                        mFileTopicDetailRv.setVisibility(View.GONE);

                        // files is split on commas. For example, two URLs joined by a comma give a
                        // list of size 2 and the grid; a single URL with no comma gives size 1 and
                        // the single-image card.
                        List<String> urls = Arrays.asList(commentInfo.getFiles().split(","));
                        List<ThumbViewInfo> thumbViewInfoList = new ArrayList<>();
                        // A single image uses the card sized to the picture instead of one grid
                        // cell.
                        if (urls.size() == 1) {

                            rvImages.setVisibility(View.GONE);
                            mSingleImageCv.setVisibility(View.VISIBLE);

                            thumbViewInfoList.add(new ThumbViewInfo(urls.get(0)));

                            // isMember is read when the click happens, not when the listener is
                            // set.
                            mSingleImageCv.setOnClickListener(v -> {
                                try {
                                    if (isMember) {
                                        try {
                                            // Only URLs starting with "http:" or "https:" open the
                                            // previewer. Anything else shows the link error toast.
                                            // Non-members get no reaction.
                                            if (thumbViewInfoList.get(0).getUrl() != null && (thumbViewInfoList.get(0).getUrl().startsWith("http:") || thumbViewInfoList.get(0).getUrl().startsWith("https:"))) {
                                                PhotoActivity.startActivity(mContext, thumbViewInfoList, 0, false);
                                            } else {
                                                ToastUtils.getInstance().showToast("图片链接错误");
                                            }
                                        } catch (Exception e) {

                                            Logger.e(e, e.getMessage());
                                        }
                                    }
                                } catch (Exception e) {

                                    Logger.e(e, e.getMessage());

                                }
                            });

                            //单张图片大小、样式根据真实图片大小自适应
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(urls.get(0))
                                    .into(new BitmapImageViewTarget(mSingleImageIv) {
                                        // Sizes the card by orientation: wider than tall gives
                                        // 250x180 dp, square gives 180x180 dp, and taller than
                                        // wide gives 180x250 dp. For example, a 1200x800 bitmap
                                        // gets 250x180 dp. Both branches add a 10 dp top and left
                                        // margin.
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            int bitmapWidth = bitmap.getWidth();
                                            int bitmapHeight = bitmap.getHeight();
                                            if (bitmapWidth > bitmapHeight) {
                                                layoutParams.width = DensityUtils.dip2px(mContext, 250);
                                                layoutParams.height = DensityUtils.dip2px(mContext, 180);
                                            } else if (bitmapWidth == bitmapHeight) {
                                                layoutParams.width = DensityUtils.dip2px(mContext, 180);
                                                layoutParams.height = DensityUtils.dip2px(mContext, 180);
                                            } else {
                                                layoutParams.width = DensityUtils.dip2px(mContext, 180);
                                                layoutParams.height = DensityUtils.dip2px(mContext, 250);
                                            }
                                            layoutParams.topMargin = DensityUtils.dip2px(mContext, 10);
                                            layoutParams.leftMargin = DensityUtils.dip2px(mContext, 10);
                                            // The card gets its final size before the bitmap is
                                            // placed into it.
                                            mSingleImageCv.setLayoutParams(layoutParams);
                                            mSingleImageIv.setImageBitmap(bitmap);

                                        }
                                    });
                        } else {
                            photoList.addAll(urls);
                            rvNineAdapter2.notifyDataSetChanged();
                            // Hides a single-image card left over from an earlier load that had
                            // only one URL.
                            mSingleImageCv.setVisibility(View.GONE);

                            // Preview entries follow photoList order, so a grid position maps to
                            // the same preview index.
                            for (int i = 0; i < photoList.size(); i++) {
                                thumbViewInfoList.add(new ThumbViewInfo(photoList.get(i)));
                            }
                            // Set anew on each load so that it closes over this load's preview
                            // list.
                            rvNineAdapter2.setOnItemClickListener(position -> {
                                if (isMember) {
                                    try {
                                        if (thumbViewInfoList.get(position).getUrl() != null && (thumbViewInfoList.get(position).getUrl().startsWith("http:") || thumbViewInfoList.get(position).getUrl().startsWith("https:"))) {
                                            PhotoActivity.startActivity(mContext, thumbViewInfoList, position, false);
                                        } else {
                                            ToastUtils.getInstance().showToast("图片链接错误");
                                        }
                                    } catch (Exception e) {

                                        Logger.e(e, e.getMessage());
                                    }
                                }
                            });
                        }

                    } else if (commentInfo.getFileType() == 2) {
                        // Kept for the play-video click, which passes it to the video player
                        // unchanged.
                        videos = commentInfo.getFiles();
                        mTopicDetailFl.setVisibility(View.VISIBLE);

                        rvImages.setVisibility(View.GONE);
                        mAudioItemRvPublishLl.setVisibility(View.GONE);
                        mFileTopicDetailRv.setVisibility(View.GONE);

                        // The cover changes only when an icon URL is present; otherwise the image
                        // from an earlier load stays.
                        mBgVideoTopicDetailIv.setVisibility(View.VISIBLE);
                        mIvPlayVideoTopicDetail.setVisibility(View.VISIBLE);
                        if (commentInfo.getIcon() != null && !commentInfo.getIcon().isEmpty()) {
                            ImageUtils.loadImage(mContext, commentInfo.getIcon(), mBgVideoTopicDetailIv);
                        }
                    } else if (commentInfo.getFileType() == 3) {
                        mAudioItemRvPublishLl.setVisibility(View.VISIBLE);

                        mTopicDetailFl.setVisibility(View.GONE);
                        rvImages.setVisibility(View.GONE);
                        mFileTopicDetailRv.setVisibility(View.GONE);


                        String audioUrl = commentInfo.getFiles();
                        //声音滚动条改变
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            // Target position in milliseconds, computed while dragging and applied
                            // when the drag ends.
                            private int progress;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                if (player != null && player.mediaPlayer != null) {
                                    // Maps the bar position to milliseconds. For example, max 100,
                                    // a duration of 200000 ms and progress 25 give 25 * 200000 /
                                    // 100 = 50000 ms.
                                    this.progress = progress * player.mediaPlayer.getDuration()
                                            / seekBar.getMax();
                                }
                            }

                            // 开始拖动时
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            // 停止拖动
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                if (player != null && player.mediaPlayer != null) {
                                    // Seeks only when the user releases the thumb, not on every
                                    // progress change.
                                    player.mediaPlayer.seekTo(progress);
                                }
                            }
                        });
                        // A reload of the same clip keeps its player, so playback goes on; any
                        // other player is stopped and released first.
                        if (player != null && !TextUtils.equals(audioUrl, player.videoUrl)) {
                            player.stop();
                            player = null;
                        }
                        if (player == null) {
                            // A new player is built for this URL with the page's seek bar.
                            player = new Player(audioUrl, seekBar, mContext);
                        }

                        //播放完成
                        player.mediaPlayer.setOnCompletionListener(mp -> {
                            try {
                                if (!player.mediaPlayer.isPlaying() && !player.isPause()) {
                                    player.mediaPlayer.seekTo(0);
                                    iv_paly.setImageResource(R.mipmap.play_audio);
                                }

                            } catch (Exception e) {
                                Logger.e(e, e.getMessage());

                            }
                        });
                    } else if (commentInfo.getFiles() != null && !commentInfo.getFiles().isEmpty()) {
                        mAudioItemRvPublishLl.setVisibility(View.GONE);
                        mTopicDetailFl.setVisibility(View.GONE);
                        rvImages.setVisibility(View.GONE);

                        mFileTopicDetailRv.setVisibility(View.VISIBLE);

                        // Cleared first so that the list never holds more than this topic's one
                        // file.
                        if (fileList.size() > 0) {
                            fileList.clear();
                        }

                        LocalFile localFile = new LocalFile();
                        localFile.setPath(commentInfo.getFiles());
                        localFile.setName(commentInfo.getAttachName());
                        fileList.add(localFile);
                        // Pushes the isMember value of this load into the adapter; the value given
                        // in initView was the field default.
                        rvFileAdapter2.setMember(isMember);
                        rvFileAdapter2.notifyDataSetChanged();
                    }
                }



                //加载"赞"
                Drawable drawableLike;
                // A flag above 0 shows the liked icon. A null or 0 flag is stored as 0, so dianZan
                // and later reads see a definite value.
                if (commentInfo.getLikeFlag() != null && commentInfo.getLikeFlag() > 0) {
                    drawableLike = mContext.getResources().getDrawable(R.mipmap.icon_like_checked);
                } else {
                    commentInfo.setLikeFlag(0);
                    drawableLike = mContext.getResources().getDrawable(R.mipmap.icon_like_normal);
                }
                tvLikeRv.setCompoundDrawablesWithIntrinsicBounds(drawableLike, null, null, null);
                // The same count appears in three views: the like button, the header count and the
                // not-paid strip.
                int likeCount = commentInfo.getLikeCount();
                tvLikeRv.setText("  " + likeCount);
                tvLike.setText(String.valueOf("赞"+likeCount));
                tv_notPay_zan.setText(String.valueOf("赞"+likeCount));
                // Replaces the listener from initView; both call dianZan on this same topic
                // object.
                tvLikeRv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dianZan(commentInfo);
                    }
                });

                // Replying needs a login first and then membership. Passing nulls makes the reply
                // go to the topic rather than to a user.
                mCommentItemRvPublishIv.setOnClickListener(v -> {
                    if (UserStorageUtils.getInstance(mContext).isLogin()) {
                        if(isMember){
                            showPopupWindow(null,null);
                        }else {
                            ToastUtils.getInstance().showToast("您还未加入圈子");
                        }

                    } else {
                        gotoActivity(LoginActivity.class, false);
                    }
                });
                //评论列表
                if (out.getCommentInfo().getReplyList() != null && out.getCommentInfo().getReplyList().size() > 0) {
                    // Page 1 replaces the old replies; later pages append to them.
                    if (commentDetailsList.size() > 0) {
                        if (pageIndex == 1) {
                            commentDetailsList.clear();
                        }
                    }

                    // Fewer than 10 replies marks the last page. For example, page 2 with 7
                    // replies ends load-more with no more data. Page 1 with 10 replies finishes
                    // the refresh as successful and keeps load-more open.
                    if (out.getCommentInfo().getReplyList().size() < 10) {
                        if (pageIndex > 1) {
                            mTopicDetailSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mTopicDetailSmartRefreshLayout.finishRefreshWithNoMoreData();
                        }
                        mTopicDetailSmartRefreshLayout.setNoMoreData(true);
                    } else {
                        if (pageIndex > 1) {
                            mTopicDetailSmartRefreshLayout.finishLoadMore(true);
                        } else {
                            mTopicDetailSmartRefreshLayout.finishRefresh(true);
                        }
                    }
                    commentDetailsList.addAll(out.getCommentInfo().getReplyList());
                    // Tapping a reply opens the reply dialog aimed at that reply's author, with
                    // the nickname in the hint.
                    commentAdapter.setOnItemClickListener(position -> {
                        showPopupWindow(commentDetailsList.get(position).getUserId(), commentDetailsList.get(position).getUserNickname());
                    });
                    commentAdapter.notifyDataSetChanged();

                } else {
                    // An empty page after the first ends load-more for good. An empty first page
                    // finishes the refresh as unsuccessful and leaves the list as it was.
                    if (pageIndex > 1) {
                        mTopicDetailSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mTopicDetailSmartRefreshLayout.finishRefresh(false);
                    }
                }
                // Counts are written on every load that has topic info, including empty reply
                // pages.
                tvComment.setText(String.valueOf("评论 " + out.getCommentInfo().getReplyCount()));
                tv_notPay_ping.setText(String.valueOf("评论 " + out.getCommentInfo().getReplyCount()));
                mCommentViewCountTv.setText("  " + out.getCommentInfo().getViewCount());
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                    // Undoes the increment made by load-more, so the next attempt asks for the
                    // same page again; page 1 is kept. Skipped when there is no message.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Both states are finished as failed, whichever of refresh or load-more was
                // running.
                mTopicDetailSmartRefreshLayout.finishRefresh(false);
                mTopicDetailSmartRefreshLayout.finishLoadMore(false);
            }
        });
    }


    /**
     * 显示回复输入框
     */
    final void showPopupWindow(Integer toUserId, String nickname) {
        // Only button 1 submits; any other value does nothing here. A null toUserId replies to the
        // topic, and otherwise the reply is addressed to that user.
        CommonReplyDialog dialog = new CommonReplyDialog(context, new CommonReplyDialog.DialogCallback() {

            @Override
            public void callback(CommonReplyDialog dialog, int which) {
                switch (which) {
                    case 1:
                        String content = dialog.getContent();
                        // Empty content shows a toast and sends nothing.
                        if (content.isEmpty()) {
                            ToastUtils.getInstance().showToast("请输入评论内容");
                            return;
                        }
                        TopicInsertOrUpdateIn in = new TopicInsertOrUpdateIn();
                        in.setContent(content);
                        in.setTopicId(topicId);
                        in.setType(2);
                        if (toUserId != null) {
                            in.setToUserId(toUserId);
                        }
                        HttpManager.init(context).coterieReplyAdd(in, new BaseObserver<UpdateCoterieCommentOut>() {

                            @Override
                            protected void onHandleSuccess(UpdateCoterieCommentOut out) {

                                ToastUtils.getInstance().showToast("发布成功");
                                // Reloads from page 1 so the new reply shows.
                                reloadFromFirstPage();

                            }

                            @Override
                            protected void onHandleError(String message) {
                                super.onHandleError(message);
                                if (message != null) {
                                    ToastUtils.getInstance().showToast(message);
                                }
                            }
                        });
                }
            }
        });
        // The generic hint is replaced when a nickname is given, so the box names the person being
        // answered.
        dialog.setHint("写回复");

        if (!TextUtils.isEmpty(nickname)) {
            dialog.setHint("回复 " + nickname);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon follows the value pause() returns: true shows the play image and false
            // shows the pause image. Non-members get only a toast.
            case R.id.iv_play_audio_item_rv_publish:
                try {
                    if(isMember){
                        boolean isPlaying = player.pause();
                        iv_paly.setImageResource(isPlaying ? R.mipmap.play_audio : R.mipmap.voice_pause);
                    }else {
                        ToastUtils.getInstance().showToast("您还未加入圈子");
                    }

                } catch (Exception e) {
                    Logger.e(e, e.getMessage());

                }
                break;
            // The options menu opens only after a load has set the topic info, and only for
            // members.
            case R.id.iv_collect_topic_detail:
                if (null != enterTopicOut) {
                    if(isMember){
                        showAlterDialog();
                    }else {
                        ToastUtils.getInstance().showToast("您还未加入圈子");
                    }
                }
                break;
            // Opens the video player with the files string stored by the type 2 branch.
            case R.id.iv_play_video_topic_detail:
                if(isMember){
                    Bundle bundle = new Bundle();
                    bundle.putString("videos", videos);
                    gotoActivity(AliyunVideoPlayActivity.class, bundle, false);
                }else {
                    ToastUtils.getInstance().showToast("您还未加入圈子");
                }


                break;
            // Toggles the favorite directly, without going through the options menu.
            case R.id.iv_favorite_item_rv_publish:
                showcang(enterTopicOut);
                break;
            case R.id.tv_like_item_rv_publish:
                dianZan(enterTopicOut);
                break;
            // Opens the coterie main page for the loaded topic when logged in; otherwise it sends
            // the user to login.
            case R.id.tv_joinSocial:
                //跳转圈子主页
                if (enterTopicOut != null) {
                    if(UserStorageUtils.getInstance(this).isLogin()){
                        Intent intent = new Intent(this, CoterieMainActivity.class);
                        intent.putExtra("id", enterTopicOut.getCoterieId());
                        startActivity(intent);
                    }else {
                        ToastUtils.getInstance().showToast("您还未登录");
                        gotoActivity(LoginActivity.class, false);
                    }

                }
                break;
            default:
                break;
        }
    }

    // Builds the menu from the current flags and dispatches on the label text of the chosen item.
    // The labels added to the list and those compared below must therefore match exactly.
    private void showAlterDialog() {

        // Reads the last loaded topic. A null value here fails at the first flag read; the onClick
        // path checks for null before calling.
        CoterieCommentModel data = enterTopicOut;

        List<String> items = new ArrayList<>();


        // The essence toggle is only for masters, and delete is for masters or the topic's author.
        // Favorite and share are for everyone, with share always last; report is for everyone but
        // the author.
        if (isMaster) {
            if (data.getEssenceFlag() == 1) {
                items.add("取消精华");
            } else {
                items.add("设为精华");
            }
        }

        if (data.getFavoriteFlag() == 1) {
            items.add("取消收藏");
        } else {
            items.add("收藏主题");
        }
        /**
         * 管理员及贴主可删除帖子
         */
        if (isMaster || UserStorageUtils.getInstance(mContext).isMyself(data.getUserId())) {
            items.add("删除");
        }
        if (!UserStorageUtils.getInstance(mContext).isMyself(data.getUserId())) {
            items.add("举报");
        }
        items.add("分享");
        // For example, a master who wrote the topic and has already favorited it sees four items:
        // the essence item, the cancel-favorite item, delete and share, and no report item.
        String[] str = new String[items.size()];
        items.toArray(str);
        new AlertDialog.Builder(mContext).
                setItems(str, (dialog, which) -> {
                    // The menu is cancelled before the action runs. shanchu also cancels the same
                    // dialog again once its request ends.
                    dialog.cancel();
                    String strItem = items.get(which);
                    if (strItem.equals("删除")) {
                        shanchu(data.getId(), dialog);
                    }
                    else if (strItem.equals("设为精华") || strItem.equals("取消精华")) {
                        jinghua(data);
                    } else if (strItem.equals("收藏主题") || strItem.equals("取消收藏")) {
                        showcang(data);
                    } else if (strItem.equals("举报")) {
                        jubao(data.getContent());
                    }else if(strItem.equals("分享")){
                        fenxiang(data);
                    }
                }).show();
    }

    // Copies the share fields from the topic's share info. Any exception while building or sharing
    // is caught and logged, and only callback type 0 shows the success toast.
    private void fenxiang(CoterieCommentModel data) {
        try {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setRefId(data.getId());
            shareInfo.setImageUrl(data.getShareInfo().getIcon());
            shareInfo.setUrl(data.getShareInfo().getUrl());
            shareInfo.setDesc(data.getShareInfo().getDesc());
            shareInfo.setTitle(data.getShareInfo().getTitle());
            ShareProvider.share(this, shareInfo, (type, platformId, errorMsg) -> {
                if (type == 0) {
                    ToastUtils.getInstance().showToast("分享成功");
                }
            });
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }

    }

    /**
     * 举报帖子
     */
    private void jubao(String content) {
        // The report request carries topicId only.
        ReportingTopicIn in =new ReportingTopicIn();
        in.setTopicId(topicId);
        HttpManager.init(mContext).reportingTopic(in, new BaseObserver<Object>("") {
            @Override
            protected void onHandleSuccess(Object out) {
                ToastUtils.getInstance().showToast("举报成功");
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }


    /**
     * 删除主题
     */
    private void shanchu(String id, DialogInterface dialog) {
        // The request uses topicId. On success it closes this screen before showing the toast.
        BaseParams in = new BaseParams();
        in.setId(topicId);
        HttpManager.init(mContext).coterieTopicDelete(in, new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(Object out) {
                dialog.cancel();
                finish();
                ToastUtils.getInstance().showToast("删除主题成功");
            }

            @Override
            protected void onHandleError(String message) {
                dialog.cancel();
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });

    }

    /**
     * 点赞
     */
    final void dianZan(CoterieCommentModel data) {
        // actionStatus 1 means the topic is now liked, and the count goes up; any other status
        // lowers it. For example, a count of 5 becomes 6 or 4. The flag and count are changed on
        // the passed topic object as well as in the views.
        BaseParams in = new BaseParams();
        in.setId(topicId);
        HttpManager.init(mContext).likeCoterieComment(in, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult out) {
                Drawable drawableLike;
                if (out.getActionStatus() == 1) {
                    ToastUtils.getInstance().showToast("点赞+1");
                    data.setLikeFlag(1);
                    data.setLikeCount(data.getLikeCount() + 1);
                    drawableLike = mContext.getResources().getDrawable(R.mipmap.icon_like_checked);
                } else {
                    ToastUtils.getInstance().showToast("点赞-1");
                    data.setLikeFlag(0);
                    data.setLikeCount(data.getLikeCount() - 1);
                    drawableLike = mContext.getResources().getDrawable(R.mipmap.icon_like_normal);
                }
                tvLikeRv.setCompoundDrawablesWithIntrinsicBounds(drawableLike, null, null, null);
                tvLikeRv.setText("  " + data.getLikeCount());
                tvLike.setText("赞" + data.getLikeCount());
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    /**
     * 收藏
     */
    private void showcang(CoterieCommentModel data) {
        // actionStatus 1 means the topic is now a favorite. The stored flag changes along with the
        // icon, so the next options menu offers the opposite item.
        BaseParams in = new BaseParams();
        in.setId(topicId);
        HttpManager.init(mContext).updateCommentFavorite(in, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult out) {

                if (out.getActionStatus() == 1) {
                    ToastUtils.getInstance().showToast("收藏成功");
                    data.setFavoriteFlag(1);
                    ivFavorite.setImageResource(R.mipmap.icon_favorite_checked);
                } else {
                    ToastUtils.getInstance().showToast("已取消");
                    data.setFavoriteFlag(0);
                    ivFavorite.setImageResource(R.mipmap.icon_favorite_normal);
                }
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    /**
     * 设为精华
     */
    private void jinghua(CoterieCommentModel data) {
        // The response body is not read. The essence flag is flipped from its current local value,
        // so the next menu shows the opposite item.
        BaseParams in = new BaseParams();
        in.setId(topicId);
        HttpManager.init(mContext).setTopicEssence(in, new BaseObserver<BaseResult>(mContext, true) {
            @Override
            protected void onHandleSuccess(BaseResult out) {
                if (data.getEssenceFlag() == 1) {
                    data.setEssenceFlag(0);
                    ToastUtils.getInstance().showToast("已取消精华");
                } else {
                    data.setEssenceFlag(1);
                    ToastUtils.getInstance().showToast("已设为精华");
                }
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    // Files string of a type 2 topic; set in loadTopicDetail and read by the play-video click.
    String videos;

    // Shows the payment dialog with the topic's type, files and amount. Button 0 starts a
    // 30-second preview. Any other button creates a purchase order and opens UnionPayActivity with
    // its orderId.
    final void gotoPaymentActivity(CoterieCommentModel temp,
                                   SeekBar finalSeekBar1, ImageView finalIvPlay1) {
        SubscribeInfoModel subscribeInfoModel = new SubscribeInfoModel();

        subscribeInfoModel.setFileType(temp.getFileType());
        subscribeInfoModel.setFiles(temp.getFiles());
        subscribeInfoModel.setPayAmount(temp.getPayAmount());
        SubscribePaymentDialog subscribePaymentDialog = new SubscribePaymentDialog(context, subscribeInfoModel);
        subscribePaymentDialog.setOnButtonClickListener((dialog, which) -> {
            if (which == 0) {
                subscribePaymentDialog.dismiss();
                //试听
                if (subscribeInfoModel.getFileType() == 3 && !StringUtil.isEmpty(subscribeInfoModel.getFiles())) {
                    // The preview model carries only the files URL, which is what playAudio
                    // compares against the current player.
                    CoterieCommentModel topicData = new CoterieCommentModel();
                    topicData.setFiles(temp.getFiles());
                    playAudio(30, topicData, finalSeekBar1, finalIvPlay1);
                } else if (subscribeInfoModel.getFileType() == 2 && !StringUtil.isEmpty(subscribeInfoModel.getFiles())) {
                    Intent intent = new Intent(context, AliyunVideoPlayActivity.class);
                    intent.putExtra("videos", subscribeInfoModel.getFiles());
                    intent.putExtra("limitedSeconds", 30);
                    context.startActivity(intent);
                }
            } else {
                ApplyPurchaseCommentIn input = new ApplyPurchaseCommentIn();
                input.setCommentId(temp.getId());
                HttpManager.init(context).applyPurchaseComment(input, new BaseObserver<ApplyPurchaseCommentOut>() {

                    @Override
                    protected void onHandleSuccess(ApplyPurchaseCommentOut out) {

                        Intent intent = new Intent(context, UnionPayActivity.class);
                        intent.putExtra("orderId", out.getOrderId());
                        context.startActivity(intent);

                        // The dialog is dismissed only after the order succeeds; on error it stays
                        // open and a non-empty message is shown.
                        subscribePaymentDialog.dismiss();
                    }

                    @Override
                    protected void onHandleError(String message) {
                        super.onHandleError(message);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.getInstance().showToast(message);
                        }
                    }
                });
            }
        });
        subscribePaymentDialog.show();
    }

    // The same URL as the current player only toggles it. A different URL stops and drops the old
    // player first. A new player gets the time limit, the pause icon, a completion listener and a
    // seek-bar listener, then the same pause() toggle the audio button uses.
    private void playAudio(int limitedSeconds, CoterieCommentModel topicData, SeekBar seekBar, ImageView imageView) {

        if (player != null) {
            // Compares against the URL the current player was built with.
            if (topicData.getFiles().equals(player.videoUrl)) {
                player.pause();
            } else {
                player.stop();
                player = null;
            }
        }
        if (player == null) {
            player = new Player(topicData, seekBar, imageView, context);
            // The limit passed in, 30 seconds from the payment dialog.
            player.setLimitedSeconds(limitedSeconds);
            imageView.setImageResource(R.mipmap.voice_pause);
            //播放完成
            player.mediaPlayer.setOnCompletionListener(mp -> {
                try {
                    if (!player.mediaPlayer.isPlaying() && !player.isPause()) {
                        player.mediaPlayer.seekTo(0);
                        imageView.setImageResource(R.mipmap.play_audio);
                    }
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());

                }
            });
            //声音滚动条改变
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                private int progress;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The bar only drives the player while that player still belongs to this clip;
                    // after it is replaced, drags are ignored.
                    if (topicData.getFiles().equals(player.videoUrl)) {
                        this.progress = progress * player.mediaPlayer.getDuration()
                                / seekBar.getMax();
                    }
                }

                // 开始拖动时
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // 停止拖动
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (topicData.getFiles().equals(player.videoUrl)) {
                        player.mediaPlayer.seekTo(progress);
                    }
                }
            });

            player.pause();
        }
    }

    @Override
    protected void onResume() {
        // Every return to this screen reloads the topic, including after the login, payment or
        // reply screens. loadData only registers listeners, so this is also the first request. It
        // starts again at page 1.
        reloadFromFirstPage();
        super.onResume();
    }

    // Clears the no-more-data state left by a short page and starts again at page 1.
    private void reloadFromFirstPage() {
        mTopicDetailSmartRefreshLayout.resetNoMoreData();
        pageIndex = 1;
        loadTopicDetail();
    }

    // Stops and drops the shared player before the base class teardown; any exception from
    // stopping is logged.
    @Override
    protected void onDestroy() {
        try {
            if (player != null) {
                player.stop();
                player = null;
            }
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }

        super.onDestroy();
    }

}
