/*
 * Serializable entry in a list of exercise choices. It holds an image url, a recommended duration,
 * a name, two type ids, a locomotion flag, calories per minute, and a local isSelect flag for
 * selection state. Only plain accessors are present, with no checks.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

public class SportLibraryBean implements Serializable {
    private String imageUrl;
    private int recommendDuration;//推荐时间
    private String name;
    private int sportTypeId;
    private int sportType;
    /**
     * 1 means yes and 0 means no, and an unset bean reads 0.
     */
    private int isLocomotion;//推荐要紧急走动 1 是 0 否
    /**
     * Calories per minute. For example, 4.0 with recommendDuration 30 gives 120, a product that
     * callers compute.
     */
    private float calorieFormula;//1分钟消耗的热量
    /**
     * Starts false on every new instance, and because it is not transient, the selection state is
     * serialized along with the object.
     */
    private boolean isSelect = false;

    public float getCalorieFormula() {
        return calorieFormula;
    }

    public void setCalorieFormula(float calorieFormula) {
        this.calorieFormula = calorieFormula;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The boolean accessors follow the isX/setX pattern, so bean introspection sees the property
     * name as select, not isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSportTypeId() {
        return sportTypeId;
    }

    public void setSportTypeId(int sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRecommendDuration() {
        return recommendDuration;
    }

    public void setRecommendDuration(int recommendDuration) {
        this.recommendDuration = recommendDuration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public int getIsLocomotion() {
        return isLocomotion;
    }

    public void setIsLocomotion(int isLocomotion) {
        this.isLocomotion = isLocomotion;
    }
}
