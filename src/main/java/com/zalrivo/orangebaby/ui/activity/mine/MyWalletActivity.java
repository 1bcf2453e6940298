/*
 * Shows the wallet balance and yesterday's and today's earnings, fetched by getWallet on every
 * resume and again when the toolbar icon is tapped. loadData is empty, so onResume is the regular
 * fetch point. Three text links open the withdrawal screen (carrying the balance currently shown),
 * the FAQ web page, or the wallet detail screen.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.mine.GetMyWalletOut;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView mTextViewBalance;
    private TextView mTextViewYest;
    private TextView mTextViewToday;

    @Override
    protected void initView() {
        mTextViewBalance=  findViewById(R.id.tv_balance_wallet);
        mTextViewYest = findViewById(R.id.tv_earns_yestoday_wallet);
        mTextViewToday =findViewById(R.id.tv_earns_today_wallet);
        TextView textViewWithdraw =  findViewById(R.id.tv_withdraw_wallet);
        TextView textViewNormal =  findViewById(R.id.tv_normal_quest_wallet);
        TextView textViewDetail = findViewById(R.id.tv_detail_wallet);
        textViewWithdraw.setOnClickListener(this);
        textViewNormal.setOnClickListener(this);
        textViewDetail.setOnClickListener(this);
         // The toolbar's iv_favorite icon is reused here as a refresh button, with its own
         // drawable and a click that refetches the wallet.
         ImageView mImageView=findViewById(R.id.iv_favorite);
        mImageView.setImageResource(R.drawable.selector_flush_toolbar);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setOnClickListener(v-> getWallet());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        // The wallet is fetched on every resume, so coming back from the withdrawal or detail
        // screens reloads the figures.
        getWallet();
        super.onResume();
    }

    private void getWallet(){
        // No request parameters are sent. On success the three labels take the response strings
        // directly. On error a toast appears only if a message exists, and the labels keep their
        // previous text.
        HttpManager.init(this).getWallet(null, new BaseObserver<GetMyWalletOut>() {
            @Override
            protected void onHandleSuccess(GetMyWalletOut getMyWalletOut) {
                mTextViewBalance.setText(getMyWalletOut.getAccount());
                mTextViewYest.setText(getMyWalletOut.getYesterdayEarn());
                mTextViewToday.setText(getMyWalletOut.getTodayEarn());
            }

            @Override
            protected void onHandleError(String error) {
                super.onHandleError(error);
                if (error != null) {
                    ToastUtils.getInstance().showToast(error);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.tv_withdraw_wallet:
                Bundle bundle=new Bundle();
                // The balance is handed over as the trimmed label text. Before the first response
                // arrives, that is whatever text the layout shows.
                bundle.putString("balance",mTextViewBalance.getText().toString().trim());
                gotoActivity(WithdrawActivity.class,bundle,false);
                break;
            case  R.id.tv_normal_quest_wallet:
                // A path relative to the web base, handed to startWebActivity with the FAQ type as
                // a query parameter.
                startWebActivity("/pages/document/document.html?type=WALLET_FREQUENTLY_ASKED");
                break;
            case R.id.tv_detail_wallet:
                gotoActivity(WalletDetailActivity.class,false);
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    public String setTitle() {
        return "我的钱包";
    }
}
