/*
 * Holds a doctor's name, job title and hospital name as three String fields, each null until its
 * setter runs.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * The doctor of an angel-love (home nurse) service.
 */
public class AngleLoveBean implements Serializable {

    /**
     * Every field is text, and there is no id, so two doctors with the same name and hospital
     * cannot be told apart by this bean alone.
     */
    private String name;
    private String jobTitle;
    private String hospitalName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
