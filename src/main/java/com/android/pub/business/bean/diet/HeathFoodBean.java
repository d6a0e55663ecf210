package com.android.pub.business.bean.diet;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * A dish of a healthy-food week plan; sent with the week to ask for that week's plan.
 */
public class HeathFoodBean extends AbstractRequestVO {

    private int foodId;
    private String name;
    private int week;
    private String dish_food;

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getDish_food() {
        return dish_food;
    }

    public void setDish_food(String dish_food) {
        this.dish_food = dish_food;
    }
}
