/*
 * Searches circle posts by keyword and lists the results page by page. The starting keyword comes
 * from the valuse Intent extra. The keyboard's search action, the search text and the search icon
 * each clear the list and request page 1, and pull-to-refresh does the same. Load-more asks for
 * the next page and appends it. Results are appended to list, which HotAdapter displays, and
 * tapping a row opens SupplyDetailsActivity with that post's id.
 */
package ui.supply;

import adapter.HotAdapter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import model.SerachSupplyIn;
import model.SerachSupplyOut;
import model.SupplyUserAppView;

import utils.Tools;

/**
 * 圈子搜索页面
 */

public class SupplySerachActivity extends BaseActivity {
    @BindView(R.id.mRv)
    RecyclerView mRv;

    @BindView(R.id.iv_serach)
    ImageView ivSerach;

    /**
     * Shown when a response page is empty and hidden when the page has items.
     */
    @BindView(R.id.ll_data)
    LinearLayout ll_data;//无数据提示
    //分页参数
    private int indexPage = 1;
    /**
     * indexPage starts at 1 and is reset to 1 on each new search or refresh; load-more raises it
     * by one, for example from 1 to 2, with 10 items per page.
     */
    private int indexSize = 10;
    //搜索结果
    private List<SupplyUserAppView> list;
    private HotAdapter hotAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//下拉刷新

    @BindView(R.id.et_seek)
    EditText etSeek;


    @Override
    protected int getLayoutId() {
        return R.layout.ac_supply_serach;
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void initData() {


        // getStringExtra returns null when the extra is absent, and the length call below would
        // then fail, so callers must pass valuse.
        String valuse = getIntent().getStringExtra("valuse");
        etSeek.setText(valuse);
        etSeek.setSelection(valuse.length());

        list = new ArrayList<>();
        // The adapter holds list itself, so clearing or appending to it followed by
        // notifyDataSetChanged updates the rows.
        hotAdapter = new HotAdapter(this, R.layout.item_hot, list);


    }


    @Override
    protected void iniLogic() {




        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(hotAdapter);


        etSeek.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other actions to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    list.clear();
                    indexPage = 1;
                    httpRequest();
                    return true;
                }
                return false;
            }
        });


        hotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Bundle bundle = new Bundle();
                // position indexes list directly, which matches the adapter because both share the
                // same list.
                bundle.putString("supplyId", list.get(position).getId());
                Tools.GoActivity(SupplySerachActivity.this, SupplyDetailsActivity.class, null, bundle);


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                list.clear();
                // Unlike the search paths, refresh notifies right after clearing, so the old rows
                // disappear before the response arrives.
                hotAdapter.notifyDataSetChanged();
                indexPage = 1;
                httpRequest();

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                indexPage+=1;
                httpRequest();
            }
        });





    }

    @Override
    protected void httpRequest() {
        // Both indicators are stopped as the request starts rather than when it returns, so the
        // spinner hides while the page is still loading.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        SerachSupplyIn serachSupplyIn=new SerachSupplyIn();
        serachSupplyIn.setPageIndex(indexPage);
        serachSupplyIn.setPageSize(indexSize);
        // The box's text is read at request time, so load-more searches for whatever is typed now,
        // not for the keyword of the first page.
        serachSupplyIn.setSerachString(etSeek.getText().toString());
        new SupplyHandle(this).supplyHomeSerach(serachSupplyIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {

                SerachSupplyOut serachSupplyOut = (SerachSupplyOut) nr.getResult();
                // Only non-empty pages are appended.
                if (serachSupplyOut.getList().size() > 0) {
                    list.addAll(serachSupplyOut.getList());
                    ll_data.setVisibility(View.GONE);
                } else {
                    ll_data.setVisibility(View.VISIBLE);
                }
                hotAdapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.tv_search_supply_activity, R.id.iv_serach, R.id.ll_back_search_supply})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_supply_activity:
            case R.id.iv_serach:
                // The list is cleared without a notify here; the rows update when the response
                // calls notifyDataSetChanged.
                list.clear();
                indexPage = 1;
                httpRequest();
                break;

            case R.id.ll_back_search_supply:
                finish();
                break;
        }
    }
}
