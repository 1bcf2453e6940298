/*
 * Shows a tabbed pager of friend-discovery channels, with one HomeVideoPageFragment per channel
 * fetched from the server. addViewLayout makes the status bar translucent and pushes the top bar
 * below it. initView then sends the request, and only a successful, non-empty response creates the
 * fragment and title lists and builds the tabs. The two lists are read by the same index: page i
 * takes its fragment from mFragments and its tab label from mTitles, so both are filled in one
 * loop. The back button finishes the activity.
 */
package com.zalrivo.orangebaby.ui.activity.discover;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.AppearanceChannel;
import com.zalrivo.orangebaby.model.main.GetHomeBaseOut;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.ui.fragment.HomeVideoPageFragment;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserRelationActivity extends MyBaseActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Created together with mTitles only after a successful non-empty response. Both stay null
     * until then, so initTabAndFragment must not run earlier.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    protected void addViewLayout() {
        // The translucent status bar lets the layout draw under it. The false flag leaves the
        // light-status-bar mode off.
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        mTabLayout = (TabLayout) findViewById(R.id.tab_lesson_result);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        LinearLayout llTopContainer = (LinearLayout) findViewById(R.id.ll_top_container);
        LinearLayout btnGoBack = (LinearLayout) findViewById(R.id.btn_go_back);
        btnGoBack.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTopContainer.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this, 1);
        // The height grows by the status bar height and the top padding takes
        // the same amount, so the content keeps its size. For example, 120px plus a 60px bar gives
        // 180px with 60px of padding. This relies on the layout giving the container a fixed
        // height.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutParams.height + statusBarHeight);
        llTopContainer.setLayoutParams(layoutParams1);
        llTopContainer.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void initView() {
        // The request is sent here, not in loadData, which stays empty.
        requestData();
    }

    @Override
    protected void loadData() {
    }


    private void initTabAndFragment(List<AppearanceChannel> channelList) {
        // Clearing first lets a repeated call rebuild the pages instead of appending to the
        // previous set.
        mFragments.clear();
        mTitles.clear();
        AppearanceChannel channel;
        for (int i = 0; i < channelList.size(); i++) {
            channel = channelList.get(i);
            mTitles.add(channel.getTitle());
            // Every page gets mode 2 and its channel's own background colour.
            // ChannelDetailActivity uses mode 1 with white instead.
            HomeVideoPageFragment fragment = HomeVideoPageFragment.newInstance(channel, 2, channel.getBackground());
            mFragments.add(fragment);
        }
        // The tabs are linked to the pager before the adapter is set. TabLayout picks up the later
        // adapter and builds one tab per getPageTitle entry.
        mTabLayout.setupWithViewPager(mViewPager);
        // FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and calls
        // getItem only for positions it has not built yet.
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
                return mTitles.get(position);
            }
        });
    }

    private void requestData() {
        HttpManager.init(this).getHomeDiscoverFriendChannels(null, new BaseObserver<GetHomeBaseOut>() {
            @Override
            protected void onHandleSuccess(GetHomeBaseOut channels) {

                // A null body, a null list or an empty list returns early, leaving no tabs and the
                // lists unset.
                if (channels == null || channels.getChannelList() == null || channels.getChannelList().size() == 0) {
                    return;
                }
                mFragments = new ArrayList<>();
                mTitles = new ArrayList<>();
                List<AppearanceChannel> channelList = channels.getChannelList();
                initTabAndFragment(channelList);

            }

            @Override
            protected void onHandleError(String tipMsg) {
                super.onHandleError(tipMsg);
                // The base handler runs first, and a toast appears only when the server gave a
                // tip.
                if (tipMsg != null) {
                    ToastUtils.getInstance().showToast(tipMsg);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button is the only view wired to this listener.
        if (id == R.id.btn_go_back) {
            finish();
        }
    }
}
