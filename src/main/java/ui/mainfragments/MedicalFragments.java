/*
 * Loads class entries for the age group and column passed as the "ageId" and "columnId1" arguments
 * into a pull-to-refresh list, one page at a time. The list, the adapter and pageIndex are fields
 * shared by the refresh listener, the load-more listener and the request callback. A refresh
 * clears the list and sets pageIndex to 1, while a load-more increments it. Either way,
 * httpRequest is called, and its reply is appended before the adapter redraws. Tapping an entry
 * opens a detail screen selected by its class type.
 */
package ui.mainfragments;

import adapter.Tab1Adaper;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import http.IHttpAPi;
import http.handler.MainHandler;

import java.util.ArrayList;
import java.util.List;

import model.ClassInfoAppView;
import model.GetBrowseListIn;
import model.GetBrowseListOut;

import ui.main.Details01Activity;
import ui.main.Details02Activity;

import utils.CommonToastUtils;
import utils.Tools;

public class MedicalFragments extends BaseFragment {

    private String ageId;
    private String columnId;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //刷新重置
    private int pageIndex = 1;
    /**
     * Every request asks for 10 rows. The reply handling only checks for an empty page, not for a
     * short one.
     */
    private int pageSize = 10;

    //RecycleView 分页
    @BindView(R.id.recycleView)//申请一个RecycleView组件
            RecyclerView recycleView;
    @BindView(R.id.ll_nodata)
    LinearLayout mLinearLayoutNodata;
    private List<ClassInfoAppView> list;//申请一个集合，装item数据
    private Tab1Adaper adapter;

    @Override
    protected View getLayoutView() {
        // No parent is passed to the inflater, so the root view's layout parameters are not
        // resolved against a container here.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_medical, null);
        return inflate;
    }

    @Override
    protected void addViewLayout(View view) {
    }

    @Override
    protected void initData(View view) {
        ageId = getArguments().getString("ageId");
        // Reads the "columnId1" key. If it is absent, a null column id is sent with every request,
        // and getArguments() itself must not be null.
        columnId = getArguments().getString("columnId1");
//数据初始化
        list = new ArrayList<>();
        //设置adapter 第一个参数是上下文对象，第二个参数是item选项，第三个参数是数据的集合
        adapter = new Tab1Adaper(getActivity(), R.layout.item_tab1, list);
        //配置RecycleView的列表方向
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //让列表显示
        recycleView.setAdapter(adapter);
        // Taps are resolved against the shared list by position, so the position must still index
        // a row of that list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Class type 1 opens one detail screen and type 2 the other, each with the entry
                // id as "classId". Any other value does nothing.
                if (list.get(position).getClass_type() == 1) {
                    Tools.GoActivity(getActivity(), Details01Activity.class, "classId", list.get(position).getId());
                } else if (list.get(position).getClass_type() == 2) {
                    Tools.GoActivity(getActivity(), Details02Activity.class, "classId", list.get(position).getId());
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void iniLogic() {
        //刷新控件,下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新时先清空数据，再从第一页开始请求
                list.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                //执行当前方法名进行刷新
                httpRequest();
            }
        });
        /**
         * 上拉加载下一页
         */
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request and kept even if the page is empty. For example, an
                // empty page 4 is followed by a request for page 5 on the next pull-up.
                pageIndex++;
                //执行当前方法名进行刷新
                httpRequest();
            }
        });
    }

    @Override
    protected void httpRequest() {
        //先结束刷新和上拉加载
        refreshLayout.finishRefresh();
        // Ending both indicators up front means they disappear before the reply is processed.
        refreshLayout.finishLoadmore();
        //请求参数对象
        GetBrowseListIn inParams = new GetBrowseListIn();
        //ageId
        inParams.setAgeId(ageId);
        //columnId栏目id
        inParams.setColumnId(columnId);
        //pageIndex页码
        inParams.setPageIndex(pageIndex);
        //pageSize
        inParams.setPageSize(pageSize);
        //初始化http接口对象
        MainHandler mainHandler = new MainHandler(getActivity());
        //查询该年龄段下用户浏览内容
        mainHandler.classesList(inParams, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // This view is nulled by the unbind in onDestroyView, so a reply that arrives
                // after the view is destroyed is ignored.
                if (mLinearLayoutNodata == null) {
                    return;
                }
                //先隐藏无数据提示
                mLinearLayoutNodata.setVisibility(View.GONE);
                //1.把数据取出
                GetBrowseListOut getBrowseListOut = (GetBrowseListOut) nr.getResult();
                //2.看是否有数据，有则添加
                if (getBrowseListOut.getListClass().size() > 0) {
                    // New rows go after the current ones. An empty reply on page 1 reveals the
                    // no-data view, while one on a later page only toasts.
                    list.addAll(getBrowseListOut.getListClass());
                } else {
//                    没数据
                    if (pageIndex != 1) {
                        //非首页，没有更多
                        CommonToastUtils.toast("暂无更多数据");
                    } else {
//                        首页 没数据 显示
                        mLinearLayoutNodata.setVisibility(View.VISIBLE);
                    }
                }
                //3. 适配器通知刷新
                adapter.notifyDataSetChanged();
            }
        });
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields here is what lets the request callback detect a destroyed
        // view.
        unbinder.unbind();
    }

}
