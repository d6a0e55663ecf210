/*
 * Request payload for saving or editing one meal record: a meal slot, a free-text note, an image
 * reference and three food lists. The food entries reuse the FoodBean type from
 * DietRecordResponse, so items read from a record response can be put straight into a save request
 * without conversion. The list setters store the caller's references rather than copies.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.business.response.diet.DietRecordResponse;
import com.android.pub.net.request.AbstractRequestVO;

import java.util.List;

/**
 * <修改、保存请求参数bean>
 * 
 */
public class SaveDietBean extends AbstractRequestVO
{
    /**
     * An int code for the meal; its values are defined outside this class.
     */
    private int mealTime;

    private String note;

    private String foodImg;

    /**
     * foodDiet and extraFood hold plain strings, while food holds structured FoodBean items; all
     * three stay null until set.
     */
    private List<String> foodDiet;

    private List<String> extraFood;

    /**
     * setFood stores the caller's list reference, so changes made to that list after the call are
     * visible in this bean.
     */
    private List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> food;

    /**
     * @return 返回 mealTime
     */
    public int getMealTime()
    {
        return mealTime;
    }

    /**
     * @param 对mealTime进行赋值
     */
    public void setMealTime(int mealTime)
    {
        this.mealTime = mealTime;
    }

    /**
     * @return 返回 note
     */
    public String getNote()
    {
        return note;
    }

    /**
     * @param 对note进行赋值
     */
    public void setNote(String note)
    {
        this.note = note;
    }

    /**
     * @return 返回 foodImg
     */
    public String getFoodImg()
    {
        return foodImg;
    }

    /**
     * @param 对foodImg进行赋值
     */
    public void setFoodImg(String foodImg)
    {
        this.foodImg = foodImg;
    }

    /**
     * @return 返回 foodDiet
     */
    public List<String> getFoodDiet()
    {
        return foodDiet;
    }

    /**
     * @param 对foodDiet进行赋值
     */
    public void setFoodDiet(List<String> foodDiet)
    {
        this.foodDiet = foodDiet;
    }

    /**
     * @return 返回 extraFood
     */
    public List<String> getExtraFood()
    {
        return extraFood;
    }

    /**
     * @param 对extraFood进行赋值
     */
    public void setExtraFood(List<String> extraFood)
    {
        this.extraFood = extraFood;
    }

    /**
     * @return 返回 food
     */
    public List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> getFood()
    {
        return food;
    }

    /**
     * @param 对food进行赋值
     */
    public void setFood(List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> food)
    {
        this.food = food;
    }

}
