/*
 * Shows one assemble (a collection of videos or coteries) fetched by the id passed in the launch
 * intent, using one of two layouts chosen from the response. loadData sends the id and the current
 * sort choice, then either builds tabbed pager fragments or fills a single RecyclerView inside a
 * NestedScrollView. In the list layout, scroll events, play-button taps and video completion all
 * drive one shared play position through ScrollHandler and autoPlayVideo. That handler plays the
 * first fully visible item once scrolling settles, and completion scrolls the next item into view
 * and plays it. Lifecycle methods pause, resume or stop the current item, and a volume broadcast
 * forwards the music stream level to it.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.assemble.GetAssembleInfoIn;
import com.zalrivo.orangebaby.model.assemble.GetAssembleInfoOut;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.model.other.SearchSorterModel;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.model.video.VideoInfoModel;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.ui.fragment.AssembleCoterieListFragment;
import com.zalrivo.orangebaby.ui.fragment.AssembleVideoListFragment;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.AssembleVideoItemView;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 合辑--详情页
 */
public class AssembleDetailActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String TAG = "AssembleDetailActivity";
    /**
     * Intent extra keys: extraName carries the title shown by addViewLayout, and extraTarget
     * carries the assemble id sent in every request and passed to each fragment.
     */
    public static final String extraName = "channelName";
    public static final String extraTarget = "target";

    /**
     * Message code used for the debounced auto-play, so queued requests can be removed or checked
     * with removeMessages and hasMessages.
     */
    private static final int AUTO_PLAY_FLAG = 1000;

    private Context context;
    private ScrollHandler scrollHandler;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LinearLayout mTabLinear;
    private LinearLayout mDefaultDetailContainerLl;
    private ImageView mAssembleBgIv;
    private RelativeLayout mTopBarRl;
    LinearLayout mBackBtnContainerNewLl;
    private TextView mAssembleTitleTopTv;
    private TextView mAssembleTitleTv;
    private TextView mAssembleDescTv;
    private RecyclerView mVideoListRv;
    NestedScrollView mVideoListNsv;
    private FrameLayout mNewVideoListContainerFl;
    private LinearLayout mSortTypeLl;
    private TextView mSortTypeTv;
    private LinearLayout mSortTypeNewLl;
    private TextView mSortTypeNewTv;
    private View emptyView;
    private FragmentStatePagerAdapter fragmentPagerAdapter;
    LinearLayoutManager mVideoListLayoutManager;

    /**
     * sorterList holds the sort options from the last response and feeds both popups. sortTypeId
     * stays null until the user picks one, and it is sent as-is with every load.
     */
    private List<SearchSorterModel> sorterList;
    private Integer sortTypeId;
    private PopupWindow mSortTypePw;

    private BaseAdapter<VideoInfoModel> mVideoListAdapter;
    private BaseAdapter<CoterieInfoModel> mCoterieListAdapter;

    List<Fragment> mFragments;
    List<String> mTitles;

    private VolumeChangeReceiver volumeChangeReceiver;
    List<VideoInfoModel> videoList;
    private List<CoterieInfoModel> coterieList;
    /**
     * Index of the item treated as playing; -1 means nothing has been started yet. The play
     * button, completion, autoPlayVideo and every lifecycle method read it to find the current
     * item view.
     */
    int currentPlayPosition = -1;
    /**
     * While true, scroll events queue a delayed auto-play. It is false during the programmatic
     * scroll after a video completes and for the coterie list, so those scrolls do not queue one.
     */
    boolean touchMode = true;
    /**
     * True when an auto-play was still waiting at pause time and is scheduled again on resume.
     */
    private boolean autoPlayPending;
    List<AppearanceSet> categoryGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assemble_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // The window is made translucent, so content draws under the status bar. That is why
        // initView pads several containers by the status bar height.
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        scrollHandler = new ScrollHandler(this);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        volumeChangeReceiver = new VolumeChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeChangeReceiver, intentFilter);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void initView() {

        // Keeps the screen awake while videos may play; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mTabLayout = findViewById(R.id.tab_lesson_result);
        mViewPager = findViewById(R.id.mViewPager);
        mTabLinear = findViewById(R.id.ll_tab_layout_container);
        emptyView = findViewById(R.id.empty_view);

        mDefaultDetailContainerLl = findViewById(R.id.ll_default_assemble_detail_container);
        mDefaultDetailContainerLl.setVisibility(View.GONE);
        // Used below as padding or top margin for each top-level container, and later as the
        // threshold that decides which top bar is shown.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this, 1);
        mDefaultDetailContainerLl.setPadding(0, statusBarHeight, 0, 0);

        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();

        findViewById(R.id.ll_topbar).setOnClickListener(this);
        mNewVideoListContainerFl = findViewById(R.id.fl_new_video_list_container);
        mNewVideoListContainerFl.setVisibility(View.GONE);
        mAssembleBgIv = findViewById(R.id.iv_assemble_bg);
        mBackBtnContainerNewLl = findViewById(R.id.ll_topbar_new);
        FrameLayout.LayoutParams shkLinearParames = (FrameLayout.LayoutParams) mBackBtnContainerNewLl.getLayoutParams();
        shkLinearParames.topMargin = statusBarHeight;
        mBackBtnContainerNewLl.setLayoutParams(shkLinearParames);
        mBackBtnContainerNewLl.setOnClickListener(this);
        mTopBarRl = findViewById(R.id.rl_topbar_new);
        mTopBarRl.setPadding(0, statusBarHeight, 0, 0);
        LinearLayout videoListLinear = findViewById(R.id.ll_video_list_container);
        videoListLinear.setPadding(0, videoListLinear.getPaddingTop() + statusBarHeight, 0, 0);
        mAssembleTitleTopTv = findViewById(R.id.tv_assemble_title_top);
        mAssembleTitleTv = findViewById(R.id.tv_assemble_title);
        mAssembleDescTv = findViewById(R.id.tv_assemble_desc);
        mVideoListRv = findViewById(R.id.rv_video_list);
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling, which
        // makes its scroll listener the single source of scroll events.
        mVideoListRv.setNestedScrollingEnabled(false);
        mVideoListLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mVideoListRv.setLayoutManager(mVideoListLayoutManager);

        videoList = new ArrayList<>();
        coterieList = new ArrayList<>();

        currentPlayPosition = -1;
        // Video rows share videoList with this adapter, so showNewVideoListType only has to refill
        // the list and attach the adapter.
        mVideoListAdapter = new BaseAdapter<VideoInfoModel>(this, R.layout.item_assemble_video_list, videoList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, VideoInfoModel model) {
                AssembleVideoItemView videoItemView = holder.getView(R.id.video_item);

                // A tap on the play icon first stops the item at the old position, then records
                // this row's adapter position and starts this row.
                videoItemView.findViewById(R.id.iv_play_icon).setOnClickListener(v -> {
                    // 停止播放上一条
                    if (currentPlayPosition >= 0) {
                        AssembleVideoItemView lastItem = (AssembleVideoItemView) mVideoListLayoutManager.getChildAt(currentPlayPosition);
                        if (lastItem != null) {
                            lastItem.stopPlayVideo();
                        }
                    }

                    currentPlayPosition = holder.getAdapterPosition();
                    videoItemView.playVideo();
                });
                // When a video finishes, the next one is played if there is one. With 5 videos and
                // position 4, the check 4 < 4 fails and playback ends.
                videoItemView.setOnCompletionListener(() -> {
                    // 播放下一条
                    if (currentPlayPosition < videoList.size() - 1) {
                        // The position is advanced before looking up the next view. If that view
                        // is not laid out, the index still moves but nothing plays.
                        currentPlayPosition += 1;

                        Log.e(TAG, "===currentPosition:" + currentPlayPosition);

                        AssembleVideoItemView nextItem = (AssembleVideoItemView) mVideoListLayoutManager.getChildAt(currentPlayPosition);
                        if (nextItem != null) {
                            // Turning touchMode off stops the smooth scroll below from queueing
                            // its own debounced auto-play, since the delayed runnable will play
                            // instead.
                            touchMode = false;

                            Rect nextRect = new Rect();
                            nextItem.getGlobalVisibleRect(nextRect);

                            Rect backRect = new Rect();
                            mBackBtnContainerNewLl.getGlobalVisibleRect(backRect);

                            // Scroll distance that brings the next item's top to just under the
                            // floating back bar. For example, an item top at 900 and a bar bottom
                            // at 120 gives a scroll of 780.
                            int dy = nextRect.top - backRect.bottom;
                            mVideoListNsv.smoothScrollBy(0, dy);

                            // The one-second delay lets the smooth scroll finish before
                            // autoPlayVideo checks which item is fully visible; touchMode is
                            // restored afterwards.
                            scrollHandler.postDelayed(() -> {
                                autoPlayVideo();
                                touchMode = true;
                            }, 1000);
                        }
                    }
                });

                videoItemView.setVideoInfo(model);
            }
        };
        // Tapping a video row opens its detail screen with the video id as the "id" extra.
        mVideoListAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(context, VideoInfoActivity.class);
            intent.putExtra("id", videoList.get(position).getId());
            context.startActivity(intent);
        });
        // 滑动到指定位置时自动播放
        mVideoListNsv = findViewById(R.id.nsv_video_list);
        // Each scroll event does two things: it debounces auto-play and it switches between the
        // two top bars.
        mVideoListNsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Removing any queued message before sending a new one means auto-play runs only 500
            // ms after the last scroll event, not once per event.
            scrollHandler.removeMessages(AUTO_PLAY_FLAG);

            if (touchMode) {
                scrollHandler.sendEmptyMessageDelayed(AUTO_PLAY_FLAG, 500);
            }

            // 判断顶部头导航显示
            Rect rect = new Rect();
            mAssembleTitleTv.getGlobalVisibleRect(rect);
            // While the title's visible top is at or below the status bar, the page header is
            // still on screen, so only the floating back button is shown. With a 72 px status bar
            // and a title top of 200, the solid top bar stays hidden.
            if (rect.top >= statusBarHeight) {
                mTopBarRl.setVisibility(View.GONE);
                mBackBtnContainerNewLl.setVisibility(View.VISIBLE);
            } else {
                mTopBarRl.setVisibility(View.VISIBLE);
                mBackBtnContainerNewLl.setVisibility(View.GONE);
            }
        });

        // Coterie rows fill name, description, background image, contributor avatar and name, and
        // a member count label.
        mCoterieListAdapter = new BaseAdapter<CoterieInfoModel>(this, R.layout.item_assemble_coterie_list, coterieList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, CoterieInfoModel model) {
                holder.setText(R.id.tv_coterie_name, model.getName());
                holder.setText(R.id.tv_coterie_description, model.getDesc());
                holder.setImage(context, R.id.iv_coterie_image, model.getBackground());
                ImageUtils.loadHead(context, model.getContributorIcon(),
                        holder.getView(R.id.iv_coterie_master_header), "男");
                holder.setText(R.id.tv_coterie_master_name, model.getContributorName());
                holder.setText(R.id.tv_coterie_member_count, "成员 " + model.getMemberCount());
            }
        };
        // Tapping a coterie row opens its main screen with the coterie id as the "id" extra.
        mCoterieListAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(context, CoterieMainActivity.class);
            intent.putExtra("id", coterieList.get(position).getId());
            startActivity(intent);
        });

        findViewById(R.id.ll_back_btn).setOnClickListener(this);
        mSortTypeLl = findViewById(R.id.ll_assemble_sort_type);
        mSortTypeLl.setOnClickListener(this);
        mSortTypeTv = findViewById(R.id.tv_assemble_sort_type);
        mSortTypeNewLl = findViewById(R.id.ll_assemble_sort_type_new);
        mSortTypeNewLl.setOnClickListener(this);
        mSortTypeNewTv = findViewById(R.id.tv_assemble_sort_type_new);
    }

    @Override
    protected void loadData() {

        GetAssembleInfoIn getAssembleInfoIn = new GetAssembleInfoIn();
        // The id comes from the extraTarget extra. The sorter is null on the first load and holds
        // the chosen option after a pick in the popup.
        getAssembleInfoIn.setId(getIntent().getStringExtra(extraTarget));
        getAssembleInfoIn.setSorterType(sortTypeId);

        HttpManager.init(this).getAssembleDetail(getAssembleInfoIn, new BaseObserver<GetAssembleInfoOut>() {

            @Override
            protected void onHandleSuccess(GetAssembleInfoOut getAssembleInfoOut) {
                // An empty response returns without changing any views, so the previous content
                // and the empty view stay as they were.
                if (getAssembleInfoOut == null || getAssembleInfoOut.getAssembleInfo() == null) return;

                emptyView.setVisibility(View.GONE);

                // A showStyle of 2 selects the single scrolling list layout. Any other value,
                // including a missing one (treated as 0), selects the tabbed pager layout.
                int type = getAssembleInfoOut.getAssembleInfo().getType();
                int showStyle = getAssembleInfoOut.getAssembleInfo().getShowStyle() == null ? 0 : getAssembleInfoOut.getAssembleInfo().getShowStyle();

                if (showStyle == 2) {
                    showNewVideoListType(getAssembleInfoOut);
                } else {
                    showDefaultType(type, getAssembleInfoOut);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                mTabLinear.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    /**
     * Builds the pager pages from type: 9 gives a video page and a coterie page with visible tabs,
     * 1 gives only videos, and 2 gives only coteries. Any other type leaves the pager with no
     * pages.
     */
    private void showDefaultType(int type, GetAssembleInfoOut getAssembleInfoOut) {
        mDefaultDetailContainerLl.setVisibility(View.VISIBLE);
        mNewVideoListContainerFl.setVisibility(View.GONE);

        // The lists are cleared first because this runs again after every sort change, and the
        // shared adapter reads them directly.
        mFragments.clear();
        mTitles.clear();
        if (type == 9) {
            mTabLinear.setVisibility(View.VISIBLE);
            mFragments.add(AssembleVideoListFragment.newInstance(getAssembleInfoOut.getVideoList(),
                    getIntent().getStringExtra(extraTarget), sortTypeId));
            mFragments.add(AssembleCoterieListFragment.newInstance(getAssembleInfoOut.getCoterieList(),
                    getIntent().getStringExtra(extraTarget), sortTypeId));
            mTitles.add("视频");
            mTitles.add("圈子");
        } else {
            mTabLinear.setVisibility(View.GONE);
            if (type == 1) {
                mFragments.add(AssembleVideoListFragment.newInstance(getAssembleInfoOut.getVideoList(),
                        getIntent().getStringExtra(extraTarget), sortTypeId));
                mTitles.add("视频");
            } else if (type == 2) {
                mFragments.add(AssembleCoterieListFragment.newInstance(getAssembleInfoOut.getCoterieList(),
                        getIntent().getStringExtra(extraTarget), sortTypeId));
                mTitles.add("圈子");
            }
        }

        // 显示排序类型
        if (getAssembleInfoOut.getSorterList() != null && getAssembleInfoOut.getSorterList().size() != 0) {
            // The sort label shows the title whose id matches sortTypeId, or the first option when
            // nothing has been chosen yet. If the chosen id is not in the new list, the label
            // keeps its old text.
            mSortTypeLl.setVisibility(View.VISIBLE);
            sorterList = getAssembleInfoOut.getSorterList();
            if (sortTypeId != null) {
                for (int i = 0; i < sorterList.size(); i++) {
                    if (sortTypeId.equals(sorterList.get(i).getId())) {
                        mSortTypeTv.setText(sorterList.get(i).getTitle());
                        break;
                    }
                }
            } else {
                mSortTypeTv.setText(sorterList.get(0).getTitle());
            }
        } else {
            mSortTypeLl.setVisibility(View.GONE);
        }

        // The adapter is created only on the first load. Later loads just notify it, and it then
        // reads the refilled mFragments and mTitles.
        mTabLayout.setupWithViewPager(mViewPager);
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTitles.get(position);
                }

                // Returning POSITION_NONE makes the pager drop and recreate every page on
                // notifyDataSetChanged, so the newly created fragments replace the old ones after
                // a re-sort.
                @Override
                public int getItemPosition(@NonNull Object object) {
                    return POSITION_NONE;
                }
            };
            mViewPager.setAdapter(fragmentPagerAdapter);
        } else {
            fragmentPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the list layout: background image, title in both header and top bar, and description.
     * Then it attaches either the video or the coterie adapter to the one RecyclerView.
     */
    private void showNewVideoListType(GetAssembleInfoOut getAssembleInfoOut) {
        mNewVideoListContainerFl.setVisibility(View.VISIBLE);
        mDefaultDetailContainerLl.setVisibility(View.GONE);

        ImageUtils.loadImage(context, getAssembleInfoOut.getAssembleInfo().getIcon(), mAssembleBgIv);

        mAssembleTitleTopTv.setText(getAssembleInfoOut.getAssembleInfo().getName());
        mAssembleTitleTv.setText(getAssembleInfoOut.getAssembleInfo().getName());
        mAssembleDescTv.setText(getAssembleInfoOut.getAssembleInfo().getDesc());
        // An empty description is hidden so it takes no space under the title.
        if (TextUtils.isEmpty(getAssembleInfoOut.getAssembleInfo().getDesc())) {
            mAssembleDescTv.setVisibility(View.GONE);
        }

        // The video list is used only for type 1 with at least one video. If neither branch
        // matches, no adapter is attached.
        if (getAssembleInfoOut.getAssembleInfo().getType() == 1
                && getAssembleInfoOut.getVideoList() != null && getAssembleInfoOut.getVideoList().size() > 0) {
            touchMode = true;
            videoList.clear();
            videoList.addAll(getAssembleInfoOut.getVideoList());
            mVideoListRv.setAdapter(mVideoListAdapter);

            // Plays the first fully visible video about half a second after the list is set,
            // without waiting for a scroll.
            scrollHandler.sendEmptyMessageDelayed(AUTO_PLAY_FLAG, 500);

        } else if (getAssembleInfoOut.getAssembleInfo().getType() == 2
                && getAssembleInfoOut.getCoterieList() != null && getAssembleInfoOut.getCoterieList().size() > 0) {
            // Coterie rows are not AssembleVideoItemView items, so touchMode is turned off to keep
            // scrolling from queueing auto-play over them.
            touchMode = false;
            coterieList.clear();
            coterieList.addAll(getAssembleInfoOut.getCoterieList());
            mVideoListRv.setAdapter(mCoterieListAdapter);
        }

        // 显示排序类型
        if (getAssembleInfoOut.getSorterList() != null && getAssembleInfoOut.getSorterList().size() != 0) {
            // Same label rule as the tabbed layout, applied to the list layout's own sort control.
            mSortTypeNewLl.setVisibility(View.VISIBLE);
            sorterList = getAssembleInfoOut.getSorterList();
            if (sortTypeId != null) {
                for (int i = 0; i < sorterList.size(); i++) {
                    if (sortTypeId.equals(sorterList.get(i).getId())) {
                        mSortTypeNewTv.setText(sorterList.get(i).getTitle());
                        break;
                    }
                }
            } else {
                mSortTypeNewTv.setText(sorterList.get(0).getTitle());
            }
        } else {
            mSortTypeNewLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // All three back areas (old top bar, back button, floating bar) behave like the system
        // back button.
        switch (v.getId()) {
            case R.id.ll_topbar:
            case R.id.ll_back_btn:
            case R.id.ll_topbar_new:
                onBackPressed();
                break;
            case R.id.ll_assemble_sort_type:
                // A second tap on the sort control closes an open popup; otherwise a new popup is
                // built from the current sorterList.
                if (mSortTypePw != null && mSortTypePw.isShowing()) {
                    mSortTypePw.dismiss();
                } else {
                    View inflate = LayoutInflater.from(this).inflate(R.layout.search_sort_type_pop_layout, null);
                    RecyclerView popupMenuRv = inflate.findViewById(R.id.rv_popup_menu);
                    popupMenuRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    BaseAdapter<SearchSorterModel> adapter = new BaseAdapter<SearchSorterModel>(this,
                            R.layout.item_search_sort_type, sorterList) {
                        @Override
                        protected void bindViewHolder(BaseHolder holder, SearchSorterModel model) {
                            TextView searchSortTypeTv = holder.getView(R.id.tv_menu_name);
                            searchSortTypeTv.setText(model.getTitle());
                            // The option whose id equals sortTypeId is highlighted; every other
                            // option uses the plain text colour.
                            searchSortTypeTv.setTextColor(Color.parseColor(model.getId().equals(sortTypeId) ? "#F5AB38" : "#333333"));
                            // The divider is hidden on the last row only; for example, with 3
                            // options, position 2 meets 2 >= 2.
                            holder.getView(R.id.v_vertical_line).setVisibility(
                                    holder.getAdapterPosition() >= sorterList.size() - 1 ? View.GONE : View.VISIBLE);
                        }
                    };
                    // Picking an option stores its id, reloads with it, updates the label and
                    // closes the popup. The label changes before the new data arrives.
                    adapter.setOnItemClickListener(position -> {
                        sortTypeId = sorterList.get(position).getId();
                        loadData();
                        mSortTypeTv.setText(sorterList.get(position).getTitle());
                        mSortTypePw.dismiss();
                    });
                    popupMenuRv.setAdapter(adapter);

                    // Passing true makes the popup focusable. The empty ColorDrawable background
                    // lets a touch outside close it.
                    mSortTypePw = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    mSortTypePw.setBackgroundDrawable(new ColorDrawable());
                    mSortTypePw.setContentView(inflate);
                    mSortTypePw.showAsDropDown(mSortTypeLl);
                }
                break;
            // Same popup for the list layout, anchored to its own sort control and updating its
            // own label.
            case R.id.ll_assemble_sort_type_new:
                if (mSortTypePw != null && mSortTypePw.isShowing()) {
                    mSortTypePw.dismiss();
                } else {
                    View inflate = LayoutInflater.from(this).inflate(R.layout.search_sort_type_pop_layout, null);
                    RecyclerView popupMenuRv = inflate.findViewById(R.id.rv_popup_menu);
                    popupMenuRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    BaseAdapter<SearchSorterModel> adapter = new BaseAdapter<SearchSorterModel>(this,
                            R.layout.item_search_sort_type, sorterList) {
                        @Override
                        protected void bindViewHolder(BaseHolder holder, SearchSorterModel model) {
                            TextView searchSortTypeTv = holder.getView(R.id.tv_menu_name);
                            searchSortTypeTv.setText(model.getTitle());
                            searchSortTypeTv.setTextColor(Color.parseColor(model.getId().equals(sortTypeId) ? "#F5AB38" : "#333333"));
                            holder.getView(R.id.v_vertical_line).setVisibility(
                                    holder.getAdapterPosition() >= sorterList.size() - 1 ? View.GONE : View.VISIBLE);
                        }
                    };
                    adapter.setOnItemClickListener(position -> {
                        sortTypeId = sorterList.get(position).getId();
                        loadData();
                        mSortTypeNewTv.setText(sorterList.get(position).getTitle());
                        mSortTypePw.dismiss();
                    });
                    popupMenuRv.setAdapter(adapter);

                    mSortTypePw = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    mSortTypePw.setBackgroundDrawable(new ColorDrawable());
                    mSortTypePw.setContentView(inflate);
                    mSortTypePw.showAsDropDown(mSortTypeNewLl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending auto-play dropped in onPause is requeued here. touchMode is reset because the
        // runnable that would have restored it was removed.
        if (autoPlayPending) {
            autoPlayPending = false;
            touchMode = true;
            scrollHandler.sendEmptyMessageDelayed(AUTO_PLAY_FLAG, 500);
        }

        // Resumes the item at the recorded position if its view is still attached.
        if (currentPlayPosition >= 0 && videoList.size() > 0) {
            AssembleVideoItemView lastItem = (AssembleVideoItemView) mVideoListLayoutManager.getChildAt(currentPlayPosition);
            if (lastItem != null) {
                lastItem.resumeVideo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Auto-play counts as pending if a debounce message is queued, or if a completion scroll
        // was running in the video list (touchMode off with the video adapter attached).
        autoPlayPending = scrollHandler.hasMessages(AUTO_PLAY_FLAG)
                || (!touchMode && mVideoListRv.getAdapter() == mVideoListAdapter);
        // Passing null removes every message and runnable, including the delayed completion
        // runnable, so nothing plays while paused.
        scrollHandler.removeCallbacksAndMessages(null);

        if (currentPlayPosition >= 0 && videoList.size() > 0) {
            AssembleVideoItemView lastItem = (AssembleVideoItemView) mVideoListLayoutManager.getChildAt(currentPlayPosition);
            if (lastItem != null) {
                lastItem.pauseVideo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate.
        unregisterReceiver(volumeChangeReceiver);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (currentPlayPosition >= 0 && videoList.size() > 0) {
            AssembleVideoItemView lastItem = (AssembleVideoItemView) mVideoListLayoutManager.getChildAt(currentPlayPosition);
            if (lastItem != null) {
                lastItem.stopPlayVideo();
            }
        }
    }

    @Override
    protected void addViewLayout() {
        // Shows the name from the extraName extra in the title view.
        String channelName = getIntent().getStringExtra(extraName);
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.setText(channelName);
    }

    /**
     * Called 500 ms after scrolling stops, after the completion scroll, and after resume. It
     * relies on laid-out children being AssembleVideoItemView, which holds only while the video
     * adapter is attached.
     */
    final void autoPlayVideo() {
        // 停止当前不可见的视频播放
        if (currentPlayPosition >= 0) {
            // A playing item that is no longer fully visible is stopped. For example, a 600 px
            // item showing only 400 px has a visible height of 400, which is not 600.
            AssembleVideoItemView currentItem = (AssembleVideoItemView) mVideoListLayoutManager.getChildAt(currentPlayPosition);
            if (currentItem != null && currentItem.isPlaying()) {
                Rect vRect = new Rect();
                currentItem.getGlobalVisibleRect(vRect);
                if (vRect.top >= 0 && (vRect.bottom - vRect.top) != currentItem.getHeight()) {
                    currentItem.stopPlayVideo();
                }
            }
        }
        // Scans the laid-out children in order and plays the first one whose visible height equals
        // its full height.
        for (int i = 0; i < mVideoListLayoutManager.getChildCount(); i++) {
            AssembleVideoItemView currentItem = (AssembleVideoItemView) mVideoListLayoutManager.getChildAt(i);
            if (currentItem == null) continue;
            Rect rect = new Rect();
            currentItem.getGlobalVisibleRect(rect);
            // A fully visible item has a visible rect as tall as the view. With a height of 600, a
            // visible rect from 300 to 900 qualifies.
            if (rect.top >= 0 && (rect.bottom - rect.top) == currentItem.getHeight()) {
                // If the first fully visible item is already the one playing, nothing changes, so
                // it does not restart.
                if (currentPlayPosition == i && currentItem.isPlaying()) return;
                currentPlayPosition = i;
                Log.e(TAG, "====autoPlayVideo:" + videoList.get(i).getTitle());
                currentItem.playVideo();
                break;
            }
        }
    }

    /**
     * Any message it receives triggers autoPlayVideo. It is created in onCreate on the main
     * thread, so that work runs on the UI thread.
     */
    static class ScrollHandler extends Handler {

        /**
         * A weak reference lets queued messages arrive after the screen is gone without keeping it
         * in memory; such messages do nothing.
         */
        WeakReference<AssembleDetailActivity> refs;

        ScrollHandler(AssembleDetailActivity activity) {
            refs = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AssembleDetailActivity activity = refs.get();
            if (activity != null) {
                activity.autoPlayVideo();
            }
        }
    }

    /**
     * An inner class, so it reads the screen's play position, list and layout manager directly.
     */
    class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the volume-change action is handled, matching the single action added to the
            // filter in onCreate.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // The music stream level is read and passed to the current item, if its view is
                // attached.
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                if (currentPlayPosition >= 0 && videoList.size() > 0) {
                    AssembleVideoItemView item = (AssembleVideoItemView) mVideoListLayoutManager.getChildAt(currentPlayPosition);
                    if (item != null) {
                        item.setVolumeStatus(volume);
                    }
                }
            }
        }
    }
}
