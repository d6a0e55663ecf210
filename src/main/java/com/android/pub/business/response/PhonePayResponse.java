/*
 * Response type with two strings, a trade number and an sdk value, which its accessors store and
 * return unchanged.
 */
package com.android.pub.business.response;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * 手机支付
 *
 */
public class PhonePayResponse extends AbstractResponseVO {

    /**
     * 交易号
     */
    private String outTradeNo;
    /**
     * SDK
     */
    private String sdk;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getSdk() {
        return sdk;
    }

    /**
     * Kept as a raw string; no parsing happens here.
     */
    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
