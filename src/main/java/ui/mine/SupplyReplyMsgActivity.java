/*
 * Paged list of reply messages fetched through MineHandler into one list that backs the
 * RecyclerView adapter. Pull-to-refresh clears the list and requests page 1 again. Load-more
 * raises the page number and appends the next page. Each callback stops both refresh indicators,
 * clears the refreshing flag, and shows the empty-state view only when page 1 comes back empty.
 */
package ui.mine;

import adapter.SupplyReplyMsgAdapter;

import android.graphics.Rect;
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

import http.IHttpAPi;
import http.handler.MineHandler;

import java.util.ArrayList;
import java.util.List;

import model.GetSupplyREplyMsgIn;
import model.GetSupplyREplyMsgOut;
import model.SupplyReplyAppView;

/**
 * 查看供应求购评论回复
 */
public class SupplyReplyMsgActivity extends BaseTitleActivity {
    @BindView(R.id.rv_refresh)
    RecyclerView rvRefresh;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    /**
     * The adapter holds this same list and it is changed in place, so every change needs
     * notifyDataSetChanged.
     */
    private List<SupplyReplyAppView> list;
    /**
     * One-based; page 1 is the first page and is also the page that can show the empty view.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private SupplyReplyMsgAdapter adapter;
    /**
     * Set when a pull starts and cleared in the response callback; the touch listener uses it to
     * block input in between.
     */
    private boolean mIsRefreshing = false;


    @Override
    public int bindLayout() {
        return R.layout.rv_refresh_main;
    }

    @Override
    public String setTitle() {
        return "查看评论回复";
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        adapter = new SupplyReplyMsgAdapter(this, R.layout.ac_supply_reply_msg, list);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 3-pixel gap below every item.
                outRect.bottom = 3;
            }
        };
        rvRefresh.setLayoutManager(new LinearLayoutManager(this));
        rvRefresh.addItemDecoration(itemDecoration);
        rvRefresh.setAdapter(adapter);

    }

    @Override
    protected void iniLogic() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mIsRefreshing = true;
                // The list is emptied before the new data arrives; touches are blocked until the
                // callback notifies the adapter, so the stale rows cannot be scrolled in the
                // meantime.
                list.clear();
                pageIndex = 1;
                httpRequest();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // After page 1, the next load-more asks for page 2 with a page size of 10, i.e.
                // items 11 to 20.
                pageIndex++;
                httpRequest();
            }
        });
        rvRefresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list ignores input while a refresh is
                // running.
                return mIsRefreshing;

            }
        });
    }

    @Override
    protected void httpRequest() {
        GetSupplyREplyMsgIn getMyClassListIn = new GetSupplyREplyMsgIn();
        getMyClassListIn.setPageIndex(pageIndex);
        getMyClassListIn.setPageSize(pageSize);

        new MineHandler(this).GetSupplyREplyMsgAction(getMyClassListIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // Both are called because the same callback serves refresh and load-more, and
                // either indicator may be active.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                mIsRefreshing = false;
                GetSupplyREplyMsgOut getSupplyREplyMsgOut = (GetSupplyREplyMsgOut) nr.getResult();
                // A page with items is appended and hides the empty view. An empty page shows the
                // empty view only on page 1, so an empty later page leaves the loaded items in
                // place.
                if (getSupplyREplyMsgOut.getList().size() > 0) {
                    list.addAll(getSupplyREplyMsgOut.getList());
                    ll_data.setVisibility(View.GONE);
                } else {
                    if (pageIndex == 1) {
                        ll_data.setVisibility(View.VISIBLE);
                    }

                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity to views in its current content view.
        ButterKnife.bind(this);
    }
}
