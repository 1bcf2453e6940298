/*
 * Runs the search entry screen: a text box, a type selector, saved search history, recommended
 * keywords and a ranked list of hot videos. addViewLayout binds the views and initView wires them
 * up; initView relies on those views, so addViewLayout must run first. loadData fills the
 * recommended keywords and hot videos from the server, and onResume reloads history from
 * RecordsDao. Typing a keyword, tapping a history tag and tapping a recommended tag all end in
 * gotoSearchResultActivity, which passes the keyword and the chosen type index to
 * SearchResultActivity. Typed and recommended keywords are saved to RecordsDao before that call,
 * while history taps are not saved again.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvRecordAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.RecordsDao;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.SingleChoiceItem;
import com.zalrivo.orangebaby.model.other.GetSearchParamsOut;
import com.zalrivo.orangebaby.model.other.SearchVideoInfoModel;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.zalrivo.orangebaby.widget.SingleChoicePopupWindow;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MyBaseActivity implements View.OnClickListener{
    private TagFlowLayout mSearchHistoryTfl;
    /**
     * Backing list handed to mSearchHistoryAdapter. It is refilled and cleared in place, so the
     * adapter keeps the same reference and only needs notifyDataChanged.
     */
    private List<String> mRecordList;
    private RvRecordAdapter mSearchHistoryAdapter;
    private TagFlowLayout mRecommendSearchTfl;
    /**
     * Backing list for mRecommendSearchAdapter, refilled in place when the server reply arrives.
     */
    private List<String> mRecommendSearchList;
    private RvRecordAdapter mRecommendSearchAdapter;
    private EditText mEditText;
    private LinearLayout mClearLl;
    private RecordsDao mRecordDao;
    private RelativeLayout mRLBack;
    private ImageView mImageViewClear;
    private RelativeLayout mHotSearchRl;
    private RecyclerView mHotSearchVideoRv;
    /**
     * Shared with hotVideoAdapter. Item clicks look up the tapped video here by its adapter
     * position.
     */
    private List<SearchVideoInfoModel> hotVideoList;
    private BaseAdapter<SearchVideoInfoModel> hotVideoAdapter;
    private RelativeLayout mSearchHistoryTitleRl;
    private RelativeLayout mRecommendSearchTitleRl;

    private LinearLayout mSearchTypeContainerLl;
    private TextView mSearchTypeTv;
    /**
     * Index of the chosen search type, in the order the popup lists the four labels (0 to 3). It
     * starts at 0 and is sent as the "type" extra.
     */
    private int selectedTypePosition;
    private ArrayList<SingleChoiceItem> searchTypeItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void addViewLayout() {
        mSearchHistoryTfl =findViewById(R.id.tfl_search_history);
        mRecommendSearchTfl =findViewById(R.id.tfl_recommend_search);
        mEditText =findViewById(R.id.et_search);
        mRLBack =findViewById(R.id.rl_back_home);
        mHotSearchRl =findViewById(R.id.rl_hot_search);
        mHotSearchVideoRv =findViewById(R.id.rv_hot_search_video_list);
        mImageViewClear =findViewById(R.id.iv_clear_search);
        mClearLl =findViewById(R.id.ll_search_clear);

        mSearchTypeContainerLl =findViewById(R.id.ll_search_type_container);
        mSearchTypeTv =findViewById(R.id.tv_search_type);

        mSearchHistoryTitleRl = findViewById(R.id.rl_search_history_title);
        mRecommendSearchTitleRl = findViewById(R.id.rl_recommend_search_title);
        // Both section titles start hidden, so an empty history or keyword section shows no
        // heading until data proves it non-empty.
        mSearchHistoryTitleRl.setVisibility(View.GONE);
        mRecommendSearchTitleRl.setVisibility(View.GONE);

        mHotSearchVideoRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void initView() {
        // The DAO and both lists are created here, and onResume uses them, so initView must have
        // run before the first onResume.
        mRecordDao = new RecordsDao(this);

        mRecordList = new ArrayList<>();
        mSearchHistoryAdapter = new RvRecordAdapter(this, mRecordList);

        mRecommendSearchList = new ArrayList<>();
        mRecommendSearchAdapter = new RvRecordAdapter(this, mRecommendSearchList);

        mSearchHistoryTfl.setAdapter(mSearchHistoryAdapter);
        mRecommendSearchTfl.setAdapter(mRecommendSearchAdapter);

        // The position indexes mRecordList, which is the adapter's own list, so it always matches
        // the tapped tag. Returning true consumes the click.
        mSearchHistoryTfl.setOnTagClickListener((view, position, parent) -> {
            gotoSearchResultActivity(mRecordList.get(position));
            return true;
        });

        mRecommendSearchTfl.setOnTagClickListener((view, position, parent) -> {
            String key = mRecommendSearchList.get(position);
            // The keyword is saved before leaving, so it appears in the history that onResume
            // reloads when the user comes back.
            mRecordDao.addRecord(key);
            gotoSearchResultActivity(mRecommendSearchList.get(position));
            return true;
        });

        mHotSearchRl.setVisibility(View.GONE);
        hotVideoList = new ArrayList<>();
        hotVideoAdapter = new BaseAdapter<SearchVideoInfoModel>(this, R.layout.item_rv_hot_search_video, hotVideoList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, SearchVideoInfoModel data) {
                TextView tvIndex = (TextView) holder.getView(R.id.tv_hot_search_index);
                // The rank is 1-based: adapter position 0 shows "1".
                tvIndex.setText("" + (holder.getAdapterPosition() + 1));
                // Positions 0, 1 and 2 (ranks 1 to 3) are red and the rest grey. Both branches set
                // the colour because recycled holders keep the colour of their previous row.
                if (holder.getAdapterPosition()<3){
                    tvIndex.setTextColor(Color.parseColor("#D11515"));
                }
                else {
                    tvIndex.setTextColor(Color.parseColor("#999999"));
                }
                holder.setText(R.id.tv_hot_search_video_title, data.getTitle());
                TextView tvDesc = (TextView) holder.getView(R.id.tv_hot_search_video_desc);
                // TextUtils.isEmpty treats null and "" alike, so either hides the description.
                // VISIBLE is set again for recycled holders that were hidden before.
                if (TextUtils.isEmpty(data.getDescription())) {
                    tvDesc.setVisibility(View.GONE);
                } else {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(data.getDescription());
                }
                // A missing search count is shown as "0" rather than "null".
                holder.setText(R.id.tv_video_search_count, data.getSearchCount() == null ? "0" : "" + data.getSearchCount());
            }
        };
        // Opens the video's detail screen, passing its id under "id".
        hotVideoAdapter.setOnItemClickListener(position -> {
            SearchVideoInfoModel data = hotVideoList.get(position);
            Intent intent = new Intent(SearchActivity.this, VideoInfoActivity.class);
            intent.putExtra("id", data.getId());
            startActivity(intent);
        });
        mHotSearchVideoRv.setAdapter(hotVideoAdapter);

        mRLBack.setOnClickListener(this);
        mImageViewClear.setOnClickListener(this);
        // Clears only the typed text. History is left untouched.
        mClearLl.setOnClickListener(view -> mEditText.setText(""));

        // Handles the keyboard's search action. The text is trimmed, so input made only of spaces
        // counts as empty and shows a toast. Returning false in that case leaves the event
        // unconsumed.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = mEditText.getText().toString().trim();
                if (!key.isEmpty()) {
                    mRecordDao.addRecord(key);
                    gotoSearchResultActivity(key);
                    return true;
                } else {
                    ToastUtils.getInstance().showToast("搜索内容不能为空");
                }
            }
            return false;
        });
        // Runs the same flow for the Enter key. It reacts only to ACTION_DOWN, so the matching
        // key-up does not start a second search.
        mEditText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String key = mEditText.getText().toString().trim();
                if (!key.isEmpty()) {
                    mRecordDao.addRecord(key);
                    gotoSearchResultActivity(key);
                    return true;
                } else {
                    ToastUtils.getInstance().showToast("搜索内容不能为空");
                }
            }
            return false;
        });

        findViewById(R.id.ll_search_back).setOnClickListener(this);
        mSearchTypeContainerLl.setOnClickListener(this);
    }

    /**
     * SearchResultActivity reads the "search" and "type" extras set here.
     */
    private void gotoSearchResultActivity(String key) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("search", key);
        intent.putExtra("type", selectedTypePosition);
        startActivity(intent);
    }

    @Override
    protected void loadData() {
        // Requests hot keywords and hot videos with empty base parameters. Only the success reply
        // is handled here.
        HttpManager.init(this).getSearchParams(new BaseParams(), new BaseObserver<GetSearchParamsOut>() {
            @Override
            protected void onHandleSuccess(GetSearchParamsOut out) {
                // The title is hidden first and shown again only for a non-null, non-empty keyword
                // list. If the list is null, the previous keywords stay displayed but without
                // their title.
                mRecommendSearchTitleRl.setVisibility(View.GONE);
                if (out.getHotKeywordList() != null) {
                    mRecommendSearchList.clear();
                    mRecommendSearchList.addAll(out.getHotKeywordList());
                    mRecommendSearchAdapter.notifyDataChanged();
                    mRecommendSearchTitleRl.setVisibility(mRecommendSearchList.size() == 0 ? View.GONE : View.VISIBLE);
                }
                // The hot section appears only when at least one video came back. Otherwise it is
                // hidden and the old list is left as it was.
                if (out.getHotVideoList() != null && out.getHotVideoList().size() > 0) {
                    mHotSearchRl.setVisibility(View.VISIBLE);
                    hotVideoList.clear();
                    hotVideoList.addAll(out.getHotVideoList());
                    hotVideoAdapter.notifyDataSetChanged();
                } else {
                    mHotSearchRl.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up keywords saved just before opening the results
        // screen.
        mRecordList.clear();
        mRecordList.addAll(mRecordDao.getRecordsList());
        mSearchHistoryTitleRl.setVisibility(mRecordList.size() == 0 ? View.GONE : View.VISIBLE);
        mSearchHistoryAdapter.notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_back:
            case R.id.rl_back_home:
                finish();
                break;
            case R.id.iv_clear_search:
                // The confirm dialog appears only when there is history to clear.
                if (mRecordList.size()>0){
                    new ConfirmDialog(this, confirm -> {
                        // cancel reports 0
                        if (confirm != 1) {
                            return;
                        }
                        // The stored records, the in-memory list and the view are cleared
                        // together, so the screen and the database stay in step.
                        mRecordDao.clearRecords();
                        mRecordList.clear();
                        mSearchHistoryAdapter.notifyDataChanged();
                        mSearchHistoryTitleRl.setVisibility(View.GONE);
                    }).setTitle("确认清空").setContent("确认要清空搜索记录？").show();
                }
                break;
            case R.id.ll_search_type_container:
                showSingleChoicePoupopWindow();
                break;
            default:
                break;
        }
    }

    private void showSingleChoicePoupopWindow(){
        // The items are rebuilt from selectedTypePosition on each opening, so exactly one item is
        // marked as selected.
        searchTypeItems = new ArrayList<>();
        searchTypeItems.add(new SingleChoiceItem("全部", selectedTypePosition == 0));
        searchTypeItems.add(new SingleChoiceItem("视频", selectedTypePosition == 1));
        searchTypeItems.add(new SingleChoiceItem("圈子", selectedTypePosition == 2));
        searchTypeItems.add(new SingleChoiceItem("创作者", selectedTypePosition == 3));

        SingleChoicePopupWindow popupGender = new SingleChoicePopupWindow(this, searchTypeItems, new SingleChoicePopupWindow.OnSingleChoiceItemSelectedListener() {
            @Override
            public void onItemSelected(PopupWindow popupWindow, int position) {
                // Only the label and the stored index change here. The type takes effect on the
                // next search through gotoSearchResultActivity.
                selectedTypePosition = position;
                popupWindow.dismiss();
                mSearchTypeTv.setText(searchTypeItems.get(position).getText());
                for (int i = 0; i < searchTypeItems.size(); i++) {
                    searchTypeItems.get(i).setSelected(selectedTypePosition == i);
                }
            }
        });
        // The popup drops down below the toolbar view.
        popupGender.showAsDropDown(findViewById(R.id.v_search_toolbar));
    }

}
