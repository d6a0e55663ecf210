/*
 * Serializable record of one exercise entry: minutes, step count, type, date, id, a per-minute
 * calorie rate, total calories, note, feeling, and flags for planned and step-based entries.
 * Minutes, steps, total calories and the type id are stored as strings, while the rate, id and
 * flags are numbers. Nothing here converts between them.
 */
package com.android.pub.business.bean;

import java.io.Serializable;

public class SportDayBean implements Serializable{

    private String sportMin;
    private String stepNum;
    private String sportType;
    private String sportDate;
    private int sportId;
    /**
     * isPlan and isStep use 1 for yes and 0 for no, so a bean that was never set reads as no.
     */
    private int isPlan;//是否计划内运动 1是 0否
    /**
     * Per-minute rate as a float. For example, a rate of 5.5 with sportMin "30" gives 165, but
     * parsing sportMin and doing the multiplication are left to callers.
     */
    private float sportTypeCalorie;//运动名称的热量(千卡/分钟)
    private String note;//运动备注
    private String feel;//运动感觉
    /**
     * sportTypeId is a String here, whereas SportLibraryBean and SportPlanBean hold it as an int,
     * so matching across them needs a conversion.
     */
    private String sportTypeId;
    private int isStep;//是否步行(1是,0否)
    /**
     * The total is stored apart from sportTypeCalorie, and nothing here keeps the two consistent.
     */
    private String calorie;//运动热量

    public String getSportTypeId() {
        return sportTypeId;
    }

    public void setSportTypeId(String sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public String getFeel() {
        return feel;
    }

    public void setFeel(String feel) {
        this.feel = feel;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public float getSportTypeCalorie() {
        return sportTypeCalorie;
    }

    public void setSportTypeCalorie(float sportTypeCalorie) {
        this.sportTypeCalorie = sportTypeCalorie;
    }

    public int getIsPlan() {
        return isPlan;
    }

    public void setIsPlan(int isPlan) {
        this.isPlan = isPlan;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getSportDate() {
        return sportDate;
    }

    public void setSportDate(String sportDate) {
        this.sportDate = sportDate;
    }

    public String getSportMin() {
        return sportMin;
    }

    public void setSportMin(String sportMin) {
        this.sportMin = sportMin;
    }

    public int getIsStep() {
        return isStep;
    }

    public void setIsStep(int isStep) {
        this.isStep = isStep;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getStepNum() {
        return stepNum;
    }

    public void setStepNum(String stepNum) {
        this.stepNum = stepNum;
    }
}
