/*
 * Holds one after-sale application: ids, type and status codes, display texts, a list of progress
 * notes and a list of action buttons, all set and read through plain accessors with no checks.
 */
package com.android.pub.business.bean.doctor;

import com.android.pub.business.bean.ActionButtonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One after-sale application of an order.
 */
public class AfterSaleServiceBean implements Serializable {

    private int afterSaleId;
    private String applyDate;
    private int applyType; // 1 refund, 2 new appointment
    /**
     * Stored as received; no code here maps the number to a name.
     */
    private int taskType;
    private String taskTitle;
    private String doctorName;
    /**
     * A display String kept apart from the numeric progress field; this class does not keep the
     * two in step.
     */
    private String serviceStatus;
    private int progress; // 1 accepted, 2 done, 3 appealing, 4 solved
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<String> progressNote;
    private String actionNote;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete type;
     * getter and setter hand over the same reference, so changes made through either side show up
     * in both.
     */
    private ArrayList<ActionButtonBean> actionButton;

    public int getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(int afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<String> getProgressNote() {
        return progressNote;
    }

    /**
     * Stores the given reference, not a copy, so a later change to the caller's list also changes
     * this bean's notes.
     */
    public void setProgressNote(List<String> progressNote) {
        this.progressNote = progressNote;
    }

    public String getActionNote() {
        return actionNote;
    }

    public void setActionNote(String actionNote) {
        this.actionNote = actionNote;
    }

    public ArrayList<ActionButtonBean> getActionButton() {
        return actionButton;
    }

    public void setActionButton(ArrayList<ActionButtonBean> actionButton) {
        this.actionButton = actionButton;
    }
}
