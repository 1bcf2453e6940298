/*
 * A user profile screen that draws under a transparent status bar and binds its header views. It
 * builds three tabbed fragments for the user id passed in the intent, then asks the server for
 * that user's info and sends the answer to the header and to every fragment. While the app bar
 * collapses, a listener shrinks and fades the header views and slides the title. The follow button
 * toggles the follow state on the server, and the back action returns that state to the caller.
 * Views must be bound before initData, and mFragments must be filled before a fetch succeeds.
 */
package com.zalrivo.orangebaby.ui.activity.assemble;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

public class AssembleMainAcitivity extends MyBaseActivity implements View.OnClickListener {

    AppBarLayout mAppBar;
    Toolbar mToolBar;
    ImageView ivHeadimg;
    CardView cv_head;
    TextView title;
    TextView tvDesc;
    TextView tvFollowCount;
    TextView tvFansCount;
    TextView tvImgCount;
    TextView btn_follow;

    ViewPager mViewPager;
    private TabLayout mTabLayout;

    View rv_pic;
    LinearLayout back;
    LinearLayout mManageBannerLl;

    /**
     * Factor that turns the app bar offset into the title's vertical shift; it is computed on the
     * first offset callback that sees a measured title.
     */
    private float mTitleScale;
    List<Fragment> mFragments;
    List<String> mTitle;
    /**
     * Zero means the title has not been measured yet; the offset listener keeps recomputing
     * mTitleScale while it stays zero.
     */
    private float mSelfHeight = 0;
    /**
     * Id of the profile being shown, set only when the intent carries the extraId extra; every
     * request and the own-profile checks use it.
     */
    String refId;
    /**
     * Null until the first successful fetch; updateUserFavorite adjusts its like count only once
     * it is set.
     */
    UserInfoModel userInfo;

