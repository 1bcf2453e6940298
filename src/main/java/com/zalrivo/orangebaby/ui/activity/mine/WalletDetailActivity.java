/*
 * Shows the user's wallet log as a paged list with pull-to-refresh and load-more. initView builds
 * the list and adapter, sends the first request and wires the listeners, and loadData then
 * attaches the adapter to the RecyclerView. Each request asks for page pageIndex with 10 rows and
 * appends the reply to the shared mWalletList that the adapter reads. Tapping a row opens
 * TransactionDetailsActivity with that row's bean.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvWalletAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.mine.GetMyWalletDetailOut;
import com.zalrivo.orangebaby.model.mine.UserWalletLogBean;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends BaseTitleActivity {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RvWalletAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<UserWalletLogBean> mWalletList;
    /**
     * Page number of the last page requested, starting at 1. Load-more raises it before the
     * request, and the callbacks step it back when nothing is added.
     */
    private int pageIndex = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_wallet_detail);
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_wallet_detail);
        mWalletList = new ArrayList<>();
        mAdapter = new RvWalletAdapter(this, mWalletList);
        loadWalletDetail();
        // Refresh resets to page 1 and empties the list before the request, so the reply replaces
        // the rows shown instead of being appended after them.
        mRefreshLayout.setOnRefreshListener((v)-> {
            pageIndex = 1;
            mWalletList.clear();
            mAdapter.notifyDataSetChanged();
            loadWalletDetail();
        });
        mRefreshLayout.setOnLoadMoreListener((v)-> {
            pageIndex++;
            mAdapter.notifyDataSetChanged();
            loadWalletDetail();
        });
        mAdapter.setOnItemClickListener((position -> {
            Intent intent = new Intent(this, TransactionDetailsActivity.class);
            // Passing the bean through putExtra requires UserWalletLogBean to be Parcelable or
            // Serializable.
            intent.putExtra("UserWalletLogBean", mWalletList.get(position));
            startActivity(intent);
        }));
    }

    @Override
    protected void loadData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public String setTitle() {
        return "账户明细";
    }

    private void loadWalletDetail() {
        BaseParams params = new BaseParams();
        params.setPageIndex(pageIndex);
        params.setPageSize(10);
        HttpManager.init(this).getWalletDetail(params, new BaseObserver<GetMyWalletDetailOut>() {
            @Override
            protected void onHandleSuccess(GetMyWalletDetailOut walletDetailOut) {
                // Example: page 3 comes back empty, so pageIndex returns to 2 and the next
                // load-more asks for page 3 again.
                if(walletDetailOut.getUserWalletLogs() != null && walletDetailOut.getUserWalletLogs().size() > 0) {
                    mWalletList.addAll(walletDetailOut.getUserWalletLogs());
                    mAdapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }
                // Both finish calls run on every reply because the same callback serves refresh
                // and load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if(msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                    // pageIndex is stepped back only when a message is given; a null message
                    // leaves it advanced.
                    pageIndex--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }
}
