/*
 * Shows one UserListFragment, created with argument 0, below a custom header that extends under a
 * translucent status bar; the header's back button finishes the activity.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.ui.fragment.mine.UserListFragment;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.githang.statusbar.StatusBarCompat;

@SuppressLint("CheckResult")
public class MyAdmireActivity extends MyBaseActivity implements View.OnClickListener {



    @Override
    protected void addViewLayout() {
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        LinearLayout llTopContainer = (LinearLayout) findViewById(R.id.ll_top_container);
        LinearLayout btnGoBack = (LinearLayout) findViewById(R.id.btn_go_back);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTopContainer.getLayoutParams();
        btnGoBack.setOnClickListener(this);
        // The header grows by the status bar height and gets that much top padding, so its content
        // sits below the bar; e.g. a 48px header with a 24px bar becomes 72px tall with 24px top
        // padding.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this, 1);
        llTopContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, params.height + statusBarHeight));
        llTopContainer.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager already holds the restored fragment in this
        // container, and adding again would stack a second list on top.
        if (getSupportFragmentManager().findFragmentById(R.id.user_list_container) != null) {
            return;
        }
        UserListFragment mUserListFragment = UserListFragment.newInstance(0);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.user_list_container, mUserListFragment);
        // Allows the commit even after state has been saved, at the cost that this add can be lost
        // if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go_back) {
            finish();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_admire;
    }
}
