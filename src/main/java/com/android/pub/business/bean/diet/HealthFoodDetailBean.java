/*
 * Request object built on AbstractRequestVO that carries a book id, an isOwn flag and a dish id.
 */
package com.android.pub.business.bean.diet;

import com.android.pub.net.request.AbstractRequestVO;

public class HealthFoodDetailBean extends AbstractRequestVO {
    private int newBookId;
    private int isOwn;
    /**
     * Holds the same values as ChangeFoodBean, but the field is named dishId rather than
     * newDishId, so copying between the two beans must map names by hand.
     */
    private int dishId;


    public int getNewBookId() {
        return newBookId;
    }

    public void setNewBookId(int newBookId) {
        this.newBookId = newBookId;
    }

    public int getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(int isOwn) {
        this.isOwn = isOwn;
    }

    public int getDishId() {
        return dishId;
    }

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }
}
