/*
 * Wraps the user's coupons: the outer response holds a List of ListBean, each coupon carrying a
 * type, a status, an end date and a list of intro lines through getters and setters.
 */
package com.android.pub.business.response.me;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * The user's coupons.
 */
public class AwardCenterListResponse extends AbstractResponseVO {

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
     * One coupon.
     */
    public static class ListBean implements Serializable {

        /**
         * Type and status are int codes not interpreted in this class; both read 0 when never set.
         */
        private int couponType;
        private int couponStatus;
        private String endDate;
        /**
         * A list inside a list entry; it may be null on its own, whatever the outer list holds.
         */
        private List<String> intro;

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public int getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public List<String> getIntro() {
            return intro;
        }

        public void setIntro(List<String> intro) {
            this.intro = intro;
        }
    }
}
