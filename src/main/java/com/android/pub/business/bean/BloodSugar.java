/*
 * Maps one row of T_BLOOD_SUGAR through the Column annotations, with every stored field declared
 * as TEXT, plus an unannotated flag that lists use for selection.
 */
package com.android.pub.business.bean;

import com.android.pub.sqlite.annotation.Column;
import com.android.pub.sqlite.annotation.Table;

import java.io.Serializable;

/**
 * A blood sugar measuring slot from the local dictionary table T_BLOOD_SUGAR.
 */
@Table(name = "T_BLOOD_SUGAR")
public class BloodSugar implements Serializable {

    @Column(name = "CODE", type = "TEXT")
    private String code;
    @Column(name = "CODE_NAME", type = "TEXT")
    private String codeName;
    @Column(name = "CODE_TYPE", type = "TEXT")
    private String codeType;
    @Column(name = "UP_CODE", type = "TEXT")
    private String upCode;
    @Column(name = "UP_CODE_TYPE", type = "TEXT")
    private String upCodeType;
    /**
     * Kept as text; zero-padded HH:mm:ss strings compare in time order, so 07:30:00 sorts before
     * 10:00:00.
     */
    @Column(name = "START_TIME", type = "TEXT")
    private String startTime; // HH:mm:ss
    @Column(name = "END_TIME", type = "TEXT")
    private String endTime; // HH:mm:ss
    /**
     * The field is named desc while its annotation names the DESCRIPTION column.
     */
    @Column(name = "DESCRIPTION", type = "TEXT")
    private String desc;
    /**
     * This field has no Column annotation, but it is not transient, so it still travels with Java
     * serialization; it defaults to false.
     */
    private boolean check; // selection state in the list, not stored

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getUpCode() {
        return upCode;
    }

    public void setUpCode(String upCode) {
        this.upCode = upCode;
    }

    public String getUpCodeType() {
        return upCodeType;
    }

    public void setUpCodeType(String upCodeType) {
        this.upCodeType = upCodeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
