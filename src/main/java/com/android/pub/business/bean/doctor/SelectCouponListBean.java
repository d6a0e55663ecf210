/*
 * Splits coupons into two lists, canUse and noUse, each holding SelectCouponBean entries with
 * descriptive fields and a selection flag. The outer bean only stores and returns the two list
 * references.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectCouponListBean implements Serializable {

    public void setCanUse(ArrayList<SelectCouponBean> canUse) {
        this.canUse = canUse;
    }

    public void setNoUse(ArrayList<SelectCouponBean> noUse) {
        this.noUse = noUse;
    }

    /**
     * Both lists start null, so reading them before the matching setter runs gives null, not an
     * empty list.
     */
    private ArrayList<SelectCouponBean> canUse;
    private ArrayList<SelectCouponBean> noUse;

    /**
     * Getters return the stored list itself, so adding or removing entries through the returned
     * reference changes this bean's contents.
     */
    public ArrayList<SelectCouponBean> getCanUse() {
        return canUse;
    }


    public ArrayList<SelectCouponBean> getNoUse() {
        return noUse;
    }

    /**
     * Declared static so instances carry no reference to an outer SelectCouponListBean and can be
     * serialized on their own.
     */
    public static class SelectCouponBean implements Serializable{

        private String couponId = "";
        private String name = "";
        private String couponType = "";
        private String faceValue = "";
        /**
         * couponDesc starts as an empty list rather than null, so it can be iterated without a
         * null check until setCouponDesc stores null.
         */
        private ArrayList<String> couponDesc = new ArrayList<>();
        private String enoughMoney = "";
        private String discount = "";
        private String status = "";
        private String couponDate = "";
        private String isUser = "";
        /**
         * isSelect is a String flag that starts at "0" while the other strings start empty;
         * compare it with equals, since == on Strings tests identity.
         */
        private String isSelect = "0";
        private String couponSonId = "";

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(String faceValue) {
            this.faceValue = faceValue;
        }

        public ArrayList<String> getCouponDesc() {
            return couponDesc;
        }

        public void setCouponDesc(ArrayList<String> couponDesc) {
            this.couponDesc = couponDesc;
        }

        public String getEnoughMoney() {
            return enoughMoney;
        }

        public void setEnoughMoney(String enoughMoney) {
            this.enoughMoney = enoughMoney;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCouponDate() {
            return couponDate;
        }

        public void setCouponDate(String couponDate) {
            this.couponDate = couponDate;
        }

        public String getIsUser() {
            return isUser;
        }

        public void setIsUser(String isUser) {
            this.isUser = isUser;
        }

        public String getIsSelect() {
            return isSelect;
        }

        /**
         * Setting isSelect on an entry taken from getCanUse or getNoUse changes the entry held in
         * that list, as no copies are made.
         */
        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public String getCouponSonId() {
            return couponSonId;
        }

        public void setCouponSonId(String couponSonId) {
            this.couponSonId = couponSonId;
        }
    }
}
