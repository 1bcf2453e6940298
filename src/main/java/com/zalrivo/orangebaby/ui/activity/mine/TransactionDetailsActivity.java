/*
 * Shows the details of one wallet transaction handed over by the caller. initView binds the five
 * labels and reads the UserWalletLogBean extra. loadData then copies the bean's amount, type text,
 * creation time, certificate id and description into those labels.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.widget.TextView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.mine.UserWalletLogBean;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;

public class TransactionDetailsActivity extends BaseTitleActivity {

    private TextView mTransactionDetailsPriceTv,
            mTransactionDetailsTypeTv,
            mTransactionDetailsDateTv,
            mTransactionDetailsCertificateIdTv,
            mTransactionDetailsDescribeTv;
    private UserWalletLogBean mData;

    @Override
    public int bindLayout() {
        return R.layout.activity_transaction_details;
    }

    @Override
    public String setTitle() {
        return "交易详情";
    }

    @Override
    protected void initView() {
        mTransactionDetailsPriceTv = (TextView) findViewById(R.id.tv_transactionDetails_price);
        mTransactionDetailsTypeTv = (TextView) findViewById(R.id.tv_transactionDetails_type);
        mTransactionDetailsDateTv = (TextView) findViewById(R.id.tv_transactionDetails_date);
        mTransactionDetailsCertificateIdTv = (TextView) findViewById(R.id.tv_transactionDetails_certificateId);
        mTransactionDetailsDescribeTv = (TextView) findViewById(R.id.tv_transactionDetails_describe);
        try {
            // The caller must put the bean under the key "UserWalletLogBean". A value of the wrong
            // type makes the cast throw, which is caught and logged, leaving mData null.
            mData = (UserWalletLogBean) getIntent().getSerializableExtra("UserWalletLogBean");
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    @Override
    protected void loadData() {
        // Dereferences mData without a check, so it relies on the extra having been present.
        // String.valueOf turns the amount into text for setText.
        mTransactionDetailsPriceTv.setText(String.valueOf(mData.getAmount()));
        mTransactionDetailsTypeTv.setText(mData.getTypeDesc());
        mTransactionDetailsDateTv.setText(mData.getCreateTime());
        mTransactionDetailsCertificateIdTv.setText(mData.getCertificateId());
        mTransactionDetailsDescribeTv.setText(mData.getDescribe());
    }
}
