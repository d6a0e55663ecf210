/*
 * Holds a food that can replace a dish ingredient, with an id, name, amount and taboo text.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * A food that can replace an ingredient of a dish.
 */
public class MaterialFood implements Serializable {

    private int checkFoodId;
    private String name;
    /**
     * A String here, while DishFoodBean.eatNum is a float, so it must be parsed before any
     * arithmetic.
     */
    private String eatNum;
    private String taboo;

    public int getCheckFoodId() {
        return checkFoodId;
    }

    public void setCheckFoodId(int checkFoodId) {
        this.checkFoodId = checkFoodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEatNum() {
        return eatNum;
    }

    public void setEatNum(String eatNum) {
        this.eatNum = eatNum;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }
}
