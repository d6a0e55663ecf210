/*
 * Holds one entry of the user's task list (task and order ids, type, status, date and the doctor's
 * display fields), all set and read without checks.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * A task of the user's task list.
 */
public class MyOrderDetailBean implements Serializable {

    /**
     * taskId and orderId are separate ints set independently; an unset one reads 0.
     */
    private int taskId;
    private int orderId;
    /**
     * The numeric type and the typeName text below are set separately, and nothing keeps them in
     * step.
     */
    private int taskType;
    private String typeName;
    /**
     * An int code stored as given, with no mapping in this class.
     */
    private int taskStatus;
    /**
     * Values other than the two noted are stored unchanged, and an unset bean reads 0, which
     * matches neither.
     */
    private int isDate; // 1 running, 2 booked
    /**
     * A String with no date parsing or format check.
     */
    private String taskDate;
    private String avatar;
    private String name;
    private String title;
    private String jobOffice;
    private String hospitalName;
    private String department;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getIsDate() {
        return isDate;
    }

    public void setIsDate(int isDate) {
        this.isDate = isDate;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobOffice() {
        return jobOffice;
    }

    public void setJobOffice(String jobOffice) {
        this.jobOffice = jobOffice;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
