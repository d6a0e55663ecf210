/*
 * Holds the user's balance as a single string with a getter and setter.
 */
package com.android.pub.business.response.me;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * The user's balance.
 */
public class BalanceResponseBean extends AbstractResponseVO {

    /**
     * Text, not a number; null until set.
     */
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
