/*
 * Shows the hot supply list page by page from SupplyHandle.supplyHot, appending each response to a
 * LinkedList shared with HotAdapter. Pull-to-refresh clears the list and restarts at page 1, and
 * load-more advances indexPage. A SupplyUserAppView posted on EventBus is pushed onto the head of
 * the list. Unlike the attention page, the request goes out without any uid check, and an empty
 * page always toasts. Touches on the list are ignored while a pull-refresh has mIsRefreshing set.
 */
package ui.fragments;

import adapter.HotAdapter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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

import http.IHttpAPi;
import http.handler.SupplyHandle;

import java.util.LinkedList;

import model.GetClassBrowseIn;
import model.GetSupplyPlateListOut;
import model.SupplyUserAppView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.CommonToastUtils;

import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;

//热门页面（收到EventBus事件后插入到列表顶部）
public class HotFragment extends BaseFragment {

    @BindView(R.id.recycleView_hot)
    RecyclerView recycleViewHot;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    /**
     * A LinkedList, so inserting an event item at index 0 does not shift every element the way an
     * array-backed list would.
     */
    private LinkedList<SupplyUserAppView> list;
    private HotAdapter adapter;
    private int indexPage = 1;//当前页码
    private int indexSize = 10;//每页数量
    private GetSupplyPlateListOut getSupplyHotOut;
    private boolean mIsRefreshing = false;


    @Override
    protected View getLayoutView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hot, null);
        return view;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {

        //注册eventBus
        EventBus.getDefault().register(this);


        list = new LinkedList<>();
        adapter = new HotAdapter(getActivity(), R.layout.item_hot, list);
        recycleViewHot.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycleViewHot.setAdapter(adapter);

        //刷新时屏蔽列表触摸
        recycleViewHot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes touches only while a pull-refresh is running; load-more leaves the list
                // touchable.
                return mIsRefreshing;
            }
        });


    }


    @Override
    protected void iniLogic() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mIsRefreshing = true;
                // The callback only appends, so the list must be emptied before page 1 is fetched
                // again.
                list.clear();
                adapter.notifyDataSetChanged();
                indexPage = 1;
                hotHttp();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request and not rolled back when a page comes back empty.
                indexPage++;
                hotHttp();
            }
        });
    }

    @Override
    protected void httpRequest() {
        hotHttp();
    }


    //热门列表接口
    private void hotHttp() {
        GetClassBrowseIn getClassBrowseIn = new GetClassBrowseIn();
        getClassBrowseIn.setPageSize(indexSize);
        getClassBrowseIn.setPageIndex(indexPage);
        SupplyHandle handle = new SupplyHandle(getActivity());
        handle.supplyHot(getClassBrowseIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // A null result or list adds nothing but still reaches the indicator reset below.
                getSupplyHotOut = ((GetSupplyPlateListOut) nr.getResult());
                if (getSupplyHotOut != null) {
                    if (getSupplyHotOut.getList() != null) {
                        if (getSupplyHotOut.getList().size() > 0) {
                            list.addAll(getSupplyHotOut.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            // Shown on every empty page, including page 1 after a pull-refresh
                            // that returns nothing.
                            CommonToastUtils.toast("暂无更多数据");
                        }
                    }
                }
                // Finished on every response while the views are bound, whichever gesture started
                // the load.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                mIsRefreshing = false;
            }
        });
    }

    /**
     * Runs on the main thread because it changes the list and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(SupplyUserAppView userAppView) {
        // Index 0 puts the item first, with no duplicate check; it is not part of any page, so a
        // later pull-refresh removes it unless the server returns it.
        list.add(0, userAppView);
        adapter.notifyDataSetChanged();
    }

    //解绑eventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);//绑定fragment
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the refreshLayout check in hotHttp depends on.
        unbinder.unbind();
    }

}
