/*
 * Request value carrying only a sport id, which is set and read through a plain setter and getter
 * and is 0 until set.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class SportInfoReqBean extends AbstractRequestVO
{
    // 运动室字段
    private int sportId;
    
    public void setSportId(int sportId)
    {
        this.sportId = sportId;
    }
    
    public int getSportId()
    {
        return sportId;
    }
    
}
