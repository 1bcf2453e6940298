/*
 * Shows the courseware the user has saved as a paged RecyclerView list filled from
 * MineHandler.GetMyCollectAction. Pull-to-refresh empties the list and restarts at page 1,
 * load-more advances the page, and both go through httpRequest. Its callback ends both gestures,
 * appends the returned rows and notifies the adapter. The listeners and that callback share list,
 * pageIndex and mIsRefreshing. Tapping a row opens Details01Activity or Details02Activity with the
 * row's id, image and price.
 */
package ui.mine;

import adapter.MyCollectAdaper;

import android.content.Intent;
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
import http.handler.MineHandler;

import java.util.ArrayList;
import java.util.List;

import com.zalrivo.orangebaby.model.video.CollectClassAppView;
import model.GetMyCollectIn;
import model.GetMyCollectOut;

import ui.main.Details01Activity;
import ui.main.Details02Activity;

public class MyCollectActivity extends BaseTitleActivity {
    /**
     * Rows behind the adapter. Refresh empties it, and the callback's addAll appends each page in
     * order.
     */
    private List<CollectClassAppView> list;
    private MyCollectAdaper adapter;
    /**
     * 1-based page sent as IndexPage. It is reset to 1 by refresh and raised by 1 before each
     * load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True only between the start of a pull-to-refresh and its response. The touch listener reads
     * it.
     */
    private boolean mIsRefreshing = false;
    @BindView(R.id.rv_refresh)
    RecyclerView rvRefresh;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;

    @Override
    public int bindLayout() {
        return R.layout.rv_refresh_main;
    }

    @Override
    public String setTitle() {
        return "我的收藏";
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // The adapter is given this list, and later changes are followed by notifyDataSetChanged
        // in the callback.
        adapter=new MyCollectAdaper(this,R.layout.item_tab1,list);
        rvRefresh.setLayoutManager(new LinearLayoutManager(this));
        rvRefresh.setAdapter(adapter);
    }

    @Override
    protected void iniLogic() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mIsRefreshing = true;
                // Emptying first means the response for page 1 replaces the old rows rather than
                // adding to them.
                list.clear();
                pageIndex = 1;
                httpRequest();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex+=1;
                httpRequest();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=null;
                // The null check must come before == 2, since comparing unboxes the value and a
                // null would throw. A type other than 1 or 2 leaves intent null, and the tap
                // returns without starting anything.
                if (list.get(position).getClass_type()!=null&&list.get(position).getClass_type()==2){
                    intent =new Intent(MyCollectActivity.this,Details02Activity.class);
                }
                if (list.get(position).getClass_type()!=null&&list.get(position).getClass_type()==1){
                    intent =new Intent(MyCollectActivity.this,Details01Activity.class);
                }
                if (intent==null){
                    return;
                }
                intent.putExtra("image",list.get(position).getClass_img_url());
                intent.putExtra("classId",list.get(position).getId());
                intent.putExtra("classImage",list.get(position).getClass_img_url());
                // isShowPrice becomes true when a price exists and vip is 1, or when the price
                // truncates to 0. For example, 0.3 shows, while 8.0 with vip 0 does not. Without a
                // price, neither price nor isShowPrice is put.
                boolean isShowPrice=false;
                if (list.get(position).getCurrent_price()!=null){
                    double value=list.get(position).getCurrent_price().doubleValue();
                    intent.putExtra("price",value);
                    if (list.get(position).getVip()==1){
                        isShowPrice=true;
                    }else if ((int)value==0){
                        isShowPrice=true;
                    }else {
                        isShowPrice=false;
                    }
                }
                // A false flag is never written, so the receiving screen only ever sees the key
                // set to true.
                if (isShowPrice){
                    intent.putExtra("isShowPrice",isShowPrice);
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // During a pull-to-refresh every touch is consumed and the list cannot scroll. Load-more
        // does not block it.
        rvRefresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回刷新状态，true为刷新时禁止列表滑动
                return mIsRefreshing;
            }
        });
    }

    @Override
    protected void httpRequest() {
        GetMyCollectIn getMyCollectIn=new GetMyCollectIn();
        getMyCollectIn.setIndexPage(pageIndex);
        getMyCollectIn.setIndexSize(pageSize);
        MineHandler handler = new MineHandler(this);
        handler.GetMyCollectAction(getMyCollectIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // Both gestures are finished on any response, and mIsRefreshing is cleared so
                // scrolling resumes.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                mIsRefreshing=false;
                GetMyCollectOut getMyCollectOut=(GetMyCollectOut) nr.getResult();
                // A non-empty page is appended and hides ll_data. An empty page shows ll_data only
                // when pageIndex is 1, so an exhausted load-more keeps the rows already shown.
                if(getMyCollectOut.getList().size()>0)
                {
                    list.addAll(getMyCollectOut.getList());
                    ll_data.setVisibility(View.GONE);
                }else
                {
                    if(pageIndex==1)
                    {
                        ll_data.setVisibility(View.VISIBLE);
                    }
                }
                // This runs on both paths, so a refresh that cleared the list and got nothing back
                // redraws empty.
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
