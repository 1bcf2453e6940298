/*
 * Hosts the home screen's tab strip and pager. initData requests the home channel groups once; on
 * success each channel becomes one HomeVideoPageFragment with its own tab title, and the category
 * list is kept for the navigation screen. Selecting a page recolors the top bar, tab indicator,
 * tab text, icons and status bar from that channel's background and top-color fields. The chosen
 * status-bar mode is remembered so onHiddenChanged can reapply it when this fragment is shown
 * again. refreshData forwards a refresh to the page fragment currently on screen.
 */
package com.zalrivo.orangebaby.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.AppearanceChannel;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.model.main.GetHomeBaseOut;
import com.zalrivo.orangebaby.ui.activity.main.NavigationActivity;
import com.zalrivo.orangebaby.ui.activity.main.SearchActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主题首页逻辑处理页
 */
@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class HomeVideoFragment extends BaseFragment implements IStateChangeAble, View.OnClickListener {

    // Root view kept across onCreateView calls, so a recreated view hierarchy reuses the same
    // inflated layout instead of inflating again.
    private View inflate;
    private Context context;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LinearLayout mTopContainerLl;
    // Last status-bar mode chosen by refreshBackground. True requests a light status bar and goes
    // with the dark icons. It is stored so onHiddenChanged can restore it.
    private boolean lightStatusBar;
    // Page fragments and their tab titles, matched by index. Both lists are created in the request
    // callback just before initTabAndFragment fills them, so they stay null until the first
    // successful response.
    List<Fragment> mFragments;
    List<String> mTitles;

    private ImageView btnSearch, btnNav;

    private FrameLayout fl_search;

    // Category list from the last successful response, passed to NavigationActivity. It stays null
    // until then, which leaves the navigation button doing nothing.
    List<AppearanceSet> categoryGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // On a later onCreateView the cached view may still be attached to its old parent. It is
        // detached first because a view can have only one parent.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_main_video_v2, container, false);
        } else {
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    @Override
    protected void initView() {
        btnSearch = inflate.findViewById(R.id.img_search);
        fl_search = inflate.findViewById(R.id.fl_search);
        btnNav = inflate.findViewById(R.id.navigation);

        mTabLayout = inflate.findViewById(R.id.tab_lesson_result);
        mViewPager = inflate.findViewById(R.id.mViewPager);
        mTopContainerLl = inflate.findViewById(R.id.ll_top_container);
        // 顶部栏延伸到状态栏下方
        FrameLayout.LayoutParams frmLp = (FrameLayout.LayoutParams) mTopContainerLl.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity(), 1);
        // The new params keep the layout's declared height and add the status-bar height, e.g. 48
        // px + 24 px = 72 px. The matching top padding then keeps the bar's content below the
        // status bar.
        FrameLayout.LayoutParams linhomeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, frmLp.height + statusBarHeight);
        mTopContainerLl.setLayoutParams(linhomeLp);
        mTopContainerLl.setPadding(0, statusBarHeight, 0, 0);

        fl_search.setOnClickListener(this);
        btnNav.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void setData() {

    }

    // The status-bar mode belongs to the window, not to this fragment, so whatever mode was set
    // while it was hidden stays until it is reapplied here.
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarCompat.setLightStatusBar(getActivity().getWindow(), lightStatusBar);
            }
        }
    }

    @Override
    public void onStateChange() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation:
                // Navigation opens only once categories have loaded. The list goes as a
                // Serializable extra, with request code 100.
                if (categoryGroup != null && categoryGroup.size() > 0) {
                    startActivityForResult(new Intent(getActivity(),
                            NavigationActivity.class).putExtra("categoryGroup", (Serializable) categoryGroup), 100);
                }
                break;
            case R.id.fl_search:
                gotoActivity(SearchActivity.class);
                break;
        }
    }

    // Builds one page fragment per channel, all with type 0, binds them to the pager and the tab
    // strip, and colors the chrome for the first channel. It returns without touching the pager
    // when the list is null or empty, and it expects mFragments and mTitles to be non-null.
    private void initTabAndFragment(final List<AppearanceChannel> appearanceChannels) {
        if (appearanceChannels == null || appearanceChannels.size() == 0)
            return;
        mFragments.clear();
        for (int i = 0; i < appearanceChannels.size(); i++) {
            AppearanceChannel item = appearanceChannels.get(i);
            mTitles.add(item.getTitle());
            HomeVideoPageFragment fragment = HomeVideoPageFragment.newInstance(item, 0, item.getBackground());
            mFragments.add(fragment);
        }
        //添加监听去刷新背景等数据
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(1);
        // FragmentPagerAdapter keeps visited page fragments in the child fragment manager. getItem
        // is called only the first time a position is shown, so the list entries are the instances
        // that get attached.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener captures the channel list passed in, so pager positions map
                // one-to-one to the channels the fragments were built from.
                AppearanceChannel childLesson = appearanceChannels.get(position);
                refreshBackground(childLesson);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the initial page, so the first channel's colors are
        // applied directly.
        refreshBackground(appearanceChannels.get(0));
    }

    private void requestData() {
        // The request body is null. The response carries both the category list and the channel
        // list.
        HttpManager.init(context).getHomeChannelGroupList(null, new BaseObserver<GetHomeBaseOut>() {
            @Override
            protected void onHandleSuccess(GetHomeBaseOut user) {
                // Tabs are built only while the fragment is attached and only when the category
                // list is non-empty, even if channels are present.
                if (getActivity() == null || user == null || user.getCategoryList() == null || user.getCategoryList().size() == 0) {
                    return;
                }

                if (user.getCategoryList() != null && user.getCategoryList().size() > 0) {
                    categoryGroup = user.getCategoryList();
                }

                // Fresh lists are made on each success, and initTabAndFragment then fills both in
                // channel order.
                mFragments = new ArrayList<>();
                mTitles = new ArrayList<>();

                List<AppearanceChannel> appearanceList = user.getChannelList();
                initTabAndFragment(appearanceList);
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if (msg != null)
                    ToastUtils.getInstance().showToast(msg);
            }
        });
    }

    // Chooses the chrome style for a channel. An empty background paints the top bar with the
    // default color, while a non-empty one leaves the painting to the page fragment. The final
    // status-bar mode comes only from the top color. "2" gives a light status bar, dark tab text,
    // dark icons and the default-colored indicator. Any other value, including null, gives the
    // other palette and the light icons.
    private void refreshBackground(AppearanceChannel childLesson) {
        if (!TextUtils.isEmpty(childLesson.getBackground())) {
            if (!childLesson.getBackground().startsWith("http") && !childLesson.getBackground().contains(",")) {
                lightStatusBar = ImageUtils.isLightColor(Color.parseColor(childLesson.getBackground()));
            }
        } else {
            mTopContainerLl.setBackgroundColor(Color.parseColor("#FFA127"));
            lightStatusBar = ImageUtils.isLightColor(Color.parseColor("#FFA127"));
        }
        lightStatusBar = "2".equals(childLesson.getTopColor());

        // Requires the fragment to be attached, since getActivity() supplies the window.
        StatusBarCompat.setLightStatusBar(getActivity().getWindow(), lightStatusBar);

        // Unselected tabs use a partly transparent version of the selected text color, passed
        // through setTabTextColors(normal, selected).
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor(lightStatusBar ? "#FFA127" : "#FFFFFF"));
        mTabLayout.setTabTextColors(Color.parseColor(lightStatusBar ? "#B2333333" : "#B2FFFFFF"), Color.parseColor(lightStatusBar ? "#333333" : "#FFFFFF"));
        btnSearch.setImageResource(lightStatusBar ? R.mipmap.icon_search_dark : R.mipmap.icon_search_light);
        btnNav.setImageResource(lightStatusBar ? R.mipmap.icon_menu_dark : R.mipmap.icon_menu_light);
    }

    @Override
    public void refreshData() {
        // Casts the page at the current pager index. Tabs must already be built, because
        // mFragments is null before the first successful response.
        HomeVideoPageFragment fragment = (HomeVideoPageFragment) mFragments.get(mViewPager.getCurrentItem());
        fragment.refreshData();
    }
}
