/*
 * Shows two UserListFragment pages, created with arguments 1 and 2, in a ViewPager tied to a
 * TabLayout, under a header that extends under a translucent status bar. addViewLayout looks up
 * the tab layout and pager that initView and loadData then use. initView creates the fragment list
 * given to VpAdapter, and loadData fills that list before setting the adapter on the pager.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.VpAdapter;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.ui.fragment.mine.UserListFragment;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class MyFansActivity extends MyBaseActivity implements TabLayout.BaseOnTabSelectedListener, View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<Fragment> mFragments;
    private VpAdapter mVpAdapter;

    @Override
    protected void addViewLayout() {
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        mTabLayout = (TabLayout) findViewById(R.id.tab_collection);
        mViewPager = (ViewPager) findViewById(R.id.vp_collection);
        LinearLayout llTopContainer = (LinearLayout) findViewById(R.id.ll_top_container);
        LinearLayout btnGoBack = (LinearLayout) findViewById(R.id.btn_go_back);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTopContainer.getLayoutParams();
        btnGoBack.setOnClickListener(this);
        // Same header sizing as elsewhere: the height grows by the status bar height and the top
        // padding equals it.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this, 1);
        llTopContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, params.height + statusBarHeight));
        llTopContainer.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void initView() {
        mFragments = new ArrayList<>();
        // mFragments is still empty here; loadData adds the two pages before the adapter is set on
        // the pager.
        mVpAdapter = new VpAdapter(getSupportFragmentManager(), mFragments);

        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void loadData() {
        String[] titles = {"关注我的人", "圈子粉丝"};
        for (String title : titles) {
            // The tabs added here are replaced when setupWithViewPager repopulates the tabs from
            // the pager adapter.
            mTabLayout.addTab(mTabLayout.newTab());
        }

        UserListFragment mAdmireFragment = UserListFragment.newInstance(1);
        UserListFragment mAdmiredFragment = UserListFragment.newInstance(2);
        mFragments.add(mAdmireFragment);
        mFragments.add(mAdmiredFragment);
        mViewPager.setAdapter(mVpAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Titles are applied after that rebuild, by index, so titles needs at least as many
        // entries as there are fragments; here both hold two.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(titles[i]);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Finds the selected tab's index by identity and moves the pager to that page.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tab == tabAt) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_go_back){
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans;
    }
}
