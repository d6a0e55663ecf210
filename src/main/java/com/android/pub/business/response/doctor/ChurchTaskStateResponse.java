/*
 * Carries only a currentStatus code through one getter and setter; the int reads 0 when it was
 * never set.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * <br> ClassName:   ChurchTaskStateResponse
 * <br>
 */
public class ChurchTaskStateResponse extends AbstractResponseVO {
    /**	 当前状态 1：空闲，2：排队忙，3：中，4：忙*/
    private int currentStatus;

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
}
