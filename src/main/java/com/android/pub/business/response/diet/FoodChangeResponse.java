/*
 * Holds a dishId, a dishFoodId and a list of MaterialFood on AbstractResponseVO. The two ids read
 * 0 and the list reads null until they are set, and setMaterialFood stores the caller's list
 * without copying it.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.MaterialFood;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class FoodChangeResponse extends AbstractResponseVO{
    private int dishId;
    private List<MaterialFood> materialFood;
    private int dishFoodId;

    public int getDishId() {
        return dishId;
    }

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public List<MaterialFood> getMaterialFood() {
        return materialFood;
    }

    public void setMaterialFood(List<MaterialFood> materialFood) {
        this.materialFood = materialFood;
    }

    public int getDishFoodId() {
        return dishFoodId;
    }

    public void setDishFoodId(int dishFoodId) {
        this.dishFoodId = dishFoodId;
    }
}
