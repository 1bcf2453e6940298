/*
 * Shows a paged list of followed items with pull-to-refresh and load-more. initData creates the
 * list and hands that same instance to the adapter. Refresh clears it and resets to page 1,
 * load-more advances the page, and both call attentionHttp, which appends the returned page and
 * notifies the adapter. Item taps open SupplyDetailsActivity with the item's id, and touches on
 * the list are consumed while a refresh is running.
 */
package ui.mine;

import adapter.AttentionAdapter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import http.IHttpAPi;
import http.handler.SupplyHandle;

import java.util.ArrayList;
import java.util.List;

import model.GetClassBrowseIn;
import model.GetSupplyPlateListOut;
import model.SupplyUserAppView;

import ui.supply.SupplyDetailsActivity;

import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

public class MyAttentionActivity extends BaseTitleActivity {
    @BindView(R.id.rv_refresh)
    RecyclerView rvRefresh;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    private AttentionAdapter adapter;
    /**
     * The same instance the adapter displays, so appending here and then notifying the adapter
     * updates the screen.
     */
    private List<SupplyUserAppView> list;
    private int indexPage = 1;//第几页
    private int indexSize = 10;//查询几条
    private boolean mIsRefreshing = false;//是否正在刷新
    private GetSupplyPlateListOut getSupplyPlateListOut;


    @Override
    public int bindLayout() {
        return R.layout.ac_my_acttention;
    }

    @Override
    public String setTitle() {
        return "我的关注";
    }

    @Override
    protected void initData() {

        list = new ArrayList<>();
        // The list is passed empty and filled later by attentionHttp.
        adapter = new AttentionAdapter(this, R.layout.item_hot, list);
        rvRefresh.setLayoutManager(new LinearLayoutManager(this));
        rvRefresh.setAdapter(adapter);
    }

    @Override
    protected void iniLogic() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared here without notifying the adapter, so touches are blocked
                // until the reply; a tap meanwhile would call list.get on a position that no
                // longer exists.
                mIsRefreshing = true;
                list.clear();
                indexPage = 1;
                attentionHttp();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Each load-more asks for the next page: after two loads indexPage is 3,
                // requesting items 21 to 30 at 10 per page.
                indexPage++;
                attentionHttp();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter shows.
                bundle.putString("supplyId", list.get(position).getId());
                Tools.GoActivity(MyAttentionActivity.this, SupplyDetailsActivity.class, null, bundle);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvRefresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so rows cannot be tapped or scrolled while a
                // refresh is in progress.
                return mIsRefreshing;
            }
        });
    }

    @Override
    protected void httpRequest() {
        attentionHttp();
    }

    /**
     * Requests page indexPage of size indexSize; the results are always appended, so callers must
     * clear the list first when starting over.
     */
    public void attentionHttp() {
        GetClassBrowseIn getClassBrowseIn = new GetClassBrowseIn();
        getClassBrowseIn.setPageSize(indexSize);
        getClassBrowseIn.setPageIndex(indexPage);
        // The request is only sent when a non-zero uid is stored. With uid 0 this method only
        // ends the refresh or load-more in progress.
        if (UserStorageUtils.getInstance(this).getUid() != 0) {
            new SupplyHandle(this).supplyConcern(getClassBrowseIn, new IHttpAPi() {
                @Override
                public void onCallBack(NetResponse nr) {
                    // Both finish calls run whichever gesture started the request, and the touch
                    // block is lifted.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    mIsRefreshing = false;
                    getSupplyPlateListOut = (GetSupplyPlateListOut) nr.getResult();
                    // A non-empty page is appended and the empty placeholder hidden; an empty
                    // later page only toasts that no more data exists; an empty first page shows
                    // the placeholder.
                    if (getSupplyPlateListOut.getList().size() > 0) {
                        list.addAll(getSupplyPlateListOut.getList());
                        ll_data.setVisibility(View.GONE);
                    } else {
                        if (indexPage != 1) {
                            CommonToastUtils.toast("暂无更多数据");
                            ll_data.setVisibility(View.GONE);
                        } else {
                            ll_data.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
            mIsRefreshing = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's content view.
        ButterKnife.bind(this);
    }
}
