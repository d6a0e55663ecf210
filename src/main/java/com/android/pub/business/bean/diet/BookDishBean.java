/*
 * Holds a dish's energy and taboo text for a recipe.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * The dish of a healthy-food recipe.
 */
public class BookDishBean implements Serializable {

    /**
     * Whole kcal as an int, while FoodBean keeps energy as a float.
     */
    private int energy; // kcal
    private String taboo;

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }
}
