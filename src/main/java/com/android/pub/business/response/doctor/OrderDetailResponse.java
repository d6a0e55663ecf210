/*
 * Wraps a single OrderDetailBean under the detail field; getDetail() returns null until
 * setDetail() is called.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.OrderDetailBean;
import com.android.pub.net.response.AbstractResponseVO;

/**
 * <br> ClassName:   OrderDetailResponse
 * <br>
 */
public class OrderDetailResponse extends AbstractResponseVO {
    private OrderDetailBean detail;

    public OrderDetailBean getDetail() {
        return detail;
    }

    public void setDetail(OrderDetailBean detail) {
        this.detail = detail;
    }
}
