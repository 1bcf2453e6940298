/*
 * Lets the user change a coterie's category and up to three subcategories, then sends the change
 * to the server. The launching intent supplies the coterie id and its current info as JSON. The
 * top-level categories load into a three-column grid with the current one pre-checked, and its
 * subcategories load automatically 100 ms later. Picking a category, by tap or by that automatic
 * step, stores its id in categoryId, clears subCategoryId, fetches its children and opens them in
 * a bottom popup whose picks build up in selectedCategoryList. Confirming the popup writes the
 * checked ids into subCategoryId, and the submit button sends both ids with the coterie id.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvPopTypeAdapter;
import com.zalrivo.orangebaby.adapter.RvTypeAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.CoterieCategoryModel;
import com.zalrivo.orangebaby.model.coterie.CoterieInsertOrUpdateIn;
import com.zalrivo.orangebaby.model.coterie.CoterieInsertOrUpdateOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieClassOut;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.ActivityCollector;
import com.zalrivo.orangebaby.utils.DensityUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.SpaceItemDecoration;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改类型；
 */

@SuppressLint("InflateParams")
public class CoterieCategoryModifyActivity extends MyBaseActivity implements View.OnClickListener {

    private LinearLayout       mLinearLayoutTopBar;
    private RecyclerView       mRecyclerView;
    /**
     * Top-level categories shown in the grid; at most one has its checked flag set at a time after
     * a tap.
     */
    private List<CoterieCategoryModel> mCategoryList;
    private RvTypeAdapter      mTypeAdapter;
    /**
     * Replaced by a new window each time showPopwindow runs, so it is null until the first
     * subcategory list arrives.
     */
    private PopupWindow        popupWindow;
    private TextView           mTextViewSubmit;
    /**
     * Id of the category whose subcategories were last requested; set only in loadSubCategoryList.
     */
    private String             categoryId;
    /**
     * Comma-separated subcategory ids such as "5,9"; it is empty until the popup is confirmed or
     * the original category's subcategories are preloaded.
     */
    private String             subCategoryId;

    private String coterieId;
    private RelativeLayout mTopContainerRl;

    private CoterieInfoModel coterieInfo;

    /**
     * Subcategory picks that outlive a single popup; a tap on a different top-level category
     * empties it.
     */
    private List<CoterieCategoryModel> selectedCategoryList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coterie_type_modify;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so coterieId and coterieInfo are already set for
        // whatever the base onCreate runs; loadCategoryList and showPopwindow both dereference
        // coterieInfo.
        Intent intent = getIntent();
        coterieId = intent.getStringExtra("coterieId");
        coterieInfo = JSON.parseObject(intent.getStringExtra("coterieInfo"),CoterieInfoModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addViewLayout() {
        // 调用此方法实现状态栏透明
        StatusBarCompat.setTranslucent(this.getWindow(),true);
        // 调用此方法实现状态栏浅色字体
        StatusBarCompat.setLightStatusBar(this.getWindow(), false);
    }

    @Override
    protected void initView() {
        ActivityCollector.addCreate(this);
        mLinearLayoutTopBar = (LinearLayout) findViewById(R.id.ll_topbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_social_type);
        mTextViewSubmit = (TextView) findViewById(R.id.tv_next_social_rule);

        //实现状态栏透明 适配。
        mTopContainerRl = (RelativeLayout) findViewById(R.id.rl_top_container);
        // The old params are read only for their height, which grows by the status bar height
        // while the same amount of top padding pushes the content below the bar; for example a 48
        // px bar and a 24 px status bar give 72 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopContainerRl.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this, 1);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.height + statusBarHeight);
        mTopContainerRl.setLayoutParams(params);
        mTopContainerRl.setPadding(0, statusBarHeight, 0, 0);

        mLinearLayoutTopBar.setOnClickListener(this);
        mTextViewSubmit.setOnClickListener(this);
        subCategoryId = "";
        mCategoryList = new ArrayList<>();
        mTypeAdapter = new RvTypeAdapter(this, mCategoryList);
        loadCategoryList();

        mTypeAdapter.setOnItemClickListener(new RvTypeAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                // Single choice: only the tapped position stays checked.
                for (int i = 0; i < mCategoryList.size(); i++) {
                    mCategoryList.get(i).setChecked(i == position);
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(CoterieCategoryModifyActivity.this, 3);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.setAdapter(mTypeAdapter);

                // Picks are kept only when the tapped category is the one already loaded; for
                // example with categoryId "A", tapping "B" clears them and tapping "A" again keeps
                // them.
                if(!mCategoryList.get(position).getId().equals(categoryId)){
                    selectedCategoryList.clear();
                }
                loadSubCategoryList(mCategoryList.get(position).getId());
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CoterieCategoryModifyActivity.this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mTypeAdapter);
    }


    @Override
    protected void loadData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar: //返回键
                finish();
                break;
            case R.id.tv_next_social_rule:   //下一步 修改
                changeType();
                break;
            default:
                break;
        }
    }

