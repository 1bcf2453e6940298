/*
 * Builds the home classroom screen: a banner, a three-column age grid, a four-column course grid,
 * a featured daily class card and a paged class list inside a pull-to-refresh layout. initData
 * creates the lists and adapters. iniLogic needs those adapters, so initData must run first; it
 * attaches the refresh, load-more and click listeners and sizes the banner. httpRequest starts
 * loading through homeHttp, which fills the header lists and then calls getHomeClass to append one
 * page of classes, tracked in pageIndex. Refresh empties every list and restarts at page 1, and
 * load-more appends the next page. Taps open detail, filter, search or web screens, with extras
 * taken from getHomePageOut, the latest header response.
 */
package com.zalrivo.orangebaby;

import adapter.AgeColumnAdapter;
import adapter.ClassColumnAdapter;
import adapter.Tab1Adaper;

import android.content.Intent;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import common.WebViewActivity;

import http.IHttpAPi;
import http.handler.MainHandler;

import java.util.ArrayList;
import java.util.List;

import model.AgeBeanView;
import model.BannerImgAppView;
import model.ClassInfoAppView;
import model.ColumnView;
import model.GetHomeClassOut;
import model.GetHomePageOut;
import model.PageModel;

import ui.main.Baby01Activity;
import ui.main.Baby02Activity;
import ui.main.Details01Activity;
import ui.main.Details02Activity;
import ui.main.FiltrateActivity;
import ui.main.Seek01Activity;

import utils.CircleTransform;
import utils.CommonToastUtils;
import utils.Tools;

import com.zalrivo.orangebaby.widget.BannerLayout;

/**
 * @Description 首页课堂
 */
