/*
 * Holds payment parameters for a created order as plain String fields on top of
 * AbstractResponseVO, with one getter and setter per value and no checks.
 */
package com.android.pub.business.bean.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * Payment data of a created order, for WeChat Pay, Alipay or UnionPay.
 */
public class PayInforResponseBean extends AbstractResponseVO {

    /**
     * A String here, while MyOrderDetailBean keeps its orderId as an int.
     */
    private String orderId;
    /**
     * These values are stored and returned exactly as set; nothing here computes or checks sign
     * against them.
     */
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * A String rather than a number, so its digits pass through unchanged.
     */
    private String timestamp;
    /**
     * Named packageStr because package is a Java keyword and cannot be used as a field name.
     */
    private String packageStr;
    private String sign;
    private String orderString; // Alipay order string
    private String tn; // UnionPay transaction number

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
