/*
 * Serializable holder for a food swap target: a new book id, a new dish id and an isOwn flag.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

public class ChangeFoodBean implements Serializable {
    private int newBookId;
    private int newDishId;
    /**
     * No values are listed for isOwn, and it reads 0 when unset. The dish id here is newDishId,
     * whereas HealthFoodDetailBean names it dishId.
     */
    private int isOwn;

    public int getNewBookId() {
        return newBookId;
    }

    public void setNewBookId(int newBookId) {
        this.newBookId = newBookId;
    }

    public int getNewDishId() {
        return newDishId;
    }

    public void setNewDishId(int newDishId) {
        this.newDishId = newDishId;
    }

    public int getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(int isOwn) {
        this.isOwn = isOwn;
    }
}
