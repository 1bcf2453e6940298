/*
 * Shows a paged list of classes for one column and age and opens one of two detail screens when a
 * row is tapped. initData reads the arguments and connects the adapter to the shared list.
 * iniLogic makes pull-to-refresh and load-more reset or advance pageIndex before calling
 * httpRequest. Each response appends its items to that same list, so a refresh has to clear the
 * list before it asks for page 1. An empty first page shows the no-data view, and an empty later
 * page shows a toast instead.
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

public class Age3Fragments extends BaseFragment {

    /**
     * Filled by ButterKnife in onCreateView and cleared again by unbinder.unbind() in
     * onDestroyView.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    Unbinder unbinder;
    @BindView(R.id.ll_nodata)
    LinearLayout mLinearLayoutNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent with every request together with ageId; both come from the fragment arguments.
     */
    private String columnId;
    /**
     * Page numbers start at 1. Refresh resets this to 1 and each load-more adds 1, so after two
     * load-mores it is 3.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String ageId;
    private Tab1Adaper adapter;
    /**
     * The adapter and the response callback share this list, so every change to it must be
     * followed by notifyDataSetChanged.
     */
    private List<ClassInfoAppView> list;

    @Override
    protected View getLayoutView() {
        View view = null;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_medical, null);
        return view;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {

        // getArguments() is null for a fragment created without arguments, so the fragment must
        // always be given a bundle holding "columnId" and "ageId3".
        columnId = getArguments().getString("columnId");
        ageId = getArguments().getString("ageId3");

        list = new ArrayList<>();
        adapter = new Tab1Adaper(getActivity(), R.layout.item_tab1, list);

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A class_type of 1 opens Details01Activity and 2 opens Details02Activity, both
                // with the row id under "classId". Any other type does nothing.
                if (list.get(position).getClass_type() == 1) {
                    Tools.GoActivity(getActivity(), Details01Activity.class
                            , "classId", list.get(position).getId());
                } else if (list.get(position).getClass_type() == 2) {
                    Tools.GoActivity(getActivity(), Details02Activity.class
                            , "classId", list.get(position).getId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    @Override
    protected void iniLogic() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared here because the response callback only ever appends;
                // skipping this would show page 1 twice.
                list.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                httpRequest();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is not rolled back when the page comes back empty, so the next
                // load-more asks for the page after that one.
                pageIndex++;
                httpRequest();
            }
        });
    }

    @Override
    protected void httpRequest() {

        // Both spinners stop as soon as the request is built, not when the response arrives.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        GetBrowseListIn getBrowseListIn = new GetBrowseListIn();
        getBrowseListIn.setAgeId(ageId);
        getBrowseListIn.setColumnId(columnId);
        getBrowseListIn.setPageIndex(pageIndex);
        getBrowseListIn.setPageSize(pageSize);

        new MainHandler(getActivity()).classesList(getBrowseListIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // The bound views are null once onDestroyView has run, so a response that arrives
                // after that returns without touching the list or the views.
                if (mLinearLayoutNodata == null) {
                    return;
                }
                //隐藏跳转按钮
                mLinearLayoutNodata.setVisibility(View.GONE);

                // The result is cast to GetBrowseListOut, so this handler depends on classesList
                // returning that type.
                GetBrowseListOut getBrowseListOut = (GetBrowseListOut) nr.getResult();
                if (getBrowseListOut.getListClass().size() > 0) {
                    list.addAll(getBrowseListOut.getListClass());
                } else {
                    // For example, an empty page 1 shows the no-data view, while an empty page 3
                    // keeps the rows already loaded and only shows the toast.
                    if (pageIndex != 1) {
                        CommonToastUtils.toast("暂无更多数据");
                    } else {
                        mLinearLayoutNodata.setVisibility(View.VISIBLE);
                    }
                }
                // The adapter is notified even when nothing was added, which also redraws the list
                // after a refresh cleared it.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to run on the view returned by the base class, because that is where the
        // layout from getLayoutView lives.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
