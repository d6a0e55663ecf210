/*
 * Holds one ingredient line of a dish: ids, type, name, and the amount eaten with its unit.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * One ingredient of a dish.
 */
public class DishFoodBean implements Serializable {

    private int dishFoodId;
    private int foodId;
    private int foodType;
    private String foodName;
    private String foodUnit;
    /**
     * A float amount in foodUnit; MaterialFood keeps its eatNum as a String, so the two differ in
     * type.
     */
    private float eatNum;
    /**
     * Free text, like taboo in BookDishBean and MaterialFood.
     */
    private String taboo;

    public int getDishFoodId() {
        return dishFoodId;
    }

    public void setDishFoodId(int dishFoodId) {
        this.dishFoodId = dishFoodId;
    }

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public int getFoodType() {
        return foodType;
    }

    public void setFoodType(int foodType) {
        this.foodType = foodType;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodUnit() {
        return foodUnit;
    }

    public void setFoodUnit(String foodUnit) {
        this.foodUnit = foodUnit;
    }

    public float getEatNum() {
        return eatNum;
    }

    public void setEatNum(float eatNum) {
        this.eatNum = eatNum;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }
}
