package com.zalrivo.orangebaby.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.GetHomeStatusIn;
import com.zalrivo.orangebaby.model.main.GetHomeStatusOut;
import com.zalrivo.orangebaby.model.natives.MessageEvent;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.ui.fragment.HomeCoterieFragment;
import com.zalrivo.orangebaby.ui.fragment.HomeVideoFragment;
import com.zalrivo.orangebaby.ui.fragment.IStateChangeAble;
import com.zalrivo.orangebaby.ui.fragment.discover.InterestFragment;
import com.zalrivo.orangebaby.ui.fragment.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: bottom tabs video / coterie / follow feed / mine, switched by show and hide.
 * Tapping the current tab again refreshes it. The mine tab needs a login. Badges come from
 * getHomeStatus and stay until their tab (or the message entry) is opened.
 */
public class MainActivity extends MyBaseActivity {

    public static final int TAB_VIDEO = 0;
    public static final int TAB_COTERIE = 1;
    public static final int TAB_INTEREST = 2;
    public static final int TAB_MINE = 3;
    /**
     * Extra from CouponActivity: "1" opens the coterie tab, where coupons are used.
     */
    public static final String EXTRA_STATU_CAR = "statuCar";
    public static final int REQUEST_LOGIN = 1101;

    private static final int BADGE_MESSAGE = 4;

    private final Fragment[] mFragments = new Fragment[4];
    private RadioButton[] mTabRbs;
    private TextView[] mBadgeTvs;
    /**
     * New counts for video, coterie, subscribe, my and message, added up until viewed.
     */
    private final int[] mBadgeCounts = new int[5];
    private int mCurrentTab = -1;
    private boolean mIsLogin;
    private PushMessageReceiver mPushReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tabs;
    }

    @Override
    protected void addViewLayout() {
        mTabRbs = new RadioButton[]{findViewById(R.id.rb_main_video), findViewById(R.id.rb_main_coterie),
                findViewById(R.id.rb_main_interest), findViewById(R.id.rb_main_mine)};
        mBadgeTvs = new TextView[]{findViewById(R.id.tv_main_badge_video), findViewById(R.id.tv_main_badge_coterie),
                findViewById(R.id.tv_main_badge_interest), findViewById(R.id.tv_main_badge_mine)};
        for (RadioButton rb : mTabRbs) {
            rb.setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        mIsLogin = UserStorageUtils.getInstance(this).isLogin();
        // Tabs restored by the fragment manager after a re-creation are found by their tags.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = fm.findFragmentByTag(tabTag(i));
        }
        showTab("1".equals(getIntent().getStringExtra(EXTRA_STATU_CAR)) ? TAB_COTERIE : TAB_VIDEO);

        EventBus.getDefault().register(this);
        mPushReceiver = new PushMessageReceiver();
        ContextCompat.registerReceiver(this, mPushReceiver, new IntentFilter(GlobalData.ACTION_RECEIVE_MESSAGE),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void loadData() {
        loadHomeStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if ("1".equals(intent.getStringExtra(EXTRA_STATU_CAR))) {
            showTab(TAB_COTERIE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login and logout happen on other screens; the tabs learn of it when this one returns.
        boolean isLogin = UserStorageUtils.getInstance(this).isLogin();
        if (isLogin != mIsLogin) {
            mIsLogin = isLogin;
            if (!isLogin && mCurrentTab == TAB_MINE) {
                showTab(TAB_VIDEO);
            }
            for (Fragment fragment : mFragments) {
                if (fragment instanceof IStateChangeAble && fragment.isAdded() && fragment.getView() != null) {
                    ((IStateChangeAble) fragment).onStateChange();
                }
            }
            loadHomeStatus();
        }
    }

    @Override
    public void onClick(View v) {
        int index = -1;
        for (int i = 0; i < mTabRbs.length; i++) {
            if (mTabRbs[i] == v) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }
        if (index == mCurrentTab) {
            Fragment current = mFragments[mCurrentTab];
            if (current instanceof BaseFragment && current.getView() != null) {
                ((BaseFragment) current).refreshData();
            }
        } else if (index == TAB_MINE && !UserStorageUtils.getInstance(this).isLogin()) {
            // The mine tab opens once the login succeeds; a cancel goes back to the current tab.
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        } else {
            showTab(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == LoginActivity.RESULT_LOGIN_SUCCESS) {
                showTab(TAB_MINE);
            } else {
                // RESULT_LOGIN_CANCEL (back on the login screen) or any other end
                mTabRbs[mCurrentTab].setChecked(true);
            }
        }
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null && !mFragments[i].isHidden()) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            transaction.add(R.id.fl_main_tab_container, mFragments[index], tabTag(index));
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
        for (int i = 0; i < mTabRbs.length; i++) {
            mTabRbs[i].setChecked(i == index);
            mTabRbs[i].setTextColor(i == index ? Color.parseColor("#FF7800") : Color.parseColor("#999999"));
        }
        mBadgeCounts[index] = 0;
        updateBadges();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_VIDEO:
                return new HomeVideoFragment();
            case TAB_COTERIE:
                return new HomeCoterieFragment();
            case TAB_INTEREST:
                return InterestFragment.newInstance();
            default:
                return new MineFragment();
        }
    }

    /**
     * 获取首页各标签的新内容数量
     */
    private void loadHomeStatus() {
        GetHomeStatusIn in = new GetHomeStatusIn();
        in.setLastUpdateTime(UserStorageUtils.getInstance(this).getHomeStatusLastUpdateTime());
        HttpManager.init(this).getHomeStatus(in, new BaseObserver<GetHomeStatusOut>() {
            @Override
            protected void onHandleSuccess(GetHomeStatusOut out) {
                if (isFinishing() || out == null) {
                    return;
                }
                UserStorageUtils.getInstance(MainActivity.this).setHomeStatusLastUpdateTime(System.currentTimeMillis());
                Integer[] counts = {out.getVideoNewCount(), out.getCoterieNewCount(), out.getSubscribeNewCount(),
                        out.getMyNewCount(), out.getMessageNewCount()};
                for (int i = 0; i < counts.length; i++) {
                    // the open tab has nothing unseen
                    if (counts[i] != null && counts[i] > 0 && i != mCurrentTab) {
                        mBadgeCounts[i] += counts[i];
                    }
                }
                updateBadges();
            }
        });
    }

    private void updateBadges() {
        for (int i = 0; i < mBadgeTvs.length; i++) {
            int count = mBadgeCounts[i] + (i == TAB_MINE ? mBadgeCounts[BADGE_MESSAGE] : 0);
            mBadgeTvs[i].setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mBadgeTvs[i].setText(count > 99 ? "99+" : String.valueOf(count));
        }
        if (mFragments[TAB_MINE] != null) {
            ((MineFragment) mFragments[TAB_MINE]).setNewMessageCount(mBadgeCounts[BADGE_MESSAGE]);
        }
    }

    /**
     * 消息页已打开，清除消息角标
     */
    public void clearMessageBadge() {
        mBadgeCounts[BADGE_MESSAGE] = 0;
        updateBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("刷新首页消息".equals(event.getMessage())) {
            loadHomeStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPushReceiver != null) {
            unregisterReceiver(mPushReceiver);
        }
    }

    /**
     * 推送消息到达（GTService 发出的广播），刷新角标
     */
    class PushMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadHomeStatus();
        }
    }
}
