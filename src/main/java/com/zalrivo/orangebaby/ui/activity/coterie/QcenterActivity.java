/*
 * Shows the circle's question center as two tabs, each a QuestionSquareFragment: a question square
 * for everyone, plus either questions addressed to the viewer (for the owner) or the viewer's own
 * questions. initView reads the circle id and the viewer's standing, either from _params or from
 * the intent. loadData builds the fragments, pager and tab titles from these values. Viewers who
 * are not the owner also get a button that opens AskHimQuestions.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.VpAdapter;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.ui.fragment.coterie.QuestionSquareFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

//圈子提问广场
public class QcenterActivity extends BaseTitleActivity implements TabLayout.BaseOnTabSelectedListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private VpAdapter mVpAdapter;
    private Button mAskMasterBtn;

    private String socialId;
    private boolean isMember;
    private boolean isMaster;
    private int droits;

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tab_qcenter);
        mViewPager = findViewById(R.id.vp_qcenter);
        mAskMasterBtn = findViewById(R.id.btn_ask_master);
        // Passes the circle id under the key "coteriedId" and the stored user id as askUserId;
        // AskHimQuestions must read these same keys.
        mAskMasterBtn.setOnClickListener(v -> {//向圈主提问
            Intent intent = new Intent(context,AskHimQuestions.class);
            intent.putExtra("coteriedId",socialId);
            intent.putExtra("askUserId",UserStorageUtils.getInstance(context).getUserId());
            startActivity(intent);
        });
        mTabLayout.addOnTabSelectedListener(this);

        mFragments = new ArrayList<>();
        mVpAdapter = new VpAdapter(getSupportFragmentManager(), mFragments);
        socialId = "";
        // Activity接收参数
        Intent intent = getIntent();
        // _params takes priority over the intent. On that path, type "1" marks the owner and "2" a
        // member, and droits is never set, so it stays 0; on the intent path droits defaults to 1.
        if (_params != null) {
            socialId = _params.get("id");
            isMaster = "1".equals(_params.get("type"));
            isMember = "2".equals(_params.get("type"));
        }else if (intent != null){
            socialId = intent.getStringExtra("coterieId");
            droits = intent.getIntExtra("droits",1);
            isMember = intent.getBooleanExtra("isJoin",false);
            isMaster = intent.getBooleanExtra("isMaster",false);
        }
    }

    @Override
    protected void loadData() {
        // Every fragment starts from these arguments; type 1 is the full question list.
        Bundle bundle = new Bundle();
        bundle.putString("coterieId",socialId);//群ID
        bundle.putInt("droits",droits);//用户权限
        bundle.putInt("type",1);//1、全部列表
        bundle.putBoolean("isMember",isMember);
        bundle.putBoolean("isMaster",isMaster);
        QuestionSquareFragment fragment1 = new QuestionSquareFragment();
        fragment1.setArguments(bundle);
        mFragments.add(fragment1);
        String[] titles;
        if (isMaster) {//圈主
            titles = new String[]{"提问广场", "向我提问"};
            mAskMasterBtn.setVisibility(View.GONE);
            fragment1 = new QuestionSquareFragment();
            // The bundle is copied before type is overwritten, so the first fragment keeps type 1.
            bundle = new Bundle(bundle);
            bundle.putInt("type",3);//3=向我提问
            fragment1.setArguments(bundle);
            mFragments.add(fragment1);
        } else {
            titles = new String[]{"提问广场", "我的提问"};
            mAskMasterBtn.setVisibility(View.VISIBLE);
            fragment1 = new QuestionSquareFragment();
            bundle = new Bundle(bundle);
            bundle.putInt("type",2);//2=我的提问
            fragment1.setArguments(bundle);
            mFragments.add(fragment1);

        }
        // setupWithViewPager rebuilds the tabs from the pager adapter, so titles are applied
        // afterwards by index; titles holds two entries to match the two fragments added above.
        for (int i = 0; i < 2; i++) {
            mTabLayout.addTab(mTabLayout.newTab());
        }
        mViewPager.setAdapter(mVpAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(titles[i]);
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_qcenter;
    }

    @Override
    public String setTitle() {
        return "提问中心";
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (mTabLayout.getTabAt(i) == tab){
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
