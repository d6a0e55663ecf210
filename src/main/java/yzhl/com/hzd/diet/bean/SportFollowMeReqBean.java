package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * 
 * <跟练请求参数bean>
 * 
 */

public class SportFollowMeReqBean extends AbstractRequestVO
{
    // 跟练id
    private int planId;
    // 上次运动时间
    private String sportTime = "";
    // 当前周
    private int week;
    
    // 上次课程类型
    private int sportClasses;
    
    // 是否跟随
    private int isConcomitant;
    
    // 上次运动下标索引
    private int sportTypeId;
    
    /**
     * @return 返回 isConcomitant
     */
    public int getIsConcomitant()
    {
        // isConcomitant is an int flag that reads 0 until set; all other fields except sportTime
        // also start at 0.
        return isConcomitant;
    }
    
    /**
     * @param 对isConcomitant进行赋值
     */
    public void setIsConcomitant(int isConcomitant)
    {
        this.isConcomitant = isConcomitant;
    }
    
    /**
     * @return 返回 planId
     */
    public int getPlanId()
    {
        return planId;
    }
    
    /**
     * @param 对planId进行赋值
     */
    public void setPlanId(int planId)
    {
        this.planId = planId;
    }
    
    /**
     * @return 返回 sportTime
     */
    public String getSportTime()
    {
        // sportTime starts as an empty string, not null, but setSportTime(null) can still make it
        // null.
        return sportTime;
    }
    
    /**
     * @param 对sportTime进行赋值
     */
    public void setSportTime(String sportTime)
    {
        this.sportTime = sportTime;
    }
    
    /**
     * @return 返回 week
     */
    public int getWeek()
    {
        // The value passed to setWeek is stored as given, with no range check.
        return week;
    }
    
    /**
     * @param 对week进行赋值
     */
    public void setWeek(int week)
    {
        this.week = week;
    }
    
    /**
     * @return 返回 sportClasses
     */
    public int getSportClasses()
    {
        return sportClasses;
    }
    
    /**
     * @param 对sportClasses进行赋值
     */
    public void setSportClasses(int sportClasses)
    {
        this.sportClasses = sportClasses;
    }
    
    /**
     * @return 返回 sportTypeId
     */
    public int getSportTypeId()
    {
        // sportTypeId is stored as given; no bounds check is made here.
        return sportTypeId;
    }
    
    /**
     * @param 对sportTypeId进行赋值
     */
    public void setSportTypeId(int sportTypeId)
    {
        this.sportTypeId = sportTypeId;
    }
}
