/*
 * Maps a code/name row of t_code through Column annotations. Field names differ from their
 * columns: value is bound to CODE_NAME and upCode to UP_CODE_TYPE, not to UP_CODE.
 */
package com.android.pub.business.bean;

import com.android.pub.sqlite.annotation.Column;
import com.android.pub.sqlite.annotation.Table;

import java.io.Serializable;

/**
 * A code/name pair of the local dictionary table t_code.
 */
@Table(name = "t_code")
public class Item implements Serializable {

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
     * Bound to UP_CODE_TYPE even though the field is named upCode.
     */
    @Column(name = "UP_CODE_TYPE", type = "TEXT")
    private String upCode;
    /**
     * This is the only INTEGER column; the others are TEXT.
     */
    @Column(name = "SORT", type = "INTEGER")
    private int sort;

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
