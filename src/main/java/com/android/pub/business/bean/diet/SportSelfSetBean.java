/*
 * Serializable entry that holds a plan id, a sport type id, a recommended duration, a start date,
 * an image url, a name and the recommended calories as a string. There are plain getters and
 * setters only.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

public class SportSelfSetBean implements Serializable {
    /**
     * planId is 0 when it has never been set.
     */
    private int planId;
    private int sportTypeId;
    private int recommendDuration;//推荐时间
    /**
     * The date is kept as a string with no format check.
     */
    private String sportStartDate;//运动日期
    private String imageUrl;//图片地址
    private String sportName;
    /**
     * Calories are a string while the duration is an int. For example, "150" for 30 minutes must
     * be parsed before any arithmetic.
     */
    private String recommendCalories;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getSportTypeId() {
        return sportTypeId;
    }

    public void setSportTypeId(int sportTypeId) {
        this.sportTypeId = sportTypeId;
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

    public String getRecommendCalories() {
        return recommendCalories;
    }

    public void setRecommendCalories(String recommendCalories) {
        this.recommendCalories = recommendCalories;
    }
}
