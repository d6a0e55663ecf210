/*
 * Holds one lecturer's id, name, avatar, introduction, job title, hospital and department as plain
 * mutable fields with no checks.
 */
package com.android.pub.business.bean.lecture;

import java.io.Serializable;

/**
 * A lecturer.
 */
public class LecturerInfoBean implements Serializable {

    /**
     * An int id that reads 0 when unset.
     */
    private int lecturerId;
    private String lecturerName;
    /**
     * A plain String with no check of its form.
     */
    private String lecturerAvatar;
    /**
     * Free text of any length; nothing here trims or limits it.
     */
    private String lecturerIntro;
    /**
     * Job title, hospital and department are separate texts, each null until set.
     */
    private String jobTitle;
    private String hospitalName;
    private String department;

    public int getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(int lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLecturerAvatar() {
        return lecturerAvatar;
    }

    public void setLecturerAvatar(String lecturerAvatar) {
        this.lecturerAvatar = lecturerAvatar;
    }

    public String getLecturerIntro() {
        return lecturerIntro;
    }

    public void setLecturerIntro(String lecturerIntro) {
        this.lecturerIntro = lecturerIntro;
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
