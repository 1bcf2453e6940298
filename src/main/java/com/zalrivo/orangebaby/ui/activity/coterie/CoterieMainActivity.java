/*
 * Shows one coterie's home screen and keeps it in step with the server. A load of the coterie info
 * first hides every role-dependent section through resetView, then rebuilds the header, bulletins,
 * pay notice, first comment page and visible sections from the viewer's master, member, expiry and
 * favorite flags. The flags and coterieInfo stored by that load are read later by the click
 * handlers, the scroll listener and the load-more path. Further comment pages are appended through
 * loadComment. The screen reloads after pull-to-refresh, a free join, a RESULT_OK return from
 * screens started with request codes 1 or 3000, or a RefreshEvent on EventBus, and closes on a
 * MessageEvent "quite".
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vod.common.utils.ToastUtil;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.CoterieBulletinAdapter;
import com.zalrivo.orangebaby.adapter.CoterieCommentAdapter;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.ApplyJoinCoterieIn;
import com.zalrivo.orangebaby.model.coterie.ApplyJoinCoterieOut;
import com.zalrivo.orangebaby.model.coterie.CoterieBulletinModel;
import com.zalrivo.orangebaby.model.coterie.GetCoterieInfoOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieTopicOut;
import com.zalrivo.orangebaby.model.natives.MessageEvent;
import com.zalrivo.orangebaby.model.natives.RefreshEvent;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.DensityUtils;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.CoterieExpiryDialog;
import com.zalrivo.orangebaby.widget.ShowAllTextView;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"WrongConstant", "InflateParams", "ClickableViewAccessibility"})
public class CoterieMainActivity extends MyBaseActivity implements View.OnClickListener {
    // Intent extra key under which callers must pass the coterie id; initView reads it once into
    // coterieId.
    public static final String extraId = "id";
    LinearLayout llJoin;
    LinearLayout llRecharge;
    LinearLayout llFirstPublish;
    ImageView ivBackground;
    ImageView ivHeadimg;
    ImageView btnPublish;
    ImageView btnFavorite;
    ImageView btnFunc;
    TextView btnJoin;
    LinearLayout mJoinBtnContainer;
    ImageView mJoinBtnIconIv;
    LinearLayout ll_topic_container;
    private TextView btnRecharge;
    LinearLayout btnExperience;
    RecyclerView rvComment;
    TextView tvName;
    ShowAllTextView tvDesc;
    TextView tvMemberCount;
    TextView tvTopicCount;
    TextView tvActivityCount;
    TextView tvPayNotice;
    LinearLayout llBottom;
    private LinearLayout llLimitTips;
    LinearLayout llBoard;
    SmartRefreshLayout refreshLayout;
    private RecyclerView rvBulletIn;
    TextView mCreatorNameTv;
    CoterieCommentAdapter mAdapter;
    CoterieBulletinAdapter<CoterieBulletinModel> mBulletInAdapter;
    List<CoterieBulletinModel> mBulletInList;
    ImageView mAuditIv;
    private RelativeLayout mTopContainerRl;
    private ImageView backBtnIv;
    private LinearLayout llSeeAll;
    private NestedScrollView mCoterieMainNsv;

    FragmentActivity mContext;
    // Replaced in initView by the intent extra, which is null when the caller did not supply one,
    // and then sent as the id in every request.
    private String coterieId = "";
    // One-based page number for comments: set back to 1 on refresh and on handled activity
    // results, increased before each load-more request and decreased again if that request fails.
    private int pageIndex = 1;
    // A page shorter than this ends paging, e.g. 7 comments against 10 shows the end footer and
    // turns load-more off.
    int pageSize = 10;
    CoterieInfoModel coterieInfo;
    // Stored on every successful loadData: myRole becomes 0 when the server sends none, each flag
    // is true only for the value 1, and allowPublish keeps the raw server value for the publish
    // check.
    int myRole;
    boolean isMaster;
    boolean isFavorite;
    boolean isJoin;
    Integer allowPublish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already non-null for any overridden hook, such as
        // initView, that the base class runs during its own onCreate.
        mContext = this;
        super.onCreate(savedInstanceState);
        // A translucent status bar lets content draw beneath it, which is why initView pads the
        // top bar by the status bar height; light icons start off because the bar first sits over
        // the background image.
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Needed for onMainEvent to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The comment adapter is told to stop playing whenever the screen pauses, and again in
        // onDestroy.
        if (mAdapter != null) {
            mAdapter.stopPlay();
        }
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coterie_main;
    }

    @Override
    protected void initView() {
        // Binds views and listeners, sets up the comment and bulletin lists, hides the
        // role-dependent sections, reads the coterie id, sizes the top bar, starts the first load
        // and then attaches the scroll listener.
        llSeeAll = findViewById(R.id.ll_see_all);
        llFirstPublish = findViewById(R.id.layout_first_publish);
        llRecharge = findViewById(R.id.layout_recharge);
        mCreatorNameTv = findViewById(R.id.tv_creator_name);
        llJoin = findViewById(R.id.layout_join);
        ivBackground = findViewById(R.id.iv_bg);
        ivHeadimg = findViewById(R.id.iv_head_social_detail);
        ivHeadimg.setOnClickListener(this);
        btnPublish = findViewById(R.id.iv_publish);
        btnFavorite = findViewById(R.id.iv_favorite);
        btnFunc = findViewById(R.id.iv_func);
        btnJoin = findViewById(R.id.btn_join);
        mJoinBtnContainer = findViewById(R.id.ll_join_container);
        mJoinBtnIconIv = findViewById(R.id.iv_xsyh);
        ll_topic_container = findViewById(R.id.ll_topic_container);
        btnRecharge = findViewById(R.id.btn_pay_social_detail);
        btnExperience = findViewById(R.id.ll_hang_bottom_social_detail);
        rvComment = findViewById(R.id.rv_social_detail);
        tvName = findViewById(R.id.tv_name_social_detail);
        tvDesc = findViewById(R.id.tv_desc_social_detail);
        // Collapses the description to two lines; the expand and fold spans wired in loadData
        // switch the limit between Integer.MAX_VALUE and 2.
        tvDesc.setInitMaxLines(2);
        tvDesc.setMaxShowLines(2);
        tvName.setOnClickListener(this);
        tvMemberCount = findViewById(R.id.tv_member_social_detail);
        tvTopicCount = findViewById(R.id.tv_topic_social_detail);
        tvActivityCount = findViewById(R.id.tv_topic_social_activity);
        tvPayNotice = findViewById(R.id.tv_pay_desc_social_detail);
        LinearLayout topic_container = findViewById(R.id.layout_topic);
        LinearLayout llQuestion = findViewById(R.id.layout_question);
        llBottom = findViewById(R.id.layout_end_bottom);
        llLimitTips = findViewById(R.id.ll_limit_tips);
        LinearLayout topBarContainer = findViewById(R.id.ll_topbar);
        llBoard = findViewById(R.id.ll_board);
        refreshLayout = findViewById(R.id.refresh_container);
        rvBulletIn = findViewById(R.id.rv_board_list);
        topBarContainer.setOnClickListener(this);
        topic_container.setOnClickListener(this);
        llQuestion.setOnClickListener(this);
        llBoard.setOnClickListener(this);
        mJoinBtnContainer.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnPublish.setOnClickListener(this);
        btnFunc.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnExperience.setOnClickListener(this);

        backBtnIv = findViewById(R.id.btn_back);
        backBtnIv.setOnClickListener(v -> finish());
        // Builds the bulletin page path with coterieId when tapped, so it uses the id read later
        // in initView.
        findViewById(R.id.tv_show_all_boards).setOnClickListener(v -> startWebActivity("/pages/coterie/bulletin/index.html?coterieId=" + coterieId));
        mAdapter = new CoterieCommentAdapter(mContext);
        // Both lists sit inside the NestedScrollView, so their own nested scrolling and focus are
        // turned off and the outer view scrolls the whole page.
        rvComment.setNestedScrollingEnabled(false);
        rvComment.setFocusableInTouchMode(false);
        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvComment.setAdapter(mAdapter);

        // The activity owns this list and the adapter is given the same instance; loadData refills
        // it in place, so it must not be swapped for a new list.
        mBulletInList = new ArrayList<>();
        mBulletInAdapter = new CoterieBulletinAdapter<>(mContext, mBulletInList);
        rvBulletIn.setNestedScrollingEnabled(false);
        rvBulletIn.setFocusable(false);
        rvBulletIn.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvBulletIn.setAdapter(mBulletInAdapter);
        // Pull-to-refresh reloads the whole coterie info, which also replaces the first comment
        // page through setDataList.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            loadData();
        });
        // Load-more requests a further page only for members, moving pageIndex forward first so
        // loadComment asks for the next page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (isJoin) {
                pageIndex++;
                loadComment(0);
            }
        });

        mAuditIv = findViewById(R.id.iv_apply_status);
        // Hides every role-dependent section until the first response decides which to show.
        resetView();
        coterieId = getIntent().getStringExtra(extraId);
        mTopContainerRl = findViewById(R.id.rl_top_layout);
        // The top bar's layout height is grown by the status bar height and padded by the same
        // amount, so its background reaches under the status bar while its icons stay below it;
        // e.g. 144 px plus 72 px gives 216 px with 72 px top padding. This relies on the parent
        // being a FrameLayout and on a fixed pixel height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTopContainerRl.getLayoutParams();
        int paddingStatusBar = ScreenUtils.getStatusBarHeight(this, 1);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingStatusBar + layoutParams.height);
        RelativeLayout root = mTopContainerRl;
        root.setLayoutParams(frameLayoutParams);
        root.setPadding(0, paddingStatusBar, 0, 0);
        loadData();

        mCoterieMainNsv = findViewById(R.id.nsv_coterie_main);
        // Turns the top bar white with dark icons once the page has scrolled past the creator
        // name. Because that name's window position moves up as scrollY grows, with the name's
        // bottom first at 600 px and 4 dp being 12 px, the condition s ≥ 600 − s + 12 first holds
        // at s = 306.
        mCoterieMainNsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Rect rect = new Rect();
            mCreatorNameTv.getGlobalVisibleRect(rect);
            int scrollLimit = rect.bottom + DensityUtils.dip2px(context ,4);
            if (scrollY >= scrollLimit) {
                mTopContainerRl.setBackgroundColor(Color.WHITE);
                backBtnIv.setImageResource(R.mipmap.back_press);
                btnFunc.setImageResource(R.drawable.social_info_black);
                // Reads isFavorite at scroll time, so the icon follows the latest favorite toggle.
                btnFavorite.setImageResource(isFavorite ? R.mipmap.icon_favorite_checked : R.mipmap.icon_favorite_normal);
                StatusBarCompat.setLightStatusBar(getWindow(), true);
            } else {
                backBtnIv.setImageResource(R.mipmap.back_white);
                mTopContainerRl.setBackgroundColor(Color.TRANSPARENT);
                btnFunc.setImageResource(R.mipmap.social_info);
                btnFavorite.setImageResource(isFavorite ? R.mipmap.icon_favorite_checked : R.drawable.icon_orangecircle_detail_nav_collect_nor_white);
                StatusBarCompat.setLightStatusBar(getWindow(), false);
            }
        });
    }

    // Hides every section whose visibility depends on role or state and disables load-more. It
    // runs before each rebuild in loadData, so a change such as joining does not leave sections
    // from the previous state showing.
    final void resetView() {
        btnFunc.setVisibility(View.GONE);
        llRecharge.setVisibility(View.GONE);
        llFirstPublish.setVisibility(View.GONE);
        btnPublish.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(false);
        llSeeAll.setVisibility(View.GONE);
        llLimitTips.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        mJoinBtnContainer.setVisibility(View.GONE);
        rvComment.setVisibility(View.GONE);
        btnExperience.setVisibility(View.GONE);
        llJoin.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Requests the coterie info by id; the success handler is where the screen's whole state
        // and layout are decided.
        BaseParams params = new BaseParams();
        params.setId(coterieId);
        HttpManager.init(mContext).getCoterieInfo(params, new BaseObserver<GetCoterieInfoOut>(mContext, true) {
            @Override
            protected void onHandleSuccess(GetCoterieInfoOut getCoterieInfoOut) {
                resetView();

                // loadData serves both first load and pull-to-refresh, so both indicators are
                // ended and whichever is active stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                coterieInfo = getCoterieInfoOut.getCoterieInfo();
                myRole = coterieInfo.getMyRole() == null ? 0 : coterieInfo.getMyRole();
                isMaster = coterieInfo.getIsMaster() == 1;
                isJoin = coterieInfo.getIsJoin() == 1;
                isFavorite = coterieInfo.getIsFavorite() == 1;
                allowPublish = coterieInfo.getAllowPublish();
                tvName.setText(coterieInfo.getName());
                tvDesc.setMyText(coterieInfo.getDesc());
                // The expand and fold spans change the line limit and set the text again so the
                // view lays out anew; they read coterieInfo at click time, so later reloads are
                // used.
                tvDesc.setOnAllSpanClickListener(v -> {
                    tvDesc.setMaxShowLines(Integer.MAX_VALUE);
                    tvDesc.setMyText(coterieInfo.getDesc());
                });
                tvDesc.setOnFoldSpanClickListener(v -> {
                    tvDesc.setMaxShowLines(2);
                    tvDesc.setMyText(coterieInfo.getDesc());
                });
                // Cleared first so a refresh replaces the bulletins instead of appending to them.
                mBulletInList.clear();
                if (getCoterieInfoOut.getBulletinList() != null && getCoterieInfoOut.getBulletinList().size() > 0) {
                    mBulletInList.addAll(getCoterieInfoOut.getBulletinList());
                    mBulletInAdapter.notifyDataSetChanged();
                }
                if (getCoterieInfoOut.getCoterieInfo().getBackground() != null) {
                    ImageUtils.loadImage(mContext, getCoterieInfoOut.getCoterieInfo().getBackground(), ivBackground);
                } else {
                    ImageUtils.loadImage(mContext, getCoterieInfoOut.getCoterieInfo().getBackground(), ivBackground);
                }
                ImageUtils.loadHead(mContext, getCoterieInfoOut.getCoterieInfo().getIcon(), ivHeadimg, "男");
                btnFavorite.setImageResource(isFavorite ? R.mipmap.icon_favorite_checked : R.drawable.icon_orangecircle_detail_nav_collect_nor_white);
                tvMemberCount.setText(String.valueOf(getCoterieInfoOut.getCoterieInfo().getMemberCount()));
                tvTopicCount.setText(String.valueOf(getCoterieInfoOut.getCoterieInfo().getTopicCount()));
                tvActivityCount.setText(String.valueOf(getCoterieInfoOut.getCoterieInfo().getActiveCount()));
                mCreatorNameTv.setText("by " +getCoterieInfoOut.getCoterieInfo().getMasterName());
                // The board and topic sections are shown only to members.
                llBoard.setVisibility(isJoin ? View.VISIBLE : View.GONE);
                ll_topic_container.setVisibility(isJoin ? View.VISIBLE : View.GONE);

                // 审核状态图标：2 和 3 各有标识，其余隐藏
                int stats = getCoterieInfoOut.getCoterieInfo().getStatus();
                if (stats == 2) {
                    mAuditIv.setVisibility(View.VISIBLE);
                    mAuditIv.setImageResource(R.mipmap.coterie_status_auth);
                } else if (getCoterieInfoOut.getCoterieInfo().getStatus() == 3) {
                    mAuditIv.setVisibility(View.VISIBLE);
                    mAuditIv.setImageResource(R.mipmap.coterie_status_reject);
                } else {
                    mAuditIv.setVisibility(View.GONE);
                }

                // The default text stays only for a paid coterie whose cost type is not "1" to
                // "4". E.g. an amount of 9.90 with cost type "2" gives the button "支付(￥9.90元)加入圈子"
                // and notice coterie_join_notice_2, while an amount of zero or less gives the
                // free-join button and notice 0.
                String coteriePayNotice = "暂无说明";
                if (coterieInfo.getCostAmount().signum() > 0) {
                    btnJoin.setText("支付(￥" + coterieInfo.getCostAmount() + "元)加入圈子");
                    String costType = coterieInfo.getCostType();
                    switch (costType) {
                        case "1":
                            coteriePayNotice = getString(R.string.coterie_join_notice_1);
                            break;
                        case "2":
                            coteriePayNotice = getString(R.string.coterie_join_notice_2);
                            break;
                        case "3":
                            coteriePayNotice = getString(R.string.coterie_join_notice_3);
                            break;
                        case "4":
                            coteriePayNotice = getString(R.string.coterie_join_notice_4);
                            break;
                        default:
                            break;
                    }
                } else {
                    coteriePayNotice = getString(R.string.coterie_join_notice_0);
                    btnJoin.setText("免费加入圈子");
                }
                tvPayNotice.setText(coteriePayNotice);
                // The master is checked first, so the master always gets the comment list and
                // publish button whatever the join or expiry flags say; load-more for the master
                // is decided only by the page-size check below.
                if (isMaster) {
                    // 主圈主
                    btnFunc.setVisibility(View.VISIBLE);
                    rvComment.setVisibility(View.VISIBLE);
                    btnPublish.setVisibility(View.VISIBLE);
                } else if (isJoin) {
                    // 已加入的成员
                    btnFunc.setVisibility(View.VISIBLE);
                    // Members get load-more here, but the page-size check below can turn it off
                    // again.
                    refreshLayout.setEnableLoadMore(true);
                    btnPublish.setVisibility(View.VISIBLE);
                    // 圈子过期时显示续费入口
                    if (getCoterieInfoOut.getCoterieInfo().getExpireFlag() == 1){
                        llRecharge.setVisibility(View.VISIBLE);
                    } else {
                        if (getCoterieInfoOut.getCommentList().size() == 0) {
                            llFirstPublish.setVisibility(View.VISIBLE);
                        } else {
                            rvComment.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // 非成员，引导入会
                    llJoin.setVisibility(View.VISIBLE);
                    mJoinBtnContainer.setVisibility(View.VISIBLE);
                    btnExperience.setVisibility(View.GONE);
                    // The discount badge is shown only for non-members when the discount flag is
                    // 1.
                    if (getCoterieInfoOut.getCoterieInfo().getDiscountFLag() == 1) {
                        mJoinBtnIconIv.setVisibility(View.VISIBLE);
                    }
                }
                // The adapter's role, master and publish settings are given before the new comment
                // list, so rows bound from that list use the current permissions.
                mAdapter.setIsMaster(isMaster);
                mAdapter.setRole(myRole);
                mAdapter.setCoterieName(getCoterieInfoOut.getCoterieInfo().getName());
                mAdapter.setAllowPublish(getCoterieInfoOut.getCoterieInfo().getAllowPublish() == 1);
                mAdapter.setDataList(getCoterieInfoOut.getCommentList());
                // Paging is decided only when the comment list is visible: e.g. 10 comments with
                // pageSize 10 keeps load-more on, while 4 shows the end footer and turns it off.
                if (rvComment.getVisibility() == View.VISIBLE) {
                    if (getCoterieInfoOut.getCommentList().size() < pageSize) {
                        llBottom.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                // The expiry dialog appears only when the response carries a show block with
                // expiry 1, passing its deadline in days.
                if (getCoterieInfoOut.getShow() != null && getCoterieInfoOut.getShow().getExpiry() == 1) {
                    showExpiryDayDialog(getCoterieInfoOut.getShow().getDeadline());
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    // Choice 1 from the expiry dialog starts the payment flow; any other choice does nothing here.
    final void showExpiryDayDialog(int day) {
        CoterieExpiryDialog coterieExpiryDialog = new CoterieExpiryDialog(context, day, choice -> {
            if (choice == 1) {

                toPaymentActivity();
            }
        });
        coterieExpiryDialog.show();
    }

    //加载评论
    private void loadComment(int refresh) {
        // Requests comment page pageIndex of type 1 for this coterie; results are appended after
        // those already shown.
        BaseParams params = new BaseParams();
        params.setType(1);
        params.setId(coterieId);
        params.setPageIndex(pageIndex);
        params.setPageSize(pageSize);
        HttpManager.init(mContext).getCoterieCommentList(params, new BaseObserver<GetCoterieTopicOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieTopicOut getCoterieTopicOut) {
                mAdapter.appendData(getCoterieTopicOut.getCommentList());
                // A short page means the last one: the footer is shown and finishLoadMore is
                // called with noMoreData true, e.g. 3 items against 10 stops further load-more.
                if (getCoterieTopicOut.getCommentList().size() < pageSize) {
                    llBottom.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishLoadMore(1000, true, getCoterieTopicOut.getCommentList().size() < pageSize);
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // Moves pageIndex back so the next load-more asks for the same page again.
                pageIndex--;
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // isJoin stays false until the first successful loadData, so the member-only targets below
        // refuse taps until then.
        switch (v.getId()) {
            case R.id.ll_topbar:
                finish();
                break;
            case R.id.iv_head_social_detail:
            case R.id.tv_name_social_detail:
                // Opens the master's profile only for members; request code 3000 makes a RESULT_OK
                // return reload the screen.
                if (isJoin) {
                    Intent personIntent = new Intent(mContext, UserCenterAcitivity.class);
                    personIntent.putExtra(UserCenterAcitivity.extraId, "" + coterieInfo.getMasterId());
                    startActivityForResult(personIntent, 3000);
                }
                break;
            // Trial view: swaps the join area for the comment list and shows the limit tip.
            case R.id.ll_hang_bottom_social_detail:
                //体验状态，评论可能会受限
                llJoin.setVisibility(View.GONE);
                rvComment.setVisibility(View.VISIBLE);
                llLimitTips.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_topic:
                //话题跳转
                if (isJoin) {
                    Intent topicIntent = new Intent(mContext, PerfectTopicListActivity.class);
                    // Passes the text shown in tvName rather than the coterieInfo field as the
                    // name.
                    topicIntent.putExtra("coterieId", coterieId);
                    topicIntent.putExtra("myRole", myRole);
                    topicIntent.putExtra("isJoin", isJoin);
                    topicIntent.putExtra("coterieName", tvName.getText());
                    startActivity(topicIntent);
                } else {
                    ToastUtil.showToast(mContext, "您无权查看");
                }
                break;
            case R.id.layout_question:
                //问答跳转
                if (isJoin) {
                    Intent intent = new Intent(mContext, QcenterActivity.class);
                    intent.putExtra("coterieId", coterieId);
                    intent.putExtra("myRole", myRole);
                    intent.putExtra("isJoin", isJoin);
                    intent.putExtra("isMaster", isMaster);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, "您无权查看");
                }
                break;
            case R.id.btn_pay_social_detail:
                //支付费用
                toPaymentActivity();
                break;
            case R.id.iv_publish:
                //发表
                if (allowPublish != 1) {
                    ToastUtils.getInstance().showToast("您已被禁言");
                    return;
                }
                Intent publishIntent = new Intent(mContext, PublishTopicActivity.class);
                publishIntent.putExtra("coterieId", coterieInfo.getId());
                publishIntent.putExtra("role", coterieInfo.getMyRole());
                startActivityForResult(publishIntent, 1);
                break;
            case R.id.ll_join_container:
                //加入圈子
                if (UserStorageUtils.getInstance(this).isLogin()) {
                    ApplyJoinCoterieIn inModel = new ApplyJoinCoterieIn();
                    inModel.setCoterieId(coterieId);
                    HttpManager.init(mContext).applyJoinCoterie(inModel, new BaseObserver<ApplyJoinCoterieOut>(mContext, true) {
                        @Override
                        protected void onHandleSuccess(ApplyJoinCoterieOut applyJoinCoterieOut) {
                            //提交订单
                            if (applyJoinCoterieOut.getPayFlag() == 1) {
                                Intent intent = new Intent(mContext, UnionPayActivity.class);
                                intent.putExtra("orderId", applyJoinCoterieOut.getOrderId());
                                startActivity(intent);
                            } else {
                                ToastUtils.getInstance().showToast("已加入圈子");
                                loadData();
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.getInstance().showToast(msg);
                            }
                        }
                    });
                } else {
                    ToastUtils.getInstance().showToast("您还未登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.iv_favorite:
                ToastUtils.getInstance().showToast("====");
                //收藏
                BaseParams params = new BaseParams();
                params.setId(coterieId);
                HttpManager.init(mContext).updateCoterieFavorite(params, new BaseObserver<BaseResult>(mContext, true) {
                    @Override
                    protected void onHandleSuccess(BaseResult baseResult) {
                        boolean isF = baseResult.getActionStatus() == 1;
                        isFavorite = isF;
                        ToastUtils.getInstance().showToast(isF ? "收藏成功" : "已取消");
                        btnFavorite.setImageResource(isF ? R.mipmap.icon_favorite_checked : R.drawable.icon_orangecircle_detail_nav_collect_nor_white);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.getInstance().showToast(msg);
                        }
                    }
                });
                break;
            case R.id.iv_func:
                // The info screen opens only for members, with request code 3000 so a RESULT_OK
                // return reloads.
                if (isJoin) {
                    //更多
                    Intent mangerIntent = new Intent(mContext, CoterieInfoActivity.class);
                    mangerIntent.putExtra("coterieId", coterieId);
                    mangerIntent.putExtra("role", myRole);
                    startActivityForResult(mangerIntent, 3000);
                }
                break;
        }
    }

    // Sends the same join request as the join button but acts only when an order must be paid;
    // with any other payFlag nothing on screen changes. Used by the renew button and by the expiry
    // dialog.
    private void toPaymentActivity() {
        ApplyJoinCoterieIn inModel = new ApplyJoinCoterieIn();
        inModel.setCoterieId(coterieId);
        HttpManager.init(this).applyJoinCoterie(inModel, new BaseObserver<ApplyJoinCoterieOut>(this, true) {
            @Override
            protected void onHandleSuccess(ApplyJoinCoterieOut applyJoinCoterieOut) {
                //提交订单
                if (applyJoinCoterieOut.getPayFlag() == 1) {
                    Intent intent = new Intent(context, UnionPayActivity.class);
                    intent.putExtra("orderId", applyJoinCoterieOut.getOrderId());
                    startActivity(intent);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused EditText the keyboard is hidden, then the touch is
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                /** 收起键盘*/
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns false for null, as null
                    // is not an instance of EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and then to onTouchEvent, the same order the
        // platform's default dispatch uses.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    // True only when the focused view is an EditText and the touch lies outside its window bounds.
    // E.g. a box at left 40, top 900, size 600 by 120 spans x 40 to 640 and y 900 to 1020; a touch
    // at (300, 500) hides the keyboard, while (300, 950) keeps it. Touches exactly on an edge
    // count as outside because the checks are strict.
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],//获取输入框当前的location位置
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            //点击非输入框区域
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the screen after it is torn
        // down.
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.stopPlay();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns from publishing (1) or the profile and info screens (3000) reload
        // from the first page; every other result is ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 3000)) {
            pageIndex = 1;
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(Object event) {
        if (event instanceof RefreshEvent) {
            if (((RefreshEvent) event).isRefresh()) {
                loadData();
            }
        }
        if (event instanceof MessageEvent) {
            if (((MessageEvent) event).getMessage().equals("quite")) {
                finish();
            }
        }
    }
}
