/*
 * Lets the user pick one charge type and enter an amount for a coterie, then either saves them to
 * an existing coterie or passes them on to the creation flow. The charge types come from
 * loadChargeType, which also reads the intent extras. A coterieId switches the screen into edit
 * mode and preselects the saved type and amount. The selection lives in the checked flag of each
 * CoterieChargeBean in mChargeList: the adapter shows it and onClick reads it. The activity joins
 * ActivityCollector's create group in initView and leaves it in onDestroy.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvChargeAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.coterie.CoterieChargeBean;
import com.zalrivo.orangebaby.model.coterie.CoterieInsertOrUpdateIn;
import com.zalrivo.orangebaby.model.coterie.CoterieInsertOrUpdateOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieChargeOut;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.ActivityCollector;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CoteriePriceActivity extends MyBaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private RvChargeAdapter mChargeAdapter;
    /**
     * List shared with the adapter. It is filled once, when the charge types arrive, and each
     * entry's checked flag marks the selection.
     */
    private List<CoterieChargeBean> mChargeList;
    private TextView mTextViewNext;
    private EditText mEditText;
    /**
     * Set from the intent only after the charge types load. Null means create mode; non-null means
     * the next button updates that coterie.
     */
    private String coterieId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_social;
    }

    @Override
    protected void initView() {
        // Joins the same create group that CoterieRuleActivity joins; onDestroy removes it again.
        ActivityCollector.addCreate(this);
        mTextViewNext = (TextView) findViewById(R.id.tv_next_create_social);
        TextView textView = (TextView) findViewById(R.id.tv_problem_create_social);
        LinearLayout top = (LinearLayout) findViewById(R.id.ll_topbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_charge_create_social);
        mEditText = (EditText) findViewById(R.id.et_amount_create_social);
        mTextViewNext.setOnClickListener(this);
        textView.setOnClickListener(this);
        top.setOnClickListener(this);

        mChargeList = new ArrayList<>();
        mChargeAdapter = new RvChargeAdapter(CoteriePriceActivity.this, R.layout.item_rv_charge_social, mChargeList);
        // Single choice: the tapped row becomes checked and every other row is cleared, so at most
        // one charge type is checked afterwards.
        mChargeAdapter.setOnItemClickListener(position -> {
            for (int y = 0; y < mChargeList.size(); y++) {
                if (y == position) {
                    mChargeList.get(y).setChecked(true);
                } else {
                    mChargeList.get(y).setChecked(false);
                }
            }
            mChargeAdapter.notifyDataSetChanged();
        });

        // The request goes out before loadData attaches the adapter. Results land in the same list
        // object that the adapter already holds.
        loadChargeType();
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void loadData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CoteriePriceActivity.this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mChargeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar:
                finish();
                break;
            case R.id.tv_problem_create_social:
                startWebActivity("/pages/document/document.html?type=COTER_FREQUENTLY_ASKED");
                break;
            case R.id.tv_next_create_social:
                String editText = mEditText.getText().toString().trim();
                // An empty amount is sent as 0. Text that is not a decimal number shows a toast
                // and goes no further.
                if (editText.isEmpty()) {
                    editText = "0";
                }
                BigDecimal mAmount = StringUtil.convertStringToBigDecimal(editText);
                if (mAmount == null) {
                    ToastUtils.getInstance().showToast("请输入正确的金额");
                    return;
                }
                // -1 marks that nothing is selected. Otherwise the id of the first checked row,
                // parsed as an int, becomes the cost type.
                int mChargeType = -1;
                for (int y = 0; y < mChargeList.size(); y++) {
                    if (mChargeList.get(y).isChecked()) {
                        mChargeType = Integer.parseInt(mChargeList.get(y).getId());
                        break;
                    }
                }
                if (mChargeType == -1) {
                    ToastUtils.getInstance().showToast("请选择收费方式");
                    return;
                }

                // Edit mode sends id, cost type and amount in one update request. The screen
                // closes only on success; on an error it stays open and shows any message.
                if (coterieId != null) {
                    //修改
                    CoterieInsertOrUpdateIn insert = new CoterieInsertOrUpdateIn();
                    insert.setId(coterieId);
                    insert.setCostType(mChargeType);
                    insert.setCostAmount(mAmount);
                    HttpManager.init(CoteriePriceActivity.this).socialInsertUpdate(insert, new BaseObserver<CoterieInsertOrUpdateOut>(CoteriePriceActivity.this, true) {
                        @Override
                        protected void onHandleSuccess(CoterieInsertOrUpdateOut coterieInsertOrUpdateOut) {
                            ToastUtils.getInstance().showToast("修改成功");
                            finish();
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            if (msg != null) {
                                ToastUtils.getInstance().showToast(msg);
                            }
                        }
                    });

                } else {
                    //新建
                    Intent intent = new Intent(CoteriePriceActivity.this, CoterieCategoryNewActivity.class);
                    intent.putExtra("charge", mChargeType);
                    intent.putExtra("amount", mAmount);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void loadChargeType() {
        // Requests the charge types with a null request object.
        HttpManager.init(CoteriePriceActivity.this).socialCharge(null, new BaseObserver<GetCoterieChargeOut>() {

            @Override
            protected void onHandleSuccess(GetCoterieChargeOut getSocialChargeOut) {
                // When the list is null or empty, nothing is added or checked, so the next button
                // can only report that no charge type is chosen.
                if (getSocialChargeOut.getCoterieChargelists() != null && getSocialChargeOut.getCoterieChargelists().size() > 0) {
                    mChargeList.addAll(getSocialChargeOut.getCoterieChargelists());
                    // Without extras, the first type is preselected. With extras, the saved values
                    // are applied only when coterieId is present.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        coterieId = bundle.getString("coterieId");
                        if (coterieId != null) {
                            mTextViewNext.setText("确认修改");
                            // The amount falls back to 5 and the selected type id to "1" when
                            // those extras are missing.
                            int needMoney = bundle.getInt("needMoney", 5);
                            mEditText.setText(String.valueOf(needMoney));
                            String id = bundle.getString("id", "1");
                            Logger.d("needMoney=" + needMoney);
                            Logger.d("id=" + id);
                            try {
                                // Every row whose id equals the saved id is checked. Rows are not
                                // cleared first, because the list has only just been filled.
                                for (int y = 0; y < mChargeList.size(); y++) {
                                    if (mChargeList.get(y).getId().equals(id)) {
                                        mChargeList.get(y).setChecked(true);
                                        mChargeAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e, e.getMessage());
                            }
                        }
                    } else {
                        mChargeList.get(0).setChecked(true);
                        mChargeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if (msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Leaves the create group joined in initView.
        super.onDestroy();
        ActivityCollector.removeCreate(this);
    }
}