    private void changeType() {
        // Both ids must be set; because loadSubCategoryList empties subCategoryId, a freshly
        // chosen category cannot be submitted until its popup is confirmed.
        if(categoryId == null || categoryId.isEmpty()){
            ToastUtils.getInstance().showToast("请选择圈子类型");
            return;
        }

        if(subCategoryId == null || subCategoryId.isEmpty()){
            ToastUtils.getInstance().showToast("请选择圈子分类");
            return;
        }

        CoterieInsertOrUpdateIn coterieInsertOrUpdateIn = new CoterieInsertOrUpdateIn();
        coterieInsertOrUpdateIn.setCategoryId(categoryId);
        // Sent as one comma-joined string built by the popup's confirm button.
        coterieInsertOrUpdateIn.setSubCategoryIds(subCategoryId);
        coterieInsertOrUpdateIn.setId(coterieId);

        HttpManager.init(this).socialInsertUpdate(coterieInsertOrUpdateIn, new BaseObserver<CoterieInsertOrUpdateOut>() {
            @Override
            protected void onHandleSuccess(CoterieInsertOrUpdateOut coterieInsertOrUpdateOut) {
                ToastUtils.getInstance().showToast("更新成功");
                // The activity closes only on success; on error it stays open with the same
                // selections.
                finish();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if(msg != null){
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    //获取圈子类型列表
    private void loadCategoryList() {
        // Empty BaseParams asks for the top level; loadSubCategoryList calls the same endpoint
        // with a parent id to get children.
        HttpManager.init(this).getCoterieCategory(new BaseParams(), new BaseObserver<GetCoterieClassOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieClassOut getCoterieClassOut) {
                // A null or empty reply leaves the grid empty, so no category can be chosen.
                if (getCoterieClassOut.getClassList() != null && getCoterieClassOut.getClassList().size() != 0) {
                    mCategoryList.addAll(getCoterieClassOut.getClassList());

                    // This local shadows the field, which stays unset until the delayed
                    // loadSubCategoryList call assigns it.
                    String categoryId = coterieInfo.getCategory();
                    int length = mCategoryList.size();
                    for(int i=0;i<length;i++){
                        // 加载subCateList
                        CoterieCategoryModel categoryModel = mCategoryList.get(i);
                        if(categoryModel.getId().equals(categoryId)){
                            mCategoryList.get(i).setChecked(true);
                            Timer timer = new Timer();
                            // run executes on the Timer's own thread after 100 ms, so it stops
                            // the timer and hands the load to the UI thread.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    runOnUiThread(() -> loadSubCategoryList(categoryModel.getId()));
                                }
                            }, 100);

                        }
                    }
                    // One refresh after the loop shows the appended items and the pre-checked flag
                    // together.
                    mTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if(msg != null){
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });

    }


    private void loadSubCategoryList(final String parentId) {
        // Recorded before the request, so a failing request still leaves categoryId pointing at
        // this category with subCategoryId empty.
        categoryId = parentId;  //选择分类

        subCategoryId = "";    //重置要选中的二级标签
        BaseParams baseParams = new BaseParams();
        baseParams.setId(parentId);
        HttpManager.init(this).getCoterieCategory(baseParams, new BaseObserver<GetCoterieClassOut>() {
            @Override
            protected void onHandleSuccess(final GetCoterieClassOut getCoterieClassOut) {
                // A null child list opens no popup; an empty one still opens an empty popup.
                if (getCoterieClassOut.getClassList() == null) {
                    return;
                }
                //update ui on UIThread
                runOnUiThread(() -> showPopwindow(getCoterieClassOut.getClassList()));
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if(msg != null){
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }


    /**
     * 二级分类选择
     *
     */
    final void showPopwindow(final List<CoterieCategoryModel> resultList) {

        String selectedCategory = coterieInfo.getSubCategoryNames();
        // For the coterie's saved category, its saved subcategory ids are restored, so submitting
        // without reopening the popup resends them.
        if (TextUtils.equals(categoryId, coterieInfo.getCategory())) {
            subCategoryId = coterieInfo.getSubCategory();
        }

        String[] selectedCategoryArr = new String[0];
        if(!TextUtils.isEmpty(selectedCategory)){
            // Saved names such as "Music,Art" are split and matched by name against the children;
            // each match is checked and added once to selectedCategoryList.
            selectedCategoryArr = selectedCategory.split(",");
        }
        int length = resultList.size();
        for(int i=0;i<length;i++){
            String cate = resultList.get(i).getName();
            int length2 = selectedCategoryArr.length;
            for(int j=0;j<length2;j++){
                if(selectedCategoryArr[j].equals(cate)){
                    resultList.get(i).setChecked(true);
                    if (!selectedCategoryList.contains(resultList.get(i))) selectedCategoryList.add(resultList.get(i));
                }
            }
        }

        // Checked flags are then rebuilt from selectedCategoryList so picks made in an earlier
        // popup for this category show again.
        for(int i=0;i<resultList.size();i++){
            resultList.get(i).setChecked(selectedCategoryList.contains(resultList.get(i)));
        }


        View popview = LayoutInflater.from(this).inflate(R.layout.layout_pop_type, null, false);
        RecyclerView  rv_pop_type         = (RecyclerView) popview.findViewById(R.id.rv_item_rv_pop_type);
        RvPopTypeAdapter rvPopTypeAdapter = new RvPopTypeAdapter(this, resultList);
        rv_pop_type.setLayoutManager(new GridLayoutManager(this, 3));
        rv_pop_type.setAdapter(rvPopTypeAdapter);
        rv_pop_type.addItemDecoration(new SpaceItemDecoration(30, 3));
        //popuWindow子类点击事件
        rvPopTypeAdapter.setOnItemClickListener(new RvPopTypeAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                CoterieCategoryModel category = resultList.get(position);
                // A tap toggles an item; when three are already picked a fourth is refused with a
                // toast and the list is not refreshed.
                if(category.isChecked()){
                    resultList.get(position).setChecked(false);
                    selectedCategoryList.remove(category);
                }else{
                    if(selectedCategoryList.size()<3){
                        category.setChecked(true);
                        selectedCategoryList.add(category);
                    }else{
                        ToastUtils.getInstance().showToast("最多选择3项");

                        return;
                    }
                }
                rvPopTypeAdapter.notifyDataSetChanged();
            }
        });

        // Closing by the icon keeps taps in selectedCategoryList but does not change
        // subCategoryId.
        popview.findViewById(R.id.iv_close_pop_type).setOnClickListener(v -> popupWindow.dismiss());
        popview.findViewById(R.id.btn_item_rv_pop_type).setOnClickListener(v -> {
                //已经选择过的
            subCategoryId = "";
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).isChecked()) {
                    subCategoryId = subCategoryId + "," + resultList.get(i).getId();
                    if (!selectedCategoryList.contains(resultList.get(i))) selectedCategoryList.add(resultList.get(i));
                }else{
                    // Unchecked items are dropped so selectedCategoryList matches what was
                    // confirmed.
                    selectedCategoryList.remove(resultList.get(i));
                }
            }
            // With nothing checked a toast appears and the popup stays open.
            if (TextUtils.isEmpty(subCategoryId)) {
                ToastUtils.getInstance().showToast("请选择分类");
            } else {
                subCategoryId = subCategoryId.replaceFirst(",", "");
                popupWindow.dismiss();
            }
        });


        // Full width and a fixed 400 dp height, shown at the bottom of the screen.
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 400));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //点击外面的控件也可以使得PopUpWindow dimiss
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        backgroundAlpha(CoterieCategoryModifyActivity.this, (float) 0.5);
        // Every way of closing, whether button, icon, outside tap or back key, passes through this
        // listener and restores full opacity after the 0.5 dim.
        popupWindow.setOnDismissListener(() -> backgroundAlpha(CoterieCategoryModifyActivity.this, (float) 1));
        popupWindow.showAtLocation(popview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     * bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(AppCompatActivity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha ranges from 0.0 to 1.0 and applies to the whole activity window; setAttributes is
        // needed for the change to take effect.
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 点击返回时，先关闭popupWindow
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: an open popup is closed first, otherwise the activity
        // finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
            finish();
            return true;
        }
        // Other keys return false without calling super.onKeyDown.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the ActivityCollector.addCreate call in initView.
        ActivityCollector.removeCreate(this);
        super.onDestroy();
    }
}
