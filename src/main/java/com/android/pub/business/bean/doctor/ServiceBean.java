/*
 * Holds one service row of the user, mostly as String fields, with plain accessors and no checks.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * A service of the user.
 */
public class ServiceBean implements Serializable {

    private String typeName;
    private String isCareCard; // "1" when paid with a care card
    private String taskDate;
    /**
     * isRun is a String while isDate is an int, so the two flags are compared differently: isRun
     * with equals, isDate with ==.
     */
    private String isRun;
    /**
     * An unset int reads 0.
     */
    private int isDate;
    private String avatar;
    /**
     * The doctor's name under this spelling, where other beans use name or doctorName.
     */
    private String dnName;
    private String jobOffice;
    private String hospitalName;
    private String department;
    /**
     * Held as text, so any numeric use needs parsing.
     */
    private String paid;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the String as set; comparing with "1".equals(...) gives false on null instead of
     * throwing.
     */
    public String getIsCareCard() {
        return isCareCard;
    }

    public void setIsCareCard(String isCareCard) {
        this.isCareCard = isCareCard;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public String getIsRun() {
        return isRun;
    }

    public void setIsRun(String isRun) {
        this.isRun = isRun;
    }

    public int getIsDate() {
        return isDate;
    }

    public void setIsDate(int isDate) {
        this.isDate = isDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDnName() {
        return dnName;
    }

    public void setDnName(String dnName) {
        this.dnName = dnName;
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

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }
}
