/*
 * Shows the classes that match the filters passed in by FiltrateActivity, loading them page by
 * page into a RecyclerView. initData reads ageId, columnId and type from the extras, and
 * httpRequest sends them with the current page index and size through MainHandler. The callback
 * appends the results to the shared list and refreshes the adapter. Pull-to-refresh clears the
 * list and starts again from page 1, and load-more asks for the next page. Tapping a row opens one
 * of two detail screens, chosen by the row's class type.
 */
package ui.main;

import adapter.Tab1Adaper;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import http.handler.MainHandler;

import java.util.ArrayList;
import java.util.List;

import model.ClassInfoAppView;
import model.GetClassListIn;
import model.GetClassListOut;
import model.PageModel;

import utils.Tools;

public class FiltrateResultActivity extends BaseTitleActivity {
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    private Tab1Adaper adapter;
    /**
     * The adapter shows this same list object, so changes to it must be followed by
     * notifyDataSetChanged.
     */
    private List<ClassInfoAppView> list;

    /**
     * Page numbers start at 1; a refresh resets this to 1 and each load-more adds 1.
     */
    private int indexPage = 1;
    private int indexSize = 10;

    private  String ageId=null;
    private  String columnId=null;

    private int type=-1;
    @Override
    public int bindLayout() {
        return R.layout.ac_filtrate_result;
    }

    @Override
    public String setTitle() {
        return  "筛选";
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        ageId=getIntent().getExtras().getString("ageId");
        columnId=getIntent().getExtras().getString("columnId");
        // Bundle.getInt returns 0 if the key is absent; FiltrateActivity always puts "type", with
        // -1 meaning no type filter.
        type=getIntent().getExtras().getInt("type");
        adapter = new Tab1Adaper(this, R.layout.item_tab1, list);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
    }

    @Override
    protected void iniLogic() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("classId", list.get(position).getId());
                // Class type 1 opens Details01Activity and type 2 opens Details02Activity; for any
                // other value the tap does nothing.
                if(list.get(position).getClass_type()==1){
                    Tools.GoActivity(FiltrateResultActivity.this, Details01Activity.class, null, bundle);
                }
                else if(list.get(position).getClass_type()==2){
                    Tools.GoActivity(FiltrateResultActivity.this, Details02Activity.class, null, bundle);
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
                // The old rows are cleared and shown as cleared before the request is sent, so the
                // new page 1 is not added to stale rows.
                list.clear();
                adapter.notifyDataSetChanged();
                indexPage = 1;
                httpRequest();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // After page 1 has loaded, this asks for page 2 with the same size of 10, and the
                // callback adds its rows to the end of the list.
                indexPage++;
                httpRequest();
            }
        });
    }

    @Override
    protected void httpRequest() {
        // Both indicators are stopped as the request is sent, not when the response arrives.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        GetClassListIn searchClassIn=new GetClassListIn();
        searchClassIn.setAgeId(ageId);
        searchClassIn.setColumnId(columnId);
        searchClassIn.setType(type);

        PageModel page = new PageModel();
        page.setPageIndex(indexPage);
        page.setPageSize(indexSize);
        searchClassIn.setPageModel(page);
        new MainHandler(this).SearchClassAction(searchClassIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse netResponse) {
                GetClassListOut searchClassOut= (GetClassListOut) netResponse.getResult();
                // Non-empty results are added and the empty-state view is hidden. An empty first
                // page shows that view. An empty later page leaves it as it is, so rows that are
                // already loaded stay on screen.
                if (searchClassOut.getSupplyBeans().size() > 0) {
                    list.addAll(searchClassOut.getSupplyBeans());
                    ll_data.setVisibility(View.GONE);
                } else {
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
