/*
 * Shows one video's detail page: a 16:9 player, contributor and counters, tags, episodes, paged
 * and sortable comments with nested replies, related circles and related videos. initView wires
 * views and click handlers. loadData fetches the video info once, stores it in mVideoInfo and
 * fills every section from that single response; playback, sharing, the follow row and comment
 * rows all read mVideoInfo afterwards. Playback takes two steps: a play-auth request for
 * currentVideoId, then the auth goes to the player, which starts after a short delay. Like,
 * favorite, follow, comment, reply and delete actions each call the server and then patch the
 * visible counters or lists in place rather than reloading the page. A screen wake lock is held
 * between resume and stop, and a broadcast receiver reports completed shares back to the server.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.components.share.ShareProvider;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.CoterieBean;
import com.zalrivo.orangebaby.model.natives.MessageEvent;
import com.zalrivo.orangebaby.model.other.SearchSorterModel;
import com.zalrivo.orangebaby.model.video.GetClassInfoOut;
import com.zalrivo.orangebaby.model.video.GetPlayAuthOut;
import com.zalrivo.orangebaby.model.video.GetVideoCommentListOut;
import com.zalrivo.orangebaby.model.video.SendClassInfoCommentIn;
import com.zalrivo.orangebaby.model.video.UpdateVideoCommentOut;
import com.zalrivo.orangebaby.model.video.VideoCommentBean;
import com.zalrivo.orangebaby.model.video.VideoEpisodeModel;
import com.zalrivo.orangebaby.model.video.VideoInfoBean;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.NetworkUtils;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.CommonReplyDialog;
import com.zalrivo.orangebaby.widget.ShowAllTextView;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint warnings are silenced for the wake-lock tag string and for inflating popup layouts with a
 * null parent, both of which happen below.
 */
@SuppressLint({"InvalidWakeLockTag", "InflateParams", "WrongConstant"})
public class VideoInfoActivity extends BaseTitleActivity {


