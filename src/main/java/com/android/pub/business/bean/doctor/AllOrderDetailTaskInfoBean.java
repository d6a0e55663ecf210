/*
 * Holds the service fields of an order detail: an id, a type code, start and end dates and a
 * status text.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * The service part of the order detail.
 */
public class AllOrderDetailTaskInfoBean implements Serializable {

    private int infoId;
    /**
     * An int code stored as given; unset, it reads 0.
     */
    private int taskType;
    /**
     * Start and end are separate Strings, and nothing here checks that start comes before end or
     * that either one is set.
     */
    private String taskStartDate;
    private String taskEndDate;
    /**
     * Text, not a code, so it is shown as received.
     */
    private String serviceStatus;

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskStartDate() {
        return taskStartDate;
    }

    public void setTaskStartDate(String taskStartDate) {
        this.taskStartDate = taskStartDate;
    }

    public String getTaskEndDate() {
        return taskEndDate;
    }

    public void setTaskEndDate(String taskEndDate) {
        this.taskEndDate = taskEndDate;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }
}
