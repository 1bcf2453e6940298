/*
 * Shows the combined search results for one keyword: a paged vertical list of videos, horizontal
 * strips of related creators and coteries, and a sort menu filled from the server. initData builds
 * the lists and adapters, setData attaches the video list and sends the first request, and
 * setListener wires refresh, load-more, item taps and the sort popup. Every fetch goes through
 * search(), which sends the current keyword, pageIndex and sorterId. Its success handler appends
 * videos, rebuilds the strips on a first page, and refreshes the sort options and the empty-state
 * view. The host can start over with a new keyword through reSearch.
 */
package com.zalrivo.orangebaby.ui.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalrivo.orangebaby.model.mine.ContributorInfoModel;
import com.zalrivo.orangebaby.model.other.SearchContentIn;
import com.zalrivo.orangebaby.model.other.SearchContentOut;
import com.zalrivo.orangebaby.model.other.SearchSorterModel;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.model.video.VideoInfoModel;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.main.SearchResultActivity;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.utils.UtilMethod;
import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchAllFragment extends BaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mVideoRv, mCreatorRv, mCoterieRv;
    private RelativeLayout mRlNothing, mRelatedCreatorCountRl, mRelatedCoterieCountRl;
    /**
     * The 1-based page of videos to request next. Refresh, a sort change and reSearch reset it to
     * 1, and load-more raises it. An empty page or an error with a message lowers it again, so the
     * next load-more asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Backing list of mVideoAdapter, filled page by page. It is cleared in place rather than
     * replaced, so the adapter and the click handler, which reads by index, keep using the same
     * list.
     */
    private List<VideoInfoModel> mSearchVideoList;
    private SearchResultVideoInfoAdapter mVideoAdapter;
    private String keyword;
    private BaseAdapter<ContributorInfoModel> contributorAdapter;
    private List<ContributorInfoModel> contributorList;
    private TextView mCreatorCountTv, mCoterieCountTv;
    private BaseAdapter<CoterieInfoModel> coterieAdapter;
    private List<CoterieInfoModel> coterieList;

    private LinearLayout mSearchSortTypeBtn;
    private TextView mSearchSortTypeTv;
    /**
     * Holds the most recent sort popup so that a second tap on the sort button closes it instead
     * of opening another.
     */
    private PopupWindow mSortTypePw;
    private ImageView mSearchSortTypeIcon;
    /**
     * The sort option sent with every request. It stays null until a response carries sorters,
     * then defaults to the first one, and it changes when an item in the popup is picked. reSearch
     * leaves it as it is.
     */
    Integer sorterId;
    /**
     * Shared with each popup adapter and refilled in place by search, so a popup built later lists
     * the latest options. A response without sorters leaves it unchanged.
     */
    List<SearchSorterModel> sorterList;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_result_all, container, false);
        mVideoRv = rootView.findViewById(R.id.rv_search_result_video);
        mRefreshLayout = rootView.findViewById(R.id.srl_search_result);
        mRlNothing = rootView.findViewById(R.id.rl_root_nothing);
        mCreatorRv = rootView.findViewById(R.id.rv_search_result_creator);
        mCreatorCountTv = rootView.findViewById(R.id.tv_creator_count);
        mCoterieRv = rootView.findViewById(R.id.rv_search_result_coterie);
        mCoterieCountTv = rootView.findViewById(R.id.tv_coteries_count);
        mRelatedCreatorCountRl = rootView.findViewById(R.id.rl_related_creator_title);
        mRelatedCoterieCountRl = rootView.findViewById(R.id.rl_related_coterie_title);

        mSearchSortTypeBtn = rootView.findViewById(R.id.ll_search_sort_type);
        mSearchSortTypeTv = rootView.findViewById(R.id.tv_search_sort_type);
        mSearchSortTypeIcon = rootView.findViewById(R.id.iv_search_sort_type);
        // Both links cast the host to SearchResultActivity and ask it to show another page. The
        // creator link passes 3 and the coterie link below passes 2. With no host attached, the
        // tap does nothing.
        rootView.findViewById(R.id.tv_show_more_creator).setOnClickListener(view -> {
            SearchResultActivity activity = (SearchResultActivity) getActivity();
            if (activity != null) activity.showPage(3);
        });

        rootView.findViewById(R.id.tv_show_more_coterie).setOnClickListener(view -> {
            SearchResultActivity activity = (SearchResultActivity) getActivity();
            if (activity != null) activity.showPage(2);
        });
        return rootView;
    }

    @Override
    protected void initView() {

    }

    /**
     * 1.视频
     * 2.圈子
     * 3.创作者
     */
    @SuppressLint("InflateParams")
    @Override
    protected void initData() {
        // The keyword comes from the "record" argument. Without arguments it stays null until
        // reSearch sets one, and it is passed to the request as it is.
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("record");
        }
        mSearchVideoList = new ArrayList<>();
        mVideoAdapter = new SearchResultVideoInfoAdapter(getContext(), R.layout.item_search_result_video_info, mSearchVideoList);
        contributorList = new ArrayList<>();
        // The creator strip shows an avatar and a name, and shows the cert badge only when
        // getCertFlag() is 1.
        contributorAdapter = new BaseAdapter<ContributorInfoModel>(getActivity(), R.layout.item_search_result_creator, contributorList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void bindViewHolder(BaseHolder holder, ContributorInfoModel contributorInfoModel) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_creator_header);
                ImageUtils.loadHead(getActivity(), contributorInfoModel.getIcon(), imageView,"男");
                holder.setText(R.id.tv_creator_name, contributorInfoModel.getNickname());
                ((ImageView) holder.getView(R.id.iv_creator_cert)).setVisibility(contributorInfoModel.getCertFlag() == 1 ? View.VISIBLE : View.GONE);
            }
        };
        // A tap opens the creator's user page and reports the click with item type 3. The index is
        // looked up in contributorList, the same list the adapter draws.
        contributorAdapter.setOnItemClickListener(i -> {
            ContributorInfoModel contributorInfoModel = contributorList.get(i);
            Intent intent = new Intent(getContext(), UserCenterAcitivity.class);
            intent.putExtra(UserCenterAcitivity.extraId, contributorInfoModel.getId());
            startActivity(intent);
            UtilMethod.reportSearchItemClick(getActivity(),keyword,contributorInfoModel.getId(),3);
        });
        mCreatorRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mCreatorRv.setAdapter(contributorAdapter);
        coterieList = new ArrayList<>();
        sorterList = new ArrayList<>();
        // The coterie strip shows each coterie's icon and name in a horizontal row.
        coterieAdapter = new BaseAdapter<CoterieInfoModel>(getActivity(), R.layout.item_search_result_coterie_horizontal, coterieList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, CoterieInfoModel coterieInfoModel) {
                holder.setImage(getActivity(), R.id.iv_coterie_poster, coterieInfoModel.getIcon());
                holder.setText(R.id.tv_coterie_title, coterieInfoModel.getName());
            }
        };
        // A tap opens the coterie page by id and reports the click with item type 2.
        coterieAdapter.setOnItemClickListener(i -> {
            Intent intent = new Intent(getContext(), CoterieMainActivity.class);
            intent.putExtra("id", coterieList.get(i).getId());
            startActivity(intent);
            UtilMethod.reportSearchItemClick(getActivity(),keyword,coterieList.get(i).getId(),2);
        });
        mCoterieRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mCoterieRv.setAdapter(coterieAdapter);


    }

    @Override
    protected void setData() {
        // mVideoAdapter is created in initData, so initData must run before this and before
        // setListener. The first request is for page 1 with no sort chosen yet.
        mVideoRv.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mVideoRv.setAdapter(mVideoAdapter);
        search();
    }

    @Override
    protected void setListener() {
        // The video list is cleared and redrawn before the request so that old videos disappear at
        // once. The creator and coterie strips are emptied by the page-1 response itself.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mSearchVideoList.clear();
            mVideoAdapter.notifyDataSetChanged();
            search();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request. If that page comes back empty, or fails with
            // a message, search lowers it again.
            pageIndex++;
            search();
        });
        // Opens the tapped video by id and reports the click with item type 1.
        mVideoAdapter.setOnItemClickListener(i -> {
            VideoInfoModel searchVideoBean = mSearchVideoList.get(i);
            Intent intent = new Intent(getContext(), VideoInfoActivity.class);
            intent.putExtra("id", searchVideoBean.getId());
            startActivity(intent);
            UtilMethod.reportSearchItemClick(getActivity(),keyword,searchVideoBean.getId(),1);
        });

        // Works as a toggle: a popup that is showing is closed, and otherwise a new popup is built
        // each time from the current sorterList.
        mSearchSortTypeBtn.setOnClickListener(v -> {
            if (mSortTypePw != null && mSortTypePw.isShowing()) {
                mSortTypePw.dismiss();
            } else {
                @SuppressLint("InflateParams") View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.search_sort_type_pop_layout, null);
                RecyclerView rv = contentView.findViewById(R.id.rv_popup_menu);
                rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                BaseAdapter<SearchSorterModel> adapter = new BaseAdapter<SearchSorterModel>(getActivity(), R.layout.item_search_sort_type, sorterList) {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    protected void bindViewHolder(BaseHolder holder, SearchSorterModel model) {
                        TextView Tv=(TextView) holder.getView(R.id.tv_menu_name);
                        Tv.setText(model.getTitle());
                        // The option whose id equals sorterId is drawn in the highlight colour,
                        // and every other option in the plain one.
                        Tv.setTextColor(Color.parseColor(model.getId().equals(sorterId)?"#F5AB38":"#333333"));
                        // The separator line is shown under every row except the last.
                        holder.getView(R.id.v_vertical_line).setVisibility(holder.getAdapterPosition()<sorterList.size()-1?View.VISIBLE:View.GONE);
                    }
                };
                // Choosing an option restarts paging at page 1 with the new sort. The video list
                // is cleared first so results from two sorts are not mixed, then the label is
                // updated and the popup is closed.
                adapter.setOnItemClickListener(position -> {
                    sorterId=sorterList.get(position).getId();
                    pageIndex = 1;
                    mSearchVideoList.clear();
                    mVideoAdapter.notifyDataSetChanged();
                    search();
                    mSearchSortTypeTv.setText(sorterList.get(position).getTitle());
                    mSortTypePw.dismiss();
                });
                rv.setAdapter(adapter);
                // A focusable popup sized to its content. The empty ColorDrawable background lets
                // a touch outside the popup dismiss it.
                mSortTypePw = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mSortTypePw.setBackgroundDrawable(new ColorDrawable());
                mSortTypePw.setContentView(contentView);
                mSortTypePw.showAsDropDown(mSearchSortTypeBtn);
            }
        });
    }

    private void search() {
        // Type 0 is sent with a page size of 10, and the response is read for videos, creators,
        // coteries and sorters.
        SearchContentIn in = new SearchContentIn();
        in.setKeyword(keyword);
        in.setPageIndex(pageIndex);
        in.setSorterType(sorterId);
        in.setType(0);
        in.setPageSize(10);
        // The page is captured now because the success handler can lower pageIndex before it
        // checks for a first page. For example, an empty page 1 would drop pageIndex to 0, and the
        // strips would then no longer be reset.
        final int requestPage = pageIndex;
        HttpManager.init(getContext())
                .searchContent(in, new BaseObserver<SearchContentOut>(getContext(), true) {
                    @Override
                    protected void onHandleSuccess(SearchContentOut searchContentOut) {
                        if (searchContentOut.getVideoList() != null && searchContentOut.getVideoList().size() > 0) {
                            mSearchVideoList.addAll(searchContentOut.getVideoList());
                            mVideoAdapter.notifyDataSetChanged();
                        } else {
                            // With no videos the page steps back, so the next load-more asks for
                            // the same page again. For example, an empty page 3 leaves pageIndex
                            // at 2 and the next load-more requests 3. An empty page 1 leaves it at
                            // 0, so the next load-more asks for page 1.
                            pageIndex--;
                        }
                        // A first page empties the strip; creators are then replaced only when the
                        // response has some. An empty list on a later video page leaves the earlier
                        // strip as it was.
                        if (requestPage == 1) {
                            contributorList.clear();
                            contributorAdapter.notifyDataSetChanged();
                        }
                        if (searchContentOut.getContributorList() != null && searchContentOut.getContributorList().size() > 0) {
                            contributorList.clear();
                            contributorList.addAll(searchContentOut.getContributorList());
                            contributorAdapter.notifyDataSetChanged();
                            mCreatorRv.setVisibility(View.VISIBLE);
                            mRelatedCreatorCountRl.setVisibility(View.VISIBLE);
                        }
                        // Hides the strip and its title whenever no creators remain, whether the
                        // page-1 reset emptied the list or no creators were ever received.
                        if (contributorList.size() == 0) {
                            mCreatorRv.setVisibility(View.GONE);
                            mRelatedCreatorCountRl.setVisibility(View.GONE);
                        }
                        // The titles show the totals the server reports, not the number of items
                        // in the strips.
                        mCreatorCountTv.setText("相关创作者(" + searchContentOut.getContributorCount() + ")");
                        mCoterieCountTv.setText("相关圈子(" + searchContentOut.getCoterieCount() + ")");
                        // Coteries follow the same first-page and replacement rule as creators
                        // above.
                        if (requestPage == 1) {
                            coterieList.clear();
                            coterieAdapter.notifyDataSetChanged();
                        }
                        if (searchContentOut.getCoterieList() != null && searchContentOut.getCoterieList().size() > 0) {
                            coterieList.clear();
                            mRelatedCoterieCountRl.setVisibility(View.VISIBLE);
                            mCoterieRv.setVisibility(View.VISIBLE);
                            coterieList.addAll(searchContentOut.getCoterieList());
                            coterieAdapter.notifyDataSetChanged();
                        }
                        if (coterieList.size() == 0) {
                            mCoterieRv.setVisibility(View.GONE);
                            mRelatedCoterieCountRl.setVisibility(View.GONE);
                        }

                        // A response with sorters refreshes the options and shows the button. A
                        // response without any hides the button and keeps the old options and
                        // sorterId.
                        if (searchContentOut.getSorterList() != null && searchContentOut.getSorterList().size() > 0) {
                            mSearchSortTypeBtn.setVisibility(View.VISIBLE);
                            sorterList.clear();
                            sorterList.addAll(searchContentOut.getSorterList());
                            // On the first sorter list, the first option becomes the default.
                            // Later lists keep the chosen id and relabel the button by matching
                            // it. If no option matches, the label and sorterId stay unchanged.
                            if(sorterId==null){
                                sorterId=sorterList.get(0).getId();
                                mSearchSortTypeTv.setText(sorterList.get(0).getTitle());
                            }else{
                                for(int i=0;i<sorterList.size();i++){
                                    if(sorterId.equals(sorterList.get(i).getId())){
                                        mSearchSortTypeTv.setText(sorterList.get(i).getTitle());
                                    }
                                }
                            }
                        } else {
                            mSearchSortTypeBtn.setVisibility(View.GONE);
                        }

                        // The empty-state view appears only when videos, creators and coteries are
                        // all empty. For example, 0 videos + 2 creators + 0 coteries keeps it
                        // hidden.
                        mRlNothing.setVisibility(mSearchVideoList.size() + contributorList.size() + coterieList.size() == 0 ? View.VISIBLE : View.GONE);
                        // Both finish calls run whichever gesture started the request, so the
                        // refresh and load-more indicators both stop.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Only a non-null message is shown and undoes the page step. With a null
                        // message, pageIndex keeps its raised value.
                        if (msg != null) {
                            ToastUtils.getInstance().showToast(msg);
                            pageIndex--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Starts over for a new keyword from page 1. The null check covers a call made before initData
     * has built the list. The creator and coterie strips are reset by the page-1 response, and the
     * current sorterId is sent again.
     */
    public void reSearch(String keyword) {
        this.keyword = keyword;
        pageIndex = 1;
        if (mSearchVideoList != null) {
            mSearchVideoList.clear();
            mVideoAdapter.notifyDataSetChanged();
        }
        search();
    }
}
