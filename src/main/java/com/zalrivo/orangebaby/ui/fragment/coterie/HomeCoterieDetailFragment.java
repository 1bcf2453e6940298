/*
 * Shows the community channels as swipeable pages under a tab bar, all built from a single server
 * request. requestData fetches the channel and category lists, keeps the categories for the
 * navigation screen and hands the channels to initTabAndFragment. That method builds one page
 * fragment and one title per channel and links the TabLayout to the ViewPager. mFragments and
 * mTitles are replaced on each successful response and are read by the pager adapter and by
 * refreshData, which forwards a refresh to the page on screen. The root view is inflated once and
 * reused whenever the view is re-created.
 */
package com.zalrivo.orangebaby.ui.fragment.coterie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.ui.fragment.HomeVideoPageFragment;
import com.zalrivo.orangebaby.ui.fragment.IStateChangeAble;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页视频列表
 */
@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class HomeCoterieDetailFragment extends BaseFragment implements View.OnClickListener, IStateChangeAble {
    private Context context;
    // Root view kept across onCreateView calls; initView and the tab builder look up their child
    // views through it.
    private View inflate;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    List<Fragment> mFragments;//存放fragment集合
    List<String> mTitles;//存放标题
    // Last non-empty category list from the server; the navigation button opens the navigation
    // screen only while this is set and non-empty.
    List<AppearanceSet> categoryGroup;//首页列表分类数据
    private ImageView btnNav; //导航栏

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_coterie_detail, container, false);
        } else {
            // A view can have only one parent, so the cached root is detached from its previous
            // container before it is returned; adding it again without this would throw.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    @Override
    protected void initView() {
        btnNav = inflate.findViewById(R.id.navigation);
        mTabLayout = inflate.findViewById(R.id.tab_lesson_result);
        mViewPager = inflate.findViewById(R.id.mViewPager);
        btnNav.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation:
                // A click before the first successful response, or after responses that never
                // carried categories, does nothing.
                if (categoryGroup != null && categoryGroup.size() > 0) {
                    Intent navigationIntent = new Intent(getActivity(), NavigationActivity.class);
                    // The cast needs the list object returned by the server model to be
                    // Serializable at runtime, otherwise it throws ClassCastException.
                    navigationIntent.putExtra("categoryGroup", (Serializable) categoryGroup);
                    startActivityForResult(navigationIntent, 100);
                }
                break;
            default:
                break;
        }
    }

    private void initTabAndFragment(List<AppearanceChannel> channelList) {
        mFragments.clear();//清空数据
        // Each channel adds one title and one page in the same order, so tab i and page i describe
        // the same channel; channels [A, B, C] give titles [A, B, C] and three pages.
        for (int i = 0; i < channelList.size(); i++) {
            AppearanceChannel channel = channelList.get(i);
            mTitles.add(channel.getTitle());
            HomeVideoPageFragment fragment = HomeVideoPageFragment.newInstance(channel, 1, channel.getBackground());
            mFragments.add(fragment);
        }
        //判断数据源集合的长度是否为1
        if (channelList.size() == 1) {
            //如果为1则不显示TabLayout
            View ll = inflate.findViewById(R.id.ll_tab_layout_container);
            // The tab bar is hidden only for exactly one channel; zero channels, or two or more,
            // leave it visible.
            ll.setVisibility(View.GONE);
        } else {
            View ll = inflate.findViewById(R.id.ll_tab_layout_container);
            ll.setVisibility(View.VISIBLE);
        }
        // This runs before the adapter is set; the TabLayout listens for adapter changes on the
        // pager, so its tabs are filled from getPageTitle when setAdapter runs.
        mTabLayout.setupWithViewPager(mViewPager);//TabLayout关联ViewPager，这样做二者状态一致，切换一方，另一方也会改变
        // The adapter reads the mFragments and mTitles fields on every call, so it always sees the
        // lists most recently created in requestData; pages belong to the child fragment manager.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {//ViewPager的适配器
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);//根据位置获取对应的Fragment创建视图
            }

            @Override
            public int getCount() {
                return mFragments.size();//返回Fragment数量
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);//获取对应的标题
            }
        });
    }

    /**
     * 获取社区频道分类数据
     */
    private void requestData() {
        HttpManager.init(context).getCoterieChannelGroupList(null, new BaseObserver<GetHomeBaseOut>() {
            @Override
            protected void onHandleSuccess(GetHomeBaseOut data) {
                // A null response, or one that arrives after the fragment is detached, leaves the
                // current tabs and pages unchanged.
                if (data == null || getActivity() == null) {
                    return;
                }

                /**
                 * 频道集团是否为空
                 */
                if (data.getCategoryList() != null && data.getCategoryList().size() > 0) {
                    // The else branch only hides the button, so a categoryGroup kept from an
                    // earlier non-empty response stays set.
                    categoryGroup = data.getCategoryList();
                } else {
                    btnNav.setVisibility(View.GONE);
                }

                // New lists are created before initTabAndFragment, which adds to them and needs
                // them non-null.
                mFragments = new ArrayList<>();//创建fragment集合
                mTitles = new ArrayList<>();
                List<AppearanceChannel> channelList = data.getChannelList();
                if (channelList == null) {
                    // A missing channel list is treated as empty: no pages are built, and the tab
                    // container stays visible because the size is not 1.
                    channelList = new ArrayList<>();
                }
                initTabAndFragment(channelList);
            }

            @Override
            protected void onHandleError(String errorMsg) {
                super.onHandleError(errorMsg);
                // A null message shows no toast.
                if (errorMsg != null) {
                    ToastUtils.getInstance().showToast(errorMsg);
                }
            }
        });
    }

    @Override
    public void onStateChange() {

    }


    @Override
    public void refreshData() {
        // Forwards only when a page exists at the current index; with three pages and item 2
        // showing, the third page is refreshed, while before any response (null list) or with zero
        // pages nothing happens. The cast needs every page to be a BaseFragment.
        if (mFragments != null && mFragments.size() > mViewPager.getCurrentItem()) {
            BaseFragment fragment = (BaseFragment) mFragments.get(mViewPager.getCurrentItem());
            fragment.refreshData();
        }
    }
}
