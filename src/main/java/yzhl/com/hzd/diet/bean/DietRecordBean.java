/*
 * Request value object for one meal, holding the meal time string and the list of foods eaten.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.business.response.diet.DietRecordResponse;
import com.android.pub.net.request.AbstractRequestVO;

import java.util.List;

/**
 * One meal added to the diet record: the meal time and the foods eaten.
 */
public class DietRecordBean extends AbstractRequestVO {

    private String mealTime;

    /**
     * Uses the diet record response's own food type, so entries taken from a fetched record can be
     * sent back without conversion.
     */
    private List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> food;

    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> getFood() {
        return food;
    }

    public void setFood(List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> food) {
        this.food = food;
    }
}
