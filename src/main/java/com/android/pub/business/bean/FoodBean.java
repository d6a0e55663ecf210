package com.android.pub.business.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * A food from the food library: sent with the food id to ask for its detail, and
 * returned with name, energy and edible part.
 */
public class FoodBean extends AbstractRequestVO {

    private int foodId;
    private String foodName;
    private float weight; // grams eaten
    private float energy; // kcal per 100 g
    private String ediblePart; // edible part, percent

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getEnergy() {
        return energy;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public String getEdiblePart() {
        return ediblePart;
    }

    public void setEdiblePart(String ediblePart) {
        this.ediblePart = ediblePart;
    }
}
