/*
 * Pairs one BookDishBean with a list of DishFoodBean on AbstractResponseVO. Both start null, and
 * each setter keeps the reference it is given, so later changes to the passed list show through
 * getDishFood.
 */
package com.android.pub.business.response.diet;

import com.android.pub.business.bean.diet.BookDishBean;
import com.android.pub.business.bean.diet.DishFoodBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;


public class HealthFoodDetailResponse extends AbstractResponseVO {

    private BookDishBean bookDish;
    private List<DishFoodBean> dishFood;

    public BookDishBean getBookDish() {
        return bookDish;
    }

    public void setBookDish(BookDishBean bookDish) {
        this.bookDish = bookDish;
    }

    public List<DishFoodBean> getDishFood() {
        return dishFood;
    }

    public void setDishFood(List<DishFoodBean> dishFood) {
        this.dishFood = dishFood;
    }
}
