/*
 * Carries five request values for changing the food material of a dish: a book id, a dish id, a
 * dish-food id, a food id and an eaten amount. It extends AbstractRequestVO and only stores what
 * the setters put in, so every field stays 0 until it is set.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * <对应食材传递的参数实体类>
 * 
 */
public class ChangeMaterialBean extends AbstractRequestVO
{
    private int bookId;
    
    /**
     * A float, so a fractional amount can be sent; it is 0 when never set.
     */
    private float eatNum;

    
    /**
     * Separate from foodId and dishID, so a request can carry all three ids at once; each is a
     * plain int.
     */
    private int dishFoodId;
    
    private int foodId;
    
    
    
    /**
     * Spelled dishID here, unlike dishId in FoodChangeBean, so the accessors are getDishID and
     * setDishID.
     */
    private int dishID;

    /**
     * @return 返回 bookId
     */
    public int getBookId()
    {
        return bookId;
    }

    /**
     * @param 对bookId进行赋值
     */
    public void setBookId(int bookId)
    {
        this.bookId = bookId;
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
     * @return 返回 dishID
     */
    public int getDishID()
    {
        return dishID;
    }

    /**
     * @param 对dishID进行赋值
     */
    public void setDishID(int dishID)
    {
        this.dishID = dishID;
    }
}
