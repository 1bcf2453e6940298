/*
 * Shows a tabbed list screen whose tabs and title depend on the integer "type" extra of the
 * launching intent, which defaults to 0. initView builds the TabLayout, the ViewPager and an
 * adapter over a fragment list that starts empty. loadData then fills that list, attaches the
 * adapter and labels the tabs, so it relies on initView having run first. Every fragment gets the
 * same Bundle carrying the type, and selecting a tab moves the pager to the matching page.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.VpAdapter;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.ui.fragment.mine.FavoriteCoterieFragment;
import com.zalrivo.orangebaby.ui.fragment.mine.FavoriteTopicFragment;
import com.zalrivo.orangebaby.ui.fragment.mine.FavoriteVideoFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的收藏
 */

public class MyFavoriteActivity extends BaseTitleActivity implements TabLayout.BaseOnTabSelectedListener{

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Held by mVpAdapter from construction and filled only in loadData, before the adapter is
     * attached to the pager.
     */
    private List<Fragment> mFragments;
    private VpAdapter mVpAdapter;

    private int type;

    @Override
    public int bindLayout() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tab_collection);
        mViewPager = findViewById(R.id.vp_collection);
        mFragments = new ArrayList<>();
        mVpAdapter = new VpAdapter(getSupportFragmentManager(), mFragments);

        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0); //0-我的收藏 1-我的点赞 2-浏览记录
        String[] titles;

        // Only type 0 gets the coterie tab; every other value, including ones beyond 2, gets two
        // tabs, so titles and fragments match in count (3 and 3, or 2 and 2).
        if(type == 0){
            titles = new String[]{"视频", "圈子", "话题"};
        } else {
            titles = new String[]{"视频", "话题"};
        }

        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab());
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        FavoriteVideoFragment videoFragment = new FavoriteVideoFragment();
        videoFragment.setArguments(bundle);
        mFragments.add(videoFragment);

        if(type == 0){
            FavoriteCoterieFragment coterieFragment = new FavoriteCoterieFragment();
            coterieFragment.setArguments(bundle);
            mFragments.add(coterieFragment);
        }

        FavoriteTopicFragment topicFragment = new FavoriteTopicFragment();
        topicFragment.setArguments(bundle);
        mFragments.add(topicFragment);

        mViewPager.setAdapter(mVpAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so it replaces the empty
        // tabs added above, and the titles must be applied afterwards in the loop below.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if(tab!=null){
                // Index i matches titles[i] because tabs, fragments and titles are built in the
                // same order; for type 0, tab 1 gets 圈子.
                tab.setText(titles[i]);
            }
        }
    }

    @Override
    public String setTitle() {
            Intent intent = getIntent();
            int type = intent.getIntExtra("type", 0);
            String title;
            if(type == 1){
                title = "我的点赞";
            } else if(type == 2){
                title = "浏览历史";
            } else {
                title = "我的收藏";
            }
        return title;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Finds the tab's index by identity and moves the pager there; a tab that is not in the
        // layout changes nothing.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if(mTabLayout.getTabAt(i) == tab) {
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
}
