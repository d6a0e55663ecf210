/*
 * Holds a scheduling status snapshot: a currentStatus code plus the day's registered and total
 * counts. Each is a plain int with a getter and setter.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * <br> ClassName:   AngleLoveOrderResponse
 * <br> 这个是排课状态数据 返回是否空闲  中 忙
 * <br>
 */
public class AngleLoveOrderResponse extends AbstractResponseVO {
    private int currentStatus;//当前状态 1：空闲，2：排队忙，3：中，4：忙
    /**
     * Both counts are primitive ints that default to 0, so a day where these counts do not apply
     * looks the same as a day with zero registrations.
     */
    private int registeredNumber;//当日已挂号数，只有在当前天数是 天使之爱排班天数是 才会生效
    private int totalNumber;//	当日总挂号数，只有在当前天数为 天使之爱排班天数 才会生效

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getRegisteredNumber() {
        return registeredNumber;
    }

    public void setRegisteredNumber(int registeredNumber) {
        this.registeredNumber = registeredNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
