package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * State of a payment.
 */
public class PaySuccessResponse extends AbstractResponseVO {

    private int isSuccess; // 1 when the payment went through

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }
}
