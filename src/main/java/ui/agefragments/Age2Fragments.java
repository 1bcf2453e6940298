/*
 * Displays classes for one column and age, in pages with pull-to-refresh, taking the age id from
 * the "ageId2" argument. initData builds the list and adapter and routes item clicks to a detail
 * screen by class type. iniLogic resets or advances pageIndex on refresh and load-more and then
 * calls httpRequest. httpRequest asks MainHandler.classesList for one page and adds the result to
 * the shared list. The view bindings live between onCreateView and onDestroyView.
 */
package ui.agefragments;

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

/**
 *  分齡篩選界面
 */

public class Age2Fragments extends BaseFragment {

    Unbinder unbinder;
    /**
     * Owned by this fragment and shown directly by the adapter, so changes to it need
     * notifyDataSetChanged.
     */
    private List<ClassInfoAppView> list;
    private Tab1Adaper adapter;
    private String columnId;
    private String ageId;
    /**
     * Starts at 1; refresh sets it back to 1 and load-more raises it. A value of 1 makes an empty
     * response show the no-data view rather than a toast.
     */
    private int pageIndex=1;
    /**
     * Fixed page size sent to the server with each request.
     */
    private int pageSize=10;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.ll_nodata)
    LinearLayout mLinearLayoutNodata;


    @Override
    protected View getLayoutView() {
        // Inflates without attaching to a parent.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_medical, null);
        return inflate;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {
        // Expects arguments with "columnId"; this fragment's age filter is read from "ageId2".
        columnId = getArguments().getString("columnId");
        ageId = getArguments().getString("ageId2");
        list=new ArrayList<>();
        adapter=new Tab1Adaper(getActivity(),R.layout.item_tab1,list);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Type 1 goes to Details01Activity and type 2 to Details02Activity, passing the
                // item id as "classId"; other types are ignored.
                if (list.get(position).getClass_type()==1){
                    Tools.GoActivity(getActivity(), Details01Activity.class,"classId",list.get(position).getId());
                }else if (list.get(position).getClass_type()==2){
                    Tools.GoActivity(getActivity(), Details02Activity.class,"classId",list.get(position).getId());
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Empties the list and restarts at page 1, so refreshed data does not stack after
                // the old items.
                list.clear();
                adapter.notifyDataSetChanged();
                pageIndex=1;
                httpRequest();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves to the next page before requesting, for example from 2 to 3.
                pageIndex++;
                httpRequest();
            }
        });

    }

    @Override
    protected void httpRequest() {
        // Ends both pull animations immediately, before the request goes out.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        GetBrowseListIn params=new GetBrowseListIn();
        params.setAgeId(ageId);
        params.setColumnId(columnId);
        params.setPageIndex(pageIndex);
        params.setPageSize(pageSize);
        // Creates a fresh MainHandler for this request.
        MainHandler handler=new MainHandler(getActivity());
        handler.classesList(params, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // Once onDestroyView has unbound the views their fields are null, so a late
                // response returns here without touching them.
                if (mLinearLayoutNodata == null) {
                    return;
                }
                mLinearLayoutNodata.setVisibility(View.GONE);
                GetBrowseListOut result = (GetBrowseListOut)nr.getResult();
                // Items are appended when present. With none, page 1 shows the no-data view, while
                // any later page, for example page 2, only shows the toast.
                if ( result.getListClass().size()>0) {
                    list.addAll(result.getListClass());
                }else{
                    if (pageIndex!=1) {
                        CommonToastUtils.toast("暂无更多数据");
                    }else {
                        mLinearLayoutNodata.setVisibility(View.VISIBLE);
                    }

                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreate = super.onCreateView(inflater, container, savedInstanceState);
        //绑定butterKnife注解
        unbinder = ButterKnife.bind(this, onCreate);
        return onCreate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding done in onCreateView, leaving the bound view fields null.
        unbinder.unbind();
    }
}
