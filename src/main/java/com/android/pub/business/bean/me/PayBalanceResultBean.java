/*
 * Holds the fields of a payment result as strings: the coupon amount, the coupon count, the
 * payment channel and the amount actually paid. It extends AbstractResponseVO so it can serve as a
 * response type.
 */
package com.android.pub.business.bean.me;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * 支付结果实体
 */
public class PayBalanceResultBean extends AbstractResponseVO {

    /**
     * Every field starts as an empty string rather than null, so a getter returns "" for any value
     * that was never set.
     */
    private String couponMoney="";//优惠券的钱
    private String fewCoupon="";//优惠券的数量
    private String payType="";//支付途径
    private String actuallyPaid="";//实付款

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getFewCoupon() {
        return fewCoupon;
    }

    public void setFewCoupon(String fewCoupon) {
        this.fewCoupon = fewCoupon;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getActuallyPaid() {
        return actuallyPaid;
    }

    public void setActuallyPaid(String actuallyPaid) {
        this.actuallyPaid = actuallyPaid;
    }
}
