/*
 * Holds one examination record as plain fields with getters and setters; it is Serializable, so a
 * record can be passed whole. Nothing here computes or checks any value, so derived figures such
 * as bmi and the standard flag must be set together with the inputs they come from.
 */
package com.android.pub.business.bean;

import java.io.Serializable;

/**
 * One saved examination record (blood pressure, BMI, HbA1c, blood fat, report pictures...).
 */
public class History implements Serializable {

    /**
     * Identifies the record; it defaults to 0 when unset.
     */
    private int recordId;
    /**
     * Kept as a string; this class fixes no date format.
     */
    private String recordDate;
    /**
     * The int fields default to 0 when unset, which reads the same as a measured 0.
     */
    private int sbp;
    private int dbp;
    /**
     * Height and weight are whole numbers here, while UserBean holds them as floats.
     */
    private int height;
    private int weight;
    /**
     * Stored as given; changing height or weight does not update it.
     */
    private float bmi;
    /**
     * The float fields default to 0f when absent, so an absent value cannot be told apart from a
     * real zero.
     */
    private float hba1c;
    private float aib;
    private float scr;
    private float tcho;
    private float tg;
    private float hdl;
    private float ldl;
    /**
     * An int used as a flag, with 1 meaning within range; other values are not interpreted here.
     */
    private int standard; // 1 when the value is within the normal range
    /**
     * With report 0 there is no picture, and reportName and imgUrl are then expected to be unused.
     */
    private int report; // id of the attached report picture, 0 when none
    private String reportName;
    private String imgUrl;
    private String note;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getSbp() {
        return sbp;
    }

    public void setSbp(int sbp) {
        this.sbp = sbp;
    }

    public int getDbp() {
        return dbp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getHba1c() {
        return hba1c;
    }

    public void setHba1c(float hba1c) {
        this.hba1c = hba1c;
    }

    public float getAib() {
        return aib;
    }

    public void setAib(float aib) {
        this.aib = aib;
    }

    public float getScr() {
        return scr;
    }

    public void setScr(float scr) {
        this.scr = scr;
    }

    public float getTcho() {
        return tcho;
    }

    public void setTcho(float tcho) {
        this.tcho = tcho;
    }

    public float getTg() {
        return tg;
    }

    public void setTg(float tg) {
        this.tg = tg;
    }

    public float getHdl() {
        return hdl;
    }

    public void setHdl(float hdl) {
        this.hdl = hdl;
    }

    public float getLdl() {
        return ldl;
    }

    public void setLdl(float ldl) {
        this.ldl = ldl;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
