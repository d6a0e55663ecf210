/*
 * Describes a person's activity setting: a work intensity code with its display name, whether they
 * sit at work, and walking days per week with minutes walked.
 */
package com.android.pub.business.bean;

public class TreatmentSportBean {
    /**
     * Codes run from 1 to 3, and levelName is stored separately, so the two can disagree if only
     * one of them is set.
     */
    private int workLevel;//工作强度(1轻度,2中度,3重度)
    private String levelName;//工作等级名称(可以用于显示工作强度名称)
    private int isSit;//是否坐班(1是,0否)
    /**
     * Walking days and minutes are independent ints. For example, 5 days at 30 minutes makes 150
     * minutes a week, but callers compute this if they need it.
     */
    private int walkWeeklyDay;//一星期走路天数
    private int walkDaysMinute;//走路分钟数

    public int getWorkLevel() {
        return workLevel;
    }

    public void setWorkLevel(int workLevel) {
        this.workLevel = workLevel;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getIsSit() {
        return isSit;
    }

    public void setIsSit(int isSit) {
        this.isSit = isSit;
    }

    public int getWalkWeeklyDay() {
        return walkWeeklyDay;
    }

    public void setWalkWeeklyDay(int walkWeeklyDay) {
        this.walkWeeklyDay = walkWeeklyDay;
    }

    public int getWalkDaysMinute() {
        return walkDaysMinute;
    }

    public void setWalkDaysMinute(int walkDaysMinute) {
        this.walkDaysMinute = walkDaysMinute;
    }
}
