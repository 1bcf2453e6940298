/*
 * Lists the posts the current user has published, page by page, and opens a post's details when it
 * is tapped. Pull-to-refresh sets mIsRefreshing, empties the list and asks for page 1. Load-more
 * increments indexPage and asks for the next page. The response callback ends both animations and
 * clears mIsRefreshing. It then either appends the page or shows the empty view or a no-more-data
 * toast. While mIsRefreshing is set, the RecyclerView's touch listener swallows touches.
 */
package ui.mine;

import adapter.HotAdapter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import http.IHttpAPi;
import http.handler.MineHandler;

import java.util.ArrayList;
import java.util.List;

import model.GetClassBrowseIn;
import model.GetSupplyPlateListOut;
import model.SupplyUserAppView;

import ui.supply.SupplyDetailsActivity;

import utils.CommonToastUtils;
import utils.Tools;

//我发布的供需列表
public class MySupplyActivity extends BaseTitleActivity {
    @BindView(R.id.recycleView_hot)
    RecyclerView recycleViewHot;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private HotAdapter adapter;//适配器
    private List<SupplyUserAppView> list;//展示数据
    /**
     * Holds the most recent page response. Only its list is read.
     */
    private GetSupplyPlateListOut getSupplyHotOut;//传递数据
    private int indexPage = 1;//数据的key，默认第一页
    private int indexSize = 10;//每页多少条数据，默认10.
    /**
     * True from the start of a refresh until its response arrives.
     */
    private boolean mIsRefreshing = false;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;

    @Override
    public int bindLayout() {
        return R.layout.ac_my_supply;
    }

    @Override
    public String setTitle() {
        return "我发布的圈子";
    }

    @Override
    protected void initData() {
        list = new ArrayList<SupplyUserAppView>();
        adapter = new HotAdapter(this, R.layout.item_hot, list);
        recycleViewHot.setLayoutManager(new LinearLayoutManager(this));
        recycleViewHot.setAdapter(adapter);
    }

    @Override
    protected void iniLogic() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mIsRefreshing = true;
                // The list is emptied without notifying the adapter. Touches stay blocked through
                // mIsRefreshing until the callback notifies.
                list.clear();
                indexPage = 1;
                httpRequest();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number goes up before the request. An empty reply leaves it raised.
                indexPage += 1;
                httpRequest();
            }
        });
//条目点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position indexes the shared list. The post's id is passed to the detail screen
                // as "supplyId".
                bundle.putString("supplyId", list.get(position).getId());
                Tools.GoActivity(MySupplyActivity.this, SupplyDetailsActivity.class, null, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //刷新时拦截列表的触摸事件
        recycleViewHot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list neither scrolls nor takes taps
                // while a refresh is in flight.
                return mIsRefreshing;
            }
        });
    }

    @Override
    protected void httpRequest() {
        GetClassBrowseIn in = new GetClassBrowseIn();
        in.setPageSize(indexSize);
        in.setPageIndex(indexPage);
        new MineHandler(this).mySupply(in, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Cleared on every response, whether refresh or load-more started it.
                mIsRefreshing = false;
                getSupplyHotOut = (GetSupplyPlateListOut) response.getResult();
                // A non-empty page hides the empty view and is appended to the rows already shown.
                if (getSupplyHotOut.getList().size() > 0) {
                    ll_data.setVisibility(View.GONE);
                    list.addAll(getSupplyHotOut.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // Example: pages 1 and 2 are loaded and page 3 is empty. The toast appears and
                    // the existing rows stay, with the empty view hidden.
                    if (indexPage != 1) {
                        ll_data.setVisibility(View.GONE);
                        CommonToastUtils.toast("暂无更多数据");
                    } else {
                        // An empty first page shows the empty view and notifies the adapter, so a
                        // list cleared by refresh is drawn empty.
                        ll_data.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }
}
