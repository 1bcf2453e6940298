/*
 * Shows a header image above four tabbed fragment pages for one age group. The intent's extras
 * supply the column list ("age"), the image address ("img") and the age id ("ageId"). The first
 * four columns give the tab titles and the column ids passed to the four fragments. A TabViewpager
 * adapter drives the ViewPager, which is linked to the TabLayout. After layout, the tabs' spacing
 * is changed through reflection on the tab strip. The header height is set to half the screen
 * width.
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

import model.ColumnView;

import ui.mainfragments.EducationFragments;
import ui.mainfragments.HealthFragments;
import ui.mainfragments.LifeFragments;
import ui.mainfragments.MedicalFragments;

/**
 * Needs intent extras holding a ColumnView list of at least four entries, because indexes 0 to 3
 * are read without a size check when building the fragment arguments.
 */
public class Baby01Activity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Filled from the "age" serializable extra; its order decides both the tab titles and which
     * column id each fragment gets.
     */
    private ArrayList<ColumnView> columnBeans;
    private ArrayList<String> titles;
    private MedicalFragments medicalFragments;
    private HealthFragments healthFragments;
    private EducationFragments educationFragments;
    private LifeFragments lifeFragments;
    private ArrayList<Fragment> fragmentList;
    private TabViewpager adapter;
    @BindView(R.id.rl_top)
    RelativeLayout mLayoutTop;

    @Override
    protected int getLayoutId () {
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
        columnBeans = (ArrayList<ColumnView>) getIntent().getExtras().getSerializable("age");
        String img = getIntent().getExtras().getString("img");
        String ageId = getIntent().getExtras().getString("ageId");
        //图片
        Glide.with(this).load(img).into(ivImg);
        //头名称
        titles = new ArrayList<>();
        // Titles are filled from the first four columns when there are at least four, matching the
        // four fragments added below.
        if (columnBeans.size() >= 4) {
            titles.add(columnBeans.get(0).getName());
            titles.add(columnBeans.get(1).getName());
            titles.add(columnBeans.get(2).getName());
            titles.add(columnBeans.get(3).getName());
        }
        fragmentList = new ArrayList<>();
        // One Bundle object is handed to all four fragments, and each columnId key is added after
        // the earlier fragments already received it. The later keys land in the same object the
        // earlier fragments hold.
        Bundle bundle=new Bundle();
        bundle.putString("ageId", ageId);
        // Ids become strings by concatenation, for example 7 becomes "7".
        bundle.putString("columnId1", columnBeans.get(0).getId() + "");
        medicalFragments = new MedicalFragments();
        medicalFragments.setArguments(bundle);
        bundle.putString("columnId2", columnBeans.get(1).getId() + "");
        healthFragments = new HealthFragments();
        healthFragments.setArguments(bundle);
        bundle.putString("columnId3", columnBeans.get(2).getId() + "");
        educationFragments = new EducationFragments();
        educationFragments.setArguments(bundle);
        bundle.putString("columnId4", columnBeans.get(3).getId() + "");
        lifeFragments = new LifeFragments();
        lifeFragments.setArguments(bundle);
        fragmentList.add(medicalFragments);
        fragmentList.add(healthFragments);
        fragmentList.add(educationFragments);
        fragmentList.add(lifeFragments);

        // Titles and fragments are passed in the same order: medical, health, education, life.
        adapter = new TabViewpager(getSupportFragmentManager(), this, titles,fragmentList);
        viewpager.setAdapter(adapter);
        // Posting delays the spacing change until after initData returns, so the tabs created by
        // setupWithViewPager below already exist in the strip.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 15, 15); //设置指示器左右间距
            }
        });
        // Builds one tab per adapter page, labelled with the adapter's page titles.
        tabLayout.setupWithViewPager(viewpager);

        //设置上方view的高度为 宽度一半
        ViewGroup.LayoutParams params = mLayoutTop.getLayoutParams();
        // For example, a 1080 px wide screen gives a 540 px header.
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

    /**
     * Only the back icon is wired; it closes this screen.
     */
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
        // getDeclaredField looks only at the exact runtime class. A TabLayout subclass would not
        // declare "slidingTabIndicator", so the lookup would fail.
        Class<?> tabLayout = tabs.getClass();
        // The strip field is private in TabLayout, so it is reached by name through reflection and
        // made accessible first.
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

        // Converts dp to pixels with the system display metrics and truncates. For example, 15 dp
        // at density 2.0 gives 30 px, and at 2.625 gives 39.375, which becomes 39.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Every tab view loses its padding and gets width 0 with weight 1, so the tabs share the
        // strip width equally, minus the left and right margins.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            // Asks the tab to redraw with its new layout params.
            child.invalidate();
        }
    }


    //上方控件的高度为屏幕宽度的一半
    private int getHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth=dm.widthPixels;
        // Integer division rounds down, so a width of 1081 px gives 540.
        int height = screenWidth / 2;
        return height;
    }

}
