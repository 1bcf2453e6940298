/*
 * Shows the video channels of one channel group as tabs. initView reads the target id, an optional
 * title and a target type from the intent. loadData requests the group's channel list, using the
 * target as the id. On success, one HomeVideoPageFragment is built per channel, labelled with the
 * channel title and shown through a ViewPager linked to the TabLayout. A null response, a missing
 * channel list or an empty one shows the empty view instead.
 */
package com.zalrivo.orangebaby.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.main.AppearanceChannel;
import com.zalrivo.orangebaby.model.main.GetHomeBaseOut;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.ui.fragment.HomeVideoPageFragment;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FixedVideoListActivity extends BaseTitleActivity implements View.OnClickListener {


    /**
     * Intent extra keys that callers use to pass the group id, the screen title and the target
     * type.
     */
    public static final String extraTarget = "target";
    public static final String extraTitle = "title";
    public static final String extraTargetType = "targetType";
    private Context mContext;


    private String target;
    private String title;
    private Integer targetType;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * mFragments and mTitles are parallel lists, so index i holds channel i's page and its tab
     * label.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private View emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        target = intent.getStringExtra(extraTarget);
        title = intent.getStringExtra(extraTitle);
        // The title view is overwritten only for a non-empty title; otherwise it keeps whatever
        // the base class put there.
        if (!StringUtil.isEmpty(title)) {
            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        // Defaults to 0 when the extra is absent.
        targetType = intent.getIntExtra(extraTargetType, 0);

        mTabLayout = (TabLayout) findViewById(R.id.tab_lesson_result);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        emptyView = findViewById(R.id.ll_empty_view);
    }

    @Override
    protected void loadData() {
        requestData();
    }

    private void requestData() {
        BaseParams baseParams = new BaseParams();
        baseParams.setId(target);
        HttpManager.init(context).getFixedChannelGroupList(baseParams, new BaseObserver<GetHomeBaseOut>() {
            @Override
            protected void onHandleSuccess(GetHomeBaseOut getHomeBaseOut) {
                // A null result or a missing or empty channel list shows the empty view.
                if (getHomeBaseOut == null || getHomeBaseOut.getChannelList() == null || getHomeBaseOut.getChannelList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    // Each successful response gets fresh lists, so tabs from an earlier response
                    // are not carried over.
                    mFragments = new ArrayList<>();
                    mTitles = new ArrayList<>();
                    List<AppearanceChannel> appearanceChannelList = getHomeBaseOut.getChannelList();
                    initTabAndFragment(appearanceChannelList);
                }
            }

            @Override
            protected void onHandleError(String resultStatus) {
                super.onHandleError(resultStatus);
                // On error only a toast is shown, and only for a non-null status; the empty view
                // is left as it was.
                if (resultStatus != null) {
                    ToastUtils.getInstance().showToast(resultStatus);
                }
            }
        });

    }


    /**
     * 初始化tab标签、fragment
     */
    private void initTabAndFragment(List<AppearanceChannel> appearanceChannels) {
        mFragments.clear();
        HomeVideoPageFragment homePageFragment;
        // The title and the fragment are added at the same index, so getPageTitle(position) always
        // matches getItem(position).
        for (int i = 0; i < appearanceChannels.size(); i++) {
            AppearanceChannel channel = appearanceChannels.get(i);
            mTitles.add(channel.getTitle());

            homePageFragment = HomeVideoPageFragment.newInstance(channel, 3, channel.getBackground());
            mFragments.add(homePageFragment);
        }

        // Linking before the adapter is set works because TabLayout listens for adapter changes
        // and fills its tabs once setAdapter runs below.
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                //每个选项卡所显示的内容
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                //表示有几个选项卡
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                //每个选项卡的标题
                return mTitles.get(position);
            }
        });

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_fixed_video_list;
    }

    @Override
    public String setTitle() {
        return "视频列表";
    }

    @Override
    public void onClick(View view) {

    }
}
