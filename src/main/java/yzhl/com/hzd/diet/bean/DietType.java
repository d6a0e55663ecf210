/*
 * Adds a checked flag to Item so a meal entry can carry selection state; the flag starts false and
 * changes only through setCheck.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.business.bean.Item;

/**
 * 
 * <餐次实体类>
 * 
 */
public class DietType extends Item
{
    private boolean isCheck = false;

    /**
     * @return 返回 isCheck
     */
    public boolean isCheck()
    {
        return isCheck;
    }

    /**
     * @param 对isCheck进行赋值
     */
    public void setCheck(boolean isCheck)
    {
        this.isCheck = isCheck;
    }

}
