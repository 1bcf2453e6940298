/*
 * Holds a balance kept as a string and a list of BalanceConfigBean entries; both stay null until
 * their setters run.
 */
package model;

import java.util.List;

public class BalanceConfigOut {

    private String balance;
    private List<BalanceConfigBean> config;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<BalanceConfigBean> getConfig() {
        return config;
    }

    public void setConfig(List<BalanceConfigBean> config) {
        this.config = config;
    }
}
