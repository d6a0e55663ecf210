/*
 * Holds one doctor row (id, name, avatar, job title, hospital and department) as String fields
 * that are set and read as given.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * A doctor of the user's doctor list.
 */
public class DoctorListbean implements Serializable {

    /**
     * A String, unlike the int doctorId of AllOrderDetailDoctorInfoBean; matching the two needs a
     * conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    private String doctorId;
    private String realName;
    private String avatar;
    private String jobTitle;
    /**
     * Holds the hospital name under a shorter field name than the hospitalName used by the other
     * beans here.
     */
    private String hosName;
    private String department;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
