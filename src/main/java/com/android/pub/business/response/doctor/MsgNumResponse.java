/*
 * Carries order state attached to a message: a reschedule flag, an order id, a task status, a
 * residue count, an overTime value and a dateTime string. Every field has plain accessors and no
 * logic.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

/**
 * <br> ClassName:   MsgNumResponse
 * <br> 消息
 * <br>
 */
public class MsgNumResponse extends AbstractResponseVO {
    /**
     * isReschedule, orderId, taskStatus and overTime are ints, so each reads 0 when unset.
     */
    private int isReschedule;
    private int orderId;
    private int taskStatus;

    public int getIsReschedule() {
        return isReschedule;
    }

    public void setIsReschedule(int isReschedule) {
        this.isReschedule = isReschedule;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getResidueNum() {
        return residueNum;
    }

    public void setResidueNum(String residueNum) {
        this.residueNum = residueNum;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    /**
     * residueNum is a String while the other counters are ints, so using it as a number needs
     * parsing. dateTime is kept as unparsed text in whatever format the response uses.
     */
    private String residueNum;
    private int overTime;
    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
