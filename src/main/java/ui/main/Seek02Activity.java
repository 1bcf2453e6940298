/*
 * Shows paged search results for the term passed in the "valuse" extra, and opens a course detail
 * screen on tap. Pull-to-refresh empties the list and resets to page 1, and load-more asks for the
 * next page. httpRequest posts the current page number, page size and term, and the reply appends
 * each returned page to list. The empty-state view ll_data is shown only when the first page comes
 * back empty.
 */
package ui.main;

import adapter.Tab1Adaper;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.BaseTitleActivity;

import butterknife.BindView;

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
import model.SerachHomeIn;
import model.SerachHomeOut;

import utils.CommonToastUtils;
import utils.Tools;

import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;

public class Seek02Activity extends BaseTitleActivity {


    @BindView(R.id.mRv)
    RecyclerView mRv;
    private Tab1Adaper adapter;
    private List<ClassInfoAppView> list;

    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_seek02)
    LinearLayout activitySeek02;
    @BindView(R.id.iv_serach)
    ImageView ivSerach;
    @BindView(R.id.rv_serach)
    RelativeLayout rvSerach;
    /**
     * Search term from Seek01Activity. It is read once in initData and reused for every page.
     */
    String valuse;//传入的搜索值
    /**
     * Page number that starts at 1. Refresh sets it back to 1, and load-more adds 1 before each
     * request.
     */
    private int indexPage = 1;
    /**
     * Number of items requested per page.
     */
    private int indexSize = 10;


    @Override
    public int bindLayout() {
        return R.layout.activity_seek02;
    }

    @Override
    public String setTitle() {
        return "搜索结果";
    }

    @Override
    protected void initData() {
        valuse = getIntent().getStringExtra("valuse");
        list = new ArrayList<>();
        adapter = new Tab1Adaper(this,R.layout.item_tab1,list);
        mRv.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mRv.setAdapter(adapter);

    }

    @Override
    protected void iniLogic() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("classId", list.get(position).getId());
                // class_type 1 opens Details01Activity and 2 opens Details02Activity, each given
                // the item id as classId. Any other type does nothing.
                if (list.get(position).getClass_type() == 1) {
                    Tools.GoActivity(Seek02Activity.this, Details01Activity.class, null, bundle);
                } else if (list.get(position).getClass_type() == 2) {
                    Tools.GoActivity(Seek02Activity.this, Details02Activity.class, null, bundle);
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied before the request, so the first page replaces old results
                // instead of adding to them.
                list.clear();
                adapter.notifyDataSetChanged();
                indexPage = 1;//初始化
                httpRequest();
            }

        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number grows before the request. For example, after the first page, the
                // first load-more asks for page 2.
                indexPage++;
                httpRequest();
            }
        });
    }

    @Override
    protected void httpRequest() {
        // Both loading indicators stop as soon as the request is sent, not when the reply arrives.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        SerachHomeIn serachHomeIn = new SerachHomeIn();
        serachHomeIn.setPageIndex(indexPage);
        serachHomeIn.setPageSize(indexSize);
        serachHomeIn.setSerachString(valuse);
        new MainHandler(this).serachHome(serachHomeIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                SerachHomeOut serachSupplyOut = (SerachHomeOut)nr.getResult();
                // A non-empty page is appended and hides the empty view. An empty reply shows
                // ll_data on page 1, or a "no more" toast on a later page.
                if (serachSupplyOut.getListAttention().size() > 0){
                    list.addAll(serachSupplyOut.getListAttention());
                    ll_data.setVisibility(View.GONE);
                }else{
                    if (indexPage==1) {
                        ll_data.setVisibility(View.VISIBLE);
                    } else {
                        CommonToastUtils.toast("没有更多了");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }
}
