/*
 * Shows a screen with a search box, a two-page pager (HotFragment and AttentionFragment) and a
 * two-column grid of supply plates fetched from the server. The BaseFragment hooks split the work:
 * getLayoutView inflates fg_tab_two, initData builds the pager and grid adapters, iniLogic
 * attaches the listeners, and httpRequest loads plates into the list the grid adapter was given.
 * onCreateView binds the ButterKnife fields to the root view and onDestroyView releases them. Grid
 * item clicks read plate details from the stored server response, so they depend on httpRequest's
 * callback having run first.
 */
package com.zalrivo.orangebaby;

import adapter.RecyclerSpace;
import adapter.TabTwoPlanAdapter;
import adapter.TabViewpager;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.AppBarStateChangeListener;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalrivo.orangebaby.http.NetResponse;

import http.IHttpAPi;
import http.handler.SupplyHandle;

import java.util.ArrayList;
import java.util.List;

import model.GetSupplyPlateOut;
import model.SupplyPlateView;

import ui.fragments.AttentionFragment;
import ui.fragments.HotFragment;
import ui.login.LoginActivity;
import ui.supply.PlateNameActivity;
import ui.supply.ReleaseSupplyActivity;
import ui.supply.SupplyPlateActivity;
import ui.supply.SupplySerachActivity;

import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

public class TabTwoFragment extends BaseFragment {


    @BindView(R.id.et_seek)
    EditText etSeek;
    @BindView(R.id.iv_serach)
    ImageView iv_serach;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.mRc)
    RecyclerView mRc;
    @BindView(R.id.iv_write)
    ImageView ivWrite;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    private TabViewpager adapter;
    /**
     * Built in the same order as fragmentList and passed with it to TabViewpager, one title for
     * each page.
     */
    private List<String> titles;
    private List<Fragment> fragmentList;

    private TabTwoPlanAdapter mAdapter;

    private HotFragment hotFragment;
    private AttentionFragment attentionFragment;
    /**
     * Last plate response from httpRequest; it stays null until the callback runs, and onItemClick
     * reads plate fields from it by position.
     */
    private GetSupplyPlateOut  getClassListOut;
    /**
     * Handed to mAdapter in initData; httpRequest appends plates to this same object and then
     * calls notifyDataSetChanged on the adapter.
     */
    private List<SupplyPlateView> list;
    /**
     * Set in onCreateView and used by onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    @Override
    protected View getLayoutView() {
        View view = View.inflate(getActivity(), R.layout.fg_tab_two, null);
        return view;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {
        // Titles go in the same order as the fragments added below, so 推荐 sits with hotFragment at
        // index 0 and 关注 with attentionFragment at index 1.
        titles = new ArrayList<>();
        list=new ArrayList<>();
        titles.add("推荐");
        titles.add("关注");
        fragmentList = new ArrayList<>();
        hotFragment = new HotFragment();
        attentionFragment = new AttentionFragment();
        fragmentList.add(hotFragment);
        fragmentList.add(attentionFragment);

        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than in the activity.
        adapter = new TabViewpager(getChildFragmentManager(), getActivity(), titles, fragmentList);

        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // Lets the scroll view stretch its child to the viewport height, so the pager area is not
        // cut short when its content is small.
        nestedScrollView.setFillViewport(true);
        tabLayout.setupWithViewPager(viewpager);

        mAdapter=new TabTwoPlanAdapter(getActivity(),list);

        // Lays the grid out in two columns with RecyclerSpace spacing; the adapter starts on an
        // empty list and is filled later by httpRequest.
        mRc.addItemDecoration(new RecyclerSpace(3));
        mRc.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRc.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void iniLogic() {
        etSeek.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: the typed text goes to
                // SupplySerachActivity under the extra key valuse and returning true consumes the
                // event, while any other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String valuse = etSeek.getText().toString();
                    Intent intent = new Intent(getActivity(), SupplySerachActivity.class);
                    intent.putExtra("valuse", valuse);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        //this is AppBarLayout
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The icon changes only on the two settled states; any other state reported by
                // AppBarStateChangeListener leaves the current background as it is.
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //展开状态
                    ivUp.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.main_ico_15));
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    ivUp.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.main_ico_bottom));
                }
            }
        });

        mAdapter.setOnItemClickListener(new TabTwoPlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 5 is a fixed entry that opens the full plate list instead of a single
                // plate; every other position is used directly as an index into
                // getSupplyPlateList, so position 2 puts the third plate's id, name, describe text
                // and background image url into the bundle for PlateNameActivity.
                if(position == 5){
                    Tools.GoActivity(getActivity(),SupplyPlateActivity.class);
                }else {
                    Bundle bundle = new Bundle();
                    // The id is made a String by appending an empty string, because the bundle
                    // stores every field under a string key as text.
                    bundle.putString("id",getClassListOut.getSupplyPlateList().get(position).getId() + "");
                    bundle.putString("name",getClassListOut.getSupplyPlateList().get(position).getName());
                    bundle.putString("content",getClassListOut.getSupplyPlateList().get(position).getDescribe());
                    bundle.putString("img",getClassListOut.getSupplyPlateList().get(position).getBackground_img_url());
                    Tools.GoActivity(getActivity(), PlateNameActivity.class, null, bundle);
                }
            }
        });
    }

    @Override
    protected void httpRequest() {
        // Appends rather than replaces, so a second call adds the fetched plates again after the
        // ones already in list.
        new SupplyHandle(getActivity()).supplyPlate(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse response){
                // Casts the response result to GetSupplyPlateOut and keeps the whole object so
                // onItemClick can read plate fields later.
                getClassListOut = (GetSupplyPlateOut) response.getResult();
                list.addAll(getClassListOut.getSupplyPlateList());
                mAdapter.notifyDataSetChanged();
            }
        });

    }
    @OnClick({R.id.iv_serach, R.id.iv_write})
    public void onClick(View view) {
        // The search icon sends the same valuse extra as the keyboard search action, only through
        // Tools.GoActivity.
        switch (view.getId()) {
            case R.id.iv_serach:
                String valuse = etSeek.getText().toString();
                Tools.GoActivity(getActivity(),SupplySerachActivity.class,"valuse",valuse);
                break;
            case R.id.iv_write:
                // A stored uid of 0 is treated as not signed in and sends the user to
                // LoginActivity; any other uid opens ReleaseSupplyActivity.
                if(UserStorageUtils.getInstance(getActivity()).getUid()!=0) {
                    Tools.GoActivity(getActivity(), ReleaseSupplyActivity.class);
                }else {
                    Tools.GoActivity(getActivity(),LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the view returned by BaseFragment, and the returned Unbinder
        // is stored for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding after the view is destroyed clears the ButterKnife view references so they are
        // not left pointing at the old view.
        super.onDestroyView();
        unbinder.unbind();
    }
}
