/*
 * Lists the coteries a user created and the ones they joined, in two vertical RecyclerViews fed
 * from a GetUserInfoOut passed to refersh. Whether the profile is the viewer's own is decided by
 * comparing refId with the user id in UserStorageUtils. That check picks the section titles in
 * initData and hides the join button on every row in the adapters. Every section starts hidden in
 * initView and is shown only when refersh gets at least one non-empty list. A click in either list
 * opens CoterieMainActivity with that coterie's id. initView creates both adapters, so it must run
 * before setListener and refersh.
 */
package com.zalrivo.orangebaby.ui.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.model.user.GetUserInfoOut;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.ui.base.IRefershAble;

import java.util.ArrayList;
import java.util.List;

public class UserCoterieFragment extends BaseFragment implements IRefershAble {

    Context mContext;
    /**
     * Cached root view, reused by onCreateView instead of being inflated again.
     */
    View inflate;
    TextView tvMyCoterieTitle;
    TextView tvJoinCoterieTitle;
    View emptyView;
    View middleLine;
    List<CoterieInfoModel> joinCoterieList;
    List<CoterieInfoModel> manageCoterieList;
    RecyclerView rvJoinCoterie;
    RecyclerView rvManageCoterie;
    /**
     * Backs rvJoinCoterie; it is attached to the RecyclerView only inside refersh.
     */
    BaseAdapter<CoterieInfoModel> mJoinCoterieAdapter;
    BaseAdapter<CoterieInfoModel> mManageCoterieAdapter;

