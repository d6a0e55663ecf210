/*
 * Confirms a made after-sale application with its own id and order id, an applyType code and an
 * applyDate string, all as plain fields on top of AbstractResponseVO.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * A made after-sale application.
 */
public class AfterSaleApplySuccessResponse extends AbstractResponseVO {

    private int afterSaleId;
    private int orderId;
    /**
     * A fresh instance holds 0, which is neither listed type, so 0 marks an application whose kind
     * was never set.
     */
    private int applyType; // 1 refund, 2 new appointment
    private String applyDate;

    public int getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(int afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
}
