/*
 * Reports a hospital's id and name together with a patientType code, as three independent fields
 * with plain getters and setters.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

public class DoctorTypeResponse extends AbstractResponseVO{


    /**
     * hospitalId and patientType are ints that read 0 when absent, while hospitalName reads null,
     * so missing data shows up differently in each field.
     */
    private int hospitalId;
    private int patientType;
    private String hospitalName;


    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getPatientType() {
        return patientType;
    }

    public void setPatientType(int patientType) {
        this.patientType = patientType;
    }


    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }




}
