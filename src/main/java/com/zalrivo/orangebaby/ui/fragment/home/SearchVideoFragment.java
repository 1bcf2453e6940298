/*
 * Shows video search results for a keyword, type 1, in pages of 10, with server-supplied filter
 * tags and sort options. search() sends the keyword plus filterId and sorterId once they are set.
 * Its callback appends the videos, fills the filter tags only while no filter is chosen, and
 * replaces the sort options on every response, defaulting sorterId to the first. Picking a tag or
 * a sort option stores its id and calls autoRefresh. That runs the refresh listener, which clears
 * the list and reloads page 1 with the new criteria. The filter panel is a TagFlowLayout toggled
 * by a button, and the sort options appear in a PopupWindow rebuilt each time it opens.
 */
package com.zalrivo.orangebaby.ui.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.SearchResultVideoInfoAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.other.SearchContentIn;
import com.zalrivo.orangebaby.model.other.SearchContentOut;
import com.zalrivo.orangebaby.model.other.SearchFilterModel;
import com.zalrivo.orangebaby.model.other.SearchSorterModel;
import com.zalrivo.orangebaby.model.video.VideoInfoModel;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.utils.UtilMethod;
import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果——视频
 */
public class SearchVideoFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    /**
     * Accumulated rows; cleared only on refresh or reSearch, and indexed by position on item
     * click.
     */
    private List<VideoInfoModel> mSearchList;
    private SearchResultVideoInfoAdapter mAdapter;

    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRlNothing;
    private LinearLayout mSearchFilterSortContainerLl, mSearchFilterBtn, mSearchSortTypeBtn;
    private TextView mSearchFilterTv, mSearchSortTypeTv;
    private ImageView mSearchFilterIcon, mSearchSortTypeIcon;
    private TagFlowLayout mSearchFilterTfl;
    /**
     * Wraps filterList, so changes to that list only show after notifyDataChanged.
     */
    private TagAdapter<SearchFilterModel> mFilterAdapter;

    private PopupWindow mSortTypePw;
    /**
     * 1-based page number for the next request; load-more raises it and the callback lowers it
     * after an empty page.
     */
    private int pageIndex = 1;

    private String keyword;
    /**
     * Empty until the first response supplies filters and the first tag is preselected; once set,
     * the filter tags are never reloaded.
     */
    private String filterId;
    /**
     * Null until a response supplies sorters; while null, no sort type is sent.
     */
    Integer sorterId;
    /**
     * Refilled in place on each response; the popup adapter and item clicks read it directly.
     */
    List<SearchSorterModel> sorterList;
    private List<SearchFilterModel> filterList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result_video, container, false);
        mRecyclerView = view.findViewById(R.id.rv_search_result);
        mRefreshLayout = view.findViewById(R.id.srl_search_result);
        mRlNothing = view.findViewById(R.id.rl_root_nothing);
        mSearchFilterSortContainerLl = view.findViewById(R.id.ll_search_filter_sort_container);
        mSearchFilterBtn = view.findViewById(R.id.ll_search_filter_btn);
        mSearchFilterTv = view.findViewById(R.id.tv_search_filter_btn);
        mSearchFilterIcon = view.findViewById(R.id.iv_search_filter_btn);
        mSearchSortTypeBtn = view.findViewById(R.id.ll_search_sort_type);
        mSearchSortTypeTv = view.findViewById(R.id.tv_search_sort_type);
        mSearchSortTypeIcon = view.findViewById(R.id.iv_search_sort_type);
        mSearchFilterTfl = view.findViewById(R.id.tfl_search_filter);
        // The tag panel starts hidden; the filter button toggles it.
        mSearchFilterTfl.setVisibility(View.GONE);

        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, keyword stays null.
            keyword = bundle.getString("record");
        }

        mSearchList = new ArrayList<>();
        mAdapter = new SearchResultVideoInfoAdapter(getContext(), R.layout.item_search_result_video_info, mSearchList);

        sorterList = new ArrayList<>();
        filterList = new ArrayList<>();

        mFilterAdapter = new TagAdapter<SearchFilterModel>(filterList) {
            @Override
            public View getView(FlowLayout parent, int position, SearchFilterModel info) {
                // The tag is inflated without attaching to the parent, so the returned TextView is
                // the tag view itself.
                TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_selector_filter_tag, mSearchFilterTfl, false);
                tag.setText(info.getTitle());

                return tag;
            }
        };
        mSearchFilterTfl.setAdapter(mFilterAdapter);
        // only one filter tag can be selected
        mSearchFilterTfl.setMaxSelectCount(1);
    }

    @Override
    protected void setData() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Requests page 1 as soon as the list is attached.
        search();
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mSearchList.clear();
            mAdapter.notifyDataSetChanged();
            search();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            search();
        });
        // The id sent to VideoInfoActivity is also reported, with type 1 matching the request
        // type.
        mAdapter.setOnItemClickListener(position -> {
            VideoInfoModel videoInfoModel = mSearchList.get(position);
            Intent intent = new Intent(getContext(), VideoInfoActivity.class);
            intent.putExtra("id", videoInfoModel.getId());
            startActivity(intent);
            //上报点击事件
            UtilMethod.reportSearchItemClick(getActivity(), keyword, videoInfoModel.getId(), 1);
        });
        mSearchFilterBtn.setOnClickListener(view -> {
            if (mSearchFilterTfl.getVisibility() == View.VISIBLE) {
                mSearchFilterTfl.setVisibility(View.GONE);
            } else {
                mSearchFilterTfl.setVisibility(View.VISIBLE);
            }
            // The label and icon follow the new state: hidden gives "展开筛选" and rotation 0, while
            // shown gives "收起筛选" and rotation 180.
            boolean isCanUnfold = mSearchFilterTfl.getVisibility() == View.GONE;
            mSearchFilterTv.setText(isCanUnfold ? "展开筛选" : "收起筛选");
            mSearchFilterIcon.setRotation(isCanUnfold ? 0 : 180);

        });

        mSearchSortTypeBtn.setOnClickListener(view -> {
            // A fresh popup and adapter are built on each opening, so the popup always lists the
            // current sorterList; tapping while it is showing only closes it.
            if (mSortTypePw == null || !mSortTypePw.isShowing()){
                // 设置布局
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.search_sort_type_pop_layout, null);
                final RecyclerView recyclerView = contentView.findViewById(R.id.rv_popup_menu);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);

                BaseAdapter popupMenuAdapter = new BaseAdapter<SearchSorterModel>(getActivity(), R.layout.item_search_sort_type, sorterList) {

                    @Override
                    protected void bindViewHolder(BaseHolder holder, SearchSorterModel item) {
                        TextView menuTv = (TextView)holder.getView(R.id.tv_menu_name);
                        menuTv.setText(item.getTitle());
                        // equals compares the boxed ids by value, so the selected sorter is
                        // highlighted even when the Integer objects differ.
                        menuTv.setTextColor(Color.parseColor(item.getId().equals(sorterId) ? "#F5AB38" : "#333333"));
                        View verticalLineTv = holder.getView(R.id.v_vertical_line);
                        // The divider is hidden on the last row: with 3 sorters, positions 0 and 1
                        // show it and position 2 (>= 2) does not.
                        verticalLineTv.setVisibility(holder.getAdapterPosition() >= sorterList.size() - 1 ? View.GONE : View.VISIBLE);
                    }
                };
                popupMenuAdapter.setOnItemClickListener(position -> {
                    // The id must be stored before autoRefresh, because the refresh listener calls
                    // search(), which reads sorterId.
                    sorterId = sorterList.get(position).getId();
                    mRefreshLayout.autoRefresh();
                    mSearchSortTypeTv.setText(sorterList.get(position).getTitle());
                    mSortTypePw.dismiss();
                });
                recyclerView.setAdapter(popupMenuAdapter);

                //设置popUpWindows
                mSortTypePw = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // With a background set and focusable true, a tap outside the popup closes it.
                mSortTypePw.setBackgroundDrawable(new ColorDrawable());
                mSortTypePw.setContentView(contentView);
                //显示popUpWindows
                mSortTypePw.showAsDropDown(mSearchSortTypeBtn);
            }else{
                mSortTypePw.dismiss();
            }
        });

        mSearchFilterTfl.setOnTagClickListener((view, position, parent) -> {
            // autoRefresh goes through the refresh listener, which resets to page 1 and clears the
            // rows before searching with this filter.
            filterId = filterList.get(position).getId();
            mRefreshLayout.autoRefresh();
            return true;
        });
    }

    private void search() {
        SearchContentIn req = new SearchContentIn();
        req.setKeyword(keyword);
        req.setType(1);
        // Filter and sort are sent only once chosen, so the first request carries neither.
        if(!TextUtils.isEmpty(this.filterId)){
            req.setFilterId(this.filterId);
        }
        if(this.sorterId != null){
            req.setSorterType(this.sorterId);
        }
        req.setPageIndex(pageIndex);
        req.setPageSize(10);
        HttpManager.init(getContext()).searchContent(req, new BaseObserver<SearchContentOut>(getContext(), true) {
            @Override
            protected void onHandleSuccess(SearchContentOut response) {
                if (response.getVideoList() != null && response.getVideoList().size() > 0) {
                    mSearchList.addAll(response.getVideoList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }
                mRlNothing.setVisibility(mSearchList.size() == 0 ? View.VISIBLE : View.GONE);

                // Filters are loaded only while filterId is empty: the first tag is preselected
                // and its id stored, so later responses leave the tags as they are.
                if(response.getFilterList() != null && response.getFilterList().size()> 0 && TextUtils.isEmpty(filterId)){
                    filterList.clear();
                    filterList.addAll(response.getFilterList());
                    mFilterAdapter.notifyDataChanged();
                    mFilterAdapter.setSelectedList(0);
                    filterId = filterList.get(0).getId();
                }

                if(response.getSorterList() != null && response.getSorterList().size()> 0){
                    sorterList.clear();
                    sorterList.addAll(response.getSorterList());
                    // With no sort chosen, the first option becomes current; otherwise the label
                    // follows the id already chosen, and it stays unchanged if no option matches.
                    if(sorterId == null){
                        sorterId = sorterList.get(0).getId();
                        mSearchSortTypeTv.setText(sorterList.get(0).getTitle());
                    }else{
                        for(int i = 0; i < sorterList.size(); i++){
                            if(sorterId.equals(sorterList.get(i).getId())){
                                mSearchSortTypeTv.setText(sorterList.get(i).getTitle());
                            }
                        }

                    }
                }

                mSearchFilterBtn.setVisibility(filterList.size() > 0 ? View.VISIBLE : View.GONE);
                mSearchSortTypeBtn.setVisibility(sorterList.size() > 0 ? View.VISIBLE : View.GONE);
                // The whole bar is hidden only when the response history has left both lists
                // empty.
                mSearchFilterSortContainerLl.setVisibility((filterList.size() + sorterList.size()) > 0 ? View.VISIBLE : View.GONE);

                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // The toast and the page step-back happen only when a message is present; a null
                // message just stops the spinners.
                if(msg != null){
                    ToastUtils.getInstance().showToast(msg);
                    pageIndex--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

            }
        });
    }

    public void reSearch(String str) {
        // Only the keyword and page reset; filterId and sorterId carry over, so the new keyword is
        // searched with the previous filter and sort.
        keyword = str;
        pageIndex = 1;
        if (mSearchList != null) {
            mSearchList.clear();
            mAdapter.notifyDataSetChanged();
        }
        search();
    }

    public void setBackgroundAlpha(float bgAlpha){
        // Sets the host window's alpha (1.0 opaque, lower dims it); this needs the fragment to be
        // attached, since it goes through getActivity().
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
