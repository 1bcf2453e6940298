/*
 * Lists the current user's coteries in two sections, the ones the user created and the ones the
 * user joined, each in its own RecyclerView with a BaseAdapter on the same row layout. initView
 * sets up both lists empty and hidden behind an empty view. loadData fetches both lists in one
 * getMyCoterie call and decides which sections and whether the empty view are visible. Tapping a
 * row in either list opens CoterieMainActivity with that item's target as the "id" extra.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.GetMyCoterieOut;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.util.ArrayList;

public class MyCoterieActivity extends BaseTitleActivity {


    /**
     * Assigned before super.onCreate, so it is already set if the base class runs initView or
     * loadData from inside onCreate.
     */
    Context mContext;

    View emptyView;
    LinearLayout llJoin;
    LinearLayout llCoterie;
    RecyclerView rvJoinCoterie;
    RecyclerView rvMyCoterie;

    BaseAdapter<AppearanceItem> mJoinCoterieAdapter;
    BaseAdapter<AppearanceItem> mMyCoterieAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        emptyView = findViewById(R.id.ll_empty_view);
        // Starting state: only the empty view shows until loadData has items for at least one
        // section.
        emptyView.setVisibility(View.VISIBLE);
        llJoin = findViewById(R.id.ll_joined_coterie_container);
        llCoterie = findViewById(R.id.ll_my_coterie_container);
        llJoin.setVisibility(View.GONE);
        llCoterie.setVisibility(View.GONE);
        rvJoinCoterie = findViewById(R.id.rv_join_coterie);
        // Nested scrolling is off, so both lists scroll with their container rather than on their
        // own.
        rvJoinCoterie.setNestedScrollingEnabled(false);
        rvJoinCoterie.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvMyCoterie = findViewById(R.id.rv_my_coterie);
        rvMyCoterie.setNestedScrollingEnabled(false);
        rvMyCoterie.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mMyCoterieAdapter = new BaseAdapter<AppearanceItem>(mContext, R.layout.item_fragment_center_circle, new ArrayList<AppearanceItem>()) {
            @Override
            protected void bindViewHolder(BaseHolder holder, AppearanceItem t) {
                holder.setText(R.id.tv_name, t.getTitle());
                holder.setText(R.id.tv_desc, t.getTitle1());
                // The row shows title2 as the member count, e.g. 12 becomes "12人加入".
                holder.setText(R.id.tv_memberCount, t.getTitle2() + "人加入");
                TextView btn = holder.getView(R.id.btn_add);
                // The join button in the shared row layout is hidden but keeps its space.
                btn.setVisibility(View.INVISIBLE);
                holder.setImage(mContext, R.id.iv_icon, t.getImageUrl1());
                ImageView ivStatus = holder.getView(R.id.iv_apply_status);
                // Created coteries carry a status badge: 2 shows the auth image, 3 the reject
                // image, and any other value hides the badge.
                if (t.getStatus() == 2) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.coterie_status_auth);
                } else if (t.getStatus() == 3) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.coterie_status_reject);
                } else {
                    ivStatus.setVisibility(View.GONE);
                }
            }
        };
        mMyCoterieAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Reads the tapped row from this adapter and opens that coterie by its target.
                AppearanceItem item = mMyCoterieAdapter.getItemData(pos);
                Intent intent = new Intent(mContext, CoterieMainActivity.class);
                intent.putExtra("id", item.getTarget());
                startActivity(intent);
            }
        });
        // Joined rows use the same layout without the status-badge logic, so iv_apply_status keeps
        // whatever the layout gives it.
        mJoinCoterieAdapter = new BaseAdapter<AppearanceItem>(mContext, R.layout.item_fragment_center_circle, new ArrayList<AppearanceItem>()) {
            @Override
            protected void bindViewHolder(BaseHolder holder, AppearanceItem t) {
                holder.setText(R.id.tv_name, t.getTitle());
                holder.setText(R.id.tv_desc, t.getTitle1());
                holder.setText(R.id.tv_memberCount, t.getTitle2() + "人加入");
                TextView btn = holder.getView(R.id.btn_add);
                btn.setVisibility(View.INVISIBLE);
                holder.setImage(mContext, R.id.iv_icon, t.getImageUrl1());
            }
        };
        mJoinCoterieAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                AppearanceItem item = mJoinCoterieAdapter.getItemData(pos);
                Intent intent = new Intent(mContext, CoterieMainActivity.class);
                intent.putExtra("id", item.getTarget());
                startActivity(intent);
            }
        });
        rvMyCoterie.setAdapter(mMyCoterieAdapter);
        rvJoinCoterie.setAdapter(mJoinCoterieAdapter);
    }

    @Override
    protected void loadData() {
        // The request is sent with a null argument; the result arrives in the BaseObserver
        // handlers below.
        HttpManager.init(mContext).getMyCoterie(null, new BaseObserver<GetMyCoterieOut>() {
            @Override
            protected void onHandleSuccess(GetMyCoterieOut request) {
                if (request == null) {
                    // A null response leaves the views as they are, which on first load means the
                    // empty view.
                    return;
                }
                // A section counts as non-empty only when its list is non-null and holds at least
                // one item.
                boolean joinNotEmpty = request.getJoinCoteries() != null && request.getJoinCoteries().size() != 0;
                boolean mineNotEmpty = request.getMyCoteries() != null && request.getMyCoteries().size() != 0;
                if (joinNotEmpty) {
                    llJoin.setVisibility(View.VISIBLE);
                    rvJoinCoterie.setVisibility(View.VISIBLE);
                    mJoinCoterieAdapter.setItems(request.getJoinCoteries());
                    mJoinCoterieAdapter.notifyDataSetChanged();
                } else {
                    llJoin.setVisibility(View.GONE);
                }
                if (mineNotEmpty) {
                    llCoterie.setVisibility(View.VISIBLE);
                    rvMyCoterie.setVisibility(View.VISIBLE);
                    mMyCoterieAdapter.setItems(request.getMyCoteries());
                    mMyCoterieAdapter.notifyDataSetChanged();
                } else {
                    llCoterie.setVisibility(View.GONE);
                }
                // Example: 2 joined and 0 created shows the joined section, hides the created one
                // and hides the empty view; 0 and 0 shows only the empty view.
                if (!joinNotEmpty && !mineNotEmpty) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                // The error message is toasted only when non-null; the views keep their current
                // state.
                super.onHandleError(msg);
                if (msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_my_coterie;
    }

    @Override
    public String setTitle() {
        return "我的圈子";
    }
}
