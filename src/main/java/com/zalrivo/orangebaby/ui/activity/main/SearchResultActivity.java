/*
 * Shows search results for one keyword as fragment pages in a ViewPager, with a tab strip when
 * every type is shown. The keyword and type index arrive in the "search" and "type" extras.
 * initView builds the type choices from the type index, and loadData calls refreshTabs, which
 * creates fresh fragments that each get the keyword as the "record" argument. A new search from
 * the text box saves the keyword, writes it back into the intent and passes it to the existing
 * fragments. Picking another type rebuilds every page through refreshTabs.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.VpAdapter;
import com.zalrivo.orangebaby.db.RecordsDao;
import com.zalrivo.orangebaby.model.SingleChoiceItem;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.ui.fragment.home.SearchAllFragment;
import com.zalrivo.orangebaby.ui.fragment.home.SearchContributorFragment;
import com.zalrivo.orangebaby.ui.fragment.home.SearchCoterieFragment;
import com.zalrivo.orangebaby.ui.fragment.home.SearchVideoFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.SingleChoicePopupWindow;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends MyBaseActivity implements View.OnClickListener, TabLayout.BaseOnTabSelectedListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private VpAdapter mVpAdapter;
    /**
     * This is the same list given to VpAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<Fragment> mFragments;
    private RelativeLayout mLayoutBack;
    private EditText mEditText;
    private LinearLayout mClearLl;
    private RecordsDao mRecordDao;

    private LinearLayout mSearchTypeContainerLl;
    private TextView mSearchTypeTv;
    /**
     * Used directly as an index into searchTypeItems, so it must be in the range 0 to 3.
     */
    private int selectedTypePosition;
    private ArrayList<SingleChoiceItem> searchTypeItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void addViewLayout() {
        mTabLayout =findViewById(R.id.tab_search_result);
        mViewPager =findViewById(R.id.vp_search_result);
        mLayoutBack =findViewById(R.id.rl_back_home);
        mEditText =findViewById(R.id.et_search);
        mClearLl =findViewById(R.id.ll_search_clear);

        mSearchTypeContainerLl =findViewById(R.id.ll_search_type_container);
        mSearchTypeTv =findViewById(R.id.tv_search_type);
    }

    @Override
    protected void initView() {
        mRecordDao = new RecordsDao(this);
        mFragments = new ArrayList<>();
        mVpAdapter = new VpAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mVpAdapter);


        mLayoutBack.setOnClickListener(this);
        mClearLl.setOnClickListener(v -> mEditText.setText(""));

        // Tab selections come back to onTabSelected, which moves the pager.
        mTabLayout.addOnTabSelectedListener(this);

        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is not trimmed here, so any non-empty input, including spaces only, is
                // searched and saved.
                if (!mEditText.getText().toString().isEmpty()) {
                    mRecordDao.addRecord(mEditText.getText().toString());
                    // Writing the keyword back into the intent lets a later refreshTabs, after a
                    // type change, use this keyword instead of the one the screen opened with.
                    getIntent().putExtra("search", mEditText.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("record", mEditText.getText().toString());

                    // 如果已经在当前标签页上，直接搜索；否则只更新参数
                    for (Fragment fragment : mFragments) {
                        // All fragments share one new Bundle. Only the four known result fragment
                        // classes get reSearch; a fragment of any other class just receives the
                        // arguments.
                        fragment.setArguments(bundle);
                        if (!fragment.isVisible()) {
                            continue;
                        }
                        if (fragment instanceof SearchAllFragment) {
                            ((SearchAllFragment) fragment).reSearch(mEditText.getText().toString());
                        } else if (fragment instanceof SearchVideoFragment) {
                            ((SearchVideoFragment) fragment).reSearch(mEditText.getText().toString());
                        } else if (fragment instanceof SearchCoterieFragment) {
                            ((SearchCoterieFragment) fragment).reSearch(mEditText.getText().toString());
                        } else if (fragment instanceof SearchContributorFragment) {
                            ((SearchContributorFragment) fragment).reSearch(mEditText.getText().toString());
                        }
                    }

                    // Consumes the action after a search. An empty input falls through to return
                    // false.
                    return true;
                } else {
                    ToastUtils.getInstance().showToast("搜索内容不能为空");
                }
            }
            return false;
        });

        findViewById(R.id.ll_search_back).setOnClickListener(this);
        mSearchTypeContainerLl.setOnClickListener(this);

        // A missing "type" extra means type 0, which shows every page.
        selectedTypePosition = getIntent().getIntExtra("type", 0);
        searchTypeItems = new ArrayList<>();
        searchTypeItems.add(new SingleChoiceItem("全部", selectedTypePosition == 0));
        searchTypeItems.add(new SingleChoiceItem("视频", selectedTypePosition == 1));
        searchTypeItems.add(new SingleChoiceItem("圈子", selectedTypePosition == 2));
        searchTypeItems.add(new SingleChoiceItem("创作者", selectedTypePosition == 3));
        // For example, type 2 shows the third label in the selector.
        mSearchTypeTv.setText(searchTypeItems.get(selectedTypePosition).getText());
    }

    @Override
    protected void loadData() {
        refreshTabs();
    }

    private void refreshTabs() {
        // The keyword comes from the intent's "search" extra, which each search updates.
        // Rebuilding the tabs after a type change therefore keeps the latest searched keyword.
        String search = getIntent().getStringExtra("search");
        // A null keyword leaves the text box as it is, but null is still put in the bundle.
        if (search != null) {
            mEditText.setText(search);
        }
        Bundle bundle = new Bundle();
        bundle.putString("record", search);


        // Old fragments are dropped and new ones are created on every call, so results from
        // previous pages are not kept.
        mFragments.clear();
        String[] titles = {"综合", "视频", "圈子", "创作者"};
        // Type 0 gives four pages with a visible tab strip. Other types give a single page and
        // hide the strip.
        if (selectedTypePosition == 0) {
            mTabLayout.setVisibility(View.VISIBLE);
            SearchAllFragment fragmentAll = new SearchAllFragment();
            fragmentAll.setArguments(bundle);
            mFragments.add(fragmentAll);

            SearchVideoFragment fragmentVideo = new SearchVideoFragment();
            fragmentVideo.setArguments(bundle);
            mFragments.add(fragmentVideo);

            SearchCoterieFragment fragmentCoterie = new SearchCoterieFragment();
            fragmentCoterie.setArguments(bundle);
            mFragments.add(fragmentCoterie);

            SearchContributorFragment fragmentContributor = new SearchContributorFragment();
            fragmentContributor.setArguments(bundle);
            mFragments.add(fragmentContributor);
        } else {
            mTabLayout.setVisibility(View.GONE);
            if (selectedTypePosition == 1) {
                titles = new String[]{"视频"};

                SearchVideoFragment fragmentVideo = new SearchVideoFragment();
                fragmentVideo.setArguments(bundle);
                mFragments.add(fragmentVideo);
            } else if (selectedTypePosition == 2) {
                titles = new String[]{"圈子"};

                SearchCoterieFragment fragmentCoterie = new SearchCoterieFragment();
                fragmentCoterie.setArguments(bundle);
                mFragments.add(fragmentCoterie);
            } else {
                titles = new String[]{"创作者"};

                SearchContributorFragment fragmentContributor = new SearchContributorFragment();
                fragmentContributor.setArguments(bundle);
                mFragments.add(fragmentContributor);
            }
        }
        // The adapter is told about the new page list before the tabs are rebuilt, so the pager's
        // page count matches.
        mVpAdapter.notifyDataSetChanged();

        mTabLayout.removeAllTabs();
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab());
        }
        // setupWithViewPager refills the tabs from the pager adapter, one per page, replacing the
        // tabs added in the loop. Every branch builds titles and mFragments with the same length,
        // so titles[i] below stays in range.
        mTabLayout.setupWithViewPager(mViewPager);
        // 使用设置每个 tab 的方式设置 title
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(titles[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_home:
            case R.id.ll_search_back:
                finish();
                break;
            case R.id.ll_search_type_container:
                showSingleChoicePoupopWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Finds the selected tab's index by a linear scan and shows the matching page. With a
        // single page, that is always index 0.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (mTabLayout.getTabAt(i) == tab) {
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

    /**
     * Reuses the searchTypeItems built in initView, so the selected flags are updated in place
     * here.
     */
    private void showSingleChoicePoupopWindow() {
        SingleChoicePopupWindow popupGender = new SingleChoicePopupWindow(this, searchTypeItems, new SingleChoicePopupWindow.OnSingleChoiceItemSelectedListener() {
            @Override
            public void onItemSelected(PopupWindow popupWindow, int position) {
                selectedTypePosition = position;
                popupWindow.dismiss();
                mSearchTypeTv.setText(searchTypeItems.get(selectedTypePosition).getText());
                for (int i = 0; i < searchTypeItems.size(); i++) {
                    searchTypeItems.get(i).setSelected(selectedTypePosition == i);
                }
                // Changing the type rebuilds every page with the latest "search" extra.
                refreshTabs();
            }
        });
        popupGender.showAsDropDown(findViewById(R.id.v_search_toolbar));
    }

    /**
     * Lets other code switch to page i with a scroll animation. For types 1 to 3 there is only
     * page 0.
     */
    public void showPage(int i) {
        mViewPager.setCurrentItem(i, true);
    }
}