    /**
     * Intent extra key under which callers pass the user id.
     */
    public static String extraId = "userId";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        //所以这里进行了处理, 回调boolean, 来动态切换
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
        fullScreen(this);
        // Must run before initData, which uses btn_follow, mTabLayout and mViewPager.
        addViewLayout();
        initData();
        // the answer fills the tabs, which exist after the first layout
        mViewPager.post(this::setData);
    }

    /**
     * On API 21 and up, lays content out behind the status bar with stable insets and paints the
     * bar transparent. On API 19–20 it sets the translucent status flag through the window
     * attributes instead, and below 19 it does nothing.
     */
    private void fullScreen(Activity activity) {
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
    protected int getLayoutId() {
        // Layout that holds every id addViewLayout looks up.
        return R.layout.activity_user_center;
    }

    @Override
    protected void addViewLayout() {
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mToolBar = (Toolbar) findViewById(R.id.tool_bar);
        ivHeadimg = (ImageView) findViewById(R.id.iv_head);
        // Clicks on the head, the follow count, the follow button and back all go to onClick,
        // which only handles three of these ids.
        ivHeadimg.setOnClickListener(this);
        cv_head = (CardView) findViewById(R.id.cv_head);
        title = (TextView) findViewById(R.id.title);
        tvDesc = (TextView) findViewById(R.id.tv_description);
        tvFollowCount = (TextView) findViewById(R.id.follow_times);
        tvFollowCount.setOnClickListener(this);
        tvFansCount = (TextView) findViewById(R.id.funs);
        tvImgCount = (TextView) findViewById(R.id.tv_pic);

        btn_follow = (TextView) findViewById(R.id.btn_follow);
        btn_follow.setOnClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        rv_pic = findViewById(R.id.rv_pic);
        mManageBannerLl = findViewById(R.id.ll_manage_banner);

        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        // Called last because the offset listener reads views bound above.
        initHeadView();
    }

    private void initHeadView() {
        final float toolbarHeight = getResources().getDimension(R.dimen.tool_bar_height);
        final float initHeight = getResources().getDimension(R.dimen.app_bar_height);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Title height is zero before layout, so the title geometry is captured on the
                // first callback after the title has been measured.
                if (mSelfHeight == 0) {
                    mSelfHeight = title.getHeight();
                    // endTitle is how far the title must move up so that it sits centred in the
                    // toolbar. Dividing by the collapse range lets the title cover that distance
                    // exactly as the bar fully collapses.
                    float endTitle = title.getTop() - (toolbarHeight - title.getHeight()) / 2f;
                    mTitleScale = endTitle / (initHeight - toolbarHeight);
                }

                // Offset is zero when expanded and grows negative while collapsing. With a 194 px
                // range, an offset of -97 gives ratio 0.5 and scale 0.5, and an offset of -120
                // gives a scale of about 0.38.
                float ratio = -offset / (initHeight - toolbarHeight);

                float scale;
                scale = 1 - ratio / 1f;
                Log.e("scale", scale + "");

                cv_head.setScaleX(scale);
                cv_head.setScaleY(scale);
                rv_pic.setScaleX(scale);
                rv_pic.setScaleY(scale);
                btn_follow.setScaleX(scale);
                btn_follow.setScaleY(scale);
                tvFansCount.setScaleX(scale);
                tvFansCount.setScaleY(scale);
                tvFollowCount.setScaleX(scale);
                tvFollowCount.setScaleY(scale);
                tvDesc.setScaleX(scale);
                tvDesc.setScaleY(scale);

                // Below half size the views vanish at once, so alpha falls from 1 to 0.5 while
                // shrinking and then drops straight to 0.
                if (scale < 0.5) {
                    cv_head.setAlpha(0f);
                    rv_pic.setAlpha(0f);
                    btn_follow.setAlpha(0f);
                    tvFansCount.setAlpha(0f);
                    tvFollowCount.setAlpha(0f);
                    tvDesc.setAlpha(0f);
                } else {
                    cv_head.setAlpha(scale);
                    rv_pic.setAlpha(scale);
                    btn_follow.setAlpha(scale);
                    tvFansCount.setAlpha(scale);
                    tvFollowCount.setAlpha(scale);
                    tvDesc.setAlpha(scale);
                }

                // Integer division: an offset of -97 shifts the title 9 px to the right.
                title.setTranslationX(-offset / 10);
                // The constant 20 px applies even when the bar is fully expanded.
                title.setTranslationY(offset * mTitleScale + 20);
            }
        });
    }

    @Override
    protected void initView() {

    }

    /**
     * Builds the tab titles and fragments. The third title and the follow button's visibility
     * depend on whether refId is the stored user's own id. INVISIBLE keeps the button's space in
     * the layout.
     */
    protected void initData() {
        if (getIntent().hasExtra(extraId)) {
            refId = getIntent().getStringExtra(extraId);
        }
        mTitle = new ArrayList<>();
        mTitle.add("视频");
        mTitle.add("圈子");
        if(refId.equals(UserStorageUtils.getInstance(this).getUserId())) {
            mTitle.add("关于我");
            btn_follow.setVisibility(View.INVISIBLE);
        } else {
            mTitle.add("关于TA");
            btn_follow.setVisibility(View.VISIBLE);
        }
        mFragments = new ArrayList<>();
        // The order and count of the fragments matter, because setData casts indexes 0, 1 and 2 to
        // IRefershAble.
        mFragments.add(UserVideoFragment.newInstance(refId));
        mFragments.add(UserCoterieFragment.newInstance(refId));
        mFragments.add(UserAboutFragment.newInstance(refId));

        // Tabs take their titles from getPageTitle once the adapter is attached below.
        mTabLayout.setupWithViewPager(mViewPager);
        // setData fills all three tabs, so all three are kept
        mViewPager.setOffscreenPageLimit(2);
        // getItem returns the prebuilt instances, so the fragments in the pager are the same
        // objects that setData refreshes.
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

    @Override
    protected void loadData() {

    }

    /**
     * Fetches the profile for refId. When the result and its user info are both non-null, it fills
     * the header and hands the whole result to each fragment; otherwise nothing on screen changes.
     */
    protected void setData() {
        BaseParams baseParams = new BaseParams();
        baseParams.setId(refId);
        HttpManager.init(this).getUserInfoAction(baseParams, new BaseObserver<GetUserInfoOut>() {
            @Override
            protected void onHandleSuccess(GetUserInfoOut result) {
                if(result!=null && result.getUserInfo() != null) {
                    userInfo = result.getUserInfo();
                    // The manage banner shows only when the user has a non-empty manage URL.
                    if (!TextUtils.isEmpty(userInfo.getManageUrl())) {
                        mManageBannerLl.setVisibility(View.VISIBLE);
                    } else {
                        mManageBannerLl.setVisibility(View.GONE);
                    }
                    ImageUtils.loadHead(AssembleMainAcitivity.this, userInfo.getHeadimg(), ivHeadimg, userInfo.getSex());
                    title.setText(userInfo.getNickname());
                    tvDesc.setText(userInfo.getDesc());
                    // A like status of 0 means the viewer does not follow this user.
                    btn_follow.setText(userInfo.getMyLikeStatus()==0?"+ 关注":"已关注");
                    btn_follow.setBackgroundResource(userInfo.getMyLikeStatus()==0?R.drawable.follow_back_bg2:R.drawable.follow_back_gray_bg2);
                    if(refId.equals(UserStorageUtils.getInstance(AssembleMainAcitivity.this).getUserId()))
                        tvFollowCount.setText("关注我的人："+userInfo.getLikeCount());
                    else
                        tvFollowCount.setText("关注TA的人："+userInfo.getLikeCount());
                    tvFansCount.setText("圈子粉丝："+userInfo.getFansCount());
                    // The picture count is the number of pieces StringUtil.split makes from the
                    // albums string.
                    List<String> pics = StringUtil.split(userInfo.getAlbums());
                    tvImgCount.setText(pics.size()+"张");

                    ((IRefershAble)mFragments.get(0)).refersh(result);
                    ((IRefershAble)mFragments.get(1)).refersh(result);
                    ((IRefershAble)mFragments.get(2)).refersh(result);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                // The base observer handles the error first; a toast follows only for a non-null
                // message.
                super.onHandleError(msg);
                if(msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    /**
     * Asks the server to toggle following refId. An action status of 1 means now following and 0
     * means unfollowed. The button and toast update even before the profile has loaded, but the
     * count changes only once userInfo exists. A count of 5 becomes 6 on follow; an unfollow at 0
     * leaves it at 0.
     */
    private void updateUserFavorite() {
        BaseParams baseParams = new BaseParams();
        baseParams.setId(refId);
        HttpManager.init(this).updateUserFavoritesAction(baseParams, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult result) {
                btn_follow.setText(result.getActionStatus()==0?"+ 关注":"已关注");
                btn_follow.setBackgroundResource(result.getActionStatus()==0?R.drawable.follow_back_bg2:R.drawable.follow_back_gray_bg2);
                ToastUtils.getInstance().showToast(result.getActionStatus()==0?"取消关注成功":"关注成功");
                if(userInfo == null) {
                    return;
                }
                if(result.getActionStatus()==1) {
                    userInfo.setLikeCount(userInfo.getLikeCount()+1);
                } else {
                    if(userInfo.getLikeCount()>0) {
                        userInfo.setLikeCount(userInfo.getLikeCount()-1);
                    }
                }
                // Rebuilds the count label with the same own-profile prefix rule that setData
                // uses.
                tvFollowCount.setText((refId.equals(UserStorageUtils.getInstance(AssembleMainAcitivity.this).getUserId())?"关注我的人：":"关注TA的人：")+userInfo.getLikeCount());
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if(msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A head click does nothing. Back goes through onBackPressed so that the result is set.
        switch (view.getId()) {
            case R.id.iv_head:
                break;
            case R.id.btn_follow:
                updateUserFavorite();
                break;
            case R.id.back :
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent =new Intent();
        intent.putExtra("follow_flag",btn_follow.getText().toString().equals("已关注")?1:0);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
