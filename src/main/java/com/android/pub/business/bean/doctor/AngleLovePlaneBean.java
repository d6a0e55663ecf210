/*
 * Holds one schedule date with its booked and total counts and a status code, all set and read as
 * given.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * One bookable date of an angel-love service.
 */
public class AngleLovePlaneBean implements Serializable {

    private int scheduleId;
    private String date;
    /**
     * Set separately from totalNumber, and nothing keeps registered at or below total, so free
     * places (for example 10 - 7 = 3) must be computed and bounds-checked by the caller.
     */
    private int registeredNumber;
    private int totalNumber;
    /**
     * An int code stored as given; unset, it reads 0.
     */
    private int status;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
