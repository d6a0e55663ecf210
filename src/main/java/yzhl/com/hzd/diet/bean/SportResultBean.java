package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * 
 * <运动中的参数bean>
 * 
 */
public class SportResultBean extends AbstractRequestVO
{
    //是否在走动范围内
    private int isLocomotion;
    
    //计算里程    公里
    private float sportDistance;
    
    // 计算步数
    private int sportStep;
    
    // 运动时长   分钟
    private int timeLenght;
    
    // 所选项目
    private int sportTypeId;
    
    // 当前周
    private int week;
    
    // 运动休息时间   分钟
    private int sportRestTime;
    
    /**
     * @return 返回 week
     */
    public int getWeek()
    {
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
     * @return 返回 timeLenght
     */
    public int getTimeLenght()
    {
        // The spelling timeLenght is part of the accessor names, so callers use getTimeLenght and
        // setTimeLenght.
        return timeLenght;
    }
    
    /**
     * @param 对timeLenght进行赋值
     */
    public void setTimeLenght(int timeLenght)
    {
        this.timeLenght = timeLenght;
    }
    
    /**
     * @return 返回 sportStep
     */
    public int getSportStep()
    {
        return sportStep;
    }
    
    /**
     * @param 对sportStep进行赋值
     */
    public void setSportStep(int sportStep)
    {
        this.sportStep = sportStep;
    }
    
    /**
     * @return 返回 sportDistance
     */
    public float getSportDistance()
    {
        // sportDistance is in kilometres as a float, for example 1.5f for 1500 m, while steps and
        // minutes are whole ints.
        return sportDistance;
    }
    
    /**
     * @param 对sportDistance进行赋值
     */
    public void setSportDistance(float sportDistance)
    {
        this.sportDistance = sportDistance;
    }
    
    /**
     * @return 返回 sportTypeId
     */
    public int getSportTypeId()
    {
        return sportTypeId;
    }
    
    /**
     * @param 对sportTypeId进行赋值
     */
    public void setSportTypeId(int sportTypeId)
    {
        this.sportTypeId = sportTypeId;
    }
    
    /**
     * @return 返回 isLocomotion
     */
    public int getIsLocomotion()
    {
        // isLocomotion is an int flag, not a boolean, and reads 0 until set.
        return isLocomotion;
    }
    
    /**
     * @param 对isLocomotion进行赋值
     */
    public void setIsLocomotion(int isLocomotion)
    {
        this.isLocomotion = isLocomotion;
    }
    
    
    /**
     * @return 返回 sportRestTime
     */
    public int getSportRestTime()
    {
        // sportRestTime is in whole minutes as an int, like timeLenght, so the caller must round
        // any rest shorter than a minute.
        return sportRestTime;
    }
    
    /**
     * @param 对sportRestTime进行赋值
     */
    public void setSportRestTime(int sportRestTime)
    {
        this.sportRestTime = sportRestTime;
    }
    
    
    
}
