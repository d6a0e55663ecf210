/*
 * Response type bundling a treatment plan: a visit string, three float targets, doctor project
 * text, lists of TreatmentBean and TreatmentSportBean, next-visit strings and a nested list of
 * string rows. It is a plain holder whose accessors store and return the given values and
 * references unchanged, with no parsing or copying.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.TreatmentBean;
import com.android.pub.business.bean.TreatmentSportBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class TreatmentResponse extends AbstractResponseVO {

    private String visitStr;
    /**
     * The three targets are primitive floats, so an unset target reads as 0.0 rather than null.
     */
    private float targetFpg;
    private float targetPpg2h;
    private float targetHba1c;
    private String doctorProject;
    private List<TreatmentBean> medicine;
    private List<TreatmentSportBean> foodSport;
    /**
     * Kept as a string; it is not converted to a number or time here.
     */
    private String visitDaySecond;
    private String nextVisit;
    /**
     * Each inner list is one row of strings; this class neither fixes nor checks the row length.
     */
    private List<List<String>> bloodSugarInfo;

    public String getVisitStr() {
        return visitStr;
    }

    public void setVisitStr(String visitStr) {
        this.visitStr = visitStr;
    }

    public float getTargetFpg() {
        return targetFpg;
    }

    public void setTargetFpg(float targetFpg) {
        this.targetFpg = targetFpg;
    }

    public float getTargetPpg2h() {
        return targetPpg2h;
    }

    public void setTargetPpg2h(float targetPpg2h) {
        this.targetPpg2h = targetPpg2h;
    }

    public float getTargetHba1c() {
        return targetHba1c;
    }

    public void setTargetHba1c(float targetHba1c) {
        this.targetHba1c = targetHba1c;
    }

    public String getDoctorProject() {
        return doctorProject;
    }

    public void setDoctorProject(String doctorProject) {
        this.doctorProject = doctorProject;
    }

    public List<TreatmentBean> getMedicine() {
        return medicine;
    }

    public void setMedicine(List<TreatmentBean> medicine) {
        this.medicine = medicine;
    }

    public List<TreatmentSportBean> getFoodSport() {
        return foodSport;
    }

    public void setFoodSport(List<TreatmentSportBean> foodSport) {
        this.foodSport = foodSport;
    }

    public String getVisitDaySecond() {
        return visitDaySecond;
    }

    public void setVisitDaySecond(String visitDaySecond) {
        this.visitDaySecond = visitDaySecond;
    }

    public String getNextVisit() {
        return nextVisit;
    }

    public void setNextVisit(String nextVisit) {
        this.nextVisit = nextVisit;
    }

    /**
     * Returns the outer list as stored, so a caller that changes it also changes this response.
     */
    public List<List<String>> getBloodSugarInfo() {
        return bloodSugarInfo;
    }

    public void setBloodSugarInfo(List<List<String>> bloodSugarInfo) {
        this.bloodSugarInfo = bloodSugarInfo;
    }
}
