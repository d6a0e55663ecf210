/*
 * Wraps the user's balance entries: the outer response holds a List of ListBean, and each entry
 * carries an id, a short title, the signed amount, a balance and a creation date, all int or
 * String so the Serializable entry stays serializable.
 */
package com.android.pub.business.response.me;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * Entries of the user's balance.
 */
public class BalanceDetailResponse extends AbstractResponseVO {

    /**
     * Null until set; callers check for null before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One balance entry.
     */
    public static class ListBean implements Serializable {

        private int itemId;
        private String shortTitle;
        /**
         * Because the sign is part of the text, callers can display it as is but must parse it
         * before any arithmetic.
         */
        private String itemContent; // amount, with sign
        /**
         * Also text, so callers parse it if they need a number.
         */
        private String currentBalance;
        private String createDate;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getItemContent() {
            return itemContent;
        }

        public void setItemContent(String itemContent) {
            this.itemContent = itemContent;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(String currentBalance) {
            this.currentBalance = currentBalance;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
