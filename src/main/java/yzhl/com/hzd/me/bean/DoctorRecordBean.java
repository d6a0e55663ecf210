/*
 * Request value object extending AbstractRequestVO that carries a phone string, a patientCategory
 * and four integer ids through plain getters and setters.
 */
package yzhl.com.hzd.me.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class DoctorRecordBean extends AbstractRequestVO {
    /**
     * The int fields default to 0 until set, so a caller that never sets an id reads 0 back.
     */
    private int hId;
    private String phone;
    private int patientCategory;
    private int newpepId;
    private int pattId;
    private int doctorId;

    /**
     * The accessor names keep the field's lowercase h, as gethId and sethId.
     */
    public int gethId() {
        return hId;
    }

    public void sethId(int hId) {
        this.hId = hId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPatientCategory() {
        return patientCategory;
    }

    public void setPatientCategory(int patientCategory) {
        this.patientCategory = patientCategory;
    }

    public int getNewpepId() {
        return newpepId;
    }

    public void setNewpepId(int newpepId) {
        this.newpepId = newpepId;
    }

    public int getPattId() {
        return pattId;
    }

    public void setPattId(int pattId) {
        this.pattId = pattId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }
}