public class TabOneFragment extends BaseFragment {
    @BindView(R.id.recycleView_tab1)
    RecyclerView recycleViewTab1;
    @BindView(R.id.mRvClassColumn)
    RecyclerView mRvClassColumn;
    @BindView(R.id.mRvAgeColumn)
    RecyclerView mRvAgeColumn;
    @BindView(R.id.ll_everyday)
    LinearLayout llEveryday;
    @BindView(R.id.iv_ey_image)
    ImageView ivEyImage;
    @BindView(R.id.tv_ey_title)
    TextView tvEyTitle;
    @BindView(R.id.tv_ey_desc)
    TextView mTextViewDesc;
    @BindView(R.id.v_ey_userIcon)
    ImageView vEyUserIcon;
    @BindView(R.id.tv_ey_userName)
    TextView tvEyUserName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_seek)
    TextView tvSeek;
    private Tab1Adaper adapter;
    /**
     * Backing list for the class adapter; pages are appended here and the item click reads it by
     * position.
     */
    private List<ClassInfoAppView> list;
    /**
     * Latest header response; it is null until the first index callback arrives, which the age,
     * daily-card and filter clicks check for.
     */
    private GetHomePageOut getHomePageOut;
    private List<AgeBeanView> ageColumnList;
    private AgeColumnAdapter ageColumnAdapter;
    @BindView(R.id.banner)
    BannerLayout banner;
    /**
     * Banner image addresses, rebuilt from each header response; cleared on refresh so repeated
     * loads do not stack copies.
     */
    private ArrayList<String> urls;
    /**
     * 1-based number of the last page of classes requested; pageSize is how many items each page
     * asks for.
     */
    private int pageIndex=1;
    private int pageSize=10;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_seek)
    ImageView ivSeek;
    @BindView(R.id.ll_serach)
    RelativeLayout llSerach;
    private List<ColumnView> columnBeanList;
    private ClassColumnAdapter classColumnAdapter;
    @BindView(R.id.rl_pro)
    RelativeLayout rl_pro;
    @BindView(R.id.mCardView)
    CardView mCardView;

    @Override
    protected View getLayoutView() {
        View view = View.inflate(getActivity(), R.layout.fg_tab_one, null);
        return view;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {
        // Lists are created here and handed to the adapters; the rest of the fragment only clears
        // or appends to these same objects and then notifies the adapters, never replaces them.
        list=new ArrayList<ClassInfoAppView>();
        ageColumnList=new ArrayList<AgeBeanView>();
        columnBeanList=new ArrayList<>();

        adapter = new Tab1Adaper(getActivity(), R.layout.item_tab1, list);
        recycleViewTab1.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleViewTab1.setAdapter(adapter);
        urls= new ArrayList<String>();

        recycleViewTab1.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                Intent intent=null;
                // class_type 2 opens Details02Activity and 1 opens Details01Activity; a null or
                // other type leaves intent null, so the tap does nothing.
                if(list.get(position).getClass_type()!=null&&list.get(position).getClass_type()==2){
                    intent = new Intent(getActivity(), Details02Activity.class);
                }
                if(list.get(position).getClass_type()!=null&&list.get(position).getClass_type()==1){
                    intent = new Intent(getActivity(), Details01Activity.class);
                }
                if(intent==null){
                    return;
                }
                intent.putExtra("image",list.get(position).getClass_img_url());
                intent.putExtra("classId",list.get(position).getId());
                intent.putExtra("classImage",list.get(position).getClass_img_url());
                // isShowPrice is true only when a price exists and either vip is 1 or the price
                // truncates to 0. For example 0.5 gives (int) 0 and sets it, while 9.9 with vip 0
                // does not. The extra is added only when true, so otherwise the detail screen
                // finds it absent.
                boolean isShowPrice = false;
                if (list.get(position).getCurrent_price() != null) {
                    double dd = list.get(position).getCurrent_price();
                    intent.putExtra("price", dd);
                    if (list.get(position).getVip() == 1 || ((int) dd) == 0) {
                        isShowPrice = true;
                    }
                }
                if (isShowPrice) {
                    intent.putExtra("isShowPrice", isShowPrice);
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, final RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });
        ageColumnAdapter = new AgeColumnAdapter(getActivity(), R.layout.age_column_item, ageColumnList);
        // The age grid uses three columns; the course grid below uses four.
        mRvAgeColumn.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mRvAgeColumn.setAdapter(ageColumnAdapter);
        classColumnAdapter=new ClassColumnAdapter(getActivity(), R.layout.class_column_item, columnBeanList);
        mRvClassColumn.setLayoutManager(new GridLayoutManager(getActivity(),4));
        mRvClassColumn.setAdapter(classColumnAdapter);
    }

    @Override
    protected void iniLogic() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets to page 1 and empties every list before reloading, because
                // homeHttp and getHomeClass only append; notifying at once blanks the screens
                // while the requests are pending.
                pageIndex=1;
                urls.clear();
                list.clear();
                ageColumnList.clear();
                columnBeanList.clear();
                adapter.notifyDataSetChanged();
                ageColumnAdapter.notifyDataSetChanged();
                classColumnAdapter.notifyDataSetChanged();
                homeHttp();


            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number rises before the request: after the first page, the next
                // load-more asks for page 2 with 10 items.
                pageIndex++;
                getHomeClass();
            }
        });

        //按月龄
        ageColumnAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                Bundle bundle = new Bundle();
                // Opens the age screen only when the tapped item has an id and the header has
                // loaded; it passes the header's column list, the chosen id as text and its image
                // address.
                if(ageColumnList!=null&&ageColumnList.get(position)!=null&&ageColumnList.get(position).getId()!=null){
                    if(getHomePageOut!=null&&getHomePageOut.getColumnBeans()!=null) {
                        bundle.putSerializable("age", getHomePageOut.getColumnBeans());
                        bundle.putString("ageId", ageColumnList.get(position).getId()+"");
                        bundle.putString("img", ageColumnList.get(position).getImg_url());
                        Tools.GoActivity(getActivity(),Baby01Activity.class,null,bundle);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, final RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });

        //按课程
        classColumnAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                Bundle bundle = new Bundle();
                // Passes the header's age list, the tapped column's id as text and its image
                // address to Baby02Activity.
                bundle.putSerializable("column", getHomePageOut.getAgeBeans());
                bundle.putString("columnId",columnBeanList.get(position).getId()+"");

                bundle.putString("img", columnBeanList.get(position).getImg_url());
                Tools.GoActivity(getActivity(),Baby02Activity.class,null,bundle);
            }

            @Override
            public boolean onItemLongClick(View view, final RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });

        //bannerOnClick
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banner type 1 or 2 opens the matching detail screen with the class id, type 3
                // opens the article address in WebViewActivity, and other types do nothing; the
                // position indexes getBannerBeans, the same order the urls were built in.
                if(getHomePageOut.getBannerBeans().get(position).getType()==1){
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", getHomePageOut.getBannerBeans().get(position).getClass_id());
                    Tools.GoActivity(getActivity(), Details01Activity.class, null, bundle);
                }
                if(getHomePageOut.getBannerBeans().get(position).getType()==2){
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", getHomePageOut.getBannerBeans().get(position).getClass_id());
                    Tools.GoActivity(getActivity(), Details02Activity.class, null, bundle);
                }
                if(getHomePageOut.getBannerBeans().get(position).getType()==3){
                    Bundle bundle = new Bundle();
                    bundle.putString("url", getHomePageOut.getBannerBeans().get(position).getContentUrl());
                    bundle.putString("name", "文章");
                    Tools.GoActivity(getActivity(), WebViewActivity.class, null, bundle);
                }
            }
        });
        // Sets the banner height to half the screen width, so a 1080 px wide screen gives 540 px.
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = getHeight();
        banner.setLayoutParams(params);

    }

    @Override
    protected void httpRequest() {
        // Uses the same loading path as pull-to-refresh, minus the clearing step.
        homeHttp();
    }

    /**
     * 请求数据
     */
    private void homeHttp() {
        // The refresh indicator stops when the request starts, not when the data arrives.
        refreshLayout.finishRefresh();
        // getHomeClass is called right after this request starts, without waiting for its
        // callback.
        new MainHandler(getActivity()).index(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // Skips the update if the fragment's view is gone, so a callback that arrives
                // after onDestroyView does not touch unbound views.
                if(getView()==null){
                    return;
                }
                getHomePageOut =(GetHomePageOut)nr.getResult();
                // Banner addresses are appended in banner order, and the banner is set only when
                // there is at least one.
                for(int i=0;i<getHomePageOut.getBannerBeans().size();i++){
                    urls.add(getHomePageOut.getBannerBeans().get(i).getImg_url());
                }
                if(urls.size()>0){
                    banner.setViewUrls(urls);
                }
                // These lists are appended to, not replaced; refresh clears them first, so each
                // load shows one copy.
                ageColumnList.addAll(getHomePageOut.getAgeBeans());
                ageColumnAdapter.notifyDataSetChanged();


                columnBeanList.addAll(getHomePageOut.getColumnBeans());
                classColumnAdapter.notifyDataSetChanged();

                // The daily card shows only when the response has a day class; the teacher avatar
                // is center-cropped, cached in full, drawn as a circle and faded in.
                if(getHomePageOut!=null&&getHomePageOut.getDayClassBeans()!=null){
                    llEveryday.setVisibility(View.VISIBLE);
                    tvEyTitle.setText(getHomePageOut.getDayClassBeans().getTitle());
                    mTextViewDesc.setText(getHomePageOut.getDayClassBeans().getClass_describe());

                    Glide.with(getActivity()).load(getHomePageOut.getDayClassBeans().getClass_img_url()).into(ivEyImage);

                    Glide.with(getActivity()).load(getHomePageOut.getDayClassBeans().getTeacher_headimg_url()).centerCrop()
                            .diskCacheStrategy( DiskCacheStrategy.ALL ).transform(new BitmapTransformation[]{new CircleTransform(getActivity())}).transition(DrawableTransitionOptions.withCrossFade()).into(vEyUserIcon);
                    tvEyUserName.setText(getHomePageOut.getDayClassBeans().getTeacher_name());

                }else{
                    llEveryday.setVisibility(View.GONE);
                }

            }
        });
        getHomeClass();
    }

    private void getHomeClass() {
        // The load-more indicator stops when the page request starts.
        refreshLayout.finishLoadmore();
        PageModel pageModel =new PageModel();
        pageModel.setPageSize(pageSize);
        pageModel.setPageIndex(pageIndex);
        new MainHandler(getActivity()).GetHomeClassAction(pageModel,new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                if(getView()==null){
                    return;
                }
                GetHomeClassOut  getHomeClassOut=(GetHomeClassOut) nr.getResult();
                // A non-empty page is appended; an empty first page shows a no-more-data toast,
                // while an empty later page adds nothing.
                if(getHomeClassOut!=null &&getHomeClassOut.getClassBeans()!=null){
                    if(getHomeClassOut.getClassBeans().size()>0){
                        list.addAll(getHomeClassOut.getClassBeans());
                    }else{
                        if(pageIndex==1){
                            CommonToastUtils.toast("暂无更多数据");
                        }
                    }
                }

                // The adapter is notified and the progress overlay hidden on every callback that
                // gets this far, even when no classes came back.
                adapter.notifyDataSetChanged();
                rl_pro.setVisibility(View.GONE);
            }
        });
    }


    @OnClick({R.id.ll_everyday,R.id.ll_serach,R.id.iv_seek})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_everyday:
                // The daily card opens the detail screen for its class type, passing the class id;
                // before the header loads, or when the type is null, the tap does nothing.
                if(getHomePageOut!=null&&getHomePageOut.getDayClassBeans()!=null&&getHomePageOut.getDayClassBeans().getClass_type()!=null){
                    if(getHomePageOut.getDayClassBeans().getClass_type()==2){
                        Tools.GoActivity(getActivity(), Details02Activity.class, "classId", getHomePageOut.getDayClassBeans().getId());
                    }
                    if(getHomePageOut.getDayClassBeans().getClass_type()==1){
                        Tools.GoActivity(getActivity(), Details01Activity.class, "classId", getHomePageOut.getDayClassBeans().getId());
                    }
                }

                break;
            case  R.id.ll_serach:
                Tools.GoActivity(getActivity(), Seek01Activity.class);
                break;
            case R.id.iv_seek:
                // The filter screen needs both the age and column lists, so this tap does nothing
                // until the header has loaded.
                if(getHomePageOut==null){
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("age", getHomePageOut.getAgeBeans());
                bundle.putSerializable("column", getHomePageOut.getColumnBeans());
                Tools.GoActivity(getActivity(), FiltrateActivity.class,null,bundle);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields to the root from BaseFragment's onCreateView; the @BindView fields
        // can only be used after this call.
        unbinder=ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * banner布局高度为屏幕宽度的一半
     * @return
     */
    private int getHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics through the activity, so the fragment must be
        // attached when this runs.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int height = screenWidth / 2;
        return height;
    }
}
