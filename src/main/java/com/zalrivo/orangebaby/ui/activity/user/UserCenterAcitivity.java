/*
 * Shows a user's profile: a header with avatar, nickname, description, counts and a follow button
 * over a collapsing app bar, with paged fragments below. onCreate sets up a transparent status bar
 * and, when _params holds "id", copies it into the intent with type "fun". addViewLayout finds the
 * views and installs the header scroll animation. initData reads refId and builds the page lists,
 * and setData, posted until after the first layout, loads the user info and hands it to each page.
 * "fun" mode keeps only the about page, hides the tabs and follow button, and changes the count
 * labels. Follow toggling updates the button and count, and back returns the follow state as a
 * result.
 */
package com.zalrivo.orangebaby.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.user.GetUserInfoOut;
import com.zalrivo.orangebaby.model.user.UserInfoModel;
import com.zalrivo.orangebaby.ui.base.IRefershAble;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.ui.fragment.user.UserAboutFragment;
import com.zalrivo.orangebaby.ui.fragment.user.UserCoterieFragment;
import com.zalrivo.orangebaby.ui.fragment.user.UserVideoFragment;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.StatusBarUtil;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserCenterAcitivity extends MyBaseActivity implements View.OnClickListener {
    LinearLayout back;
    CardView cv_head;
    TextView title;
    TextView tvDesc;
    TextView tvImgCount;
    TextView tvFansCount;
    TextView tvFollowCount;
    TextView tvToUserCenter;
    TextView btn_follow;
    ImageView ivHeadimg;
    View rv_pic;
    AppBarLayout mAppBar;
    private TabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * 0 means "not measured yet"; the first offset callback stores the title height and computes
     * mTitleScale, so that work runs once.
     */
    private float mSelfHeight = 0;
    /**
     * The title's vertical travel divided by the app bar's collapsible range (initHeight -
     * toolbarHeight), so the title moves in step with the scroll.
     */
    private float mTitleScale;

    Toolbar mToolBar;

    /**
     * Extras key holding the profile's user id; to_user_center reuses it to open the same user
     * again.
     */
    public static String extraId = "userId";
    /**
     * Read from the extras in initData; setData and updateUserFavorite send it as the request id.
     */
    String refId;
    public static final String extraType = "type";

    /**
     * Kept parallel with mFragments: entry i is the tab title of page i. Normal mode has three
     * entries each and "fun" mode one each.
     */
    List<String> mTitle;
    List<Fragment> mFragments;
    UserInfoModel userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // _params comes from the base activity; copying "id" into the extras lets the rest of the
        // class read only the intent.
        if (_params != null && _params.containsKey("id")) {
            getIntent().putExtra(extraId, _params.get("id"));
            getIntent().putExtra("type", "fun");
        }
        // Order matters: initData uses btn_follow found in addViewLayout, and setData sends the
        // refId that initData reads. The answer fills the tabs, which exist after the first layout.
        fullScreen(this);
        addViewLayout();
        initData();
        mViewPager.post(this::setData);
    }

    /**
     * 全屏显示
     */
    private void fullScreen(Activity activity) {
        // On Lollipop and later, content is laid out under a transparent status bar. On KitKat
        // only the translucent-status flag is set. Earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    protected void addViewLayout() {
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mToolBar = (Toolbar) findViewById(R.id.tool_bar);
        ivHeadimg = findViewById(R.id.iv_head);
        ivHeadimg.setOnClickListener(this);
        cv_head = findViewById(R.id.cv_head);
        title = findViewById(R.id.title);
        tvDesc = findViewById(R.id.tv_description);
        tvFollowCount = findViewById(R.id.follow_times);
        tvFollowCount.setOnClickListener(this);
        tvFansCount = findViewById(R.id.funs);
        tvImgCount = findViewById(R.id.tv_pic);
        tvToUserCenter = findViewById(R.id.to_user_center);
        btn_follow = findViewById(R.id.btn_follow);
        btn_follow.setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mViewPager = findViewById(R.id.mViewPager);
        rv_pic = findViewById(R.id.rv_pic);
        rv_pic.setVisibility(View.GONE);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tvToUserCenter.setOnClickListener(this);
        // In "fun" mode there is only one page, so the tab strip and its divider are hidden.
        if ("fun".equals(getIntent().getStringExtra("type"))) {
            mTabLayout.setVisibility(View.GONE);
            findViewById(R.id.v_split).setVisibility(View.GONE);
        }

        initHeadView();
    }

    /**
     * 初始化动画处理
     */
    private void initHeadView() {

        // getDimension returns pixels, so both heights are in the same unit as verticalOffset.
        final float toolbarHeight = getResources().getDimension(R.dimen.tool_bar_height);
        final float initHeight = getResources().getDimension(R.dimen.app_bar_height);
        int ww = getResources().getDisplayMetrics().widthPixels;
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Measured on the first callback because the title's height and top are only known
                // after layout.
                if (mSelfHeight == 0) {
                    mSelfHeight = title.getHeight();

                    // The title's current top minus the top it would have if centred in the
                    // toolbar, which is the distance it must travel up.
                    float titleTransitionY = title.getTop() - (toolbarHeight - title.getHeight()) / 2.0f;
                    mTitleScale = titleTransitionY / (initHeight-toolbarHeight);
                }

                // verticalOffset is 0 when expanded and negative while collapsing. Example:
                // initHeight 600, toolbarHeight 150, offset -225 gives 1 - 225/450 = 0.5.
                float scale = 1- verticalOffset *(-1) / (initHeight-toolbarHeight);
                Log.e("scale",""+scale);
                cv_head.setScaleX(scale);
                cv_head.setScaleY(scale);

                btn_follow.setScaleX(scale);
                btn_follow.setScaleY(scale);

                tvFansCount.setScaleX(scale);
                tvFansCount.setScaleY(scale);

                tvToUserCenter.setScaleX(scale);
                tvToUserCenter.setScaleY(scale);

                tvFollowCount.setScaleX(scale);
                tvFollowCount.setScaleY(scale);

                tvDesc.setScaleX(scale);
                tvDesc.setScaleY(scale);

                // Header views fade from alpha 1 to 0.5 as the bar collapses, then vanish entirely
                // once scale drops below 0.5.
                if (scale<0.5) {

                    cv_head.setAlpha(0.0f);
                    btn_follow.setAlpha(0.0f);
                    tvFansCount.setAlpha(0.0f);
                    tvToUserCenter.setAlpha(0.0f);
                    tvFollowCount.setAlpha(0.0f);
                    tvDesc.setAlpha(0.0f);
                }else{
                    cv_head.setAlpha(scale);
                    btn_follow.setAlpha(scale);
                    tvFansCount.setAlpha(scale);
                    tvToUserCenter.setAlpha(scale);
                    tvFollowCount.setAlpha(scale);
                    tvDesc.setAlpha(scale);
                }

                // This is integer division, so the title shifts right in whole pixels, 1 per 10
                // scrolled. Example: offset -225 gives 22.
                title.setTranslationX( verticalOffset *(-1)/10);
                // At offset 0 the title sits 20px lower. Example: mTitleScale 0.4 and offset -225
                // give -90 + 20 = -70.
                title.setTranslationY(mTitleScale * verticalOffset + 20 );
            }
        });
    }

    /**
     * Builds the pages. Normal mode uses video, coterie and about pages; "fun" mode uses only the
     * about page. The follow button is hidden on the user's own profile and in "fun" mode.
     */
    protected void initData() {

        if (this.getIntent().hasExtra(extraId)) {
            refId = this.getIntent().getStringExtra(extraId);
        }
        mTitle = new ArrayList<>();
        mFragments = new ArrayList<>();
        if (!"fun".equals(this.getIntent().getStringExtra("type"))) {
            mTitle.add("视频");
            mTitle.add("圈子");
            mFragments.add(UserVideoFragment.newInstance(refId));
            mFragments.add(UserCoterieFragment.newInstance(refId));
        }

        // The profile counts as the user's own when refId equals the stored id of the logged-in
        // user; that picks the about tab's title and the follow button's visibility.
        if (refId.equals(UserStorageUtils.getInstance(this).getUserId())){
            mTitle.add("关于我");
            btn_follow. setVisibility(View.INVISIBLE);
        }else {
            mTitle.add("关于TA");
            btn_follow. setVisibility(View.VISIBLE);
        }
        if ("fun".equals(this.getIntent().getStringExtra("type"))) {
            btn_follow.setVisibility(View.INVISIBLE);
        }

        mFragments.add(UserAboutFragment.newInstance(refId));

        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 3 keeps every page (at most three) alive, so setData can push data into each
        // fragment directly.
        mViewPager.setOffscreenPageLimit(3);
        // The adapter reads the two lists on each call, so they must stay parallel and unchanged
        // once it is set.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return mTitle.get(position);
            }
        });
    }

    /**
     * Fetches the profile for refId. On success it fills the header and passes the same result to
     * each page through IRefershAble. In "fun" mode index 0 is the about page; otherwise indices 0
     * to 2 are video, coterie and about.
     */
    protected void setData() {
        BaseParams body = new BaseParams();
        body.setId(refId);
        HttpManager.init(this).getUserInfoAction(body, new BaseObserver<GetUserInfoOut>() {

            @Override
            protected void onHandleSuccess(GetUserInfoOut data) {
                if (data != null && data.getUserInfo() != null) {
                    userInfo = data.getUserInfo();
                    ImageUtils.loadHead(UserCenterAcitivity.this, userInfo.getHeadimg(), ivHeadimg,userInfo.getSex());
                    title.setText(userInfo.getNickname());
                    tvDesc.setText(userInfo.getDesc());
                    // A like status of 0 means not followed; any other value shows the followed
                    // text and grey background.
                    btn_follow.setText(userInfo.getMyLikeStatus() == 0 ? "+ 关注" : "已关注");
                    btn_follow.setBackgroundResource(userInfo.getMyLikeStatus() == 0 ? R.drawable.follow_back_bg2 : R.drawable.follow_back_gray_bg2);

                    if (!"fun".equals(getIntent().getStringExtra("type"))) {
                        if (refId.equals(UserStorageUtils.getInstance(UserCenterAcitivity.this).getUserId()))
                            tvFollowCount.setText("关注我的人：" + userInfo.getLikeCount());
                        else
                            tvFollowCount.setText("关注TA的人：" + userInfo.getLikeCount());
                        tvFansCount.setText("圈子粉丝：" + userInfo.getFansCount());
                    } else {
                        tvFollowCount.setText("TA的关注：" + userInfo.getLikeCount());
                        tvFansCount.setVisibility(View.GONE);
                    }

                    // The user-center link appears only in "fun" mode with an auth flag of 1; the
                    // null check comes first because the flag is a boxed value.
                    if ("fun".equals(getIntent().getStringExtra("type"))&&userInfo.getAuthFlag()!=null&&userInfo.getAuthFlag()==1) {
                        tvToUserCenter.setVisibility(View.VISIBLE);
                    } else {
                        tvToUserCenter.setVisibility(View.GONE);
                    }
                    // The image count is the number of parts StringUtil.split returns for the
                    // albums string.
                    List<String> lstHead = StringUtil.split(userInfo.getAlbums());
                    tvImgCount.setText(lstHead.size() + "张");
                    ((IRefershAble) mFragments.get(0)).refersh(data);
                    // Pages 1 and 2 exist only outside "fun" mode, so they are refreshed only
                    // then.
                    if (!"fun".equals(getIntent().getStringExtra("type"))) {
                        ((IRefershAble) mFragments.get(1)).refersh(data);
                        ((IRefershAble) mFragments.get(2)).refersh(data);
                    }
                }
            }

            @Override
            protected void onHandleError(String errorMsg) {
                super.onHandleError(errorMsg);
                if (errorMsg != null) {
                    ToastUtils.getInstance().showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 切换对该用户的关注状态
     */
    private void updateUserFavorite() {
        BaseParams body = new BaseParams();
        body.setId(refId);

        // Toggles following on the server. The reply's action status drives the button, the toast
        // and the local follower count.
        HttpManager.init(this).updateUserFavoritesAction(body, new BaseObserver<BaseResult>() {

            @Override
            protected void onHandleSuccess(BaseResult data) {
                // An action status of 0 means the user is now unfollowed; any other value is shown
                // as followed.
                btn_follow.setText(data.getActionStatus() == 0 ? "+ 关注" : "已关注");
                btn_follow.setBackgroundResource(data.getActionStatus() == 0 ? R.drawable.follow_back_bg2 : R.drawable.follow_back_gray_bg2);
                ToastUtils.getInstance().showToast(data.getActionStatus() == 0 ? "取消关注成功" : "关注成功");
                // userInfo stays null until setData succeeds; before that only the button and
                // toast change.
                if (userInfo == null) {
                    return;
                }
                // Only status 1 adds a follower; any other value removes one, but never below 0.
                // Example: count 0 with status 0 stays 0.
                if(data.getActionStatus()==1) {
                    userInfo.setLikeCount(userInfo.getLikeCount() + 1);
                }else {
                    if (userInfo.getLikeCount()>0) {
                        userInfo.setLikeCount(userInfo.getLikeCount() - 1);
                    }
                }
                // This always uses the other-user wording, whatever label setData chose.
                tvFollowCount.setText("关注TA的人：" + userInfo.getLikeCount());
            }

            @Override
            protected void onHandleError(String errorMsg) {
                super.onHandleError(errorMsg);
                if (errorMsg != null) {
                    ToastUtils.getInstance().showToast(errorMsg);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Opens a new instance for the same user id without a "type" extra, so that screen
            // shows the full tabbed profile.
            case R.id.to_user_center:
                Intent intentTo = new Intent(UserCenterAcitivity.this, UserCenterAcitivity.class);
                intentTo.putExtra(extraId, getIntent().getStringExtra(extraId));
                startActivity(intentTo);
                break;
            case R.id.btn_follow:
                updateUserFavorite();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The flag is 1 when the button reads "已关注" and 0 otherwise; reading the button text
        // captures the latest toggle or load.
        intent.putExtra("follow_flag", "已关注".equals(btn_follow.getText().toString()) ? 1 : 0);
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
