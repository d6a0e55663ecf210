/*
 * Carries the result of a payment request: a card count, an outTradeNo string and an orderId, each
 * with plain accessors.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

public class DoctorPayResponse extends AbstractResponseVO {

    private int cardNum;
    /**
     * outTradeNo is a String, so it keeps any leading zeros or letters; orderId, declared at the
     * bottom, is an int that defaults to 0.
     */
    private String outTradeNo;

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    private int orderId;//": 100
}