    /**
     * Stores refId in the arguments Bundle, which survives fragment re-creation.
     */
    public static UserCoterieFragment newInstance(String refId) {
        UserCoterieFragment fragment = new UserCoterieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("refId", refId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getRefId() {
        return getArguments().getString("refId");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_user_coterie, container, false);
        } else {
            // The cached view may still sit in its previous container; a View with a parent cannot
            // be added again, so it is detached first.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    @Override
    protected void initView() {
        rvJoinCoterie = inflate.findViewById(R.id.rv_joinCoterie);
        emptyView = inflate.findViewById(R.id.ll_empty_view);
        tvMyCoterieTitle = inflate.findViewById(R.id.tv_my_coterie_title);
        tvJoinCoterieTitle = inflate.findViewById(R.id.tv_join_coterie_title);
        middleLine = inflate.findViewById(R.id.v_middle_line);

        // Turning off nested scrolling stops the list from taking part in nested scrolling with a
        // scrolling parent.
        rvJoinCoterie.setNestedScrollingEnabled(false);
        rvJoinCoterie.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvManageCoterie = inflate.findViewById(R.id.rv_manageCoterie);
        rvManageCoterie.setNestedScrollingEnabled(false);
        rvManageCoterie.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Titles, lists and divider stay hidden until refersh receives data.
        tvMyCoterieTitle.setVisibility(View.GONE);
        tvJoinCoterieTitle.setVisibility(View.GONE);
        rvJoinCoterie.setVisibility(View.GONE);
        rvManageCoterie.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);

        /* 我加入的圈子 adapter*/
        mJoinCoterieAdapter = new BaseAdapter<CoterieInfoModel>(mContext, R.layout.item_fragment_center_circle, new ArrayList<CoterieInfoModel>()) {

            @Override
            protected void bindViewHolder(BaseHolder holder, CoterieInfoModel item) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_desc, item.getDesc());
                holder.setText(R.id.tv_memberCount, item.getMemberCount() + "人加入");
                TextView btnAdd = (TextView) holder.getView(R.id.btn_add);
                // The button is hidden when refId equals the logged-in user's id, i.e. on one's
                // own profile; refId must be non-null.
                btnAdd.setVisibility(getRefId().equals(UserStorageUtils.getInstance(getActivity()).getUserId()) ? View.GONE : View.VISIBLE);
                // Saves the button's original layout text in a tag the first time each view is
                // bound. Recycled rows may still show the joined label, and the else branch
                // restores the saved text from this tag.
                if (btnAdd.getTag(R.id.btn_add) == null) {
                    btnAdd.setTag(R.id.btn_add, btnAdd.getText());
                }
                // A null isJoin, or any value other than 1, counts as not joined and leaves the
                // button enabled.
                if (item.getIsJoin() != null && item.getIsJoin() == 1) {
                    btnAdd.setText("已加入");
                    btnAdd.setEnabled(false);
                } else {
                    btnAdd.setText((CharSequence) btnAdd.getTag(R.id.btn_add));
                    btnAdd.setEnabled(true);
                }
                holder.setImage(mContext, R.id.iv_icon, item.getIcon());
            }
        };
        /* 我管理的圈子 adapter*/
        mManageCoterieAdapter = new BaseAdapter<CoterieInfoModel>(mContext, R.layout.item_fragment_center_circle, new ArrayList<CoterieInfoModel>()) {

            @Override
            protected void bindViewHolder(BaseHolder holder, CoterieInfoModel item) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_desc, item.getDesc());
                holder.setText(R.id.tv_memberCount, item.getMemberCount() + "人加入");
                TextView btnAdd = (TextView) holder.getView(R.id.btn_add);
                btnAdd.setVisibility(getRefId().equals(UserStorageUtils.getInstance(getActivity()).getUserId()) ? View.GONE : View.VISIBLE);
                if (btnAdd.getTag(R.id.btn_add) == null) {
                    btnAdd.setTag(R.id.btn_add, btnAdd.getText());
                }
                if (item.getIsJoin() != null && item.getIsJoin() == 1) {
                    btnAdd.setText("已加入");
                    btnAdd.setEnabled(false);
                } else {
                    btnAdd.setText((CharSequence) btnAdd.getTag(R.id.btn_add));
                    btnAdd.setEnabled(true);
                }
                holder.setImage(mContext, R.id.iv_icon, item.getIcon());
            }
        };

    }

    @Override
    protected void initData() {
        // Uses the same ownership test as the adapters: first-person titles for one's own profile,
        // "TA" titles for others. The title views come from initView, so that must run first.
        if (getRefId().equals(UserStorageUtils.getInstance(getActivity()).getUserId())) {
            tvMyCoterieTitle.setText("我创建的圈子");
            tvJoinCoterieTitle.setText("我加入的圈子");
        } else {
            tvMyCoterieTitle.setText("TA创建的圈子");
            tvJoinCoterieTitle.setText("TA加入的圈子");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        mJoinCoterieAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The item is looked up by position at click time, so it reflects the adapter's
                // current list.
                CoterieInfoModel circleModel = mJoinCoterieAdapter.getItemData(position);
                Intent intent = new Intent(mContext, CoterieMainActivity.class);
                intent.putExtra("id", circleModel.getId());
                startActivity(intent);
            }
        });
        mManageCoterieAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CoterieInfoModel circleModel = mManageCoterieAdapter.getItemData(position);
                Intent intent = new Intent(mContext, CoterieMainActivity.class);
                intent.putExtra("id", circleModel.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void refersh(Object obj) {
        GetUserInfoOut res = (GetUserInfoOut) obj;
        joinCoterieList = res.getJoinCoteries();
        manageCoterieList = res.getManageCoteries();
        // Shows everything when either list has items; for example, with no joined coteries and
        // two created ones, both titles and both lists become visible and the joined list is
        // simply empty. When both lists are null or empty, nothing here changes.
        if ((joinCoterieList != null && joinCoterieList.size() != 0) || (manageCoterieList != null && manageCoterieList.size() != 0)) {
            tvMyCoterieTitle.setVisibility(View.VISIBLE);
            tvJoinCoterieTitle.setVisibility(View.VISIBLE);
            rvJoinCoterie.setVisibility(View.VISIBLE);
            rvManageCoterie.setVisibility(View.VISIBLE);
            middleLine.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mJoinCoterieAdapter.setItems(joinCoterieList);
            // The adapter is attached here rather than in initView, so each list first gets an
            // adapter once it has data.
            rvJoinCoterie.setAdapter(mJoinCoterieAdapter);
            mJoinCoterieAdapter.notifyDataSetChanged();
            mManageCoterieAdapter.setItems(manageCoterieList);
            rvManageCoterie.setAdapter(mManageCoterieAdapter);
            mManageCoterieAdapter.notifyDataSetChanged();
        }
    }
}
