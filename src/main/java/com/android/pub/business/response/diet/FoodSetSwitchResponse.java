/*
 * Holds three ints, newBookId, newDishId and isOwn, on AbstractResponseVO. Each reads 0 until its
 * setter runs, so an unset id looks the same as a real value of 0.
 */
package com.android.pub.business.response.diet;

import com.android.pub.net.response.AbstractResponseVO;


public class FoodSetSwitchResponse extends AbstractResponseVO {
    private int newBookId;
    private int newDishId;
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
