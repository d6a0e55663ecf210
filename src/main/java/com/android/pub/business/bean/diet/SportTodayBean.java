/*
 * Serializable exercise entry holding an id, a recommended duration, recommended calories, an
 * image url, a name, an in-plan flag and a locomotion flag. Accessors are plain getters and
 * setters.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

public class SportTodayBean implements Serializable{
    /**
     * These accessors appear above the field declarations, which Java permits because a field can
     * be referenced anywhere in its class.
     */
    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    private int sportId;
    private int recommendDuration;//推荐时间
    /**
     * Calories are kept as a string, as in SportSelfSetBean, so they need parsing before any math.
     */
    private String recommendCalories;
    private String imageUrl;
    /**
     * 1 means in the plan and 0 means not, with 0 as the default.
     */
    private int isMake;//是否是计划内(1是0否)
    private String sportName;
    private int isLocomotion;//推荐要紧急走动 1 是 0 否

    public int getIsLocomotion() {
        return isLocomotion;
    }

    public void setIsLocomotion(int isLocomotion) {
        this.isLocomotion = isLocomotion;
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

    public String getRecommendCalories() {
        return recommendCalories;
    }

    public void setRecommendCalories(String recommendCalories) {
        this.recommendCalories = recommendCalories;
    }

    public int getIsMake() {
        return isMake;
    }

    public void setIsMake(int isMake) {
        this.isMake = isMake;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
