/*
 * Shows the account-and-security screen: it supplies the layout and title to BaseTitleActivity,
 * and its initView and loadData hooks do nothing.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;

public class AccountActivity extends BaseTitleActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_account;
    }

    @Override
    public String setTitle() {
        return "账户与安全";
    }
}
