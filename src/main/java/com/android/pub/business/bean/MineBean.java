/*
 * Serializable record for one date that holds fpg, six float readings and four target bounds. Each
 * reading is named by a b or a prefix plus Breakfast, Lunch or Dinner. The readings are floats,
 * while the target minimum and maximum values are strings. Only plain getters and setters are
 * present, with no validation and no conversion between the two kinds.
 */
package com.android.pub.business.bean;

import java.io.Serializable;

/**
 * 功能描述: 我的
 */

public class MineBean implements Serializable{

    /**
     * The date is kept as a plain string, and no format is enforced here.
     */
    private String recordDate;
    /**
     * Readings are primitive floats, so an unset reading is 0 rather than null, and a caller
     * cannot tell a missing value from a real zero.
     */
    private float fpg;
    /**
     * Target bounds are strings, unlike the readings, so comparing a reading with them means the
     * caller must parse them first.
     */
    private String targetFpgMin;
    private String targetFpgMax;
    private String targetPpgMin;
    private String targetPpgMax;
    private float bBreakfast;
    private float aBreakfast;
    private float bLunch;
    private float aLunch;
    private float bDinner;
    private float aDinner;

    /**
     * Accessor names keep the field's lowercase first letter after get/set, for example
     * getbBreakfast for bBreakfast. Renaming a field does not rename the accessors that callers
     * use.
     */
    public float getbBreakfast() {
        return bBreakfast;
    }

    public void setbBreakfast(float bBreakfast) {
        this.bBreakfast = bBreakfast;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public float getFpg() {
        return fpg;
    }

    public void setFpg(float fpg) {
        this.fpg = fpg;
    }

    public float getaBreakfast() {
        return aBreakfast;
    }

    public void setaBreakfast(float aBreakfast) {
        this.aBreakfast = aBreakfast;
    }

    public String getTargetFpgMin() {
        return targetFpgMin;
    }

    public void setTargetFpgMin(String targetFpgMin) {
        this.targetFpgMin = targetFpgMin;
    }

    public String getTargetPpgMin() {
        return targetPpgMin;
    }

    public void setTargetPpgMin(String targetPpgMin) {
        this.targetPpgMin = targetPpgMin;
    }

    public String getTargetFpgMax() {
        return targetFpgMax;
    }

    public void setTargetFpgMax(String targetFpgMax) {
        this.targetFpgMax = targetFpgMax;
    }

    public String getTargetPpgMax() {
        return targetPpgMax;
    }

    public void setTargetPpgMax(String targetPpgMax) {
        this.targetPpgMax = targetPpgMax;
    }

    public float getbLunch() {
        return bLunch;
    }

    public void setbLunch(float bLunch) {
        this.bLunch = bLunch;
    }

    public float getaLunch() {
        return aLunch;
    }

    public void setaLunch(float aLunch) {
        this.aLunch = aLunch;
    }

    public float getbDinner() {
        return bDinner;
    }

    public void setbDinner(float bDinner) {
        this.bDinner = bDinner;
    }

    public float getaDinner() {
        return aDinner;
    }

    public void setaDinner(float aDinner) {
        this.aDinner = aDinner;
    }
}
