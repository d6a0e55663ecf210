/*
 * Combines a currentStatus code with a ChurchBean detail object; the two fields are independent
 * and only stored and returned.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.business.bean.doctor.ChurchBean;
import com.android.pub.net.response.AbstractResponseVO;

/**
 * <br> ClassName:   ChurchResponse
 * <br>
 */
public class ChurchResponse extends AbstractResponseVO {

    private int currentStatus;//	当前状态 1：空闲，2：排队忙，3：中，4：忙
    /**
     * Null until setDetail() runs, while currentStatus defaults to 0, so a response can carry a
     * status without any detail.
     */
    private ChurchBean detail;

    public ChurchBean getDetail() {
        return detail;
    }

    public void setDetail(ChurchBean detail) {
        this.detail = detail;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
}
