/*
 * Holds the ids, food type and eaten amount sent when a food is changed or deleted. It extends
 * AbstractRequestVO and only stores what the setters put in, with every field defaulting to 0.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * <修改、删除食物请求bean>
 * 
 * 
 */
public class FoodChangeBean extends AbstractRequestVO
{
    /**
     * Spelled dishId here, while ChangeMaterialBean uses dishID, so the accessor names differ
     * between the two beans.
     */
    private int dishId;

    private int foodId;

    /**
     * An int code whose allowed values are not defined in this class.
     */
    private int foodType;

    private int dishFoodId;

    /**
     * A float, like eatNum in ChangeMaterialBean, so fractional amounts pass through unchanged.
     */
    private float eatNum;

    /**
     * @return 返回 dishId
     */
    public int getDishId()
    {
        return dishId;
    }

    /**
     * @param 对dishId进行赋值
     */
    public void setDishId(int dishId)
    {
        this.dishId = dishId;
    }

    /**
     * @return 返回 foodId
     */
    public int getFoodId()
    {
        return foodId;
    }

    /**
     * @param 对foodId进行赋值
     */
    public void setFoodId(int foodId)
    {
        this.foodId = foodId;
    }

    /**
     * @return 返回 foodType
     */
    public int getFoodType()
    {
        return foodType;
    }

    /**
     * @param 对foodType进行赋值
     */
    public void setFoodType(int foodType)
    {
        this.foodType = foodType;
    }

    /**
     * @return 返回 dishFoodId
     */
    public int getDishFoodId()
    {
        return dishFoodId;
    }

    /**
     * @param 对dishFoodId进行赋值
     */
    public void setDishFoodId(int dishFoodId)
    {
        this.dishFoodId = dishFoodId;
    }

    /**
     * @return 返回 eatNum
     */
    public float getEatNum()
    {
        return eatNum;
    }

    /**
     * @param 对eatNum进行赋值
     */
    public void setEatNum(float eatNum)
    {
        this.eatNum = eatNum;
    }

}
