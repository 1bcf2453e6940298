/*
 * Wraps one list of wallet log beans for the wallet detail list; it reads as null until set.
 */
package com.zalrivo.orangebaby.model.mine;

import java.util.List;

/**
 * 我的钱包明细列表
 */
public class GetMyWalletDetailOut {

    private List<UserWalletLogBean>  userWalletLogs;

    public List<UserWalletLogBean> getUserWalletLogs() {
        return userWalletLogs;
    }

    public void setUserWalletLogs(List<UserWalletLogBean> userWalletLogs) {
        this.userWalletLogs = userWalletLogs;
    }
}
