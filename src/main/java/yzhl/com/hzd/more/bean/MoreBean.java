/*
 * Collects every field a record form can carry in one bean, where the record type decides which
 * group of values matters and the rest stay at their defaults. Whole-number readings use int and
 * lab values use float, so unset numbers read as 0 or 0.0 and unset text reads as null. No setter
 * checks ranges or units, or whether the filled fields match recordType.
 */
package yzhl.com.hzd.more.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * One health record (blood pressure, body size, lab values or a report) to add or edit. A value
 * left at 0 counts as not filled in.
 */
public class MoreBean extends AbstractRequestVO {

    // id of the record being edited
    private int recordId;
    // true when an existing record is changed
    private boolean edit;
    // 1 blood pressure, 2 height and weight, 3 blood fat, 4 HbA1c, 5 urine albumin, 6 serum creatinine, 7 lab report
    private int recordType;
    /**
     * The measurement date is kept as text, and no format is checked here.
     */
    private String recordDate;
    private String note;
    // file id of the uploaded lab report picture
    private int report;
    /**
     * These are ints, so only whole-number readings fit, and any fraction would be lost before it
     * reaches this bean.
     */
    private int sbp;
    private int dbp;
    /**
     * Nothing here derives bmi from height and weight, so bmi holds whatever value is set, even
     * one that does not agree with the other two.
     */
    private int height;
    private int weight;
    private float bmi;
    /**
     * Lab values are floats so that decimals such as 5.6 are kept, but a real reading of zero
     * cannot be told apart from one that was never entered.
     */
    private float tcho;
    private float tg;
    private float hdl;
    private float ldl;
    private float hba1c;
    private float aib;
    private float scr;
    /**
     * patientSex is an int code, and its values are not defined in this bean.
     */
    private int patientSex;
    /**
     * report holds a single file id as an int and reportStr holds a comma list as text, and the
     * bean does not keep the two in step.
     */
    private String reportName;
    // comma list of uploaded picture ids
    private String reportStr;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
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

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportStr() {
        return reportStr;
    }

    public void setReportStr(String reportStr) {
        this.reportStr = reportStr;
    }
}
