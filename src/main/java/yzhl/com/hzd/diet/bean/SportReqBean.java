package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * 
 * <运动室json请求bean>
 * 
 */
public class SportReqBean extends AbstractRequestVO
{
    // 运动日期
    private String sportDate;
    
    // 运动项目type
    private int sportType;
    
    // 运动时间
    private int sportMin;
    
    // 热卡
    private Float calorie;
    
    // 运动感觉
    private int feel;
    
    // 描述
    private String note;
    
    // 之前code码
    private int sportId;
    
    /**
     * The note gives 0 or 1, but setIsStep accepts any int.
     */
    private int isStep;//是否是计步 0不是   1是
    
    /**
     * @return 返回 sportDate
     */
    public String getSportDate()
    {
        return sportDate;
    }
    
    /**
     * @param 对sportDate进行赋值
     */
    public void setSportDate(String sportDate)
    {
        // sportDate is stored as given, with no format check, and is null until set.
        this.sportDate = sportDate;
    }
    
    /**
     * @return 返回 sportType
     */
    public int getSportType()
    {
        return sportType;
    }
    
    /**
     * @param 对sportType进行赋值
     */
    public void setSportType(int sportType)
    {
        this.sportType = sportType;
    }
    
    /**
     * @return 返回 sportMin
     */
    public int getSportMin()
    {
        return sportMin;
    }
    
    /**
     * @param 对sportMin进行赋值
     */
    public void setSportMin(int sportMin)
    {
        // sportMin takes whole minutes only, so the caller has to turn a fractional value into an
        // int.
        this.sportMin = sportMin;
    }
    
    /**
     * @return 返回 calorie
     */
    public Float getCalorie()
    {
        // calorie is a Float object, unlike the other numbers here, so it stays null until set,
        // and unboxing that null into a float throws NullPointerException.
        return calorie;
    }
    
    /**
     * @param 对calorie进行赋值
     */
    public void setCalorie(Float calorie)
    {
        this.calorie = calorie;
    }
    
    /**
     * @return 返回 feel
     */
    public int getFeel()
    {
        return feel;
    }
    
    /**
     * @param 对feel进行赋值
     */
    public void setFeel(int feel)
    {
        this.feel = feel;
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
     * @return 返回 sportId
     */
    public int getSportId()
    {
        return sportId;
    }
    
    /**
     * @param 对sportId进行赋值
     */
    public void setSportId(int sportId)
    {
        this.sportId = sportId;
    }
    
    /**
     * @return 返回 isStep
     */
    public int getIsStep()
    {
        return isStep;
    }
    
    /**
     * @param 对isStep进行赋值
     */
    public void setIsStep(int isStep)
    {
        this.isStep = isStep;
    }
    
}
