/*
 * Holds one dose line of a treatment plan: what is taken, when, how much and in which unit, plus
 * status and position ints. Values are stored as given, with no checks.
 */
package com.android.pub.business.bean;

import java.io.Serializable;

/**
 * One medicine dose of a treatment plan at one time of day.
 */
public class TreatmentSettingBean implements Serializable {

    private int infoId;
    private int parentId;
    private String proName;
    /**
     * The time is kept as a string in whatever form the source sends.
     */
    private String date;
    /**
     * The amount is a float and its unit is held separately in unit, so a dose alone has no unit.
     */
    private float dose;
    private String unit;
    private int status;
    private int position;

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getDose() {
        return dose;
    }

    public void setDose(float dose) {
        this.dose = dose;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
