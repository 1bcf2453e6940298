/*
 * Hosts two pages in a ViewPager, a coterie detail page and the user's own coteries, under a top
 * bar with two tab labels and a search button. onCreateView inflates the root once, initView finds
 * the views, makes the bar taller by the status bar height and creates mFragments, and initData
 * fills the pager. Tab clicks and page selection keep the labels and the pager in step, and
 * choosing page 1 or showing this fragment while page 1 is current calls setCurrent(true) on
 * MyCoterieFragment. refreshData passes the refresh to the page on screen.
 */
package com.zalrivo.orangebaby.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.main.SearchActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.ui.fragment.coterie.HomeCoterieDetailFragment;
import com.zalrivo.orangebaby.ui.fragment.coterie.MyCoterieFragment;
import com.zalrivo.orangebaby.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class HomeCoterieFragment extends BaseFragment implements View.OnClickListener, IStateChangeAble {

    private View inflate;
    private Context context;
    private ImageView btnSearch;
    private TextView mTabCoterieTv,  mTabMineTv;
    private LinearLayout mTopContainerLl;
    private ViewPager mViewPager;

    // Pages in pager order; index 1 must stay a MyCoterieFragment, because it is cast to that
    // type.
    List<Fragment> mFragments;
    List<String> mTitles;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_home_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    @Override
    protected void initView() {
        btnSearch = inflate.findViewById(R.id.img_search);
        mTabCoterieTv = inflate.findViewById(R.id.tv_tab_coterie);
        mTabMineTv = inflate.findViewById(R.id.tv_tab_mine);
        mViewPager = inflate.findViewById(R.id.mViewPager);
        mTopContainerLl = inflate.findViewById(R.id.ll_top_container);
        // The bar gets taller by the status bar height and gets the same top padding, so its
        // content keeps its height below the status bar; a 48 px bar with a 24 px status bar
        // becomes 72 px with 24 px padding.
        LinearLayout.LayoutParams mTopContainerParams = (LinearLayout.LayoutParams) mTopContainerLl.getLayoutParams();
        int statusbarHeight = ScreenUtils.getStatusBarHeight(getActivity(), 1);
        // These new LayoutParams replace the ones from the layout file, so only width and height
        // are carried over.
        LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTopContainerParams.height + statusbarHeight);
        mTopContainerLl.setLayoutParams(elp);
        mTopContainerLl.setPadding(0, statusbarHeight, 0, 0);
        btnSearch.setOnClickListener(this);
        mTabCoterieTv.setOnClickListener(this);
        mTabMineTv.setOnClickListener(this);
        // Created empty here; initTabAndFragment needs this list and mViewPager, so initView has
        // to run before initData.
        mFragments = new ArrayList<>();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        initTabAndFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the pager exists and page 1 is current, and then tells that page it is
        // current again.
        if (!hidden && mViewPager != null && mViewPager.getCurrentItem() == 1) {
            MyCoterieFragment tabFragment = (MyCoterieFragment) mFragments.get(1);
            tabFragment.setCurrent(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                gotoActivity(SearchActivity.class);
                break;
            case R.id.tv_tab_coterie:
                // Tab clicks move the pager with animation; the label styling follows from
                // onPageSelected.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_tab_mine:
                mViewPager.setCurrentItem(1, true);
                break;
        }
    }

    private void initTabAndFragment() {
        // Clearing first keeps a second call from adding the two pages twice.
        mFragments.clear();
        mFragments.add(new HomeCoterieDetailFragment());
        mFragments.add(new MyCoterieFragment());

        // instantiateItem stores the instance actually attached (a restored one after state
        // restore), so mFragments.get(i) is the fragment shown at page i.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows mFragments, which is two after initTabAndFragment.
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected label is 20sp and opaque white; the other is 18sp and partly
                // transparent white.
                mTabCoterieTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 0 ? 20 : 18);
                mTabMineTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 1 ? 20 : 18);
                mTabCoterieTv.setTextColor(Color.parseColor(position == 0 ? "#FFFFFF" : "#B2FFFFFF"));
                mTabMineTv.setTextColor(Color.parseColor(position == 1 ? "#FFFFFF" : "#B2FFFFFF"));
                // Selecting page 1 tells MyCoterieFragment it is the current page.
                if (position == 1) {
                    MyCoterieFragment tabFragment = (MyCoterieFragment) mFragments.get(1);
                    tabFragment.setCurrent(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 当前选中fragment进行refresh
     */
    @Override
    public void refreshData() {
        // Each page is cast to BaseFragment, so every entry in mFragments must extend it;
        // mViewPager's current index picks the page.
        BaseFragment fragment = (BaseFragment) mFragments.get(mViewPager.getCurrentItem());
        fragment.refreshData();
    }

    @Override
    public void onStateChange() {
    }
}
