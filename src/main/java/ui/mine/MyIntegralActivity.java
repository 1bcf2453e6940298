/*
 * Shows the user's points balance and a paged list of points records. initData attaches an adapter
 * to a list that this class keeps filling in place. Pull-to-refresh empties the list and reloads
 * page 1. Load-more moves indexPage forward and requests again. httpRequest sends the page index
 * and size through MineHandler. Its callback ends both refresh animations, updates the balance
 * label, appends the records and shows or hides the empty-data view.
 */
package ui.mine;

import adapter.IntegralAdapter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import model.GetUserIdPageIn;
import model.GetUserIntegralOut;
import model.IntegralClassView;

public class MyIntegralActivity extends BaseTitleActivity {
    @BindView(R.id.recycleView_intergral)
    RecyclerView recycleViewIntergral;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.myIn_tv_intergral)
    TextView myInTvIntergral;
    @BindView(R.id.activity_my_integral)
    RelativeLayout activityMyIntegral;
    /**
     * Shared with the adapter. It is only changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<IntegralClassView> list;
    private IntegralAdapter adapter;
    private int indexPage = 1;//数据的key，默认第一页
    private int indexSize = 10;//每页多少条数据，默认10.

    @Override
    public int bindLayout() {
        return R.layout.activity_my_integral;
    }

    @Override
    public String setTitle() {
        return "我的积分";
    }

    @Override
    protected void initData() {
        list = new ArrayList<IntegralClassView>();
        adapter = new IntegralAdapter(this, R.layout.item_integral, list);
        recycleViewIntergral.setLayoutManager(new LinearLayoutManager(this));
        recycleViewIntergral.setAdapter(adapter);
    }

    @Override
    protected void iniLogic() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Old rows are removed at once, and indexPage returns to 1 so the empty-view check
                // in the callback treats the reply as the first page.
                list.clear();
                adapter.notifyDataSetChanged();
                indexPage = 1;
                httpRequest();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number goes up before the request, even if the last page came back
                // empty.
                indexPage += 1;
                httpRequest();
            }
        });
    }

    @Override
    protected void httpRequest() {
        GetUserIdPageIn in = new GetUserIdPageIn();
        in.setPageIndex(indexPage);
        in.setPageSize(indexSize);
        new MineHandler(this).GetUserIntergealAction(in, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse response) {
                // Both are finished because the same callback serves refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                GetUserIntegralOut out = (GetUserIntegralOut) response.getResult();
                // The points arrive as a string, are parsed as a double and then truncated, so
                // "12.7" shows as 12 and "0.5" counts as zero.
                int integealNum = (int) Double.parseDouble(out.getIntegral());
                if (integealNum == 0) {
                    myInTvIntergral.setText("暂无积分");
                } else {
                    // The label shows the whole-number balance after a fixed prefix.
                    myInTvIntergral.setText("可用积分    " + integealNum );
                }
                // A non-empty page hides the empty view and is appended after the rows already
                // loaded.
                if (out.getList().size() > 0) {
                    ll_data.setVisibility(View.GONE);
                    list.addAll(out.getList());
                } else {
                    // An empty page after the first leaves the empty view as it was, so rows
                    // already loaded stay visible.
                    if (indexPage == 1) {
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
        ButterKnife.bind(this);
    }
}
