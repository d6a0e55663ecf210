/*
 * Holds the doctor fields of an order detail as plain mutable values, with no checks in any
 * setter.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * The doctor part of the order detail.
 */
public class AllOrderDetailDoctorInfoBean implements Serializable {

    /**
     * An int id, while DoctorListbean keeps its doctor id as a String, so matching the two needs a
     * conversion.
     */
    private int doctorId;
    private String doctorName;
    /**
     * An int flag stored as given; unset, it reads 0, so a missing value looks the same as an
     * explicit 0.
     */
    private int doctorIsExist;
    /**
     * Stored as a plain String with no check of its form.
     */
    private String doctorAvatar;
    private String jobTitle;
    private String hospitalName;
    private String department;

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getDoctorIsExist() {
        return doctorIsExist;
    }

    public void setDoctorIsExist(int doctorIsExist) {
        this.doctorIsExist = doctorIsExist;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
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
