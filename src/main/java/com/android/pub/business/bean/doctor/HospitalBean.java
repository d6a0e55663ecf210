/*
 * Pairs an int hospital id with its name, both stored and returned as given; an unset id reads 0.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * A hospital.
 */
public class HospitalBean implements Serializable {

    private int hospitalId;
    private String hospitalName;

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
