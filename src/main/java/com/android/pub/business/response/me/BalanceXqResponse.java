/*
 * Wraps a single balance entry: the response holds one DetailBean, which carries the entry's kind,
 * title, content and creation date through getters and setters.
 */
package com.android.pub.business.response.me;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;

/**
 * One balance entry in detail.
 */
public class BalanceXqResponse extends AbstractResponseVO {

    /**
     * A single object, null until set, so callers check it before reading its fields.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * The entry.
     */
    public static class DetailBean implements Serializable {

        /**
         * Any value outside 1, 2 and 3, including the default 0, matches none of the listed kinds.
         */
        private int itemType; // 1 consume, 2 recharge, 3 refund
        private String itemTitle;
        private String itemContent;
        private String createDate;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getItemContent() {
            return itemContent;
        }

        public void setItemContent(String itemContent) {
            this.itemContent = itemContent;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