    // Intent extra key that carries the video id read in initView; a related-video tap reopens
    // this activity with the same "id" key.
    public static final String extraId = "id";
    // Comment sort options taken from the video-info response in loadData; the sort popup reads
    // this list and opens only when it is non-empty.
    List<SearchSorterModel> sorterList = new ArrayList<>();
    // Id of the page's video from the launching intent; the info, comment, like, favorite,
    // comment-posting and share-report requests use it, and episode selection leaves it unchanged.
    private String videoId;  //视频Id
    private BaseAdapter videoAdapter;
    private Context mContext;
    private BaseAdapter coterieAdapter;
    private TextView tvTitle; //视频标题
    private LinearLayout mCoterieListLl, mVideoListLl;
    private RecyclerView rvCoterie, rvVideo;
    private ImageView ivHead;
    // Player view; its stop and orientation listeners are set in initView, and its lifecycle calls
    // are forwarded from onResume, onStop and onDestroy.
    AliyunVodPlayerView mPlayer;
    private RelativeLayout mVideoDetailContainerRl;
    private TextView tvName, tvPlayCount, tvLike, tvComment, tvFavorite, tvShare, btnFollow;
    private TextView tvComment2;
    private View cv_head;
    View btnBack;
    private RecyclerView rvComment;
    private LinearLayout markersLayout;
    private RecyclerView rvTags;
    private LinearLayout layoutBottom;
    private TextView mCommentSortTypeTv;
    private ImageView mCommentSortTypeIv;
    private LinearLayout mCommentSortTypeLl;
    private LinearLayout mCommentListLl;
    private TextView mEpisodeCountTv;
    private LinearLayout mEpisodeListLl;
    private RecyclerView mEpisodeListRv;
    private FrameLayout mVideoDescExpandFoldFl;
    private ImageView mVideoDescExpandFoldIv;
    private TextView mVideoDescTv;
    // Sort popup, rebuilt on every tap of the sort row and dismissed when an entry is chosen.
    private PopupWindow mSortTypePw;
    private RelativeLayout rv_aliyunVodPlayerView;
    private RelativeLayout topBar;
    // Episode list adapter; its rows read currentVideoId to decide which episode looks selected.
    private BaseAdapter<VideoEpisodeModel> episodeAdapter;
    private SmartRefreshLayout srl;
    // Comment page number, starting at 1. Load-more increments it before requesting, the error
    // handler steps it back, and a sort change resets it to 1 so the next response replaces the
    // list.
    private Integer pageIndex = 1; //页码
    private String contributorId; //贡献者id
    // Selected comment sort id, sent as the request type. It stays null until a popup entry is
    // chosen, because loadData only shows the first sorter's title.
    Integer sorterId;  //排序
    private NestedScrollView sc_video_lesson;  //滚动控件
    View SendCommentLayout; //底部发表评论栏
    ImageView btnPlay;
    // Screen-bright lock created once in initView with reference counting off, so the single
    // release in onStop undoes any number of timed acquires from onResume.
    private PowerManager.WakeLock wakeLock;
    ImageView ivCoverImage;
    RelativeLayout llLoading;
    private ProgressBar pbLoading;
    // Request code for opening the contributor's user center, matched in onActivityResult to
    // update the follow button.
    private static final int REQUEST_START_USER_CENTER = 1000;
    // Full response of loadData, null until it succeeds. The play button, requestAuthAndPlay,
    // sharing, the user-center row and each comment row's delete check read it.
    GetClassInfoOut mVideoInfo;
    // Backing list owned by commentAdapter. setCommentListInfo recreates it, and paging, posting
    // and deleting change it in place, so every change needs a notify on commentAdapter.
    List<VideoCommentBean> mCommentList;
    BaseAdapter<VideoCommentBean> commentAdapter;
    // Resource id currently loaded into the player and highlighted in the episode list. It starts
    // as the main video's resource id and changes on each episode tap, unlike videoId.
    String currentVideoId;
    String currentVideoTitle;
    // Receiver for the share-result broadcast, kept in a field so onDestroy can unregister the
    // same instance.
    private WXShareReceiver wxShareReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The receiver is registered for the share action for the activity's whole life and
        // unregistered in onDestroy; its handler reports a share of videoId.
        wxShareReceiver = new VideoInfoActivity.WXShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalrivo.orangebaby.wechat.share");
        registerReceiver(wxShareReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        // Read once here; loadData, the comment requests, like, favorite and the share report all
        // key on this value.
        videoId = getIntent().getStringExtra(extraId);
        mCoterieListLl = (LinearLayout) findViewById(R.id.ll_coterie_list);
        mVideoListLl = (LinearLayout) findViewById(R.id.ll_related_video);
        // Horizontal list of related circles; its items arrive later through
        // setRelatedCoteriesListInfo.
        coterieAdapter = new BaseAdapter<CoterieBean>(MobSDK.getContext(), R.layout.item_relevant_circles, new ArrayList<>()) {
            @Override
            protected void bindViewHolder(BaseHolder holder, CoterieBean item) {
                holder.setImage(MobSDK.getContext(), R.id.image, item.getBackground());
                holder.setText(R.id.title, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            }
        };
        // Tapping a circle opens that circle's main page with the circle's id.
        coterieAdapter.setOnItemClickListener(p -> {
            CoterieBean bean = (CoterieBean) coterieAdapter.getItemData(p);
            Intent acctivy = new Intent(MobSDK.getContext(), CoterieMainActivity.class);
            acctivy.putExtra("id", bean.getId());
            startActivity(acctivy);
        });

        //相关视频列表
        videoAdapter = new BaseAdapter<VideoInfoBean>(MobSDK.getContext(), R.layout.item_relevant_video, new ArrayList<>()) {
            @Override
            protected void bindViewHolder(BaseHolder holder, VideoInfoBean item) {
                holder.setImage(MobSDK.getContext(), R.id.image, item.getIcon());            //图片
                holder.setText(R.id.title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());  //标题
                holder.setText(R.id.tv_describe, TextUtils.isEmpty(item.getDesc()) ? "" : item.getDesc());  //摘要
                holder.setText(R.id.name, TextUtils.isEmpty(item.getContributorName()) ? "" : item.getContributorName());
                holder.setText(R.id.tv_luad, item.getLikeCount() + "");
                holder.setText(R.id.tv_msg, item.getCommentCount() + "");  //评论数
                holder.setText(R.id.title2, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
                ImageUtils.loadHead(mContext, item.getContributorIcon(), holder.getView(R.id.iv_head), "");
            }
        };
        // Tapping a related video starts a new instance of this same activity for that video, on
        // top of the current one.
        videoAdapter.setOnItemClickListener(p -> {
            VideoInfoBean bean = (VideoInfoBean) videoAdapter.getItemData(p);
            Intent acctivy = new Intent(MobSDK.getContext(), VideoInfoActivity.class);
            acctivy.putExtra("id", bean.getId());
            startActivity(acctivy);
        });
        isShowTitleLayout(false);

        srl = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout_videoComment);
        // Pull-to-refresh is off and only load-more is on. Each load-more asks for the next page,
        // which loadVideoComments appends to the current list.
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(true);
        srl.setOnLoadMoreListener(refreshLayout -> {
            this.pageIndex++;
            loadVideoComments();
        });
        mCommentSortTypeTv = (TextView) findViewById(R.id.tv_comment_sort_type);
        mCommentSortTypeIv = (ImageView) findViewById(R.id.iv_comment_sort_type);
        mCommentSortTypeLl = (LinearLayout) findViewById(R.id.ll_comment_sort_type);
        // The popup is built fresh on every tap from sorterList. Choosing an entry stores its id,
        // resets to page 1 so the reload replaces the comments, updates the label and closes the
        // popup.
        mCommentSortTypeLl.setOnClickListener(v -> {
            if (sorterList.size() > 0) {
                View userInfoPopLayout = LayoutInflater.from(mContext).inflate(R.layout.search_sort_type_pop_layout, null);
                RecyclerView rvUserInfoPop = (RecyclerView) userInfoPopLayout.findViewById(R.id.rv_popup_menu);
                RecyclerView.LayoutManager lm = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                rvUserInfoPop.setLayoutManager(lm);
                // An entry is orange when its id equals sorterId and dark grey otherwise; before
                // any choice sorterId is null, so no entry is highlighted.
                BaseAdapter<SearchSorterModel> popAdapter = new BaseAdapter<SearchSorterModel>(mContext, R.layout.item_search_sort_type, sorterList) {
                    @Override
                    protected void bindViewHolder(BaseHolder holder, SearchSorterModel item) {
                        TextView tv = holder.getView(R.id.tv_menu_name);
                        tv.setText(item.getTitle());
                        // 更新颜色
                        tv.setTextColor(Color.parseColor(item.getId().equals(sorterId) ? "#F5AB38" : "#333333"));
                        // The divider after each entry is hidden on the last one: with three
                        // sorters, positions 0 and 1 show it and position 2 does not.
                        holder.getView(R.id.v_vertical_line).setVisibility(holder.getAdapterPosition() < sorterList.size() - 1 ? View.VISIBLE : View.GONE);
                    }
                };
                popAdapter.setOnItemClickListener(p -> {
                    sorterId = sorterList.get(p).getId();
                    pageIndex = 1;
                    loadVideoComments();
                    mCommentSortTypeTv.setText(sorterList.get(p).getTitle());
                    mSortTypePw.dismiss();
                });
                rvUserInfoPop.setAdapter(popAdapter);
                // Focusable popup with a background drawable set, shown as a drop-down under the
                // sort row.
                mSortTypePw = new PopupWindow(userInfoPopLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mSortTypePw.setBackgroundDrawable(new ColorDrawable());
                mSortTypePw.setContentView(userInfoPopLayout);
                mSortTypePw.showAsDropDown(mCommentSortTypeLl);
            }
        });
        sc_video_lesson = (NestedScrollView) findViewById(R.id.sc_video_lesson);
        SendCommentLayout = findViewById(R.id.ll_send_comment);
        tvTitle = findViewById(R.id.tv_video_title);
        mPlayer = (AliyunVodPlayerView) findViewById(R.id.video_player); // 播放器控件
        mVideoDetailContainerRl = (RelativeLayout) findViewById(R.id.rl_video_detail_container); // 播放器界面容器
        // Pushes the details below the player by the player's height, width × 9 / 16. On a
        // 1080-pixel-wide screen that is 607.5, truncated to 607.
        mVideoDetailContainerRl.setPadding(0, (int) (ScreenUtils.getWidth(this) * 9.0f / 16), 0, 0); // 底部容器内容上边距与视频容器对齐
        tvPlayCount = findViewById(R.id.tv_play_count); //播放次数
        markersLayout = (LinearLayout) findViewById(R.id.ll_markers);  //标签
        ivCoverImage = (ImageView) findViewById(R.id.iv_player_cover_bg);
        btnPlay = (ImageView) findViewById(R.id.iv_player_btn);
        llLoading = (RelativeLayout) findViewById(R.id.ll_loading);
        pbLoading = (ProgressBar) findViewById(R.id.loading_pbar);
        tvLike = (TextView) findViewById(R.id.tv_like);//点赞
        tvComment = (TextView) findViewById(R.id.tv_comment);  //评论
        // Scrolls to the comment section by summing the heights of every child of layoutBottom
        // above mCommentListLl. The index check skips this when the comment list is the first
        // child or is not in layoutBottom at all.
        tvComment.setOnClickListener(v -> {
            if (layoutBottom.indexOfChild(mCommentListLl) > 0) {
                int y = 0;
                for (int i = 0; i < layoutBottom.indexOfChild(mCommentListLl); i++) {
                    y += layoutBottom.getChildAt(i).getHeight();
                }
                sc_video_lesson.smoothScrollTo(0, y);
            }
        });
        tvComment2 = (TextView) findViewById(R.id.tv_comment2);  //评论
        tvFavorite = (TextView) findViewById(R.id.tv_favorite);  //收藏
        tvShare = (TextView) findViewById(R.id.tv_share);  //分享
        btnFollow = findViewById(R.id.btn_follow); //关注
        cv_head = findViewById(R.id.cv_head);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        btnBack = findViewById(R.id.back);

        //设置视频控件大小
        rv_aliyunVodPlayerView = findViewById(R.id.rl_player_outter);
        // The player box uses the same 16:9 height as the padding above, so the details start
        // exactly where the player ends.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getWidth(this) * 9.0f / 16));
        rv_aliyunVodPlayerView.setLayoutParams(params);
        layoutBottom = (LinearLayout) findViewById(R.id.ll_video_info);

        topBar = (RelativeLayout) findViewById(R.id.rl_top_layout);
        topBar.setVisibility(View.GONE);

        rvCoterie = (RecyclerView) findViewById(R.id.rv_coterie);
        // Nested scrolling is turned off on each inner list, so the enclosing NestedScrollView
        // handles the page scrolling.
        rvCoterie.setNestedScrollingEnabled(false);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCoterie.setLayoutManager(lm);

        rvVideo = (RecyclerView) findViewById(R.id.rv_video);
        rvVideo.setNestedScrollingEnabled(false);
        LinearLayoutManager lmVideo = new LinearLayoutManager(this);
        lmVideo.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideo.setLayoutManager(lmVideo);
        //评论列表
        rvComment = (RecyclerView) findViewById(R.id.rv_comment);
        rvComment.setNestedScrollingEnabled(false);
        LinearLayoutManager lmComment = new LinearLayoutManager(this);
        lmComment.setOrientation(LinearLayoutManager.VERTICAL);
        rvComment.setLayoutManager(lmComment);

        //标签列表
        rvTags = (RecyclerView) findViewById(R.id.rv_markers);
        rvTags.setNestedScrollingEnabled(false);
        LinearLayoutManager lmMarkers = new LinearLayoutManager(this);
        lmMarkers.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTags.setLayoutManager(lmMarkers);

        // Comment section container; loadVideoComments, setCommentListInfo and deleteVideoComment
        // hide it whenever the list is empty.
        mCommentListLl = (LinearLayout) findViewById(R.id.ll_comment_list);

        mVideoDescExpandFoldFl = (FrameLayout) findViewById(R.id.fl_expand_fold_desc);
        mVideoDescExpandFoldIv = (ImageView) findViewById(R.id.iv_expand_fold_desc);
        mVideoDescExpandFoldIv.setImageResource(R.mipmap.icon_desc_to_expand);
        // 返回上一页
        btnBack.setOnClickListener(v -> {
            finish();
        });
        //底部发表评论
        SendCommentLayout.setOnClickListener(v -> {
            // The bottom bar posts a top-level comment: it passes no list, adapter, parent or
            // target user, so the dialog shows the default hint.
            sendComment(null, null, 0, null, null);
        });

        // 点击停止事件
        mPlayer.setOnStoppedListener(() -> {
            // requestAuthAndPlay hides the play and back buttons when playback starts, so a stop
            // brings both back.
            btnPlay.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
        });
        // 点击完成事件
        mPlayer.setOnCompletionListener(() -> {

        });
        // 屏幕方向切换
        mPlayer.setOnScreenOrientationChangeListener(orientation -> {
            // Orientation 1 restores the 16:9 box with no rotation or offset and leaves full
            // screen. Orientation 0 fills the parent in full screen. Any other value rotates the
            // box by 90 degrees.
            if (orientation == 1) {
                // 还原为16:9小窗
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getWidth(VideoInfoActivity.this) * 9.0f / 16));
                rv_aliyunVodPlayerView.setLayoutParams(layoutParams);
                rv_aliyunVodPlayerView.setRotation(0);
                rv_aliyunVodPlayerView.setTranslationX(0);
                rv_aliyunVodPlayerView.setTranslationY(0);
                VideoInfoActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientation == 0) {
                // 铺满全屏
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rv_aliyunVodPlayerView.setLayoutParams(layoutParams);
                VideoInfoActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // 旋转90度横向全屏
                int width = ScreenUtils.getWidth(VideoInfoActivity.this);
                int height = ScreenUtils.getHeight(VideoInfoActivity.this);
                // The rotated box is laid out as height × width and then turned about its centre,
                // so it is shifted back into place. On a 1080 × 1920 screen the box is 1920 × 1080
                // and moves by (1080 − 1920) / 2 = −420 on x and (1920 − 1080) / 2 = 420 on y.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(height, width);
                rv_aliyunVodPlayerView.setLayoutParams(layoutParams);
                rv_aliyunVodPlayerView.setRotation(90);
                rv_aliyunVodPlayerView.setTranslationX((width - height) * 1.0f / 2);
                rv_aliyunVodPlayerView.setTranslationY((height - width) * 1.0f / 2);
                rv_aliyunVodPlayerView.setBackgroundColor(Color.GREEN);
                VideoInfoActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        });
        //设置播放按钮事件
        btnPlay.setOnClickListener(v -> {
            // Playback needs loadData's info and a play flag of null or 1; any other flag makes
            // the tap do nothing. While the auth request runs, the button is hidden and the
            // loading overlay is shown.
            if (mVideoInfo != null && mVideoInfo.getVideoInfo() != null && (mVideoInfo.getVideoInfo().getPlayFlag() == null || mVideoInfo.getVideoInfo().getPlayFlag() == 1)) {
                requestAuthAndPlay();
                btnPlay.setVisibility(View.GONE);
                llLoading.setVisibility(View.VISIBLE); //显示动画
            }
        });
        if (wakeLock == null) {
            //获取wakeLock，保持屏幕长亮
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Keeps the screen bright while the page is visible. With reference counting off,
            // release in onStop frees the lock however many times onResume acquired it.
            wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), "VideoLessonActivity");
            wakeLock.setReferenceCounted(false);
        }
        //点击分享
        tvShare.setOnClickListener(v -> {
            shareVideo();
        });
        //点击收藏
        tvFavorite.setOnClickListener(v -> {
            favoriteVideo();
        });
        //点击点赞
        tvLike.setOnClickListener(v -> {
            likeVideo();
        });
        //关注
        btnFollow.setOnClickListener(v -> {
            // Follows or unfollows the contributor; contributorId is null until loadData succeeds.
            updateUserFavorite(contributorId);
        });
        findViewById(R.id.rl_follow).setOnClickListener(v -> {
            // The user center opens only for contributor type 1, the same type for which loadData
            // shows the follow button; its result updates the follow button.
            if (mVideoInfo != null && mVideoInfo.getVideoInfo() != null && mVideoInfo.getVideoInfo().getContributorType() == 1) {
                startActivityForResult(new Intent(VideoInfoActivity.this, UserCenterAcitivity.class)
                        .putExtra(UserCenterAcitivity.extraId, contributorId), REQUEST_START_USER_CENTER);
            }
        });
        mVideoDescTv = (TextView) findViewById(R.id.tv_video_desc);
        mVideoDescExpandFoldFl.setOnClickListener(v -> {
            // The description's current max-lines value is the toggle state: 2 expands to
            // unlimited lines with the fold icon, and anything else folds back to 2 with the
            // expand icon.
            if (mVideoDescTv.getMaxLines() == 2) {
                mVideoDescTv.setMaxLines(Integer.MAX_VALUE);
                mVideoDescExpandFoldIv.setImageResource(R.mipmap.icon_desc_to_fold);
            } else {
                mVideoDescTv.setMaxLines(2);
                mVideoDescExpandFoldIv.setImageResource(R.mipmap.icon_desc_to_expand);
            }
        });
        // Starts folded at two lines, which the toggle above checks for.
        mVideoDescTv.setMaxLines(2);
        mEpisodeCountTv = findViewById(R.id.tv_episode_count);
        mEpisodeListLl = findViewById(R.id.ll_episode_list);
        mEpisodeListRv = findViewById(R.id.rv_episode_list);
        mEpisodeListRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        episodeAdapter = new BaseAdapter<VideoEpisodeModel>(this, R.layout.item_video_episode, new ArrayList<>()) {
            @Override
            protected void bindViewHolder(BaseHolder holder, VideoEpisodeModel item) {
                // 初始化界面数据
                LinearLayout episodeContainerLl = holder.getView(R.id.ll_episode_container);
                TextView nameTv = holder.getView(R.id.tv_episode_name);
                TextView titleTv = holder.getView(R.id.tv_episode_title);
                // The episode name is always shown; the title row is shown only when the title is
                // non-empty.
                nameTv.setText(item.getEpisodeName());
                if (!TextUtils.isEmpty(item.getTitle())) {
                    titleTv.setText(item.getTitle());
                    titleTv.setVisibility(View.VISIBLE);
                } else {
                    titleTv.setVisibility(View.GONE);
                }

                // 更新播放集样式
                if (item.getResourceId().equals(currentVideoId)) {
                    episodeContainerLl.setBackgroundResource(R.drawable.bg_item_episode_selected);
                    nameTv.setTextColor(Color.parseColor("#F5AE38"));
                    titleTv.setTextColor(Color.parseColor("#F5AE38"));
                } else {
                    episodeContainerLl.setBackgroundResource(R.drawable.bg_item_episode_normal);
                    nameTv.setTextColor(Color.parseColor("#333333"));
                    titleTv.setTextColor(Color.parseColor("#999999"));
                }
            }
        };
        // An episode tap switches the player to that episode's resource and title, then redraws
        // the list so the highlight follows currentVideoId. videoId stays the same, so comments
        // and counters still belong to the page's video.
        episodeAdapter.setOnItemClickListener(p -> {
            VideoEpisodeModel episode = episodeAdapter.getItemData(p);
            currentVideoId = episode.getResourceId();
            currentVideoTitle = episode.getTitle();
            tvTitle.setText(currentVideoTitle);
            requestAuthAndPlay();
            episodeAdapter.notifyDataSetChanged();
        });
        mEpisodeListRv.setAdapter(episodeAdapter);

    }

    @Override
    protected void loadData() {
        // Fetches the page's video info by videoId; the success handler fills every section from
        // this one response.
        BaseParams params = new BaseParams();
        params.setId(videoId);

        HttpManager.init(this).getVideoInfo(params, new BaseObserver<GetClassInfoOut>() {
            @Override
            protected void onHandleSuccess(GetClassInfoOut out) {
                if (out == null) {
                    return;
                }
                // The whole fill sits in one try block, so an exception part-way leaves the
                // remaining sections unfilled and is only logged.
                try {
                    // Stored first because the play button, comment rows, sharing and the
                    // user-center row all read mVideoInfo.
                    mVideoInfo = out;
                    currentVideoId = mVideoInfo.getVideoInfo().getResourceId();  //视频Id
                    currentVideoTitle = mVideoInfo.getVideoInfo().getTitle(); //标题
                    contributorId = out.getVideoInfo().getContributorId(); //贡献者id
                    tvTitle.setText(currentVideoTitle); //设置标题
                    ImageUtils.loadHead(mContext, out.getVideoInfo().getContributorIcon(), ivHead, "");//头像
                    // Contributor type 1 shows the follow button; any other type hides it.
                    if (out.getVideoInfo().getContributorType() == 1) { //如果贡献者是用户  显示关注控件
                        btnFollow.setVisibility(View.VISIBLE);
                    } else {
                        btnFollow.setVisibility(View.GONE);
                    }
                    tvName.setText(out.getVideoInfo().getContributorName());  //贡献者名称
                    tvComment.setText(out.getVideoInfo().getCommentCount() + "");//评论数
                    tvComment2.setText(out.getVideoInfo().getCommentCount() + "");//评论数2
                    tvFavorite.setText(out.getVideoInfo().getFavoriteCount() + "");//收藏数
                    // An empty description hides both the text and its expand toggle.
                    if (!TextUtils.isEmpty(out.getVideoInfo().getDesc())) {
                        mVideoDescTv.setVisibility(View.VISIBLE);
                        mVideoDescExpandFoldFl.setVisibility(View.VISIBLE);
                        mVideoDescTv.setText(out.getVideoInfo().getDesc()); //简介
                    } else { // 无简介数据时隐藏
                        mVideoDescExpandFoldFl.setVisibility(View.GONE);
                        mVideoDescTv.setVisibility(View.GONE);
                    }
                    //收藏按钮
                    Drawable favoriteDrawable = (out.getVideoInfo().getFavoriteFlag() == 1) ? getResources().getDrawable(R.mipmap.icon_favorite_checked)
                            : getResources().getDrawable(R.mipmap.icon_favorite_normal);
                    // Favorite flag 1 shows the checked icon above the count; any other value
                    // shows the normal icon. The like icon below follows the same rule with the
                    // like flag.
                    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, favoriteDrawable, null, null);
                    //点赞按钮
                    tvLike.setText(out.getVideoInfo().getLikeCount() + ""); //点赞数
                    Drawable likeDrawable = (out.getVideoInfo().getLikeFlag() == 1) ? getResources().getDrawable(R.mipmap.icon_like_checked)
                            : getResources().getDrawable(R.mipmap.icon_like_normal);
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(null, likeDrawable, null, null);

                    tvShare.setText(out.getVideoInfo().getShareCount() + ""); //分享数
                    tvPlayCount.setText(out.getVideoInfo().getDoublePlayCount() + "次播放");  //播放次数

                    // Follow flag 0 means not following and shows the follow label on the coloured
                    // background; any other value shows the followed label on the grey background.
                    btnFollow.setText((out.getVideoInfo().getContributorFollowFlag() == 0) ? "关注" : "已关注"); //关注按钮
                    //加载视频背景图
                    ImageUtils.loadImage(mContext, out.getVideoInfo().getIcon(), ivCoverImage);
                    //关注按钮
                    btnFollow.setBackgroundResource((0 == out.getVideoInfo().getContributorFollowFlag()) ? R.drawable.follow_back_bg2 : R.drawable.follow_back_gray_bg2);
                    //加载标签数据
                    setTagInfo(out.getVideoInfo());
                    //加载评论列表数据
                    setCommentListInfo(out.getComments());

                    // The comments from this response become page 1 through setCommentListInfo
                    // just above. The related circles and videos sections appear only when the
                    // response has at least one entry, and their adapters append to any items they
                    // already hold.
                    if (out.getRelatedCoteries() != null && out.getRelatedCoteries().size() > 0) { //加载相关圈子
                        mCoterieListLl.setVisibility(View.VISIBLE);
                        setRelatedCoteriesListInfo(out.getRelatedCoteries());
                    } else {
                        mCoterieListLl.setVisibility(View.GONE);
                    }

                    if (out.getRelatedVideos() != null && out.getRelatedVideos().size() > 0) { //加载相关视频
                        setRelatedVideosListInfo(out.getRelatedVideos());
                        mVideoListLl.setVisibility(View.VISIBLE);
                    } else {
                        mVideoListLl.setVisibility(View.GONE);
                    }

                    // On Wi-Fi, playback starts automatically by running the play button's
                    // handler, which applies the same play-flag check. On other networks the user
                    // must tap play.
                    if (NetworkUtils.isWifi(mContext)) {
                        btnPlay.callOnClick();  //模拟点击播放按钮
                    }

                    // The episode section appears only when the list is non-empty, and the label
                    // uses its size; for example, 12 episodes give 共12集.
                    if (out.getVideoInfo().getEpisodeList() != null && out.getVideoInfo().getEpisodeList().size() != 0) {
                        mEpisodeListLl.setVisibility(View.VISIBLE);
                        episodeAdapter.addItems(mVideoInfo.getVideoInfo().getEpisodeList());
                        mEpisodeCountTv.setText("共" + mVideoInfo.getVideoInfo().getEpisodeList().size() + "集");
                    } else {
                        mEpisodeListLl.setVisibility(View.GONE);
                    }

                    // The first sorter's title becomes the label, but sorterId is not set here, so
                    // it stays null until the popup is used.
                    if (out.getSorterList() != null && out.getSorterList().size() > 0) {
                        mCommentSortTypeTv.setText(out.getSorterList().get(0).getTitle());
                        sorterList.clear();
                        sorterList.addAll(out.getSorterList());
                        mCommentSortTypeLl.setVisibility(View.VISIBLE);
                    } else {
                        mCommentSortTypeLl.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    Logger.e(ex, ex.getMessage());
                }
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                if (error != null) {
                    // Server errors are shown as a toast only when a message is present.
                    ToastUtils.getInstance().showToast(error);
                }
            }
        });

    }

    // Requests one page of ten comments for videoId with the current page number and sorterId. It
    // needs mCommentList and commentAdapter, which exist only after loadData's success has run
    // setCommentListInfo.
    private void loadVideoComments() {
        BaseParams params = new BaseParams();
        params.setId(this.videoId);
        params.setPageIndex(this.pageIndex);
        params.setPageSize(10);
        params.setType(this.sorterId);
        HttpManager.init(this.mContext).getVideoComment(params, new BaseObserver<GetVideoCommentListOut>() {
            @Override
            protected void onHandleSuccess(GetVideoCommentListOut out) {
                // Page 1 replaces the list, which is what a sort change asks for; later pages
                // append.
                if (pageIndex == 1) {
                    mCommentList.clear();
                }
                mCommentList.addAll(out.getListComment());
                commentAdapter.notifyDataSetChanged();
                mCommentListLl.setVisibility((mCommentList.size() > 0) ? View.VISIBLE : View.GONE);
                // Only load-more requests, those with pageIndex above 1, finish the footer's
                // loading state.
                if (pageIndex > 1) {
                    srl.finishLoadMore(true);

                }
                // A short page ends paging. With page size 10, a response of 7 items marks no more
                // data, while exactly 10 leaves load-more on, and the next page may turn out
                // empty.
                if (out.getListComment().size() < 10) {
                    srl.setNoMoreData(true);
                } else {
                    srl.setNoMoreData(false);
                }
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                // A failed load-more steps pageIndex back so the next pull asks for the same page
                // again; for example, a failure on page 3 returns it to 2, and the next pull
                // requests 3.
                if (pageIndex > 1) {
                    pageIndex--;
                    srl.finishLoadMore(false);
                }
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.getInstance().showToast(error);
                }
            }
        });
    }

    //播放获取视频资源数据(判断是否能播放)
    private void requestAuthAndPlay() {
        // Needs loadData's info, otherwise it only shows a failure toast. The auth request uses
        // currentVideoId, so after an episode tap it plays that episode.
        if (mVideoInfo != null && mVideoInfo.getVideoInfo() != null) {
            BaseParams params = new BaseParams();
            params.setId(currentVideoId);
            HttpManager.init(this.mContext).getVideoPlayAuthAction(params, new BaseObserver<GetPlayAuthOut>() {
                @Override
                protected void onHandleSuccess(GetPlayAuthOut out) {

                    // Builds the player auth from the server's play-auth string, the current
                    // resource id and title, and the fixed "LD" quality.
                    String playAuthString = out.getPlayAuthString();
                    AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                    aliyunPlayAuthBuilder.setVid(currentVideoId);
                    aliyunPlayAuthBuilder.setTitle(currentVideoTitle);
                    aliyunPlayAuthBuilder.setPlayAuth(playAuthString);
                    aliyunPlayAuthBuilder.setQuality("LD");

                    mPlayer.setAuthInfo(aliyunPlayAuthBuilder.build());
                    // Start is deferred 500 ms after the auth is set. Then the loading overlay,
                    // cover, play and back buttons are hidden, auto-play is enabled, a volume of 0
                    // is raised to 30 and playback starts. Exceptions in this step are only
                    // logged.
                    new Handler().postDelayed(() -> {
                        try {
                            llLoading.setVisibility(View.GONE);
                            ivCoverImage.setVisibility(View.GONE);
                            btnPlay.setVisibility(View.GONE);
                            btnBack.setVisibility(View.GONE);
                            mPlayer.setAutoPlay(true);
                            if (mPlayer.getCurrentVolume() == 0) {
                                mPlayer.setCurrentVolume(30);
                            }
                            mPlayer.start();
                        } catch (Exception ex) {
                            if (!TextUtils.isEmpty(ex.getMessage())) {
                                Logger.e(ex, ex.getMessage());
                            }
                        }
                    }, 500);
                }

                @Override
                protected void onHandleError(String error) {
                    // On auth failure the loading overlay is hidden and the server message is
                    // shown.
                    llLoading.setVisibility(View.GONE);
                    ToastUtils.getInstance().showToast(error);
                    super.onHandleError(error);

                }
            });
        } else {
            ToastUtils.getInstance().showToast("获取视频信息失败");
        }
    }

    /**
     * 设置标签
     */

    private void setTagInfo(VideoInfoBean video) {
        // Tags arrive as one comma-separated string, so "a,b,c" becomes three chips. When the
        // video is null or the string is empty, no adapter is set.
        if (video == null || StringUtil.isEmpty(video.getTags())) {
            return;
        }

        // Arrays.asList gives a fixed-size list backed by the split array, used as the adapter's
        // items.
        final List<String> list = Arrays.asList(video.getTags().split(","));
        final BaseAdapter tagAdapter = new BaseAdapter<String>(MobSDK.getContext(), R.layout.markers_layout, list) {
            @Override
            protected void bindViewHolder(BaseHolder holder, String item) {
                holder.setText(R.id.title, TextUtils.isEmpty(item) ? "" : item);  // 标签
            }

        };
        rvTags.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(p -> {
            // Tapping a tag passes its text to AppearanceRouter with the fixed code 7.
            AppearanceRouter.start(mContext, 7, (String) tagAdapter.getItemData(p), "");
        });
    }

    /**
     * 获取评论数据
     */
    private void setCommentListInfo(List<VideoCommentBean> list) {
        // Creates a fresh list and adapter on each call. The initial comments count as page 1, so
        // fewer than 10 turns off load-more at once; this method never turns it back on, and only
        // loadVideoComments does that after a full page.
        mCommentList = new ArrayList<>();
        mCommentList.addAll(list);
        if (mCommentList.size() < 10) {
            srl.setNoMoreData(true);
        }
        mCommentListLl.setVisibility((mCommentList.size() > 0) ? View.VISIBLE : View.GONE);

        commentAdapter = new BaseAdapter<VideoCommentBean>(MobSDK.getContext(), R.layout.item_relevant_comment, mCommentList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, VideoCommentBean item) {
                // Position captured at bind time; it is stored below as the reply list's tag so
                // reply taps can find their parent comment.
                final int commentPosition = holder.getAdapterPosition();
                final VideoCommentBean commentData = item;
                ImageUtils.loadHead(mContext, item.getUserHeadimg(), holder.getView(R.id.iv_head), "");  //头像
                holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserNickname()) ? "" : item.getUserNickname());  //名称
                holder.setText(R.id.tv_description, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                TextView tvDesc = (TextView) holder.getView(R.id.tv_description);
                tvDesc.setMaxLines(3);
                LinearLayout llExpandContent = holder.getView(R.id.ll_expand_comment_content);
                ImageView ivExpandIcon = holder.getView(R.id.iv_expand_comment_icon);
                TextView tvExpandTip = holder.getView(R.id.tv_expand_comment_tip);
                // The expand row's visibility is decided 50 ms later, after the text is laid out,
                // from whether the text runs past three lines.
                tvDesc.postDelayed(() -> llExpandContent.setVisibility((tvDesc.getLineCount() > 3) ? View.VISIBLE : View.GONE), 50);
                llExpandContent.setOnClickListener(v -> {
                    // Toggles between three lines and unlimited, then sets label and arrow from
                    // the new maximum: 3 gives the expand text with the arrow at 0°, anything else
                    // gives the collapse text at 180°.
                    tvDesc.setMaxLines((tvDesc.getMaxLines() == 3) ? Integer.MAX_VALUE : 3);
                    if (tvDesc.getMaxLines() == 3) {
                        tvExpandTip.setText("展开阅读全文");
                        ivExpandIcon.setRotation(0);
                    } else {
                        tvExpandTip.setText("收起评论");
                        ivExpandIcon.setRotation(180);
                    }
                });
                holder.setImageResource(R.id.iv_comment_like_flag, (item.getLikeFlag() != null && item.getLikeFlag() == 1) ? R.mipmap.icon_like_checked : R.mipmap.icon_like_normal);
                holder.setText(R.id.tv_comment_like_count, item.getLikeCount() == null ? "0" : item.getLikeCount().toString());
                // Toggles this comment's like on the server, then updates the bound item and this
                // row directly, without notifying the adapter.
                holder.getView(R.id.ll_comment_like).setOnClickListener(v -> {
                    BaseParams likeParams = new BaseParams();
                    likeParams.setId(item.getId());
                    HttpManager.init(mContext).updateVideoCommentFavorite(likeParams, new BaseObserver<BaseResult>() {
                        @Override
                        protected void onHandleSuccess(BaseResult out) {
                            item.setLikeFlag(out.getActionStatus());
                            // A missing or zero count becomes 1 whatever the returned status.
                            // Otherwise status 1 adds one and any other value subtracts one; for
                            // example, 4 becomes 3 on status 0.
                            if (item.getLikeCount() == null || item.getLikeCount() == 0) {
                                item.setLikeCount(1);
                            } else {
                                if (item.getLikeFlag() == 1) {
                                    item.setLikeCount(item.getLikeCount() + 1);
                                } else {
                                    item.setLikeCount(item.getLikeCount() - 1);

                                }
                            }
                            holder.setImageResource(R.id.iv_comment_like_flag, (item.getLikeFlag() != null && item.getLikeFlag() == 1) ? R.mipmap.icon_like_checked : R.mipmap.icon_like_normal);
                            holder.setText(R.id.tv_comment_like_count, item.getLikeCount().toString());
                        }
                    });
                });
                holder.setText(R.id.tv_date, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());

                // 初始化评论楼数据
                TextView tvReplyCount = (TextView) holder.getView(R.id.tv_reply);
                ImageView ivReplyExpand = (ImageView) holder.getView(R.id.iv_expand_icon);

                // Rows are recycled, so the arrow and the reply label are reset on every bind
                // before the reply state is applied.
                ivReplyExpand.setRotation(0);
                tvReplyCount.setText("查看全部" + (item.getReplyList() == null ? 0 : item.getReplyList().size()) + "条回复");

                RecyclerView rvCommentsReply = holder.getView(R.id.rv_comments_reply);
                // The tag is rewritten on every bind, but the reply adapter created below stays
                // with the view. Reply taps read the tag at click time, so they use the parent
                // position of the current binding.
                rvCommentsReply.setTag(commentPosition);
                List<VideoCommentBean> replyList = new ArrayList<>();
                if (item.getReplyList() != null) {
                    replyList.addAll(item.getReplyList());
                }
                List<VideoCommentBean> resultReplyList = new ArrayList<>();
                LinearLayout llExpandParent = holder.getView(R.id.ll_expand_content);
                // A comment with no replies hides the whole reply block.
                if (replyList.size() == 0) {
                    holder.getView(R.id.ll_comment_reply).setVisibility(View.GONE);
                } else {
                    int replySize = replyList.size();

                    holder.getView(R.id.ll_comment_reply).setVisibility(View.VISIBLE);
                    BaseAdapter adapter = (BaseAdapter) rvCommentsReply.getAdapter();

                    // A recycled row that already holds a reply adapter only gets new items; a
                    // fresh row gets an adapter that renders each reply.
                    if (adapter == null) {
                        BaseAdapter replyAdapter = new BaseAdapter<VideoCommentBean>(mContext, R.layout.item_rv_comment_social, new ArrayList<>()) {
                            @Override
                            protected void bindViewHolder(BaseHolder holder, VideoCommentBean item) {
                                // A reply without a nickname shows only its content. Otherwise it
                                // shows the nickname, " 回复 " and the target's nickname if there is
                                // one, then ": " and the content, with the prefix in blue and the
                                // content in grey, capped at three lines with expand and fold
                                // spans.
                                if (TextUtils.isEmpty(item.getUserNickname())) {

                                    holder.setText(R.id.tv_content_item_rv_comment_social, item.getContent());
                                } else {
                                    // fromUserName 回复 commentUserName
                                    String tempCommentStr = item.getUserNickname();
                                    if (!TextUtils.isEmpty(item.getToUserNickname())) {
                                        tempCommentStr += " 回复 " + item.getToUserNickname();
                                    }
                                    // 最终评论显示内容
                                    tempCommentStr += ": ";
                                    SpannableString ss = new SpannableString(tempCommentStr + item.getContent());
                                    //高亮设置颜色#379DF2
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#379DF2"));
                                    // The blue span covers the whole prefix including ": ". For
                                    // prefix "A 回复 B: " (length 8) followed by "hi", characters
                                    // 0–8 are blue and 8–10 are grey.
                                    ss.setSpan(span, 0, tempCommentStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#636363"));
                                    ss.setSpan(span2, tempCommentStr.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ShowAllTextView tvContent = (ShowAllTextView) holder.getView(R.id.tv_content_item_rv_comment_social);
                                    tvContent.setInitMaxLines(3);
                                    tvContent.setMaxShowLines(3);
                                    tvContent.setMyText(ss);

                                    // The expand and fold spans only change the maximum shown
                                    // lines and set the same text again.
                                    tvContent.setOnAllSpanClickListener(v -> {
                                        tvContent.setMaxShowLines(Integer.MAX_VALUE);
                                        tvContent.setMyText(ss);
                                    });
                                    tvContent.setOnFoldSpanClickListener(v -> {
                                        tvContent.setMaxShowLines(3);
                                        tvContent.setMyText(ss);
                                    });

                                    // Tapping a reply opens a reply to the parent comment, found
                                    // by the tag's position, and addresses it to this reply's
                                    // author.
                                    tvContent.setOnClickListener(v -> {
                                        int replyPosition = (Integer) rvCommentsReply.getTag();
                                        sendComment(mCommentList, commentAdapter, replyPosition, mCommentList.get(replyPosition).getId(), item.getUserId());
                                    });

                                }
                                // 隐藏昵称控件
                                holder.getView(R.id.tv_content_item_rv_comment_nick_name).setVisibility(View.GONE);
                            }
                        };
                        //初始化数据
                        resultReplyList.clear();
                        // Until the comment is opened, at most six replies show: nine replies show
                        // the first six, and four show all four.
                        if (item.isReplyOpened()) {
                            resultReplyList.addAll(replyList);
                        } else {
                            resultReplyList.addAll(replyList.subList(0, (replySize > 6) ? 6 : replySize));
                        }
                        // The reply adapter is given its items before it is attached with a
                        // vertical layout manager.
                        replyAdapter.setItems(resultReplyList);
                        LinearLayoutManager llm = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                        rvCommentsReply.setLayoutManager(llm);
                        rvCommentsReply.setAdapter(replyAdapter);
                    } else {
                        if (item.isReplyOpened()) {
                            resultReplyList.addAll(replyList);
                        } else {
                            tvReplyCount.setText("查看全部" + item.getReplyList().size() + "条评论");
                            resultReplyList.addAll(replyList.subList(0, (replySize > 6) ? 6 : replySize));
                        }
                        // The reused adapter gets the new slice and redraws, since it may still
                        // hold the previous comment's replies.
                        adapter.setItems(resultReplyList);
                        adapter.notifyDataSetChanged();
                    }
                    // The expand row appears only when there are more than six replies, so the
                    // collapse path's subList(0, 6) always has six items to take.
                    llExpandParent.setVisibility((replySize > 6) ? View.VISIBLE : View.GONE);

                    if (!item.isReplyOpened()) {
                        tvReplyCount.setText("查看全部" + item.getReplyList().size() + "条评论");
                        ivReplyExpand.setRotation(0);
                    } else {
                        tvReplyCount.setText("收起评论");
                        ivReplyExpand.setRotation(180);
                    }
                    llExpandParent.setOnClickListener(v -> {
                        // The label text is the state: when it reads the collapse text, the list
                        // shrinks back to six, otherwise all replies show. The chosen state is
                        // saved on the item so the next bind restores it.
                        String stateTvStr = tvReplyCount.getText().toString().trim();
                        BaseAdapter innerAdapter = (BaseAdapter) rvCommentsReply.getAdapter();
                        if (stateTvStr.equals("收起评论")) {
                            // 设置为收起模式
                            resultReplyList.clear();
                            resultReplyList.addAll(replyList.subList(0, 6));
                            item.setReplyOpened(false);
                            innerAdapter.setItems(resultReplyList);
                            tvReplyCount.setText("查看全部" + item.getReplyList().size() + "条评论");
                            ivReplyExpand.setRotation(0);
                            innerAdapter.notifyDataSetChanged();
                        } else {
                            // 设置展开全部模式
                            resultReplyList.clear();
                            resultReplyList.addAll(replyList);
                            tvReplyCount.setText("收起评论");
                            ivReplyExpand.setRotation(180);
                            item.setReplyOpened(true);
                            innerAdapter.setItems(resultReplyList);
                            innerAdapter.notifyDataSetChanged();
                        }
                    });
                }


                // The overflow button opens a menu whose delete entry removes this comment through
                // deleteVideoComment.
                FrameLayout fl = (FrameLayout) holder.getView(R.id.fl_show_action_pop);
                fl.setOnClickListener(v -> {
                    PopupMenu pm = new PopupMenu(mContext, v);
                    MenuInflater mi = pm.getMenuInflater();
                    mi.inflate(R.menu.del_comment_menu, pm.getMenu());
                    pm.show();
                    pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == R.id.del_comment) {
                                deleteVideoComment(item);
                            }
                            return true;
                        }
                    });
                    pm.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu popupMenu) {

                        }
                    });
                });
                // 如果是自己评论的显示删除按钮
                String commentUserId = item.getUserId();

                // Delete is offered when a user is logged in and is either the comment's author or
                // the video's contributor. This reads mVideoInfo, which loadData sets before it
                // creates this adapter.
                String currentLoginUserId = UserStorageUtils.getInstance(VideoInfoActivity.this).getUserId();
                String contributorId = mVideoInfo.getVideoInfo().getContributorId();
                if (!TextUtils.isEmpty(currentLoginUserId) && (currentLoginUserId.equals(commentUserId) || currentLoginUserId.equals(contributorId))) {
                    fl.setVisibility(View.VISIBLE);
                } else {
                    fl.setVisibility(View.GONE);
                }

            }
        };
        // Tapping a comment row opens a reply to that comment with no target user.
        commentAdapter.setOnItemClickListener(p -> {
            VideoCommentBean bean = mCommentList.get(p);
            sendComment(mCommentList, commentAdapter, p, bean.getId(), null);
        });
        rvComment.setAdapter(commentAdapter);

    }

    /**
     * 获取相关圈子数据
     */
    private void setRelatedCoteriesListInfo(List<CoterieBean> list) {
        // Appends the circles, attaches the adapter and redraws.
        coterieAdapter.addItems(list);
        rvCoterie.setAdapter(coterieAdapter);
        coterieAdapter.notifyDataSetChanged();
    }

    /**
     * 获取相关视频数据
     */

    private void setRelatedVideosListInfo(List<VideoInfoBean> list) {
        // Appends the related videos, attaches the adapter and redraws.
        videoAdapter.addItems(list);
        rvVideo.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
    }

    /*  发表评论    */
    final void sendComment(List<VideoCommentBean> comments,
                           RecyclerView.Adapter adapter,
                           final int commentPosition,
                           String parentId,
                           String toUserId) {
        // Requires a login; otherwise it opens the login page and stops without showing the
        // dialog.
        if (!UserStorageUtils.getInstance(VideoInfoActivity.this).isLogin()) {
            ToastUtils.getInstance().showToast("请登录后发表评论");
            gotoActivity(LoginActivity.class, false);
            return;
        }
        String hint = "写评论......";

        // The hint names the comment's author ("回复" plus the nickname) only when comments holds an
        // entry at commentPosition and that entry is non-null; every other case uses the default
        // hint.
        if (comments == null) {
            hint = "写评论......";
        } else if (comments.size() <= commentPosition) {
            // 避免还没更新数据
            hint = "写评论......";
        } else {
            VideoCommentBean vcb = comments.get(commentPosition);
            if (vcb != null) {
                hint = "回复" + vcb.getUserNickname() + ":";
            } else {
                hint = "写评论......";
            }
        }
        //弹出评论输入框
        CommonReplyDialog commentReplyDialog = new CommonReplyDialog(context, new CommonReplyDialog.DialogCallback() {
            @Override
            public void callback(CommonReplyDialog dialog, int index) {
                // Only button index 1 submits, and empty text only shows a prompt.
                if (index == 1) {
                    String cont = dialog.getContent();
                    if (cont.isEmpty()) {
                        ToastUtils.getInstance().showToast("请输入评论内容");
                        return;
                    }

                    SendClassInfoCommentIn input = new SendClassInfoCommentIn();
                    input.setVideoId(videoId);
                    input.setContent(cont);


                    // parentId and toUserId are sent only when non-empty, so a top-level comment
                    // carries neither.
                    if (!TextUtils.isEmpty(parentId)) {
                        input.setParentId(parentId);
                    }
                    if (!TextUtils.isEmpty(toUserId)) {
                        input.setToUserId(toUserId);
                    }
                    HttpManager.init(context).sendComment(input, new BaseObserver<UpdateVideoCommentOut>() {
                        @Override
                        protected void onHandleSuccess(UpdateVideoCommentOut out) {
                            ToastUtils.getInstance().showToast("发布成功");
                            // A MessageEvent is posted to the default EventBus for other
                            // subscribers.
                            EventBus.getDefault().post(new MessageEvent("发布评论成功"));
                            if (out != null && out.getCommentInfo() != null) {
                                // A reply with both a parent id and an adapter replaces the entry
                                // at commentPosition in comments with the returned comment and
                                // redraws. Anything else inserts the returned comment at the top
                                // of commentAdapter and sets both comment counters to the returned
                                // total.
                                if (!TextUtils.isEmpty(parentId) && null != adapter) {
                                    comments.set(commentPosition, out.getCommentInfo());
                                    adapter.notifyDataSetChanged();

                                } else {
                                    commentAdapter.addItem(out.getCommentInfo(), 0);
                                    tvComment.setText("" + out.getCommentCount());
                                    tvComment2.setText("" + out.getCommentCount());
                                }
                            }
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
            }
        });
        commentReplyDialog.setHint(hint);
        commentReplyDialog.show();
    }

    //其它点击事件

    /**
     * 点赞
     */
    private void likeVideo() {
        // Requires a login; otherwise it opens the login page.
        if (!UserStorageUtils.getInstance(VideoInfoActivity.this).isLogin()) {
            ToastUtils.getInstance().showToast("请登录后点赞");
            gotoActivity(LoginActivity.class, false);
            return;
        }
        BaseParams params = new BaseParams();
        params.setId(videoId);

        HttpManager.init(mContext).updateVideoLike(params, new BaseObserver<BaseResult>() {

            @Override
            protected void onHandleSuccess(BaseResult out) {
                // The count comes from the label text, not from the server. For example, text 12
                // becomes 13 with the checked icon on status 1, and 11 with the normal icon on any
                // other status.
                int likeCount = Integer.parseInt(tvLike.getText().toString());
                Drawable handleDrawable = null;
                if (out.getActionStatus() == 1) {
                    handleDrawable = getResources().getDrawable(R.mipmap.icon_like_checked);
                    likeCount += 1;
                    ToastUtils.getInstance().showToast("点赞+1");
                } else {
                    handleDrawable = getResources().getDrawable(R.mipmap.icon_like_normal);
                    likeCount -= 1;
                    ToastUtils.getInstance().showToast("点赞-1");
                }
                tvLike.setText(likeCount + "");
                tvLike.setCompoundDrawablesWithIntrinsicBounds(null, handleDrawable, null, null);
            }

            @Override
            protected void onHandleError(String error) {
                ToastUtils.getInstance().showToast(error);
            }

        });

    }


    //收藏
    private void favoriteVideo() {
        if (!UserStorageUtils.getInstance(VideoInfoActivity.this).isLogin()) {
            ToastUtils.getInstance().showToast("请登录后收藏");
            gotoActivity(LoginActivity.class, false);
            return;
        }
        BaseParams params = new BaseParams();
        params.setId(videoId);

        HttpManager.init(mContext).updateVideoFavorite(params, new BaseObserver<BaseResult>() {

            @Override
            protected void onHandleSuccess(BaseResult out) {
                // Works like the like handler: the label's number goes up by one on status 1 and
                // down by one otherwise, and the icon and toast follow the status.
                int favoriteCount = Integer.parseInt(tvFavorite.getText().toString());
                Drawable handleDrawable = null;
                if (out.getActionStatus() == 1) {
                    handleDrawable = getResources().getDrawable(R.mipmap.icon_favorite_checked);
                    favoriteCount += 1;
                    ToastUtils.getInstance().showToast("收藏成功");
                } else {
                    handleDrawable = getResources().getDrawable(R.mipmap.icon_favorite_normal);
                    favoriteCount -= 1;
                    ToastUtils.getInstance().showToast("取消成功");
                }
                tvFavorite.setText(favoriteCount + "");
                tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, handleDrawable, null, null);

            }

            @Override
            protected void onHandleError(String error) {
                ToastUtils.getInstance().showToast(error);
            }

        });
    }


    //分享
    private void shareVideo() {
        // Sharing requires loadData's info. The share takes the id from the video info and the
        // title, url, description and image from the response's share block.
        if (mVideoInfo != null) {
            ShareInfo info = new ShareInfo();
            info.setRefId(mVideoInfo.getVideoInfo().getId());
            info.setTitle(mVideoInfo.getShareInfo().getTitle());
            info.setVideo(true);
            info.setUrl(mVideoInfo.getShareInfo().getUrl());
            info.setDesc(mVideoInfo.getShareInfo().getDesc());
            info.setImageUrl(mVideoInfo.getShareInfo().getIcon());

            ShareProvider.share(this, info, (type, platformId, errorMsg) -> {
                // Only callback type 0 shows the success toast.
                if (type == 0) {
                    ToastUtils.getInstance().showToast("分享成功");
                }
            });

        }
    }


    /**
     * 关注
     */
    private void updateUserFavorite(String s) {
        if (!UserStorageUtils.getInstance(VideoInfoActivity.this).isLogin()) {
            ToastUtils.getInstance().showToast("请登录后关注");
            gotoActivity(LoginActivity.class, false);
            return;
        }
        BaseParams params = new BaseParams();
        // The target is the contributor id passed in from the follow button.
        params.setId(s);
        HttpManager.init(this).updateUserFavoritesAction(params, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult out) {
                // Status 0 means not following and anything else means following, which matches
                // how loadData reads the follow flag.
                btnFollow.setText((out.getActionStatus() == 0) ? "关注" : "已关注");
                btnFollow.setBackgroundResource((out.getActionStatus() == 0) ? R.drawable.follow_back_bg2 : R.drawable.follow_back_gray_bg2);
                ToastUtils.getInstance().showToast((out.getActionStatus() == 0) ? "取消关注成功" : "关注成功");
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                Log.e("Video", "=======updateUserFavorite onHandleError " + error);
                if (error != null) {
                    ToastUtils.getInstance().showToast(error);
                }
            }
        });
    }


    /**
     * 删除评论
     */
    final void deleteVideoComment(final VideoCommentBean commentData) {
        // Deletes the comment on the server, then removes that same bound object from mCommentList
        // and redraws, hiding the section when the list becomes empty.
        BaseParams params = new BaseParams();
        params.setId(commentData.getId());
        HttpManager.init(mContext).delVideoComment(params, new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(Object o) {
                mCommentList.remove(commentData);
                mCommentListLl.setVisibility((mCommentList.size() > 0) ? View.VISIBLE : View.GONE);
                commentAdapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast("评论删除成功");
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.getInstance().showToast(error);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Player resume and wake-lock acquire pair with onStop. The lock has a 10-minute timeout,
        // so on a page left open longer the screen can dim even while it is visible.
        if (mPlayer != null) {
            mPlayer.onResume();
        }
        if (wakeLock != null) {
            try {
                wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            } catch (Exception ex) {
                Logger.e(ex, ex.getMessage());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.onStop();
        }
        if (wakeLock != null) {
            // Released on every stop and acquired again on the next resume.
            try {
                //用完后释放电源锁
                wakeLock.release();
            } catch (Exception ex) {
                Logger.e(ex, ex.getMessage());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the player, then unregisters the share receiver from onCreate and this
        // activity from EventBus.
        if (mPlayer != null) {
            mPlayer.disableNativeLog();
            mPlayer.onDestroy();
        }

        unregisterReceiver(wxShareReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user center returns follow_flag, which defaults to 0 (not following) when absent;
        // the follow button is updated the same way loadData sets it.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_START_USER_CENTER) {
            int followFlag = data.getIntExtra("follow_flag", 0);
            btnFollow.setText(followFlag == 0 ? "关注" : "已关注");
            btnFollow.setBackgroundResource(followFlag == 0 ? R.drawable.follow_back_bg2 : R.drawable.follow_back_gray_bg2);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_video_info;
    }

    @Override
    public String setTitle() {
        return "视频详情";
    }

    // Listens for the share-result action registered in onCreate and reports a share of videoId to
    // the server, ignoring the response.
    class WXShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check before sending the share report.
            if ("com.zalrivo.orangebaby.wechat.share".equals(intent.getAction())) {
                BaseParams params = new BaseParams();
                params.setId(videoId);
                HttpManager.init(mContext).shareVideoResult(params, new BaseObserver<BaseResult>() {
                    @Override
                    protected void onHandleSuccess(BaseResult out) {
                    }
                });
            }
        }
    }

}
