/*
 * Holds one HotlineOrderPayDetailBean. The setter is named setDetail but writes orderInfo, so
 * callers pair setDetail() with getOrderInfo(); there is no setOrderInfo() and no getDetail().
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.HotlineOrderPayDetailBean;
import com.android.pub.net.response.AbstractResponseVO;

/**
 * <br> ClassName:   HotlineOrderPayDetailResponse
 * <br>
 */
public class HotlineOrderPayDetailResponse extends AbstractResponseVO {
    private HotlineOrderPayDetailBean orderInfo;

    public HotlineOrderPayDetailBean getOrderInfo() {
        return orderInfo;
    }

    public void setDetail(HotlineOrderPayDetailBean detail) {
        this.orderInfo = detail;
    }
}
