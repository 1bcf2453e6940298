/*
 * Holds the wallet page values, all as Strings: the balance, yesterday's and today's earnings, and
 * the common question text.
 */
package com.zalrivo.orangebaby.model.mine;

/**
 * 我的钱包页面
 */
public class GetMyWalletOut {

    /**
     * The amounts are Strings, so no arithmetic or rounding happens here; a caller that needs
     * numbers must parse them itself.
     */
    private String account;     //账户余额

    private String yesterdayEarn;  //昨日收益

    private String todayEarn;  //今日收益

    private String commonQuestion;  //常见问题

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getYesterdayEarn() {
        return yesterdayEarn;
    }

    public void setYesterdayEarn(String yesterdayEarn) {
        this.yesterdayEarn = yesterdayEarn;
    }

    public String getTodayEarn() {
        return todayEarn;
    }

    public void setTodayEarn(String todayEarn) {
        this.todayEarn = todayEarn;
    }

    public String getCommonQuestion() {
        return commonQuestion;
    }

    public void setCommonQuestion(String commonQuestion) {
        this.commonQuestion = commonQuestion;
    }
}
