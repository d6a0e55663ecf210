/*
 * Holds the patient fields shown in an order detail; every field is a String that is set and read
 * as given.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * The patient part of the order detail.
 */
public class AllOrderDetailPatientInfoBean implements Serializable {

    private String patientAvatar;
    private String patientName;
    /**
     * Sex and age are Strings, not enums or numbers, so any text that is set comes back unchanged,
     * and age arithmetic needs parsing.
     */
    private String patientSex;
    private String patientAge;
    /**
     * Kept as a String, so leading zeros and symbols such as "+" survive.
     */
    private String patientCallPhone;
    /**
     * A separate field from the taskTitle in AfterSaleServiceBean; nothing links the two.
     */
    private String taskTitle;

    public String getPatientAvatar() {
        return patientAvatar;
    }

    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientCallPhone() {
        return patientCallPhone;
    }

    public void setPatientCallPhone(String patientCallPhone) {
        this.patientCallPhone = patientCallPhone;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
