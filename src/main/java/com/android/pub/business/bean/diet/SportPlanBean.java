/*
 * Serializable entry in an exercise plan. It holds a start date, a name, a week number, a
 * recommended duration, an image url, a completion flag, a sport type id and a locomotion flag,
 * with plain accessors only.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

public class SportPlanBean implements Serializable {

    /**
     * The start date is kept as a string, and no format is checked here.
     */
    private String sportStartDate;
    private String sportName;
    /**
     * week is a plain int with no range enforced.
     */
    private int week;
    private int recommendDuration;//推荐时间
    private String imageUrl;
    /**
     * 1 means finished and 0 means not, so a fresh bean reads as not finished.
     */
    private int isFinish;//是否完成 1是0否
    /**
     * An int id that can be compared with SportLibraryBean.sportTypeId directly, but with
     * SportDayBean's String sportTypeId only after a conversion.
     */
    private int sportTypeId;
    /**
     * 1 means yes and 0 means no, with 0 as the default.
     */
    private int isLocomotion;//推荐要紧急走动 1 是 0 否


    public int getIsLocomotion() {
        return isLocomotion;
    }

    public void setIsLocomotion(int isLocomotion) {
        this.isLocomotion = isLocomotion;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public int getRecommendDuration() {
        return recommendDuration;
    }

    public void setRecommendDuration(int recommendDuration) {
        this.recommendDuration = recommendDuration;
    }

    public String getSportStartDate() {
        return sportStartDate;
    }

    public void setSportStartDate(String sportStartDate) {
        this.sportStartDate = sportStartDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getSportTypeId() {
        return sportTypeId;
    }

    public void setSportTypeId(int sportTypeId) {
        this.sportTypeId = sportTypeId;
    }
}
