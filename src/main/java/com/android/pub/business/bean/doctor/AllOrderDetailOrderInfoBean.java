/*
 * Holds the order fields of an order detail (status, number, dates, amounts and refund data) as
 * plain values that are set and read without checks.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * The order part of the order detail.
 */
public class AllOrderDetailOrderInfoBean implements Serializable {

    /**
     * An int code stored as given; nothing here maps it to a meaning.
     */
    private int orderStatus;
    /**
     * A String, so the order number keeps its exact characters, including any leading zeros.
     */
    private String orderNumber;
    private String orderDate;
    /**
     * All money amounts in this class are Strings, so any arithmetic on them needs parsing first,
     * and parsing throws on text that is not a number.
     */
    private String orderPrice;
    private String couponAmount;
    /**
     * Nothing here keeps this amount consistent with orderPrice or couponAmount; each is set on
     * its own.
     */
    private String actuallyAmount;
    private String couponDetail;
    private String paymentType;
    /**
     * Dates are Strings; comparing them as text gives date order only when every value uses the
     * same fixed-width format.
     */
    private String serviceEndDate;
    private String afterSaleEndDate;
    /**
     * An int flag set on its own; refundAmount is not cleared or checked when this value changes.
     */
    private int isRefund;
    private String refundAmount;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getActuallyAmount() {
        return actuallyAmount;
    }

    public void setActuallyAmount(String actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getServiceEndDate() {
        return serviceEndDate;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    public String getAfterSaleEndDate() {
        return afterSaleEndDate;
    }

    public void setAfterSaleEndDate(String afterSaleEndDate) {
        this.afterSaleEndDate = afterSaleEndDate;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }
}
