/*
 * Shows a paged list of followed supply items for the stored user, fetched through
 * SupplyHandle.supplyConcern and appended to a list that AttentionAdapter shares by reference.
 * Pull-to-refresh and an incoming AttentionEvent both clear the list and restart from page 1.
 * Load-more increments indexPage before requesting. Every path through attentionHttp ends by
 * finishing both refresh indicators and clearing mIsRefreshing, and the list ignores touches while
 * that flag is true. Views are bound in onCreateView and unbound in onDestroyView, and the
 * EventBus registration runs from initData to onDestroy.
 */
package ui.fragments;

import adapter.AttentionAdapter;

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
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import http.IHttpAPi;
import http.handler.SupplyHandle;

import java.util.ArrayList;
import java.util.List;

import model.AttentionEvent;
import model.GetClassBrowseIn;
import model.GetSupplyPlateListOut;
import model.SupplyUserAppView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.supply.SupplyDetailsActivity;

import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;

//关注页面
public class AttentionFragment extends BaseFragment {

    @BindView(R.id.recycleView_attention)
    RecyclerView recycleViewAttention;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Backing list passed by reference to the adapter; it is only ever cleared or appended here,
     * and each change is followed by notifyDataSetChanged so the adapter's view of it stays
     * current.
     */
    private List<SupplyUserAppView> list;
    private AttentionAdapter adapter;
    /**
     * One-based page number sent with the next request; refresh and AttentionEvent reset it to 1,
     * and load-more increments it first, so the first load-more asks for page 2.
     */
    private int indexPage = 1;//当前页码
    private int indexSize = 10;//每页数量
    /**
     * Holds the last parsed response; it is only read inside the callback that assigns it.
     */
    private GetSupplyPlateListOut getSupplyPlateListOut;
    //正在刷新标志位
    private boolean mIsRefreshing = false;

    @Override
    protected View getLayoutView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_attention, null);
        return view;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {
        //注册eventBus
        EventBus.getDefault().register(this);

        list = new ArrayList<>();
        adapter = new AttentionAdapter(getActivity(), R.layout.item_hot, list);
        recycleViewAttention.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycleViewAttention.setAdapter(adapter);

        //刷新时屏蔽列表触摸
        recycleViewAttention.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so taps and scrolls never reach the list
                // while a pull-refresh has it emptied; load-more never sets the flag, so the list
                // stays touchable during it.
                return mIsRefreshing;
            }
        });

    }

    /**
     * Delivered on the main thread because it changes the list and adapter; events only arrive
     * between the register call in initData and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AttentionEvent event) {
        //收到关注事件后重新加载第一页
        list.clear();
        adapter.notifyDataSetChanged();
        // Resets the page size to its initial value of 10; nothing else in this class changes it.
        indexSize = 10;
        indexPage = 1;
        // This path never sets mIsRefreshing, so the list stays touchable during this reload; the
        // list was cleared first, so page 1 is not appended after stale rows.
        attentionHttp();
    }

    //解绑eventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void iniLogic() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Set before clearing so touches are blocked while the list is empty;
                // attentionHttp clears it again both in the callback and in the no-uid branch.
                mIsRefreshing = true;
                // The callback only appends, so without this clear the fresh page 1 would be added
                // below the old rows.
                list.clear();
                adapter.notifyDataSetChanged();
                indexPage = 1;
                attentionHttp();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request and never rolled back; after pages 1 and 2,
                // load-more asks for 3, and if page 3 comes back empty the next load-more asks for
                // 4.
                indexPage++;
                attentionHttp();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳转到详情
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter renders, so it maps straight to the
                // tapped item, whose id is passed under the key "supplyId".
                bundle.putString("supplyId", list.get(position).getId());
                Tools.GoActivity(getActivity(), SupplyDetailsActivity.class, null, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void httpRequest() {
        // The initial load uses the current indexPage, which is 1 on a new fragment.
        attentionHttp();
    }


    //关注接口
    public void attentionHttp() {
        GetClassBrowseIn getClassBrowseIn = new GetClassBrowseIn();
        getClassBrowseIn.setPageSize(indexSize);
        getClassBrowseIn.setPageIndex(indexPage);
        // Only a nonzero stored uid sends the request. With uid 0 the callback never runs, so the
        // indicators are finished and mIsRefreshing is reset directly in the else branch.
        if (UserStorageUtils.getInstance(getActivity()).getUid() != 0) {
            SupplyHandle handle = new SupplyHandle(getActivity());
            handle.supplyConcern(getClassBrowseIn, new IHttpAPi() {
                @Override
                public void onCallBack(NetResponse nr) {
                    // A null result or a null list skips appending and still falls through to
                    // finishing the indicators.
                    getSupplyPlateListOut = ((GetSupplyPlateListOut) nr.getResult());
                    if (getSupplyPlateListOut != null) {
                        if (getSupplyPlateListOut.getList() != null) {
                            if (getSupplyPlateListOut.getList().size() > 0) {
                                list.addAll(getSupplyPlateListOut.getList());
                                adapter.notifyDataSetChanged();
                            } else {
                                // On page 1 an empty list shows no toast, so an account with
                                // nothing followed just sees an empty list; on later pages the
                                // toast reports that there is no more data.
                                if (indexPage != 1) {
                                    CommonToastUtils.toast("暂无更多数据");
                                }
                            }
                        }
                    }
                    // ButterKnife's unbind sets the bound fields to null, so this check keeps a
                    // response that arrives after onDestroyView from touching a released view.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                    mIsRefreshing = false;
                }
            });
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
            mIsRefreshing = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view built by the base class and keeps the Unbinder
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, v);//绑定fragment
        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which the null checks in attentionHttp rely
        // on.
        unbinder.unbind();
    }

}
