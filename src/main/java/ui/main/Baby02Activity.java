/*
 * Shows a header image above three tabbed fragment pages for one content column, one page per age
 * group. The intent's extras supply the age list ("column"), the image address ("img") and the
 * column id ("columnId"). The first three ages give the tab titles, with "岁" appended, and the age
 * ids passed to the three fragments. A TabViewpager adapter drives the ViewPager, which is linked
 * to the TabLayout. After layout, tab spacing is changed through reflection, and the header height
 * is set to half the screen width.
 */
package ui.main;

import adapter.TabViewpager;

import android.content.res.Resources;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import model.AgeBeanView;

import ui.agefragments.Age1Fragments;
import ui.agefragments.Age2Fragments;
import ui.agefragments.Age3Fragments;

/**
 * Needs intent extras holding an AgeBeanView list of at least three entries; indexes 0 to 2 are
 * read without a size check.
 */
public class Baby02Activity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Filled from the "column" serializable extra; its order fixes the tab order and the age id
     * given to each fragment.
     */
    private ArrayList<AgeBeanView> ageBeanViews;
    private ArrayList<String> titles;
    private Age1Fragments age1Fragments;
    private Age2Fragments age2Fragments;
    private Age3Fragments age3Fragments;
    private ArrayList<Fragment> fragmentList;
    private TabViewpager adapter;
    @BindView(R.id.rl_top)
    RelativeLayout mLayoutTop;

    @Override
    protected int getLayoutId () {
        // Reuses the activity_baby01 layout, so the bound view ids match those used by
        // Baby01Activity.
        return R.layout.activity_baby01;
    }

    @Override
    protected void addViewLayout () {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData () {
        // getExtras() is dereferenced three times, so the launching intent must carry extras.
        ageBeanViews = (ArrayList<AgeBeanView>) getIntent().getExtras().getSerializable("column");
        String img = getIntent().getExtras().getString("img");
        String columnId = getIntent().getExtras().getString("columnId");

        Glide.with(this).load(img).into(ivImg);
        titles = new ArrayList<>();
        // Each title is the age name plus "岁", for example name "3" gives "3岁".
        titles.add(ageBeanViews.get(0).getName() + "岁");
        titles.add(ageBeanViews.get(1).getName() + "岁");
        titles.add(ageBeanViews.get(2).getName() + "岁");

        fragmentList = new ArrayList<>();
        // A single Bundle is shared by the three fragments; ageId2 and ageId3 are added after
        // earlier fragments were already given this same object.
        Bundle bundle=new Bundle();
        bundle.putString("columnId", columnId);
        bundle.putString("ageId1", ageBeanViews.get(0).getId() + "");
        age1Fragments = new Age1Fragments();
        age1Fragments.setArguments(bundle);
        bundle.putString("ageId2", ageBeanViews.get(1).getId() + "");
        age2Fragments = new Age2Fragments();
        age2Fragments.setArguments(bundle);
        bundle.putString("ageId3", ageBeanViews.get(2).getId() + "");
        age3Fragments = new Age3Fragments();
        age3Fragments.setArguments(bundle);
        fragmentList.add(age1Fragments);
        fragmentList.add(age2Fragments);
        fragmentList.add(age3Fragments);




        // Titles and fragments are supplied in matching order, youngest entry of the list first.
        adapter = new TabViewpager(getSupportFragmentManager(), this, titles,fragmentList);
        viewpager.setAdapter(adapter);
        // Posting runs the spacing change after initData returns, by which point
        // setupWithViewPager has created the tabs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 15, 15); //设置指示器左右间距
            }
        });
        // Creates one tab per adapter page, using the adapter's page titles.
        tabLayout.setupWithViewPager(viewpager);
        //设置上方view的高度为 宽度一半
        ViewGroup.LayoutParams params = mLayoutTop.getLayoutParams();
        // For example, a 720 px wide screen gives a 360 px header.
        int height = getHeight();
        params.height = height;
        mLayoutTop.setLayoutParams(params);
    }

    @Override
    protected void iniLogic () {

    }

    @Override
    protected void httpRequest () {

    }

    @OnClick({R.id.iv_back_baby01})
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.iv_back_baby01:
                finish();
                break;
            default:
                break;
        }
    }

    //通过反射取得标签条，为每个标签设置左右间距
    public void setIndicator (TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        // The strip is a private TabLayout field, so it is read by name through reflection after
        // setAccessible.
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // dp to pixel conversion uses system metrics and truncates, for example 15 dp at density
        // 3.0 gives 45 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab view loses its padding and gets width 0 with weight 1, so the tabs split the
        // width equally around their margins.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    //上方控件的高度为屏幕宽度的一半
    private int getHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth=dm.widthPixels;
        // Integer division rounds down: a width of 1441 px gives 720.
        int height = screenWidth / 2;
        return height;
    }
}
