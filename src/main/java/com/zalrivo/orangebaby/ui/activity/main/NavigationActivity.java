/*
 * Shows a two-pane category picker built from a serialized list of AppearanceSet passed in the
 * "categoryGroup" extra. The left list shows category titles with one checked. The right
 * pinned-header list flattens every category's items into VideoCategoryItemBean rows, with type-0
 * header rows between categories. Both panes share index positions: the number of header rows
 * before a right-hand row gives the matching left-hand index. Clicking a category scrolls the
 * right list, scrolling the right list moves the check, and clicking an item opens it through
 * AppearanceRouter and closes this screen.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.VideoCategoryAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.model.main.AppearanceSet;
import com.zalrivo.orangebaby.model.video.VideoCategoryItemBean;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;
import com.zalrivo.orangebaby.utils.ActivityCollector;
import com.zalrivo.orangebaby.utils.StatusBarUtil;
import com.tuacy.pinnedheader.PinnedHeaderItemDecoration;
import com.tuacy.pinnedheader.PinnedHeaderRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null when the extra is missing. Its order defines the category indices used by both panes.
     */
    List<AppearanceSet> categoryGroup;

    //分类
    private RecyclerView rvCategory;
    private BaseAdapter<AppearanceSet> mCategoryAdapter;

    //子类
    private PinnedHeaderRecyclerView rvSubCategory;
    private VideoCategoryAdapter mSubCategoryAdapter;
    /**
     * Flattened right-pane rows, indexed the same as adapter positions: type 0 is a category
     * header, type 1 is an item.
     */
    private List<VideoCategoryItemBean> mCategoryItemList;

    private ImageView close;

    private View llBG;
    @Override
    public void onClick(View v) {
        // Tapping the background or the close icon both dismiss the picker.
        switch (v.getId()) {
            case R.id.ll_bg:
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF7800"));

        // Must run before initData, which sets adapters on rvCategory and rvSubCategory.
        addViewLayout();

        ActivityCollector.add(this);

        initData();

        setData();
    }

    protected void addViewLayout(){
        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        llBG = findViewById(R.id.ll_bg);
        llBG.setOnClickListener(this);

        rvCategory = findViewById(R.id.rv_1);
        rvCategory.setNestedScrollingEnabled(false);
        rvCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        rvSubCategory = findViewById(R.id.rv_2);
        rvSubCategory.setNestedScrollingEnabled(false);
        rvSubCategory.addOnScrollListener(rvSubCategory.new RecyclerViewListener());
        // Called when the pinned header changes, so the left pane's check can follow scrolling.
        rvSubCategory.setmPinnedHeaderChange(new PinnedHeaderRecyclerView.OnPinnedHeaderChanged() {
            @Override
            public void onChange(int position) {
                // headers (type 0) up to the pinned position give the category index
                int transformPos = 0;
                if(position > 0){
                    // Counts header rows from 0 through position inclusive. For example, category
                    // A has items at rows 0–1, B's header is at 2 and B's item at 3; position 3
                    // finds one header, so transformPos becomes 1, which is B.
                    for(int i = 0;i <= position;i ++){
                        VideoCategoryItemBean bean = mCategoryItemList.get(i);
                        if(bean.getType() == 0){
                            transformPos += 1;
                        }
                    }
                }
                AppearanceSet category =categoryGroup.get(transformPos);
                // Makes the check exclusive before the left adapter redraws.
                for (int i = 0; i < categoryGroup.size(); i++) {
                    categoryGroup.get(i).setChecked(i == transformPos);
                }
                mCategoryAdapter.notifyDataSetChanged();
            }
        });
        rvSubCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    protected void initData(){

        // Without the extra, no adapters are set and both lists stay empty.
        if (!getIntent().hasExtra("categoryGroup"))
            return;

        categoryGroup = (List<AppearanceSet>)getIntent().getSerializableExtra("categoryGroup");

        // Needs at least one category, or get(0) throws.
        categoryGroup.get(0).setChecked(true);

        mCategoryAdapter = new BaseAdapter<AppearanceSet>(this, R.layout.item_category, categoryGroup) {
            @Override
            protected void bindViewHolder(BaseHolder holder, AppearanceSet item) {
                TextView tvCheck = (TextView) holder.getView(R.id.tv_check);
                TextView checkText = (TextView) holder.getView(R.id.check_text);
                TextView uncheckText = (TextView) holder.getView(R.id.uncheck_text);
                checkText.setText(item.getTitle());
                uncheckText.setText(item.getTitle());
                // A checked row shows tv_check and check_text and hides uncheck_text; an unchecked
                // row shows the reverse.
                if (item.isChecked()) {
                    tvCheck.setVisibility(View.VISIBLE);
                    checkText.setVisibility(View.VISIBLE);
                    uncheckText.setVisibility(View.GONE);
                } else {
                    tvCheck.setVisibility(View.GONE);
                    checkText.setVisibility(View.GONE);
                    uncheckText.setVisibility(View.VISIBLE);
                }
            }
        };
        mCategoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < categoryGroup.size(); i++) {
                    categoryGroup.get(i).setChecked(false);
                }
                categoryGroup.get(position).setChecked(true);
                mCategoryAdapter.notifyDataSetChanged();
                // Finds the row whose count of preceding headers equals the clicked index. Index 0
                // matches row 0 before any header is counted. In the A/B/C example where C's
                // header is row 4, clicking index 2 stops at row 4.
                int pos = 0;
                for (int i = 0; i < mCategoryItemList.size(); i++) {
                    VideoCategoryItemBean bean = mCategoryItemList.get(i);
                    if (bean.getType() == 0) {
                        pos += 1;
                    }
                    if (pos == position) {
                        rvSubCategory.moveToPosition(i);
                        return;
                    }
                }
            }
        });
        rvCategory.setAdapter(mCategoryAdapter);

        mSubCategoryAdapter = new VideoCategoryAdapter();
        mCategoryItemList = new ArrayList<VideoCategoryItemBean>();

        for(AppearanceSet category : categoryGroup){

            // the first category gets no header entry
            if(mCategoryItemList.size() > 0) {
                VideoCategoryItemBean headerBean = new VideoCategoryItemBean();
                headerBean.setType(0);
                headerBean.setTitle(category.getTitle());
                mCategoryItemList.add(headerBean);
            }

            for (AppearanceItem item :category.getItems()){
                VideoCategoryItemBean bean = new VideoCategoryItemBean();
                bean.setType(1);
                bean.setTitle(item.getTitle());
                bean.setIcon(item.getImageUrl());
                bean.setTargetType(item.getTargetType());
                bean.setTarget(item.getTarget());

                mCategoryItemList.add(bean);
            }
        }

        mSubCategoryAdapter.setData(mCategoryItemList);
        // Header clicks do nothing.
        mSubCategoryAdapter.setOnHeaderClickListener(new VideoCategoryAdapter.OnHeaderClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
        mSubCategoryAdapter.setOnItemClickListener(new VideoCategoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // Position indexes mCategoryItemList directly, the same list handed to setData.
                VideoCategoryItemBean bean = mCategoryItemList.get(position);

                AppearanceRouter.start(NavigationActivity.this, bean.getTargetType(), bean.getTarget(), bean.getTitle());

                // The picker closes right after routing, so Back does not return to it.
                finish();
            }
        });
        rvSubCategory.setAdapter(mSubCategoryAdapter);
        // Draws the pinned header on top of the sub-category list.
        rvSubCategory.addItemDecoration(new PinnedHeaderItemDecoration());

    }

    /**
     * Empty hook, called last in onCreate after the adapters are built.
     */
    protected void setData(){

    }

    protected int getLayoutId(){
        return R.layout.activity_navigation;
    }

    /**
     * Finishes just as the close button does; its View parameter fits a layout onClick handler.
     */
    public void goBack(View view) {
        finish();
    }
}
