/*
 * Request payload for a user's activity pattern: a sitting flag plus, for heavy work, medium work
 * and walking, a days-per-week count and a minutes-per-day count. Each of the six counters is a
 * plain int that defaults to 0. The class does no range checks, so any limit, such as at most 7
 * days a week, must be applied by callers.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * <个人信息—工作状态——信息数据实体类>
 * 
 */

public class PersonWorkStateBean extends AbstractRequestVO
{
    /**
     * Stored as an int rather than a boolean; only 0 and 1 are meaningful, but nothing here
     * rejects other values.
     */
    private int isSit;// 是否选择‘平均坐姿时长’ 0：没选 1：选了
    //重体力工作密集型
    private int heavyWeeklyDay;// 每周
    /**
     * Minutes per day, paired with heavyWeeklyDay. For example, 3 days at 60 minutes gives 180
     * heavy minutes a week if a caller multiplies the two.
     */
    private int heavyDaysMinute;// 每天
    //中等体能工作密集型
    private int mediumWeeklyDay;
    
    /**
     * Paired with mediumWeeklyDay in the same way as the heavy pair: minutes per day against days
     * per week.
     */
    private int mediumDaysMinute;
    //走动多
    private int walkDaysMinute;
    
    /**
     * Declared after walkDaysMinute, which reverses the days-then-minutes order of the other two
     * pairs; the accessors are unaffected.
     */
    private int walkWeeklyDay;// 每周
    
    /**
     * @return 返回 isSit
     */
    public int getIsSit()
    {
        return isSit;
    }

    /**
     * @param 对isSit进行赋值
     */
    public void setIsSit(int isSit)
    {
        this.isSit = isSit;
    }

    /**
     * @return 返回 heavyWeeklyDay
     */
    public int getHeavyWeeklyDay()
    {
        return heavyWeeklyDay;
    }
    
    /**
     * @param 对heavyWeeklyDay进行赋值
     */
    public void setHeavyWeeklyDay(int heavyWeeklyDay)
    {
        this.heavyWeeklyDay = heavyWeeklyDay;
    }
    
    /**
     * @return 返回 heavyDaysMinute
     */
    public int getHeavyDaysMinute()
    {
        return heavyDaysMinute;
    }
    
    /**
     * @param 对heavyDaysMinute进行赋值
     */
    public void setHeavyDaysMinute(int heavyDaysMinute)
    {
        this.heavyDaysMinute = heavyDaysMinute;
    }
    
    /**
     * @return 返回 mediumWeeklyDay
     */
    public int getMediumWeeklyDay()
    {
        return mediumWeeklyDay;
    }
    
    /**
     * @param 对mediumWeeklyDay进行赋值
     */
    public void setMediumWeeklyDay(int mediumWeeklyDay)
    {
        this.mediumWeeklyDay = mediumWeeklyDay;
    }
    
    /**
     * @return 返回 mediumDaysMinute
     */
    public int getMediumDaysMinute()
    {
        return mediumDaysMinute;
    }
    
    /**
     * @param 对mediumDaysMinute进行赋值
     */
    public void setMediumDaysMinute(int mediumDaysMinute)
    {
        this.mediumDaysMinute = mediumDaysMinute;
    }
    
    /**
     * @return 返回 walkDaysMinute
     */
    public int getWalkDaysMinute()
    {
        return walkDaysMinute;
    }
    
    /**
     * @param 对walkDaysMinute进行赋值
     */
    public void setWalkDaysMinute(int walkDaysMinute)
    {
        this.walkDaysMinute = walkDaysMinute;
    }
    
    /**
     * @return 返回 walkWeeklyDay
     */
    public int getWalkWeeklyDay()
    {
        return walkWeeklyDay;
    }
    
    /**
     * @param 对walkWeeklyDay进行赋值
     */
    public void setWalkWeeklyDay(int walkWeeklyDay)
    {
        this.walkWeeklyDay = walkWeeklyDay;
    }
    
}
