/*
 * Maps one row of t_medicine through Column annotations, with the same code, name and type layout
 * as Item plus a unit column. As in Item, value reads CODE_NAME and upCode reads UP_CODE_TYPE.
 */
package com.android.pub.business.bean;

import com.android.pub.sqlite.annotation.Column;
import com.android.pub.sqlite.annotation.Table;

import java.io.Serializable;

/**
 * A medicine (or medicine class) of the local dictionary table t_medicine.
 */
@Table(name = "t_medicine")
public class Medicine implements Serializable {

    @Column(name = "CODE", type = "TEXT")
    private String code;
    /**
     * Holds the display name from CODE_NAME.
     */
    @Column(name = "CODE_NAME", type = "TEXT")
    private String value;
    @Column(name = "CODE_TYPE", type = "TEXT")
    private String codeType;
    /**
     * Bound to UP_CODE_TYPE, not to an UP_CODE column.
     */
    @Column(name = "UP_CODE_TYPE", type = "TEXT")
    private String upCode;
    /**
     * Unit text for this medicine; a dose value elsewhere carries no unit of its own.
     */
    @Column(name = "UNIT", type = "TEXT")
    private String unit;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
