/*
 * Returns a balance together with a list of cash-out options. The balance is a BigDecimal, so
 * decimal digits stay exact, and the list stays null if it was never set.
 */
package com.zalrivo.orangebaby.model.mine;

import java.math.BigDecimal;
import java.util.List;

public class ApplyCashMainOut
{
    private BigDecimal balance;
    private List<ApplyCashMainModel> list;

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public List<ApplyCashMainModel> getList() {
        return list;
    }

    public void setList(List<ApplyCashMainModel> list) {
        this.list = list;
    }
}
